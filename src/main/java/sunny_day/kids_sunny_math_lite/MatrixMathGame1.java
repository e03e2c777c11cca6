/*
 * Runs a matrix arithmetic game on top of BasicGameActivity. initLevelStruct fills one list of
 * grid settings per difficulty, and generateEquation draws random numbers from the grid, picks
 * operators and hands the operators and a non-negative result to the Equation object.
 * handleAreaTouched feeds each tapped number into that equation. Once every operand is in, it
 * scores the answer, then uses two chained timers to either end the level or build the next
 * equation. mbCanPushButton blocks taps from a complete answer until those timers finish, and the
 * start time reset after each answer drives the time bonus in getAddScore.
 */
package sunny_day.kids_sunny_math_lite;

import java.util.HashMap;
import java.util.Vector;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;

public class MatrixMathGame1 extends BasicGameActivity {
	/**
	 * Shared by every method here: it receives the operators and result from generateEquation,
	 * collects the tapped numbers in handleAreaTouched and decides whether the answer is correct.
	 */
	private Equation	mEqual = new Equation();
	/**
	 * Stays null until onloadDrivedScene runs, so the touch handler and its timers depend on the
	 * scene being loaded first.
	 */
	private ChangeableText mScoreText = null;

	@Override
	public void onLoadResources() {
		// The base resources load first, and then the equation loads its own from the texture the
		// base class returns.
		super.onLoadResources();
		mEqual.onLoadFunctionsResources(this, getTexture());	
	}

	@Override
	protected void onloadDrivedScene(Scene scene) {
		mEqual.onLoadFunctionsScene(scene, 3, getFontsForMatrix().mFontNumberDown, getFontsForMatrix().mFontResultNumber);
		// The text is sized for four characters, the length of "XXXX", which fits the widest label
		// "+150". The initial "+50" is replaced before it is ever shown.
		mScoreText = new ChangeableText(0, 0, getFontsForMatrix().mFontScore, "+50", "XXXX".length());
		scene.getTopLayer().addEntity(mScoreText);
		// Stays hidden until a correct answer moves it next to the tapped number and the first
		// timer shows it.
		mScoreText.setVisible(false);
	}

	@Override
	protected void showDerivedScreen(int optionScreen) {
		// The game-over and success screens hide the equation, and the main screen leaves it as
		// it is.
		switch (optionScreen) {
		case ConstParams.GAME_OVER_SCREEN:
			mEqual.setVisible(false);
			break;
		case ConstParams.GAME_SUCCESS_SCREEN:
			mEqual.setVisible(false);
			break;
		}
	}

	@Override
	protected void initLevelStruct() {
		// Only EASY and HARD are filled, and no list is stored under MIDDLE.
		mLevelsMap = new HashMap<Integer, Vector<BasicGameActivity.LevelStruct>>();
	
		// One vector is filled for EASY and then replaced by a fresh one for HARD, so the two
		// lists share no entries. EASY gets 53 entries (15 with 2 columns and rows, 17 with 3, 21
		// with 4) and HARD gets 45 (15 with 5, 15 with 6, 10 with 7, 5 with 8).
		Vector<BasicGameActivity.LevelStruct> levelArray = new Vector<BasicGameActivity.LevelStruct>();		
		int	nAreaWidth = 80;
		int nAreaHeight = 80;
		int	nAreaTop = 280;
		int nAreaLeft = 140;
		int distant = 20;
		int nCols = 2;
		int nRows = 2;

		// Only the 2 by 2 entries reuse these variables; the later blocks pass their layout
		// numbers as literals.
		int startX = nAreaLeft;
		int	startY = nAreaTop;
		
		// Within a layout block only the last three arguments change. The second-to-last mostly
		// steps up in small groups, and the last usually falls inside each group: 50 then 30 at 1,
		// then 28, 25, 23, before the step to 2.
		levelArray.addElement(new LevelStruct(nCols, nRows, startX, startY, nAreaWidth, nAreaHeight, distant, 1, 1, 50));
		levelArray.addElement(new LevelStruct(nCols, nRows, startX, startY, nAreaWidth, nAreaHeight, distant, 1, 1, 30));
		
		levelArray.addElement(new LevelStruct(nCols, nRows, startX, startY, nAreaWidth, nAreaHeight, distant, 1, 1, 28));
		levelArray.addElement(new LevelStruct(nCols, nRows, startX, startY, nAreaWidth, nAreaHeight, distant, 1, 1, 25));
		
		levelArray.addElement(new LevelStruct(nCols, nRows, startX, startY, nAreaWidth, nAreaHeight, distant, 1, 1, 23));
		levelArray.addElement(new LevelStruct(nCols, nRows, startX, startY, nAreaWidth, nAreaHeight, distant, 1, 2, 28));
		
		levelArray.addElement(new LevelStruct(nCols, nRows, startX, startY, nAreaWidth, nAreaHeight, distant, 1, 2, 25));
		levelArray.addElement(new LevelStruct(nCols, nRows, startX, startY, nAreaWidth, nAreaHeight, distant, 1, 2, 23));
		
		levelArray.addElement(new LevelStruct(nCols, nRows, startX, startY, nAreaWidth, nAreaHeight, distant, 1, 2, 20));
		levelArray.addElement(new LevelStruct(nCols, nRows, startX, startY, nAreaWidth, nAreaHeight, distant, 1, 3, 25));
		
		levelArray.addElement(new LevelStruct(nCols, nRows, startX, startY, nAreaWidth, nAreaHeight, distant, 1, 3, 23));
		levelArray.addElement(new LevelStruct(nCols, nRows, startX, startY, nAreaWidth, nAreaHeight, distant, 1, 3, 20));
		
		levelArray.addElement(new LevelStruct(nCols, nRows, startX, startY, nAreaWidth, nAreaHeight, distant, 1, 3, 18));
		levelArray.addElement(new LevelStruct(nCols, nRows, startX, startY, nAreaWidth, nAreaHeight, distant, 1, 3, 15));
		
		levelArray.addElement(new LevelStruct(nCols, nRows, startX, startY, nAreaWidth, nAreaHeight, distant, 1, 3, 13));
		
		// Level 3
		levelArray.addElement(new LevelStruct(3, 3, 90, 280, nAreaWidth, nAreaHeight, 20, 1, 1, 30));
		levelArray.addElement(new LevelStruct(3, 3, 90, 280, nAreaWidth, nAreaHeight, 20, 1, 1, 25));
		levelArray.addElement(new LevelStruct(3, 3, 90, 280, nAreaWidth, nAreaHeight, 20, 1, 1, 23));
		levelArray.addElement(new LevelStruct(3, 3, 90, 280, nAreaWidth, nAreaHeight, 20, 1, 2, 25));
		levelArray.addElement(new LevelStruct(3, 3, 90, 280, nAreaWidth, nAreaHeight, 20, 1, 2, 23));
		levelArray.addElement(new LevelStruct(3, 3, 90, 280, nAreaWidth, nAreaHeight, 20, 1, 2, 20));
		levelArray.addElement(new LevelStruct(3, 3, 90, 280, nAreaWidth, nAreaHeight, 20, 1, 2, 18));		
		levelArray.addElement(new LevelStruct(3, 3, 90, 280, nAreaWidth, nAreaHeight, 20, 1, 2, 15));
		levelArray.addElement(new LevelStruct(3, 3, 90, 280, nAreaWidth, nAreaHeight, 20, 1, 3, 25));
		levelArray.addElement(new LevelStruct(3, 3, 90, 280, nAreaWidth, nAreaHeight, 20, 1, 3, 23));
		levelArray.addElement(new LevelStruct(3, 3, 90, 280, nAreaWidth, nAreaHeight, 20, 1, 3, 20));
		levelArray.addElement(new LevelStruct(3, 3, 90, 280, nAreaWidth, nAreaHeight, 20, 1, 3, 18));		
		levelArray.addElement(new LevelStruct(3, 3, 90, 280, nAreaWidth, nAreaHeight, 20, 1, 3, 16));
		levelArray.addElement(new LevelStruct(3, 3, 90, 280, nAreaWidth, nAreaHeight, 20, 1, 4, 23));
		levelArray.addElement(new LevelStruct(3, 3, 90, 280, nAreaWidth, nAreaHeight, 20, 1, 4, 20));
		levelArray.addElement(new LevelStruct(3, 3, 90, 280, nAreaWidth, nAreaHeight, 20, 1, 4, 18));		
		levelArray.addElement(new LevelStruct(3, 3, 90, 280, nAreaWidth, nAreaHeight, 20, 1, 4, 16));
		// Level 4
		levelArray.addElement(new LevelStruct(4, 4, 60, 249, 75, 75, 15, 1, 1, 40));
		levelArray.addElement(new LevelStruct(4, 4, 60, 249, 75, 75, 15, 1, 1, 35));
		levelArray.addElement(new LevelStruct(4, 4, 60, 249, 75, 75, 15, 1, 1, 30));
		levelArray.addElement(new LevelStruct(4, 4, 60, 249, 75, 75, 15, 1, 2, 28));
		levelArray.addElement(new LevelStruct(4, 4, 60, 249, 75, 75, 15, 1, 2, 25));
		levelArray.addElement(new LevelStruct(4, 4, 60, 249, 75, 75, 15, 1, 2, 22));
		levelArray.addElement(new LevelStruct(4, 4, 60, 249, 75, 75, 15, 1, 3, 20));
		levelArray.addElement(new LevelStruct(4, 4, 60, 249, 75, 75, 15, 1, 3, 18));
		levelArray.addElement(new LevelStruct(4, 4, 60, 249, 75, 75, 15, 1, 3, 15));
		levelArray.addElement(new LevelStruct(4, 4, 60, 249, 75, 75, 15, 1, 4, 18));
		levelArray.addElement(new LevelStruct(4, 4, 60, 249, 75, 75, 15, 1, 4, 15));
		levelArray.addElement(new LevelStruct(4, 4, 60, 249, 75, 75, 15, 1, 4, 13));
		levelArray.addElement(new LevelStruct(4, 4, 60, 249, 75, 75, 15, 1, 4, 12));
		
		levelArray.addElement(new LevelStruct(4, 4, 60, 249, 75, 75, 15, 1, 3, 11));
		levelArray.addElement(new LevelStruct(4, 4, 60, 249, 75, 75, 15, 1, 3, 11));
		levelArray.addElement(new LevelStruct(4, 4, 60, 249, 75, 75, 15, 1, 3, 10));
		levelArray.addElement(new LevelStruct(4, 4, 60, 249, 75, 75, 15, 1, 3, 10));
		
		levelArray.addElement(new LevelStruct(4, 4, 60, 249, 75, 75, 15, 1, 4, 9));
		levelArray.addElement(new LevelStruct(4, 4, 60, 249, 75, 75, 15, 1, 4, 9));
		
		levelArray.addElement(new LevelStruct(4, 4, 60, 249, 75, 75, 15, 1, 4, 8));
		levelArray.addElement(new LevelStruct(4, 4, 60, 249, 75, 75, 15, 1, 4, 8));
		
		mLevelsMap.put(ConstParams.EASY, levelArray);
		
		levelArray = new Vector<BasicGameActivity.LevelStruct>();		
		// Level 5
		levelArray.addElement(new LevelStruct(5, 5, 65, 258, 65, 65, 5, 2, 1, 40));
		levelArray.addElement(new LevelStruct(5, 5, 65, 258, 65, 65, 5, 2, 2, 35));
		levelArray.addElement(new LevelStruct(5, 5, 65, 258, 65, 65, 5, 2, 2, 30));
		levelArray.addElement(new LevelStruct(5, 5, 65, 258, 65, 65, 5, 2, 2, 25));
		levelArray.addElement(new LevelStruct(5, 5, 65, 258, 65, 65, 5, 2, 3, 25));
		levelArray.addElement(new LevelStruct(5, 5, 65, 258, 65, 65, 5, 2, 3, 23));		
		levelArray.addElement(new LevelStruct(5, 5, 65, 258, 65, 65, 5, 2, 3, 22));
		levelArray.addElement(new LevelStruct(5, 5, 65, 258, 65, 65, 5, 2, 3, 21));
		levelArray.addElement(new LevelStruct(5, 5, 65, 258, 65, 65, 5, 2, 3, 20));
		levelArray.addElement(new LevelStruct(5, 5, 65, 258, 65, 65, 5, 2, 4, 20));
		levelArray.addElement(new LevelStruct(5, 5, 65, 258, 65, 65, 5, 2, 4, 18));
		levelArray.addElement(new LevelStruct(5, 5, 65, 258, 65, 65, 5, 2, 4, 16));
		levelArray.addElement(new LevelStruct(5, 5, 65, 258, 65, 65, 5, 2, 4, 16));
		levelArray.addElement(new LevelStruct(5, 5, 65, 258, 65, 65, 5, 2, 4, 15));
		levelArray.addElement(new LevelStruct(5, 5, 65, 258, 65, 65, 5, 2, 4, 15));
		
		// Level 6
		levelArray.addElement(new LevelStruct(6, 6, 30, 210, 65, 65, 5, 2, 2, 35));
		levelArray.addElement(new LevelStruct(6, 6, 30, 210, 65, 65, 5, 2, 2, 33));
		levelArray.addElement(new LevelStruct(6, 6, 30, 210, 65, 65, 5, 2, 2, 30));
		levelArray.addElement(new LevelStruct(6, 6, 30, 210, 65, 65, 5, 2, 2, 28));
		levelArray.addElement(new LevelStruct(6, 6, 30, 210, 65, 65, 5, 2, 3, 25));	
		levelArray.addElement(new LevelStruct(6, 6, 30, 210, 65, 65, 5, 2, 3, 22));
		levelArray.addElement(new LevelStruct(6, 6, 30, 210, 65, 65, 5, 2, 3, 20));
		levelArray.addElement(new LevelStruct(6, 6, 30, 210, 65, 65, 5, 2, 3, 18));
		levelArray.addElement(new LevelStruct(6, 6, 30, 210, 65, 65, 5, 2, 4, 20));
		levelArray.addElement(new LevelStruct(6, 6, 30, 210, 65, 65, 5, 2, 4, 19));
		levelArray.addElement(new LevelStruct(6, 6, 30, 210, 65, 65, 5, 2, 4, 18));
		levelArray.addElement(new LevelStruct(6, 6, 30, 210, 65, 65, 5, 2, 4, 17));
		levelArray.addElement(new LevelStruct(6, 6, 30, 210, 65, 65, 5, 2, 4, 16));
		levelArray.addElement(new LevelStruct(6, 6, 30, 210, 65, 65, 5, 2, 4, 15));
		levelArray.addElement(new LevelStruct(6, 6, 30, 210, 65, 65, 5, 2, 4, 14));
		// Level 7
		levelArray.addElement(new LevelStruct(7, 7, 9, 195, 63, 63, 3, 2, 2, 35));
		levelArray.addElement(new LevelStruct(7, 7, 9, 195, 63, 63, 3, 2, 2, 30));
		levelArray.addElement(new LevelStruct(7, 7, 9, 195, 63, 63, 3, 2, 3, 25));	
		levelArray.addElement(new LevelStruct(7, 7, 9, 195, 63, 63, 3, 2, 3, 23));
		levelArray.addElement(new LevelStruct(7, 7, 9, 195, 63, 63, 3, 2, 3, 21));
		levelArray.addElement(new LevelStruct(7, 7, 9, 195, 63, 63, 3, 2, 3, 20));
		levelArray.addElement(new LevelStruct(7, 7, 9, 195, 63, 63, 3, 2, 3, 19));
		levelArray.addElement(new LevelStruct(7, 7, 9, 195, 63, 63, 3, 2, 4, 18));
		levelArray.addElement(new LevelStruct(7, 7, 9, 195, 63, 63, 3, 2, 4, 18));
		levelArray.addElement(new LevelStruct(7, 7, 9, 195, 63, 63, 3, 2, 4, 16));
		// Level 8
		levelArray.addElement(new LevelStruct(8, 8, 8, 190, 58, 58, 0, 3, 3, 25));
		levelArray.addElement(new LevelStruct(8, 8, 8, 190, 58, 58, 0, 3, 4, 23));
		levelArray.addElement(new LevelStruct(8, 8, 8, 190, 58, 58, 0, 3, 4, 20));
		levelArray.addElement(new LevelStruct(8, 8, 8, 190, 58, 58, 0, 3, 4, 18));
		levelArray.addElement(new LevelStruct(8, 8, 8, 190, 58, 58, 0, 3, 4, 15));

		mLevelsMap.put(ConstParams.HARD, levelArray);
	}

	@Override
	protected void generateEquation(int nRemain) {
		// With no level settings returned or fewer than 2 numbers remaining, nothing happens: the
		// Equation is left unchanged and no score ceiling is added.
		LevelStruct lStruct = getLevelStruct();
		if (lStruct != null && nRemain >= 2) {
			int nParams = nRemain;
			// Always true inside the outer check. random.nextInt(n) returns 0 with a chance of 1
			// in n, so a ParamComplexRandom of 1 always gives two operands and 3 gives two
			// operands a third of the time. The value must be positive or nextInt throws.
			if (nRemain > 1) {
				if (random.nextInt(lStruct.ParamComplexRandom) < 1) {
					nParams = 2;				
				} else {
					nParams = 3;
				}
				
				// Caps three operands at the remaining count, so with 2 numbers left a choice of 3
				// becomes 2.
				if (nParams > nRemain) {
					nParams = nRemain;
				}			
			}

			Vector<Integer> params = new Vector<Integer>();
			Vector<Integer> fuhaos = new Vector<Integer>();
			Vector<NumberArea> randomArea = new Vector<NumberArea>();

			// Each operand comes from getRandomParam. One operator code from 0 to FuHaos - 1 is
			// drawn between each pair, so fuhaos always holds one entry fewer than params.
			for (int ii = 0; ii< nParams; ii++) {
				NumberArea area = getRandomParam();
				params.add(area.getNumber());
				randomArea.add(area);
				if (ii < nParams -1) {
					int fuhao = random.nextInt(lStruct.FuHaos);				
					fuhaos.add(fuhao);
				} 
			}

			// Counts the rewrites, which changes how operators are flipped after the first pass.
			int iRun = 0;
			float result = 0;
			do {
				String strEquation = UtilFunction.getEquation(params, fuhaos);
				// The equation is built as text, evaluated, and parsed back as a float.
				result = Float.parseFloat(PolynomialCalculation.getResult(strEquation));
				if (result < 0) {				
					// Only the operators change here, never the operands. On the first negative
					// result each JIAN_FU becomes JIA_FU and each JIA_FU becomes JIAN_FU, while
					// other codes stay. On later passes every code other than JIAN_FU becomes
					// JIAN_FU. With operators JIA_FU and another code X, pass one gives JIAN_FU, X
					// and pass two gives JIA_FU, JIAN_FU.
					for (int ii = 0; ii < fuhaos.size(); ii++) {
						int fuhao = fuhaos.get(ii);
						if (fuhao == ConstParams.JIAN_FU) {
							fuhaos.set(ii, ConstParams.JIA_FU);
						} else if (fuhao == ConstParams.JIA_FU || iRun > 0){
							fuhaos.set(ii, ConstParams.JIAN_FU);
						}
					}				
					iRun++;
				}

			} while (result < 0);

			// The cast drops any fractional part, so 7.5 is passed as 7. Only the operators and
			// result go to the Equation; the operands themselves are not passed.
			mEqual.generateEquation(fuhaos, (int)result);

			// The chosen number areas have their preselected flag cleared once the equation is
			// built.
			for (int ii = 0; ii < randomArea.size(); ii++) {
				randomArea.get(ii).setPreSelected(false);
			}

			// Raises the score ceiling by 150 for each equation, the most getAddScore can award
			// for one answer.
			addToMaxScoreValue(150);
		}
	}

	@Override
	protected boolean handleAreaTouched(NumberArea numberClick) {
		// Taps are ignored while this flag is false, from a complete answer until the timers below
		// finish. The method returns true either way.
		if (mbCanPushButton) {
			mEqual.setCurrentValue(numberClick.getNumber());
			numberClick.pushNumber();

			// Until every operand is entered, each tap only moves the equation on through
			// nextParams.
			if (mEqual.isInputAllParams()) {
				mbCanPushButton = false;
				// Final so the anonymous timer callbacks below can read it.
				final boolean bCorrect = mEqual.isCorrect();
				if (bCorrect) {					
					updateProgress(false);	

					mScoreText.setPosition(numberClick.getX() + 2, numberClick.getY() + 2);
					// getAddScore reads the start time, so it must run before setStartTime resets
					// it below.
					int nStep = getAddScore();					
					mScoreText.setText("+" + String.valueOf(nStep));
					SoundManager.getInstance().playSound(SoundManager.RIGHT_VOICE);

					setStartTime();
					updateScores(nStep);					
					increaseCorrectCount();
					setNeedToHide(true);
				} else {					
					SoundManager.getInstance().playSound(SoundManager.WRONG_VOICE);
					// A wrong answer costs 150 points and 3 seconds of max time, the equation is
					// reset with false, and no new equation is generated.
					updateScores(-150);
					mEqual.resetAll(false);
					addToMaxTime(-3);
					increaseErrorCount();

					setNeedToHide(true);
				}

				// After 0.2 seconds the items marked to hide are hidden. Each timer unregisters
				// itself on its first call, so it fires only once.
				mEngine.getScene().registerUpdateHandler(new TimerHandler(0.2f, new ITimerCallback() 
				{                       
					@Override
					public void onTimePassed(TimerHandler pTimerHandler1) 
					{
						mEngine.getScene().unregisterUpdateHandler(pTimerHandler1);
						hideNeedToHide(bCorrect);						

						if (bCorrect) {
							mScoreText.setVisible(true);

							// A second timer keeps the score label on screen for 0.5 seconds
							// before moving on.
							mEngine.getScene().registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() 
							{                       
								@Override
								public void onTimePassed(TimerHandler pTimerHandler2) 
								{     
									mEngine.getScene().unregisterUpdateHandler(pTimerHandler2);
									int nRemain = getRemainCount();												
									mScoreText.setVisible(false);
									// The level ends with fewer than 3 cells left only on the
									// main game screen. Otherwise generateEquation is called,
									// and it does nothing below 2 cells while input is still
									// re-enabled.
									if (nRemain < 3
											&& getScreenOption() == ConstParams.MAIN_GAME_SCREEN) {											
										showScreen(ConstParams.GAME_SUCCESS_SCREEN);
										// Saves getLevel() plus one as the new max level, so
										// finishing level 3 stores 4.
										saveMatrixMaxLevel(getLevel()+1);
									} else {
										generateEquation(nRemain);
									} 
									// Runs after either branch. setStartTime starts the clock for
									// the next answer before taps are allowed again.
									updateProgress(true);

									setStartTime();
									mbCanPushButton = true;									
								}
							}));		
						} else {
							// After a wrong answer, taps are allowed again after 0.2 seconds and
							// no new equation is made.
							mbCanPushButton = true;
						}
					}				
				}));

			} else {
				mEqual.nextParams();
			}
		}
		return true;
	}

	@Override
	public String getMaxLevelKey() {
		// Each key embeds the complexity, so progress is stored separately per complexity.
		return String.format("%d MatrixKidsMathMaxLevel", getComplex());
	}

	@Override
	public String getCurrentLevelKey() {
		return String.format("%d MatrixKidsMathCurrentLevel", getComplex());
	}
	
	@Override
	public String getStarCountKey() {
		// The star key also embeds the level, so complexity 1 and level 4 give "1
		// MatrixKidsMathStartCountLevel 4".
		return String.format("%d MatrixKidsMathStartCountLevel %d", getComplex(), getLevel());
	}

	protected int getAddScore() {
		// Whole seconds since the current start time; the integer division drops the milliseconds.
		long lPassed = (System.currentTimeMillis() - getStartTime())/1000;
		int nStep;
		// The answer time is split into thirds of getMaxTime. With a max time of 30, answers under
		// 10 seconds earn 150, under 20 earn 100, and slower ones earn 50.
		if (lPassed < (getMaxTime() /3)) {
			nStep = 150;
		} else if (lPassed < (getMaxTime() * 2 / 3)) {
			nStep = 100;
		} else {
			nStep = 50;
		}	
		
		return nStep;		
	}
}
