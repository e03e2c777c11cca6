/*
 * Runs a sum-matching round on a grid of numbers. generateEquation draws several board numbers,
 * adds them up and shows the total through the inner ResultNumber label. handleAreaTouched records
 * each tapped number in mClickedNumbers, compares the running sum with that total, and adjusts
 * score, time and counters. It then uses two chained engine timers to show "+N" labels and either
 * draw the next total or switch to the success screen. The flag mbCanPushButton blocks taps while
 * those timers are pending, and onLoadResources must run before onloadDrivedScene because the
 * label gets its fonts through the activity reference stored in the first call.
 */
package sunny_day.kids_sunny_math_lite;

import java.util.HashMap;
import java.util.Vector;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.Texture;

/**
 * Supplies the game-specific hooks of BasicGameActivity: extra scene content, screen switching,
 * equation generation, tap handling, time-based scoring, the level table and the preference keys.
 */
public class MatrixMathJiQiRen extends BasicGameActivity 
{    
    /**
     * Created with the activity, but its text entity exists only after onLoadScene. Any setResult
     * or setVisible call before the scene is loaded would dereference a null mNumberResult.
     */
    private ResultNumber mResultArea = new ResultNumber();
       
    @Override
    public void onLoadResources() 
    {
        // The base class loads first. The label only keeps this activity here, so that onLoadScene
        // can later ask it for the matrix fonts.
        super.onLoadResources();
        mResultArea.onLoadResources(this, getTexture());
    }    
   
    @Override
    protected void onloadDrivedScene(Scene scene)
    {        
        // Attaches the target label to the top layer. It shows the placeholder "10" at the origin
        // until the first setResult call measures and centres it.
        mResultArea.onLoadScene(scene);        
    }
    
    /**
     * The temporary score labels are always hidden first. The main screen shows the target
     * number, the game-over and success screens hide it, and any other value leaves its
     * visibility unchanged.
     */
    protected void showDerivedScreen(int optionScreen)
    {        
        showTmpRecords(false, 0);
        switch(optionScreen)
        {
            case ConstParams.MAIN_GAME_SCREEN: mResultArea.setVisible(true);break;
            case ConstParams.GAME_OVER_SCREEN:
            case ConstParams.GAME_SUCCESS_SCREEN:mResultArea.setVisible(false);break;                
        }
    }
   
    /**
     * Starts a new round. nRemain is the number of board numbers still available. With no level
     * structure, or fewer than two numbers left, it returns after clearing the taps, and the label
     * keeps the previous total.
     */
    protected void generateEquation(int nRemain)
    {
        // Taps from the previous round must not count toward the new total, so they are dropped
        // before anything else.
        resetCalculation();

        LevelStruct lStruct = getLevelStruct();
        if(lStruct == null || nRemain < 2) return;
                        
        int nParams = 0;
        if(nRemain > 1)
        {
            // nextInt(n) returns 0..n-1, so this gives 2..ParamComplexRandom+1 terms, and
            // ParamComplexRandom must be positive or nextInt throws. Example: ParamComplexRandom 3
            // gives 2, 3 or 4 terms; a draw of 4 with nRemain 3 is cut to 3.
            nParams = random.nextInt(lStruct.ParamComplexRandom) + 2;
            if(nParams > nRemain) nParams = nRemain;
        }
                        
        // The target is the plain sum of the drawn numbers. Drawing 4, 7 and 2 sets a target of
        // 13.
        int nResult = 0;
        Vector<NumberArea> randomArea = new Vector<NumberArea>();
        NumberArea area;
        for(int ii = 0; ii<nParams;ii ++)
        {            
            area  = getRandomParam();    
            nResult += area.getNumber();
            randomArea.add(area);
        }
                        
        // Sets the stored int and repositions the text in one call, so the value compared on each
        // tap always matches what is on screen.
        mResultArea.setResult(nResult);
        // Runs only after the total is fixed, and only over the areas drawn in this round.
        for(int ii = 0 ; ii<randomArea.size();ii ++)
        {
            randomArea.get(ii).setPreSelected(false);
        }
    }
       
    /**
     * Tapped areas of the current attempt, in tap order. It is emptied on an overshoot and at the
     * start of each generated equation. Its size multiplies the score on a match and sets how many
     * "+N" labels appear.
     */
    Vector<NumberArea>  mClickedNumbers =  new Vector<NumberArea>(); 
    void resetCalculation()
    {
        mClickedNumbers.clear();
    }        
   
    /**
     * Sums the tapped numbers, skipping any area whose isNeedToHide flag is set. Taps of 3, 4 and
     * 5 with no flags give 12, and an empty list gives 0.
     */
    private int getClickedResult()
    {
        int result = 0;
        for(int ii = 0 ; ii< mClickedNumbers.size() ; ii++)
        {
            NumberArea clickedNum = mClickedNumbers.get(ii);
            if(clickedNum.isNeedToHide()) continue;
            result += clickedNum.getNumber();
        }           
        return result;    
    }
     
    /**
     * Pool of "+N" labels reused across rounds. It grows to the largest number of taps that ever
     * ended in a match and never shrinks, and each label is added to the scene only once, when it
     * is created.
     */
    private Vector<ChangeableText> mScoreTmps =  new Vector<ChangeableText>();
    /**
     * With bShow false, every pooled label is hidden and nScore is ignored. With bShow true, one
     * label per tapped number is placed 2 pixels right and down from that number's area. Pool slot
     * ii is reused when it exists, and a new label is created when the pool is shorter than the
     * tap list. Pooled labels beyond the tap count are not touched and keep their earlier, hidden
     * state.
     */
    private void showTmpRecords(boolean bShow, int nScore)
    {
        if(bShow == false)
        {
            for(int ii = 0 ; ii <mScoreTmps.size();ii++)
            {
                ChangeableText scoreTmp = mScoreTmps.get(ii);
                if(scoreTmp == null) continue ;
                scoreTmp.setVisible(false);
            }
            return ;
        }    
       
        for(int ii = 0 ; ii< mClickedNumbers.size() ; ii++)
        {
            NumberArea clickedNum = mClickedNumbers.get(ii);
            if(ii < mScoreTmps.size())
            {
                ChangeableText scoreTmp = mScoreTmps.get(ii); 
                if(scoreTmp == null) continue;
                // Reused labels must be moved, because they may still sit where an earlier round's
                // tapped number was.
                scoreTmp.setPosition(clickedNum.getX() + 2, clickedNum.getY() + 2);
                scoreTmp.setText("+"+String.valueOf(nScore));
                scoreTmp.setVisible(true);
            }
            else
            {
                // The text buffer is sized from a four-character string, and "+50", the largest
                // per-number amount from getAddScore, needs three.
                ChangeableText scoreTmp = new ChangeableText(clickedNum.getX() + 2, clickedNum.getY() + 2, getFontsForMatrix().mFontScore, "+"+String.valueOf(nScore), "XXXX".length());
                // The label goes onto whichever scene the engine holds when it is created, and
                // later rounds only reposition it.
                mEngine.getScene().getTopLayer().addEntity(scoreTmp);
                mScoreTmps.add(scoreTmp);
                scoreTmp.setVisible(true);
            }
        }
    }
    
    /**
     * Taps are ignored while mbCanPushButton is false, but true is still returned. An accepted tap
     * is added to mClickedNumbers, and the new sum leads to one of three outcomes: overshoot,
     * exact match, or still below the target. In the last case nothing changes except a 0.2 s
     * timer whose callback only unregisters itself.
     */
    @Override
    protected boolean handleAreaTouched(NumberArea numberClick) 
    {
        if (mbCanPushButton == true)
        {
            numberClick.pushNumber(); // push it                
            mClickedNumbers.add(numberClick); // add it to collection
           
            int clickedResult = getClickedResult(); 
            // Both results are final because the anonymous timer callbacks below read them after
            // this method has returned.
            final boolean isLarge = (clickedResult > mResultArea.getResult());          
            final boolean isEqual = (clickedResult == mResultArea.getResult()) ;
            // The time bracket is read at the moment of the tap, so the 0.2 s and 0.5 s delays do
            // not lower the award.
            final int perAddScore = getAddScore();
           
            if (isLarge == true)
            {
                // Overshoot costs 150 points and 3 from the maximum time, counts an error and
                // discards all taps, so the next attempt starts from a sum of 0.
                SoundManager.getInstance().playSound(SoundManager.WRONG_VOICE);
                updateScores(-150);
                addToMaxTime(-3);
                increaseErrorCount();
                resetCalculation();
               
                setNeedToHide(true);
                // Taps stay blocked until the 0.2 s callback re-enables them.
                mbCanPushButton = false;
            }
            else if (isEqual == true)
            {
                // Score is the per-number amount times the number of taps, for example 3 numbers
                // at 40 give 120. The maximum added is 50 per tap, the top bracket of getAddScore,
                // so the same match at full speed would score 150.
                updateProgress(false);
                SoundManager.getInstance().playSound(SoundManager.RIGHT_VOICE);
               
                int score = perAddScore * mClickedNumbers.size();
                updateScores(score);
                int maxScore = mClickedNumbers.size() * 50;
                addToMaxScoreValue(maxScore);
                increaseCorrectCount();
               
                setNeedToHide(true);
                // Taps stay blocked through both timers, until the next equation is ready.
                mbCanPushButton = false;
            }
                       
            // One-shot delay. Each callback unregisters its own handler first, so the handler does
            // not stay in the scene's update list.
            mEngine.getScene().registerUpdateHandler(new TimerHandler(0.2f, 
                    new ITimerCallback()
                    {
                    public void onTimePassed(final TimerHandler pTimerHandler1)
                    {
                        mEngine.getScene().unregisterUpdateHandler(pTimerHandler1);
                        if (isLarge == true)
                        {
                            // For an overshoot, taps are re-enabled after 0.2 s. The match path
                            // below leaves them blocked until the second timer ends.
                            hideNeedToHide(false);
                            mbCanPushButton = true;
                        }
                        else if (isEqual == true)
                        {
                            // Each label shows the per-number amount, not the total, for example
                            // "+40" over each of three tapped numbers.
                            showTmpRecords(true, perAddScore);
                            hideNeedToHide(true);
                            
                            // A second delay of 0.5 s keeps the "+N" labels visible before the
                            // board moves on.
                            mEngine.getScene().registerUpdateHandler(new TimerHandler(0.5f,
                                    new ITimerCallback()
                                    {
                                        public void onTimePassed(final TimerHandler pTimerHandler2)
                                        {
                                            mEngine.getScene().unregisterUpdateHandler(pTimerHandler2);                                          
                                                                          
                                            // Read after hideNeedToHide(true) ran in the outer
                                            // callback, so the count reflects the state after the
                                            // match.
                                            int nRemain = getRemainCount();
                                            showTmpRecords(false, 0);                                      
                                            // On the main game screen, fewer than three remaining
                                            // numbers ends the level: the success screen is shown
                                            // and the next level is stored as the highest reached.
                                            if(nRemain < 3 && getScreenOption() == ConstParams.MAIN_GAME_SCREEN)
                                            {
                                                showScreen(ConstParams.GAME_SUCCESS_SCREEN);
                                                saveMatrixMaxLevel(getLevel() + 1);
                                            }
                                            else
                                            {
                                                // When the screen is not the main game screen, a new
                                                // equation is tried even with fewer than three
                                                // numbers. generateEquation itself returns early
                                                // below two.
                                                generateEquation(nRemain);
                                            }
                                            
                                            // These three steps run on both branches. setStartTime
                                            // restarts the clock that getAddScore measures for the
                                            // next match.
                                            mbCanPushButton = true;                                          
                                            updateProgress(true);
                                            setStartTime();
                                        }
                                    }));
                           
                           
                        }
                    }
                    }));       
        }       
       
        return true;
    }    
       
    /**
     * Elapsed whole seconds since getStartTime (the division truncates) are compared against
     * thirds of getMaxTime in integer arithmetic. With getMaxTime 20, the cut-offs are 20/3 = 6
     * and 40/3 = 13. So 0 to 5 seconds gives 50, 6 to 12 gives 40, and 13 or more gives 30.
     */
    protected int getAddScore()
    {
        long lPassed = (System.currentTimeMillis() - getStartTime())/1000;
       
        int nStep = 0;
        if(lPassed < (getMaxTime()/3))
        {
            nStep = 50;
        }
        else if(lPassed < ((getMaxTime()*2)/3))
        {
            nStep = 40;
        }
        else
        {
            nStep = 30;
        }
       
        return nStep;
    }    
           
    /**
     * Rebuilds the level table on each call. EASY holds the 2x2 to 4x4 entries, and HARD holds
     * the 5x5 to 8x8 entries.
     */
    protected void initLevelStruct()
    {
        mLevelsMap = new HashMap<Integer, Vector<LevelStruct>>();
       
        // One vector collects the 2x2, 3x3 and 4x4 entries before it is stored under EASY.
        Vector<LevelStruct> levelArray = new Vector<LevelStruct>();
        {
            //level struct for 2x2 grid 
            levelArray.addElement(new LevelStruct(2, 2,//2x2
                                                140, 280, 80, 80, 20,
                                                2, 50));
            levelArray.addElement(new LevelStruct(2, 2,//2x2
                                                140, 280, 80, 80, 20,
                                                2, 25));
           
            levelArray.addElement(new LevelStruct(2, 2,//2x2
                                                140, 280, 80, 80, 20,
                                                3, 30));
            levelArray.addElement(new LevelStruct(2, 2,//2x2
                                                140, 280, 80, 80, 20,
                                                3, 20));
            levelArray.addElement(new LevelStruct(2, 2,//2x2
                                                140, 280, 80, 80, 20,
                                                3, 15));
           
            levelArray.addElement(new LevelStruct(2, 2,//2x2
                                                140, 280, 80, 80, 20,
                                                4, 20));
            levelArray.addElement(new LevelStruct(2, 2,//2x2
                                                140, 280, 80, 80, 20,
                                                4, 15));
            levelArray.addElement(new LevelStruct(2, 2,//2x2
                                                140, 280, 80, 80, 20,
                                                4, 10));
        }

        {
            //level struct for 3x3 grid 
            levelArray.addElement(new LevelStruct(3, 3,//3x3
                                                90, 280, 80, 80, 20,
                                                2, 40));
            levelArray.addElement(new LevelStruct(3, 3,//3x3
                                                90, 280, 80, 80, 20,
                                                2, 30));
            levelArray.addElement(new LevelStruct(3, 3,//3x3
                                                90, 280, 80, 80, 20,
                                                2, 25));
            levelArray.addElement(new LevelStruct(3, 3,//3x3
                                                90, 280, 80, 80, 20,
                                                2, 20));
           
            levelArray.addElement(new LevelStruct(3, 3,//3x3
                                                90, 280, 80, 80, 20,
                                                3, 25));
            levelArray.addElement(new LevelStruct(3, 3,//3x3
                                                90, 280, 80, 80, 20,
                                                3, 23));
            levelArray.addElement(new LevelStruct(3, 3,//3x3
                                                90, 280, 80, 80, 20,
                                                3, 20));
            levelArray.addElement(new LevelStruct(3, 3,//3x3
                                                90, 280, 80, 80, 20,
                                                3, 18));
            levelArray.addElement(new LevelStruct(3, 3,//3x3
                                                90, 280, 80, 80, 20,
                                                3, 15));
            levelArray.addElement(new LevelStruct(3, 3,//3x3
                                                90, 280, 80, 80, 20,
                                                3, 13));
           
            levelArray.addElement(new LevelStruct(3, 3,//3x3
                                                90, 280, 80, 80, 20,
                                                4, 25));
            levelArray.addElement(new LevelStruct(3, 3,//3x3
                                                90, 280, 80, 80, 20,
                                                4, 23));
            levelArray.addElement(new LevelStruct(3, 3,//3x3
                                                90, 280, 80, 80, 20,
                                                4, 20));
            levelArray.addElement(new LevelStruct(3, 3,//3x3
                                                90, 280, 80, 80, 20,
                                                4, 18));
            levelArray.addElement(new LevelStruct(3, 3,//3x3
                                                90, 280, 80, 80, 20,
                                                4, 15));
            levelArray.addElement(new LevelStruct(3, 3,//3x3
                                                90, 280, 80, 80, 20,
                                                4, 13));
        }
        {    
            //level struct for 4x4 grid 
            levelArray.addElement(new LevelStruct(4, 4,//4x4
                                                60, 249, 75, 75, 15,
                                                2, 40));
            levelArray.addElement(new LevelStruct(4, 4,//4x4
                                                60, 249, 75, 75, 15,
                                                2, 30));
            levelArray.addElement(new LevelStruct(4, 4,//4x4
                                                60, 249, 75, 75, 15,
                                                2, 25));
            levelArray.addElement(new LevelStruct(4, 4,//4x4
                                                60, 249, 75, 75, 15,
                                                2, 23));
           
            levelArray.addElement(new LevelStruct(4, 4,//4x4
                                                60, 249, 75, 75, 15,
                                                3, 30));
            levelArray.addElement(new LevelStruct(4, 4,//4x4
                                                60, 249, 75, 75, 15,
                                                3, 25));
            levelArray.addElement(new LevelStruct(4, 4,//4x4
                                                60, 249, 75, 75, 15,
                                                3, 23));
            levelArray.addElement(new LevelStruct(4, 4,//4x4
                                                60, 249, 75, 75, 15,
                                                3, 20));
            levelArray.addElement(new LevelStruct(4, 4,//4x4
                                                60, 249, 75, 75, 15,
                                                3, 18));
            levelArray.addElement(new LevelStruct(4, 4,//4x4
                                                60, 249, 75, 75, 15,
                                                3, 15));
           
            levelArray.addElement(new LevelStruct(4, 4,//4x4
                                                60, 249, 75, 75, 15,
                                                4, 28));
            levelArray.addElement(new LevelStruct(4, 4,//4x4
                                                60, 249, 75, 75, 15,
                                                4, 25));
            levelArray.addElement(new LevelStruct(4, 4,//4x4
                                                60, 249, 75, 75, 15,
                                                4, 23));
            levelArray.addElement(new LevelStruct(4, 4,//4x4
                                                60, 249, 75, 75, 15,
                                                4, 20));
            levelArray.addElement(new LevelStruct(4, 4,//4x4
                                                60, 249, 75, 75, 15,
                                                4, 18));
            levelArray.addElement(new LevelStruct(4, 4,//4x4
                                                60, 249, 75, 75, 15,
                                                4, 16));
            levelArray.addElement(new LevelStruct(4, 4,//4x4
                                                60, 249, 75, 75, 15,
                                                4, 14));
            levelArray.addElement(new LevelStruct(4, 4,//4x4
                                                60, 249, 75, 75, 15,
                                                4, 13));
           
            levelArray.addElement(new LevelStruct(4, 4,//4x4
                                                60, 249, 75, 75, 15,
                                                5,25));
            levelArray.addElement(new LevelStruct(4, 4,//4x4
                                                60, 249, 75, 75, 15,
                                                5, 23));
            levelArray.addElement(new LevelStruct(4, 4,//4x4
                                                60, 249, 75, 75, 15,
                                                5, 20));
            levelArray.addElement(new LevelStruct(4, 4,//4x4
                                                60, 249, 75, 75, 15,
                                                5, 18));
            levelArray.addElement(new LevelStruct(4, 4,//4x4
                                                60, 249, 75, 75, 15,
                                                5, 15));
            levelArray.addElement(new LevelStruct(4, 4,//4x4
                                                60, 249, 75, 75, 15,
                                                5, 13));
            levelArray.addElement(new LevelStruct(4, 4,//4x4
                                                60, 249, 75, 75, 15,
                                                5, 12));
            levelArray.addElement(new LevelStruct(4, 4,//4x4
                                                60, 249, 75, 75, 15,
                                                5, 10));
           
            // The entries with 5, 10 appear twice in a row, as do those with 5, 9 and 5, 8 just
            // below, so identical settings sit at adjacent positions in the vector.
            levelArray.addElement(new LevelStruct(4, 4,//4x4
                                                60, 249, 75, 75, 15,
                                                5, 10));
            levelArray.addElement(new LevelStruct(4, 4,//4x4
                                                60, 249, 75, 75, 15,
                                                5, 9));
           
            levelArray.addElement(new LevelStruct(4, 4,//4x4
                                                60, 249, 75, 75, 15,
                                                5, 9));
            levelArray.addElement(new LevelStruct(4, 4,//4x4
                                                60, 249, 75, 75, 15,
                                                5, 8));
           
            levelArray.addElement(new LevelStruct(4, 4,//4x4
                                                60, 249, 75, 75, 15,
                                                5, 8));
        }

        // Everything added so far, for grids 2x2 through 4x4, goes under EASY.
        mLevelsMap.put(ConstParams.EASY, levelArray);

        // A new vector is created so the EASY entries are not changed by what follows.
        levelArray = new Vector<LevelStruct>();
        {    
            //level struct for 5x5 grid     
            levelArray.addElement(new LevelStruct(5, 5,//5x5
                                                65, 258, 65, 65, 5,
                                                2, 35));
            levelArray.addElement(new LevelStruct(5, 5,//5x5
                                                65, 258, 65, 65, 5,
                                                2, 33));
            levelArray.addElement(new LevelStruct(5, 5,//5x5
                                                65, 258, 65, 65, 5,
                                                2, 30));
            levelArray.addElement(new LevelStruct(5, 5,//5x5
                                                65, 258, 65, 65, 5,
                                                2, 28));
           
            levelArray.addElement(new LevelStruct(5, 5,//5x5
                                                65, 258, 65, 65, 5,
                                                3, 30));
            levelArray.addElement(new LevelStruct(5, 5,//5x5
                                                65, 258, 65, 65, 5,
                                                3, 28));
            levelArray.addElement(new LevelStruct(5, 5,//5x5
                                                65, 258, 65, 65, 5,
                                                3, 25));
            levelArray.addElement(new LevelStruct(5, 5,//5x5
                                                65, 258, 65, 65, 5,
                                                3, 23));
            levelArray.addElement(new LevelStruct(5, 5,//5x5
                                                65, 258, 65, 65, 5,
                                                3, 20));
           
            levelArray.addElement(new LevelStruct(5, 5,//5x5
                                                65, 258, 65, 65, 5,
                                                4, 25));
            levelArray.addElement(new LevelStruct(5, 5,//5x5
                                                65, 258, 65, 65, 5,
                                                4, 23));
            levelArray.addElement(new LevelStruct(5, 5,//5x5
                                                65, 258, 65, 65, 5,
                                                4, 20));
            levelArray.addElement(new LevelStruct(5, 5,//5x5
                                                65, 258, 65, 65, 5,
                                                4, 18));
           
            levelArray.addElement(new LevelStruct(5, 5,//5x5
                                                65, 258, 65, 65, 5,
                                                5, 25));
            levelArray.addElement(new LevelStruct(5, 5,//5x5
                                                65, 258, 65, 65, 5,
                                                5, 20));
        }
       
        {    
            //level struct for 6x6 grid   
            levelArray.addElement(new LevelStruct(6, 6,//6x6
                                                30, 210, 65, 65, 5,
                                                3, 45));
            levelArray.addElement(new LevelStruct(6, 6,//6x6
                                                30, 210, 65, 65, 5,
                                                3, 40));
            levelArray.addElement(new LevelStruct(6, 6,//6x6
                                                30, 210, 65, 65, 5,
                                                3, 38));
            levelArray.addElement(new LevelStruct(6, 6,//6x6
                                                30, 210, 65, 65, 5,
                                                3, 35));
            levelArray.addElement(new LevelStruct(6, 6,//6x6
                                                30, 210, 65, 65, 5,
                                                3, 33));
            levelArray.addElement(new LevelStruct(6, 6,//6x6
                                                30, 210, 65, 65, 5,
                                                3, 30));
            levelArray.addElement(new LevelStruct(6, 6,//6x6
                                                30, 210, 65, 65, 5,
                                                3, 25));
            levelArray.addElement(new LevelStruct(6, 6,//6x6
                                                30, 210, 65, 65, 5,
                                                3, 23));
            levelArray.addElement(new LevelStruct(6, 6,//6x6
                                                30, 210, 65, 65, 5,
                                                3, 20));
           
            levelArray.addElement(new LevelStruct(6, 6,//6x6
                                                30, 210, 65, 65, 5,
                                                4, 28));
            levelArray.addElement(new LevelStruct(6, 6,//6x6
                                                30, 210, 65, 65, 5,
                                                4, 25));
            levelArray.addElement(new LevelStruct(6, 6,//6x6
                                                30, 210, 65, 65, 5,
                                                4, 22));
            levelArray.addElement(new LevelStruct(6, 6,//6x6
                                                30, 210, 65, 65, 5,
                                                4, 20));
            levelArray.addElement(new LevelStruct(6, 6,//6x6
                                                30, 210, 65, 65, 5,
                                                4, 18));
           
            levelArray.addElement(new LevelStruct(6, 6,//6x6
                                                30, 210, 65, 65, 5,
                                                5, 16));
        }
       
        {    
            //level struct for 7x7 grid 
            levelArray.addElement(new LevelStruct(7, 7,//7x7
                                                9, 195, 63, 63, 3,
                                                2, 3, 35));
            levelArray.addElement(new LevelStruct(7, 7,//7x7
                                                9, 195, 63, 63, 3,
                                                2, 3, 33));
            levelArray.addElement(new LevelStruct(7, 7,//7x7
                                                9, 195, 63, 63, 3,
                                                2, 3, 30));
            levelArray.addElement(new LevelStruct(7, 7,//7x7
                                                9, 195, 63, 63, 3,
                                                2, 3, 28));
            levelArray.addElement(new LevelStruct(7, 7,//7x7
                                                9, 195, 63, 63, 3,
                                                2, 3, 25));
            levelArray.addElement(new LevelStruct(7, 7,//7x7
                                                9, 195, 63, 63, 3,
                                                2, 3, 22));

            levelArray.addElement(new LevelStruct(7, 7,//7x7
                                                9, 195, 63, 63, 3,
                                                2, 4, 20));
            levelArray.addElement(new LevelStruct(7, 7,//7x7
                                                9, 195, 63, 63, 3,
                                                2, 4, 18));
            levelArray.addElement(new LevelStruct(7, 7,//7x7
                                                9, 195, 63, 63, 3,
                                                2, 4, 16));
       
            levelArray.addElement(new LevelStruct(7, 7,//7x7
                                                9, 195, 63, 63, 3,
                                                2, 4, 15));
        }
       
        {    
            //level struct for 8x8 grid
            levelArray.addElement(new LevelStruct(8, 8,//8x8
                                                8, 190, 58, 58, 0,
                                                2, 4, 40));
       
            levelArray.addElement(new LevelStruct(8, 8,//8x8
                                                8, 190, 58, 58, 0,
                                                2, 5, 30));
            levelArray.addElement(new LevelStruct(8, 8,//8x8
                                                8, 190, 58, 58, 0,
                                                2, 5, 25));
            levelArray.addElement(new LevelStruct(8, 8,//8x8
                                                8, 190, 58, 58, 0,
                                                2, 5, 23));
            levelArray.addElement(new LevelStruct(8, 8,//8x8
                                                8, 190, 58, 58, 0,
                                                2, 5, 20));
        }

        // The 5x5 through 8x8 entries go under HARD.
        mLevelsMap.put(ConstParams.HARD, levelArray);
    }
   
    @Override
    public String getMaxLevelKey()
    {
        // The key embeds the complexity, so each complexity keeps its own highest level. A
        // complexity of 1 gives "1 MatrixKidsMath JiQiRen MaxLevel". getComplex must return an
        // integer type, or the %d conversion throws.
        return String.format("%d MatrixKidsMath JiQiRen MaxLevel",getComplex());
    }
   
    @Override
    public String getCurrentLevelKey()
    {
        // Keyed by complexity only, so one current level is kept per complexity, separate from the
        // highest level.
        return String.format("%d MatrixKidsMath JiQiRen CurrentLevel",getComplex());
    }
   
    @Override
    public String getStarCountKey()
    {
        // This key includes both complexity and level, so each level keeps its own star count.
        return String.format("%d MatrixKidsMath JiQiRen StartCountLevel %d", getComplex(), getLevel());
    }

    /**
     * Holds the target both as an int and as displayed text. Tap checks use the int through
     * getResult, so they never parse the text.
     */
    class ResultNumber
    {       
        private ChangeableText mNumberResult;
        private int mResultValue = 0;
        /**
         * Set in onLoadResources and read in onLoadScene, so the two calls must come in that
         * order.
         */
        private BasicGameActivity m_baseGameActivity = null;
       
        public void onLoadResources(BasicGameActivity ctx, Texture mTexture)
        {
            m_baseGameActivity = ctx;
        }
       
        public void onLoadScene(Scene scene)
        {
            // The text buffer is sized for four characters.
            mNumberResult = new ChangeableText(0, 0, m_baseGameActivity.getFontsForMatrix().mFontResult, "10", "XXXX".length());    
            scene.getTopLayer().addEntity(mNumberResult);    
        }
       
        public void setResult(int result)
        {
            mResultValue = result;
            // The text is set before measuring, so the width used for centring belongs to the new
            // value.
            mNumberResult.setText(String.format("%d", result));
            // The label is centred horizontally on the screen and vertically in a band 82 pixels
            // high starting at y 85. A text height of 40 gives y = 85 + 21 = 106.
            final float XX = (ConstParams.SCREEN_WIDTH - mNumberResult.getWidth())/2;
            final float yy = 85 + (82 - mNumberResult.getHeight())/2;
            mNumberResult.setPosition(XX, yy);           
        }
       
        public int getResult()
        {
            // Returns the last value passed to setResult, or 0 before any call.
            return mResultValue;
        }
       
        public void setVisible(boolean bVisible)
        {
            // Only the text entity's visibility changes, and the stored result keeps its value
            // while hidden.
            mNumberResult.setVisible(bVisible);
        }
    }
}
