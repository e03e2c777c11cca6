/*
 * Runs the falling-equation game once per engine update, but only while the main game screen
 * shows. Each update can clear the board, then apply a pending answer set through setResult: every
 * equation with that result is removed, scoring 10 points each, and level-ups shorten the spawn
 * interval or raise the fall speed. It then moves the movable equations down and, on a timer,
 * spawns a new one in one of four 120-pixel columns. The equation vector held by the function
 * panel, layer 0 of the scene and the top panel score are the shared state. A failed spawn
 * switches to the game over screen, and reset() restores the starting values.
 */
package sunny_day.kids_sunny_math_lite;

import java.util.Random;
import java.util.Vector;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.text.ChangeableText;

public class TetrisMainThread implements IUpdateHandler {	
	
	/**
	 * Top y at which new equations appear; BASE_MAX_Y is the lowest top y a falling equation may
	 * reach.
	 */
	public static final int BASE_MIN_Y = 49;
	public static final int BASE_MAX_Y = 409;
	
	private static final int PER_EQUATION_HEIGHT = 40;
	private static final int PER_EQUATION_WIDTH = 120;
	
	/**
	 * Up to level 13 a level-up shortens the spawn interval; past it, a level-up raises the fall
	 * speed instead.
	 */
	private static final int SPEED_INCREASE_LEVEL = 13;
	private static final int MAX_SPEED = 10;
	private static final int MIN_INTEVAL = 340;//ms
	
	private TetrisGameActivity m_tetrisActivity = null;
	
	/**
	 * Pixels an equation falls per update; mTimeInteval is the milliseconds between spawns.
	 */
	private int mSpeed = 2;	
	private int mTimeInteval = 4000;
	
	private long mPreviousScore = 0;	
	private long m_preViousTime = 0;
	/**
	 * -1 means no answer is waiting; any value above -1 is consumed by the next update and then
	 * cleared.
	 */
	private int mResult = -1;
	private int mRandomSeed = 10;
	
	/**
	 * Cleared at game over so updates stop until reset(); mbResetEquations makes the next update
	 * wipe the board.
	 */
	private boolean bUpdateEquations = true;
	private boolean mbResetEquations = true;	
	
	final Random random = new Random();
	/**
	 * Left x of each of the four columns; an equation's column is x / PER_EQUATION_WIDTH, e.g. x
	 * 240 gives column 2.
	 */
	private int xPosRandomArray []= new int[] {0, PER_EQUATION_WIDTH, PER_EQUATION_WIDTH*2, PER_EQUATION_WIDTH*3};
	
	/**
	 * Per-column flags for the current answer pass, marking columns where a matched equation was
	 * removed.
	 */
	private boolean[] xRemoveColumn = new boolean[4];
	
	/**
	 * Score gain needed since mPreviousScore for the next level-up.
	 */
	private int mLevelInscreaseScore = 30;


	TetrisMainThread(TetrisGameActivity tetrisAct)
	{
		m_tetrisActivity = tetrisAct;
	}
	@Override
	public void onUpdate(float pSecondsElapsed) {
		// Nothing runs on other screens, so the game pauses while they show.
		if(m_tetrisActivity.getScreenOption() == ConstParams.MAIN_GAME_SCREEN)
		{
			Vector<TetrisEquation> vecEquations = null;
			int ii = 0;
            // Runs once after construction or reset(): detaches every equation sprite and its text
            // from layer 0 and empties the shared vector.
            if(mbResetEquations)
            {
            	mbResetEquations = false;
            	vecEquations = m_tetrisActivity.getTetrisFunctionPanel().getEquations();
            	for(ii=vecEquations.size() -1;ii>-1; --ii)
            	{
            		TetrisEquation equation = vecEquations.get(ii);
        			if(null != equation)
        			{
        				m_tetrisActivity.getEngine().getScene().getLayer(0).removeEntity(equation);
        				m_tetrisActivity.getEngine().getScene().getLayer(0).removeEntity(equation.getTextControl());            				
        			}
            	}
            	vecEquations.clear();
            	System.gc();
            }
			if(bUpdateEquations)
			{				
				vecEquations = m_tetrisActivity.getTetrisFunctionPanel().getEquations();
				// All equations matching the answer go in one pass, each adding 10 points, while
				// the right-answer sound plays only once per pass.
				if(getResult() > -1){
					boolean bCorrect = false;
					xRemoveColumn[1] = xRemoveColumn[2] = xRemoveColumn[3] = xRemoveColumn[0] = false;
					for(ii=0; ii<vecEquations.size(); ++ii)
					{
						final TetrisEquation equation = vecEquations.get(ii);
						if(null != equation)
						{
							if(equation.getResult() == getResult())
							{								
								// Removing shifts later elements down, so ii steps back to visit
								// the one that moved into this slot.
								vecEquations.remove(equation);
								--ii;
								
								int column = (int)(equation.getX()/PER_EQUATION_WIDTH);
								xRemoveColumn[column] = true;
								
								m_tetrisActivity.getEngine().getScene().getLayer(0).removeEntity(equation);
								// The text control stays on the scene showing "+10" until the
								// timer below removes it.
								final  ChangeableText textCtrl = equation.getTextControl();
								textCtrl.setText("+10");
								
								m_tetrisActivity.getTetrisTopPanel().addScore(10);
								if(!bCorrect)
								{
									SoundManager.getInstance().playSound(SoundManager.RIGHT_VOICE);
									bCorrect = true;
								}
								
								// A level-up happens when the score has grown by the threshold
								// since the last one; e.g. from 0 with threshold 30, the third
								// correct answer reaches 30.
								if((m_tetrisActivity.getTetrisTopPanel().getScore() - mPreviousScore)
										>= mLevelInscreaseScore)
								{
		            				mPreviousScore = m_tetrisActivity.getTetrisTopPanel().getScore();
		            				m_tetrisActivity.getTetrisTopPanel().increaseLevel();
		            				if(m_tetrisActivity.getTetrisTopPanel().getLevel()
		            						    > SPEED_INCREASE_LEVEL)
		            				{
		            					++mSpeed;
		            					if(mSpeed > MAX_SPEED)
		            					{
		            						mSpeed = MAX_SPEED;
		            					}
		            				}else{
		            					// E.g. 4000 ms becomes 3200, then 2560, then 2048, never
		            					// going below MIN_INTEVAL.
		            					mTimeInteval = (int)(mTimeInteval * 0.8);
		            					if(mTimeInteval < MIN_INTEVAL)
		            					{
		            						mTimeInteval = MIN_INTEVAL;
		            					}
		            				}	            				
		            				
		            				// Thresholds by the new level: below 3 is 30, levels 3 and 4
		            				// are 50, 5 is 100, 6 is 150, 7 is 200, 8 is 250; from level 9
		            				// the last value stays.
		            				if(m_tetrisActivity.getTetrisTopPanel().getLevel()<3)
		            				{
		            					mLevelInscreaseScore = 30;
		            				}else if(m_tetrisActivity.getTetrisTopPanel().getLevel()<5)
		            				{
		            					mLevelInscreaseScore = 50;
		            				}
		            				else if(m_tetrisActivity.getTetrisTopPanel().getLevel()<6)
		            				{
		            					mLevelInscreaseScore = 100;
		            				}
		            				else if(m_tetrisActivity.getTetrisTopPanel().getLevel()<7)
		            				{
		            					mLevelInscreaseScore = 150;
		            				}
		            				else if(m_tetrisActivity.getTetrisTopPanel().getLevel()<8)
		            				{
		            					mLevelInscreaseScore = 200;
		            				}
		            				else if(m_tetrisActivity.getTetrisTopPanel().getLevel()<9)
		            				{
		            					mLevelInscreaseScore = 250;
		            				}
								}

								// One-shot 0.2 s timer: it unregisters itself, then removes the
								// "+10" text and clears the answer shown in the numbers panel.
								m_tetrisActivity.getEngine().getScene().registerUpdateHandler(new TimerHandler(0.2f, 
										new ITimerCallback() {								
									@Override
									public void onTimePassed(final TimerHandler pTimerHandler) {
										m_tetrisActivity.getEngine().getScene().unregisterUpdateHandler(pTimerHandler);		
										m_tetrisActivity.getEngine().getScene().getLayer(0).removeEntity(textCtrl);
										m_tetrisActivity.getTetrisNumbersPanel().clearResult();
									}
								}));
							}
							else
							{
								// The column flag is set as the loop advances, so only equations
								// later in the vector than a removed one in the same column are
								// released to fall again.
								int column = (int)(equation.getX()/PER_EQUATION_WIDTH);
								if(xRemoveColumn[column])
								{
									equation.setCanMoved(true);
								}
							}
						}
					}
					// Clearing the answer keeps it from being applied again on the next update.
					setResult(-1);
				}
				// Only movable equations fall; resting ones keep their place.
				for(ii=0; ii <vecEquations.size(); ++ii)
				{
					TetrisEquation equation = vecEquations.get(ii);
					if(null != equation)
					{
						if(equation.getCanMove())
						{
							float newYY = getNewYPosition(vecEquations, ii);
							equation.setPosition(equation.getX(), newYY);
						}
					}
				}
				// m_preViousTime starts at 0, so the first update after reset() spawns at once; an
				// empty board also spawns without waiting.
				if((System.currentTimeMillis() - m_preViousTime) 
						> mTimeInteval || vecEquations.size() == 0)
				{
					boolean bUnFinish = generateNewEquation(vecEquations);
					if(!bUnFinish)
					{
						// A false return means the top of the board is blocked, so updates stop
						// and the game over screen shows.
						bUpdateEquations = false;
						m_tetrisActivity.showScreen(ConstParams.GAME_OVER_SCREEN);
					}
					// The clock restarts even when no equation was placed.
					m_preViousTime = System.currentTimeMillis();
				}			
			}
		}		
	}
	public void setResult(int result)
	{
		mResult = result;
	}
	public int getResult()
	{
		return mResult;
	}
	
	/**
	 * Returns the next top y for the equation at currentIdx: its y plus mSpeed, snapped onto the
	 * first overlapping resting equation with a lower index, or clamped to BASE_MAX_Y; both cases
	 * stop it, and a null slot gives 0. Example: y 89 with mSpeed 2 gives 91; a resting one at y
	 * 130 lies within 91..130, so the result is 130 - 40 = 90.
	 */
	private float getNewYPosition(Vector<TetrisEquation> tetrisEquations, 
    		int currentIdx)
    {
    	TetrisEquation currentEquation = tetrisEquations.get(currentIdx);
    	if(null != 	currentEquation)
    	{
    		float newSYY = currentEquation.getY() + mSpeed;
    		// Only earlier entries are checked, which are the equations added before this one.
    		for(int ii=0; ii < currentIdx; ++ii)
        	{
        		TetrisEquation equation = tetrisEquations.get(ii);
        		if(null != equation)
        		{
        			if(!equation.getCanMove())
        			{
        				if(isCollision(currentEquation.getX(),
        						newSYY,
        						equation))
        				{
        					currentEquation.setCanMoved(false);
        					newSYY = equation.getY() - PER_EQUATION_HEIGHT;
        					break;
        				}
        			}
        		}
        	}
    		if(newSYY > BASE_MAX_Y)
    		{
    			newSYY = BASE_MAX_Y;
    			currentEquation.setCanMoved(false);
    		}
    		return newSYY;
    	}
		return 0;    	
    }
	
	/**
	 * Returns false when the game is over and true otherwise, including when no column had room
	 * and nothing was added. If the random column's newest equation overlaps the spawn row, a
	 * resting one ends the game; a still-falling one makes it try the other columns in order, e.g.
	 * from column 2 it tries 3, 0, then 1.
	 */
	private boolean generateNewEquation(Vector<TetrisEquation> tetrisEquations)
	{
		int nColumn = random.nextInt(4);		
		int nStartxx = xPosRandomArray[nColumn];
		boolean newAdded = true;
		
		TetrisEquation latestEquation = getLatestSameColumnEquation(tetrisEquations, nColumn);
		float nStartyy = BASE_MIN_Y;
		if(null != latestEquation)
		{
			if(isCollision(nStartxx, 
					nStartyy, latestEquation))
			{
				if(!latestEquation.getCanMove())
				{
					return false;
				}
				boolean bFindPlace = false;
				for(int ii=1; ii < 4; ++ii)
				{
					int nextColumn=(nColumn+ii)%4;
					nStartxx = xPosRandomArray[nextColumn];
					
					latestEquation = getLatestSameColumnEquation(tetrisEquations, nextColumn);
					if((null == latestEquation) 
						|| (!isCollision(nStartxx, nStartyy, latestEquation)))
					{
						bFindPlace = true;
						break;
					}
					if(isGameOver(nStartxx, nStartyy, latestEquation))
					{
						return false;
					}
				}
				if(!bFindPlace)
				{
					return true;
				}
			}
		}
		
		// Color index 0..4 picks one of the function panel's color regions.
		int nColor = random.nextInt(5);
		TetrisEquation tetrisSprite = new TetrisEquation(m_tetrisActivity,
				nStartxx, nStartyy, m_tetrisActivity.getTetrisFunctionPanel()
				.getColorTextureRegion(nColor));
		m_tetrisActivity.getEngine().getScene().getLayer(0).addEntity(tetrisSprite);
		
		setParamsAndFuhaoResult(tetrisSprite);
		
		tetrisEquations.add(tetrisSprite);
		
		// latestEquation now belongs to the chosen column; the new equation starts resting only if
		// that newest one is resting with its top exactly one height below the spawn row, at y 89.
		newAdded = newAddedTetrisConnectToUnmovedTetris(nStartxx, nStartyy,
				latestEquation);
		if(newAdded)
		{
			tetrisSprite.setCanMoved(false);			
		}else{
			tetrisSprite.setCanMoved(true);						
		}
		// A new equation that lands directly on a resting one ends the game
		return !newAdded;
	}
	
	/**
	 * With complexity EASY, sums have operands 1..10, giving results 2..20. Otherwise each operand
	 * is 1..mRandomSeed. For subtraction the operands are swapped so the result is never negative,
	 * which keeps it apart from the -1 "no answer" value.
	 */
	private void setParamsAndFuhaoResult(TetrisEquation tetrisSprite)
	{
		if(null != tetrisSprite)
		{
			int param0 = 0;
			int param1 = 0;
			// 0: add, 1: subtract
			int FuHao = ConstParams.JIA_FU;
			int result = 0;
			// additions only
			if(m_tetrisActivity.getComplex() == ConstParams.EASY)
			{
	    		param0 = random.nextInt(10) + 1;
	    		param1 = random.nextInt(10) + 1;
	    		result = param0 + param1;
    		}
			else 
			{
				// mRandomSeed starts at 10 and reset() restores 10, so these operands are also
				// 1..10; e.g. 3 and 7 drawn for subtraction become 7 - 3 = 4.
				param0 = random.nextInt(mRandomSeed) + 1;
				param1 = random.nextInt(mRandomSeed) + 1;
				FuHao = random.nextInt(2); 
				if(FuHao == ConstParams.JIAN_FU)
				{	
					if(param1 > param0)
					{
						int tmp = param1;
						param1 = param0;
						param0 = tmp;
					}
					result = param0 - param1;
				}
				else{ 
					result = param0 + param1;
				}
			}
			tetrisSprite.setResult(param0, param1, FuHao, result);
		}
	}
	/**
	 * True when equationDown is resting at the same x with its top exactly one equation height
	 * below yy; exact float compares are used, so any offset breaks the match.
	 */
	private boolean newAddedTetrisConnectToUnmovedTetris(
			float xx, 
			float yy, TetrisEquation equationDown)
	{
		boolean bConnect = false;
		if(null != equationDown)
		{
			if(!equationDown.getCanMove())
			{
				if(0 == Float.compare(xx, equationDown.getX()) 
					&& 0 == Float.compare(yy+PER_EQUATION_HEIGHT, equationDown.getY()))
				{
					bConnect = true;
				}				
			}
		}
		return bConnect;		
	}
	
	/**
	 * With yy equal to BASE_MIN_Y, a resting equationDown alone is enough, without an overlap
	 * test; at other heights it must also overlap. A null equationDown never ends the game.
	 */
	private boolean isGameOver(float xx, 
			float yy, TetrisEquation equationDown)
	{
		boolean bGameOver = false;
		
		if(null == equationDown)
		{
			bGameOver = false;
		}
		else if(0 == Float.compare(yy, BASE_MIN_Y) 
				&& !equationDown.getCanMove())
		{
			bGameOver = true;
		}
		else if(isCollision(xx, yy, equationDown))
		{
			if(!equationDown.getCanMove())
			{
				bGameOver = true;
			}
		}
		
		return bGameOver;
	}
	
	/**
	 * True when equationDown has exactly the same x and its top lies within yy..yy+39, the span of
	 * a 40-high equation placed at yy; e.g. yy 49 overlaps tops 49..88 but not 89. equationDown
	 * must not be null.
	 */
	private boolean isCollision(float xx, 
			float yy, TetrisEquation equationDown)
	{
		boolean bColl = false;
		
		float nEndYY = yy+PER_EQUATION_HEIGHT-1;
		
		if((0 == Float.compare(xx, equationDown.getX()))
			&&(0 >= Float.compare(yy, equationDown.getY()))
			&&(0 >= Float.compare(equationDown.getY(),	nEndYY)))
		{
			bColl = true;
		}
		
		return bColl;
	}
	
	/**
	 * Scans from the end, so the most recently added equation in that column wins; returns null
	 * when the column is empty.
	 */
	private TetrisEquation getLatestSameColumnEquation(Vector<TetrisEquation> tetrisEquations, int column)
	{
		
		int lastElementsIdx = tetrisEquations.size() - 1;
		TetrisEquation latestEquation = null;
		for(int ii = lastElementsIdx; ii >-1; --ii)
		{
			TetrisEquation equation = tetrisEquations.get(ii);
			if(null != equation)
			{
				if(0 == Float.compare(equation.getX(), 
						xPosRandomArray[column]))
				{
					latestEquation = equation;
					break;
				}
			}
		}
		return latestEquation;
	}
	/**
	 * Restores the starting speed, interval, thresholds and flags; the board itself is cleared by
	 * the next onUpdate through mbResetEquations.
	 */
	@Override
	public void reset() {
		mSpeed = 2;	
		mTimeInteval = 4000;
		
		mPreviousScore = 0;	
		
		m_preViousTime = 0;
		
		mResult = -1;
		mRandomSeed = 10;
		mLevelInscreaseScore = 30;
		bUpdateEquations = true;
		mbResetEquations = true;
	}
}
