/*
 * Runs a timed number-grid game screen on AndEngine that concrete games extend. It loads one
 * shared texture and builds a pool of 64 touchable number tiles, then lays out, shuffles and
 * resets the first Rows×Columns of them for the current level. Subclasses supply the level table
 * through initLevelStruct and mLevelsMap, the storage keys, and the game rules through
 * generateEquation and handleAreaTouched, and they drive score and time through the protected
 * helpers. A 0.2-second timer turns elapsed time into a progress percentage and switches to the
 * game-over screen when time runs out. The level is read from storage when the scene loads and
 * written back in onPause.
 */
package sunny_day.kids_sunny_math_lite;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Random;
import java.util.Vector;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Receives touches on its own scene's areas, because onLoadScene registers it as the area touch
 * listener.
 */
public abstract class BasicGameActivity extends BaseExample implements Scene.IOnAreaTouchListener {
	private static final int LAYER_COUNT = 1;
	private static final int LAYER_BACKGROUND = 0;
	
	private static final int MENU_SOUND = Menu.FIRST;
	
	private Camera mCamera;
	
	private FunctionTopPanel	mFuncPanel = new FunctionTopPanel();
	private FinishScreen		mGameOverScreen = new FinishScreen();
	private FontForMatrix		mFontsForMatrix = new FontForMatrix();
	private BottomLogoPanel		mLogoPanel = new BottomLogoPanel();
	
	private Texture mTexture;
	private TiledTextureRegion mNumColorTextureRegions;
	/**
	 * Filled once in onLoadScene with an 8×8 grid. For the active region, index ii maps to column
	 * ii % Columns and row ii / Columns in generateNumbers, and tiles past Rows×Columns are hidden
	 * rather than removed.
	 */
	protected Vector<NumberArea> numbersArea = new Vector<NumberArea>(); // stores all the number areas

	// Level status
	private int _mLevel = 0;
	/**
	 * Difficulty taken from the launching intent, EASY through FREE; FREE borrows the HARD level
	 * table and has no countdown.
	 */
	private int _mComplex = ConstParams.EASY;
	/**
	 * Active tile count for the current level, Rows×Columns; the loops over active tiles stop
	 * here.
	 */
	private int _mCount = 0;
	private int _mScoreValue = 0;
	/**
	 * Time limit in seconds (the timer multiplies it by 1000), paired with the wall-clock start in
	 * milliseconds below.
	 */
	private long _mMaxTime = 0;
	private long _mStartTime = 0;
	private int _mMaxScore = 0;
	private int _mCorrectCount = 0; 
	private int _mErrorCount = 0;
	protected boolean mbCanPushButton = true;
	
	/**
	 * Level tables keyed by difficulty, filled by subclasses in initLevelStruct; a missing key
	 * makes getLevelStruct return null, and then no level is laid out.
	 */
	protected HashMap<Integer, Vector<LevelStruct>> mLevelsMap;
	
	private int	 _mScreenOption = ConstParams.MAIN_GAME_SCREEN;
	/**
	 * Single working copy returned by getLevelStruct; each call overwrites it, so every caller
	 * gets the same object.
	 */
	private LevelStruct mlStruct = new LevelStruct();
	
	/// random
	final Random random = new Random();
	
    @Override
    public Engine onLoadEngine()
    {
    	super.initActivity();
    	// Fixed 480×720 portrait camera; the ratio policy keeps that aspect ratio on any screen.
    	mCamera = new Camera(0, 0, ConstParams.SCREEN_WIDTH, ConstParams.SCREEN_HEIGHT);
    	
        return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(ConstParams.SCREEN_WIDTH, ConstParams.SCREEN_HEIGHT), mCamera));
    }

    @Override
    public void onLoadResources()
    {
    	// Set the base path where the images are located
        TextureRegionFactory.setAssetBasePath("gfx/");
        
        mFontsForMatrix.onLoadFontResources(this);
        
        // Create the bitmap texture
        this.mTexture = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA, new Texture.ITextureStateListener.TextureStateAdapter());
        // colors.png sits at the texture origin and is cut into COLOR_COUNT tiles in one row.
        this.mNumColorTextureRegions = TextureRegionFactory.createTiledFromAsset(this.mTexture, this, "colors.png", 0, 0, ConstParams.COLOR_COUNT, 1);
        
        // The panels cut their regions from this same texture, so every region must exist before
        // the texture is loaded at the end.
        mFuncPanel.onLoadFunctionsResources(this, mTexture);
        mGameOverScreen.onLoadFunctionsResources(this, mTexture);
        mLogoPanel.onLoadResources(this, mTexture);
        
        // load textures to memory
        mEngine.getTextureManager().loadTexture(this.mTexture);
    }

    @Override
    public Scene onLoadScene()
    {
    	// Subclass builds mLevelsMap here, before anything reads a level.
    	initLevelStruct();
    	
    	// Needs the intent to carry extras; values outside EASY..FREE, COMPETITION included, fall
    	// back to EASY.
    	_mComplex = this.getIntent().getExtras().getInt("MatrixComplex");
    	if(_mComplex > ConstParams.FREE || _mComplex < ConstParams.EASY) {
    		_mComplex = ConstParams.EASY;
    	}
    	
        Scene scene = new Scene(LAYER_COUNT);
        scene.setBackground(new ColorBackground(0, 0, 0));
        
        int xxStart = 12;
        int yyStart = 125;
        float yStep = 0;
        int value = 0, nColor = 0;
        // Numbers cycle 1..9 (after 9 the modulo gives 0, and ++ makes it 1), and backgrounds
        // cycle through colors 0..4. The positions set here are replaced by generateNumbers.
        for( int ii = 1; ii < 9; ii ++ ) {
        	
        	for( int jj = 1; jj < 9; jj ++ ) {
        		NumberArea num = new NumberArea(xxStart, yyStart, mNumColorTextureRegions);
        		num.setBackground(scene, nColor++ % 5);
                value ++;
                num.setNumber(scene, value, mFontsForMatrix.mFont, mFontsForMatrix.mFontNumberDown);
                scene.registerTouchArea(num);
                numbersArea.add(num);
                xxStart+=num.getWidth();
                yStep = num.getHeight();
                value %= 9;
                
        	}
        	xxStart = 12;
        	yyStart += yStep;
        }
        // Hook that lets subclasses add their own entities before the shared panels.
        onloadDrivedScene(scene);
        mFuncPanel.onLoadFunctionsScene(scene);
        mGameOverScreen.onLoadFunctionsScene(scene);
        mLogoPanel.onLoadScene(scene);
        
        // The stored level must be set before restartNumbers, which reads it through
        // getLevelStruct.
        _mLevel = getCurrentLevel(); // current level set
        
        restartNumbers();
        
        scene.setOnAreaTouchListener(this);

        showScreen(ConstParams.MAIN_GAME_SCREEN);
        
        /* No need to set the timer if mode is FREE. */
        if( _mComplex != ConstParams.FREE ) {
        	// While updates are on and the game screen shows, remaining ms = maxTime×1000 −
        	// elapsed. With maxTime 10 and 2500 ms elapsed, 7500×100/10000 gives 75. The division
        	// runs only when remaining is positive, which needs maxTime above zero.
        	scene.registerUpdateHandler(new TimerHandler(0.2f, true, new ITimerCallback()
			{                      
			    public void onTimePassed(final TimerHandler pTimerHandler)
			    {
			    	if( mFuncPanel.bUpdatePrgress && getScreenOption() == ConstParams.MAIN_GAME_SCREEN) {
				        long lRemain = _mMaxTime * 1000 - (System.currentTimeMillis() - _mStartTime);
						if (lRemain > 0) {
							int value = (int) (lRemain * 100 / (_mMaxTime * 1000));
							mFuncPanel.setProgress(value);
						}
						else {
							mFuncPanel.setProgress(0);
							// Updates are switched off here, so later ticks do not switch screens
							// again.
							mFuncPanel.bUpdatePrgress = false;
							showScreen(ConstParams.GAME_OVER_SCREEN);
						}
			    	}
			    }
			}));
        }
        return scene;
    }
    
    protected void updateProgress(boolean bUpdate) {
    	mFuncPanel.bUpdatePrgress = bUpdate;
    }
    
    /**
     * Empty by default; subclasses add scene entities here.
     */
    protected void onloadDrivedScene(Scene scene) {
    	
    }

    @Override
    public void onLoadComplete()
    {
    }
    
    /**
     * Storage keys used with UtilFunction for the current level, the star count shown by the
     * bottom panel, and the highest level reached.
     */
    abstract public String getCurrentLevelKey() ;
    abstract public String getStarCountKey() ;
	abstract public String getMaxLevelKey() ;
	
	protected Texture getTexture() {
		return this.mTexture;
	}
	
	public int getScreenOption() { return _mScreenOption; }
	public FontForMatrix getFontsForMatrix() { return mFontsForMatrix; }
	
	private void setNumbersVisible(boolean bVisible){
        for(int ii = 0; ii < numbersArea.size(); ii ++) {
        	NumberArea number = numbersArea.get(ii);
        	if( number != null )
        		number.setVisible(bVisible);
        }
	}
	
	/**
	 * The option is stored before the switch, so getScreenOption and the timer see it. The two end
	 * screens differ only in the flag passed to the finish screen. The game screen does not show
	 * tiles again; generateNumbers does that for active tiles. An unknown option skips the switch
	 * and reaches only showDerivedScreen.
	 */
	public void showScreen(int optionScreen) {
		_mScreenOption = optionScreen;
		
		switch (optionScreen) {
		case ConstParams.MAIN_GAME_SCREEN:
			mFuncPanel.setVisible(true);
			mGameOverScreen.setVisible(false, false);
			mLogoPanel.showStars(true);
			break;
		case ConstParams.GAME_OVER_SCREEN:
			mFuncPanel.setVisible(false);
			setNumbersVisible(false);
			mGameOverScreen.setVisible(true, false);
			mLogoPanel.showStars(true);
			break;
		case ConstParams.GAME_SUCCESS_SCREEN:
			mFuncPanel.setVisible(false);
			setNumbersVisible(false);
			mGameOverScreen.setVisible(true, true);
			mLogoPanel.showStars(true);
			break;
		}
		showDerivedScreen(optionScreen);
	}

	protected void showDerivedScreen(int nOption) {
	}
	
	/**
	 * Lays out the current level, and only if a level was found asks the subclass for an equation
	 * sized to the visible tile count.
	 */
	public void restartNumbers() {
		if( generateNumbers() )
		{
			int nRemain = getRemainCount();
			generateEquation(nRemain);
		}
	}
	
	protected void generateEquation(int nCount){
	}
	
	/**
	 * Starts the clock and clears score, counters and max score for a new level; updateScores(0)
	 * after the zeroing pushes 0 to the panel.
	 */
	private void reset(LevelStruct lStruct) {  
		_mMaxTime = lStruct.maxTime;
		_mStartTime = System.currentTimeMillis(); 
		
		_mScoreValue = 0;
		updateScores(0);
		_mMaxScore = 0;
		_mCorrectCount = 0;
		_mErrorCount = 0;
		_mScoreValue = 0;
	}

	/**
	 * Score never drops below zero: with 3 points, a step of −5 leaves 0.
	 */
	protected void updateScores( int stepValue){
		_mScoreValue += stepValue;
		if( _mScoreValue < 0 ) _mScoreValue = 0;
		mFuncPanel.updateScores(_mScoreValue);
	}

	/**
	 * Returns false when getLevelStruct gives null, and then leaves the tiles untouched.
	 */
	private boolean generateNumbers(){
		
		LevelStruct lStruct = getLevelStruct();
		
		if( lStruct != null ) {
			mFuncPanel.showLevelInfo(_mLevel);
			mLogoPanel.readStars();
			
			// Rows×Columns must not exceed the 64 pooled tiles, or get() runs past the end of the
			// vector.
			_mCount = lStruct.Rows * lStruct.Columns;
			
	    	// Reset first, all the number become visible
	        for(int ii = 0; ii < _mCount; ii ++) {
	        	// Row-major layout with half a gap of inset. For Columns 5, Width 57, Gaps 0,
	        	// XStart 12 and YStart 125, tile 7 is column 2, row 1, at (126, 182).
	        	int  xx = lStruct.XStart + ii % lStruct.Columns * (lStruct.Width + lStruct.Gaps) + lStruct.Gaps / 2;
	        	int  yy = lStruct.YStart + ii / lStruct.Columns * (lStruct.Height + lStruct.Gaps) + lStruct.Gaps / 2;
	        	
	            NumberArea numArea = numbersArea.get(ii);
	            if( numArea != null ) {
	            	numArea.setVisible(true);
	            	numArea.setPosition(xx, yy);
	            	numArea.setWidth(lStruct.Width);
	            	numArea.setHeight(lStruct.Height);
	            	numArea.setPreSelected(false);
	            	numArea.setNeedToHide(false);
	    			numArea.popNumber();
	            }
	        }
	        
	        // set the rest of all invisible
	        for(int ii = _mCount; ii < 64; ii ++) {
	            NumberArea numArea = numbersArea.get(ii);
	            if( numArea != null ) {
	            	numArea.setVisible(false);
	            }
	        }
	        
	        // change the number and color
	        for(int ii = 0; ii < _mCount; ii++) {
	        	// Swaps number and color with a random active tile and leaves positions in place;
	        	// self-swaps are skipped because they change nothing.
	        	int swapIdx = random.nextInt(_mCount);
	        	if( ii == swapIdx)
	        		continue;
	        	
	        	NumberArea numArea = numbersArea.get(ii);
	        	NumberArea swapArea = numbersArea.get(swapIdx);
	        	
	        	int number = swapArea.getNumber();
	        	int color = swapArea.getColor();
	        	
	        	swapArea.setNumber(numArea.getNumber());
	        	swapArea.setColor(numArea.getColor());
	        	
	        	numArea.setNumber(number);
	        	numArea.setColor(color);
	        }

			// Reset comes last, so the level clock starts after layout.
			reset(lStruct);
	        return true;
		}
		return false;
	}

	private void returnToMain(){
		finish();
	}
	
	protected LevelStruct getLevelStruct(){
		Vector<LevelStruct> levelArray;
		// FREE plays the HARD table.
		if( _mComplex == ConstParams.FREE ) {
			levelArray = mLevelsMap.get(ConstParams.HARD);
		} else {
			levelArray = mLevelsMap.get(_mComplex);
		}
		
		if( levelArray == null ) return null;
		if( _mLevel < levelArray.size() ) {
			// Copied rather than referenced, so the time cut below never alters the table.
			mlStruct.assign(levelArray.get(_mLevel));
		}
		else {
			if( _mComplex < ConstParams.HARD ) {
		    	// Past the last level below HARD, the player chooses. The positive button restarts
		    	// from level 0 on the game screen, and the negative button closes the activity.
		    	new AlertDialog.Builder(this)
		    	.setMessage(R.string.MoveNext)
		    	.setPositiveButton("Cancel",
		    			new DialogInterface.OnClickListener(){
		    			public void onClick(DialogInterface dialog, int id){
		    				_mLevel = 0;
		    				restartNumbers();
		    				showScreen(ConstParams.MAIN_GAME_SCREEN);
		    			}
		    	}
		    	).setNegativeButton("OK",
		    			new DialogInterface.OnClickListener(){
		    			public void onClick(DialogInterface dialog, int id){
		    				returnToMain();
		    			}
		    	}
		    	).show();
				// Returning null makes generateNumbers do nothing until a dialog button is
				// pressed.
				return null;
			} else {
				// Past the end of the HARD table the last level repeats with one second less per
				// extra level: with 10 levels and _mLevel 12, maxTime drops by 3, and never below
				// 1.
				mlStruct.assign(levelArray.lastElement());
				mlStruct.maxTime -= (_mLevel - levelArray.size() + 1);				
				if( mlStruct.maxTime <= 0 ) mlStruct.maxTime = 1;
			}
        }
		
		return mlStruct;
	}
	
	/**
	 * Counts visible tiles that are not preselected in index order, wrapping through the active
	 * tiles, and returns the checkCount-th one after marking it. Later calls skip marked tiles
	 * until generateNumbers clears the marks. Returns null when no candidate remains. _mCount must
	 * be positive, since Random.nextInt(0) throws.
	 */
	protected NumberArea getRandomParam() {
		//randomly generate all the parameters
		int checkCount = random.nextInt(_mCount) + 1;

		int nCount = 0;
		// each pass with at least one candidate advances nCount, so checkCount passes are enough
		for (int ii = 0; ii < checkCount; ii++) {
			for (int jj = 0; jj < _mCount; jj++) {
				NumberArea numArea = numbersArea.get(jj);
				if (numArea != null && numArea.isVisible()
						&& false == numArea.getPreSelected()) {
					nCount++;
					if (nCount == checkCount) {
						numArea.setPreSelected(true);
						return numArea;
					}
				}
			}
		}

		return null;
	}
	
	/**
	 * Counts only visible tiles among the active ones.
	 */
	protected int getRemainCount() {
		int nCount = 0;
		for( int ii = 0; ii < _mCount; ii++ ) {
			NumberArea numArea = numbersArea.get(ii);
			if( numArea != null && numArea.isVisible() ) {
				nCount++;
			}
		}
		
		return nCount;
	}

	/**
	 * Acts only on a press, on the game screen, on a visible tile that is not pushed. The event is
	 * consumed whatever handleAreaTouched returns.
	 */
	@Override
	public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	{
		if( pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN ) {
			if( getScreenOption() == ConstParams.MAIN_GAME_SCREEN ) {
				if (pTouchArea instanceof NumberArea ) {
					NumberArea numberClick = (NumberArea) pTouchArea;
					if (numberClick != null && !numberClick.isPush() && numberClick.isVisible()) {
						SoundManager.getInstance().playSound(SoundManager.PUSH_VOICE);
						handleAreaTouched(numberClick);
						return true;
					}
				}
			}
		}
		return false;
	}
	
	protected boolean handleAreaTouched(NumberArea numberClick){
		return false;
	}

	public void previousLevel() {
		// Stays at level 0; otherwise steps back one level and lays it out.
		if( _mLevel == 0 ) return;
		
		if( _mLevel > 0 ) {
			_mLevel--;
		}
		
		restartNumbers();
	}	
		
	/**
	 * Advances when forced or when the stored highest level is above the current one. Otherwise a
	 * toast shows the next level number; level index 3 with a stored max of 3 reports 4.
	 */
	public void nextLevel(boolean bShouldMoved) {
		int maxlevel = getMatrixMaxLevel();
		if( bShouldMoved || _mLevel < maxlevel ) {
			_mLevel++;
			restartNumbers();
		}
		else {
			String maxLeveWarning = String.format(getString(R.string.CanNotMoveNext ), _mLevel + 1/*now is next one*/); 
			Toast.makeText(this, maxLeveWarning, Toast.LENGTH_SHORT).show();
		}
	}
	
	int getMatrixMaxLevel() {
		return UtilFunction.getIntValue(this, getMaxLevelKey(), 0);
	}
	
	/**
	 * Only raises the stored highest level, never lowers it.
	 */
	void saveMatrixMaxLevel(int level) {
		int maxLevel = getMatrixMaxLevel();
		if( level > maxLevel ) {
			UtilFunction.setIntValue(this, getMaxLevelKey(), level);
		}
	}
	
	public int getCurrentLevel() {
		return UtilFunction.getIntValue(this, getCurrentLevelKey(), 0);
	}
	
	/**
	 * Called from onPause, so the next onLoadScene resumes at this level.
	 */
	public void saveCurrentLevel() {
		UtilFunction.setIntValue(this, getCurrentLevelKey(), _mLevel);
	}
	
	public int getLevel() {
		return _mLevel;
	}
	
	public int getScoreValue() {
		return _mScoreValue;
	}
	
	public int getCorrectCount() {
		return _mCorrectCount;
	}
	
	public int getErrorCount() {
		return _mErrorCount;
	}
	
	public int getMaxScoreValue() {
		return _mMaxScore;
	}
	
	public void addToMaxScoreValue(int value) {
		_mMaxScore += value;
	}
	
	protected void increaseCorrectCount() {
		_mCorrectCount++;
	}
	
	protected void increaseErrorCount() {
		_mErrorCount++;
	}
	
	protected void setStartTime() {
		_mStartTime = System.currentTimeMillis();
	}
	
	protected long getStartTime() { return _mStartTime; }
	protected long getMaxTime() { return _mMaxTime; }
	
	/**
	 * Extra time is ignored in FREE, which has no countdown.
	 */
	protected void addToMaxTime(int step) {
		if( _mComplex == ConstParams.FREE ) return;
		_mMaxTime += step;
	}

	/**
	 * First of two steps: marks visible pushed tiles. hideNeedToHide then pops each marked tile,
	 * clears its mark and, if asked, hides it.
	 */
	protected void setNeedToHide(boolean bHide) {
        for(int ii = 0; ii < numbersArea.size(); ii ++) {
        	NumberArea number = numbersArea.get(ii);
        	
        	if( number != null && number.isVisible() && number.isPush() ) {
        		number.setNeedToHide(bHide);
        	}
        }
	}
	
	protected void hideNeedToHide(boolean bHide) {
        for(int ii = 0; ii < numbersArea.size(); ii ++) {
        	NumberArea number = numbersArea.get(ii);
        	
        	if( number != null && number.isNeedToHide() ) {
        		number.setNeedToHide(false);
        		number.popNumber();
        		if( bHide ) {
        			number.setVisible(false);
        		}
        	}
        }
	}
	
	protected int getComplex() { return _mComplex; }
	
	protected void initLevelStruct() {
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		saveCurrentLevel();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// The item title names the action, so it offers SoundOff while sound is on.
		if( SoundManager.mbSoundOn )
			menu.add(0, MENU_SOUND, 0, R.string.SoundOff);
		else
			menu.add(0, MENU_SOUND, 0, R.string.SoundOn);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;

		switch (item.getItemId()) {
		case MENU_SOUND:
			// Flips the global sound flag and relabels the item to match the new state.
			SoundManager.mbSoundOn = !SoundManager.mbSoundOn;
			if (SoundManager.mbSoundOn)
				item.setTitle(R.string.SoundOff);
			else
				item.setTitle(R.string.SoundOn);
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}

		return handled;
	}
	
	// parameters
	class LevelStruct
	{
		/**
		 * Grid shape and placement in pixels; maxTime is in seconds.
		 */
		public int Rows; 
		public int Columns;
		public int XStart;
		public int YStart;
		public int Width;
		public int Height;
		public int Gaps;
		
		public int ParamComplexRandom;
		public int FuHaos;
		public int maxTime;
		
		/**
		 * Defaults: a 5×5 grid of 57-pixel tiles at (12, 125), no gaps, 10 seconds.
		 */
		public LevelStruct() {
			this.Rows = 5;
			this.Columns = 5;
			this.XStart = 12;
			this.YStart = 125;
			this.Width = 57;
			this.Height = 57;
			this.Gaps = 0;
			
			this.FuHaos = 1;
			this.ParamComplexRandom = 1;
			this.maxTime = 10;
		}
		
		/**
		 * This form fixes FuHaos at 1; the next constructor takes it as a parameter.
		 */
		public LevelStruct(int row, int column, int xx, int yy
				, int width, int height, int gaps, int params
				, int time) {
			
			this.Rows = row;
			this.Columns = column;
			this.XStart = xx;
			this.YStart = yy;
			this.Width = width;
			this.Height = height;
			this.Gaps = gaps;
			
			this.FuHaos = 1;
			this.ParamComplexRandom = params;
			this.maxTime = time;
		}
		
		public LevelStruct(int row, int column, int xx, int yy
				, int width, int height, int gaps, int fuhaos, int params
				, int time) {
			
			this.Rows = row;
			this.Columns = column;
			this.XStart = xx;
			this.YStart = yy;
			this.Width = width;
			this.Height = height;
			this.Gaps = gaps;
			
			this.FuHaos = fuhaos;
			this.ParamComplexRandom = params;
			this.maxTime = time;
		}
		
		/**
		 * Copies every field, so the target shares no state with rhs afterwards.
		 */
		public void assign(LevelStruct rhs) {
			this.Rows = rhs.Rows;
			this.Columns = rhs.Columns;
			this.XStart = rhs.XStart;
			this.YStart = rhs.YStart;
			this.Width = rhs.Width;
			this.Height = rhs.Height;
			this.Gaps = rhs.Gaps;
			
			this.FuHaos = rhs.FuHaos;
			this.ParamComplexRandom = rhs.ParamComplexRandom;
			this.maxTime = rhs.maxTime;
		}
	}
}
