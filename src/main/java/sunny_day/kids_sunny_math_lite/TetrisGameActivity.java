/*
 * Runs the falling-equation game screen. onLoadEngine sets up a portrait engine at the fixed
 * screen size, onLoadResources loads the fonts and places every panel's images in one shared
 * 1024x1024 texture before loading it once, and onLoadScene builds the two-layer scene with the
 * complexity read from the "TetrisComplex" extra. Blocks and panels reach the shared fonts, engine
 * and other panels through the getters. Scene touches arrive in onAreaTouched, which passes keypad
 * presses to the numbers panel, and showScreen switches between a round and the game-over panel,
 * its current choice deciding whether the keypad answers.
 */
package sunny_day.kids_sunny_math_lite;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

/**
 * The falling-equation game: equations fall in four columns on layer 0, and the panels (top bar,
 * keypad, logo and game over) stand on layer 1.
 */
public class TetrisGameActivity extends BaseExample implements Scene.IOnAreaTouchListener {
	private static final int LAYER_COUNT = 2;

	private Camera mCamera;
	private Texture mTexture;

	/**
	 * These panels hold nothing until onLoadResources and then onLoadScene run; the function
	 * panel's onLoadScene builds its main thread from the activity that its onLoadResources
	 * stored, so that order must hold.
	 */
	private FontForMatrix			mFontsForMatrix = new FontForMatrix();
	private TetrisGameFunctionPanel	mFunctionPanel = new TetrisGameFunctionPanel();
	private TetrisGameLogoPanel		mLogoPanel = new TetrisGameLogoPanel();
	private TetrisGameTopPanel		mTopPanel = new TetrisGameTopPanel();
	private TetrisGameNumbersPanel	mNumbersPanel = new TetrisGameNumbersPanel();
	private TetrisGameOverScreen	mGameOverScreen = new TetrisGameOverScreen();

	/**
	 * Stays EASY until onLoadScene reads the extra; getBestCountKey builds its key from it.
	 */
	private int _mComplex = ConstParams.EASY;
	/**
	 * Read by onAreaTouched, so keypad presses count only while a round is shown.
	 */
	private int _mScreenOption = ConstParams.MAIN_GAME_SCREEN;

	@Override
	public Engine onLoadEngine() {
		// Sounds are set up before the engine, as every screen does first.
		super.initActivity();
		mCamera = new Camera(0, 0, ConstParams.SCREEN_WIDTH, ConstParams.SCREEN_HEIGHT);
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(ConstParams.SCREEN_WIDTH, ConstParams.SCREEN_HEIGHT), mCamera));
	}

	@Override
	public void onLoadResources() {
		TextureRegionFactory.setAssetBasePath("gfx/");
		mFontsForMatrix.onLoadFontResources(this);

		// One texture for the panels' images.
		this.mTexture = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA, new Texture.ITextureStateListener.TextureStateAdapter());
		// Every region is cut from the texture before it is loaded once.
		mFunctionPanel.onLoadResources(this, mTexture);
		mLogoPanel.onLoadResources(this, mTexture);
		mTopPanel.onLoadResources(this, mTexture);
		mNumbersPanel.onLoadResources(this, mTexture);
		mGameOverScreen.onLoadResources(this, mTexture);
		mEngine.getTextureManager().loadTexture(this.mTexture);
	}

	@Override
	public Scene onLoadScene() {
		// Read before the panels join the scene, so they see the chosen complexity while it is
		// built.
		_mComplex = this.getIntent().getExtras().getInt("TetrisComplex");

		Scene scene = new Scene(LAYER_COUNT);
		scene.setBackground(new ColorBackground(0, 0, 0));

		// Registers the main thread as a per-frame update handler, the part that moves the blocks.
		mFunctionPanel.onLoadScene(scene);
		// The logo panel comes before the top panel, which shows a new best score in it.
		mLogoPanel.onLoadScene(scene);
		mTopPanel.onLoadScene(scene);
		mNumbersPanel.onLoadScene(scene);
		mGameOverScreen.onLoadScene(scene);

		scene.setOnAreaTouchListener(this);
		// Starts the first round, resetting the top panel and main thread and hiding the game-over
		// panel.
		showScreen(ConstParams.MAIN_GAME_SCREEN);
		return scene;
	}

	@Override
	public void onLoadComplete() {
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// Only the press on a key counts, and only while the game screen shows.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN && getScreenOption() == ConstParams.MAIN_GAME_SCREEN
				&& mNumbersPanel.isTetrisNumbersPanelKeys(pTouchArea)) {
			// The numbers panel's answer tells the scene whether the touch was taken.
			return mNumbersPanel.onAreaTouched(pTouchArea);
		}
		return false;
	}

	/**
	 * MAIN_GAME_SCREEN starts a round; GAME_OVER_SCREEN shows the game-over panel with its
	 * count-up.
	 */
	public void showScreen(int optionScreen) {
		// Set first, so a touch right after the switch is already judged by the new screen.
		_mScreenOption = optionScreen;

		switch (optionScreen) {
		case ConstParams.MAIN_GAME_SCREEN:
			// Resetting here gives a replay a fresh round: one block and level counting again from
			// the start.
			mTopPanel.reset();
			mFunctionPanel.getMainThread().reset();
			mNumbersPanel.setVisible(true);
			mTopPanel.setVisible(true);
			mGameOverScreen.setVisible(false);
			break;
		case ConstParams.GAME_OVER_SCREEN:
			// Updated before it shows, so the count-up works from the round just ended.
			mGameOverScreen.updateScreen();
			mGameOverScreen.setVisible(true);
			mNumbersPanel.setVisible(false);
			mTopPanel.setVisible(false);
			break;
		}
	}

	public int getScreenOption() { return _mScreenOption; }
	public int getComplex() { return _mComplex; }
	public FontForMatrix getFontsForMatrix() { return mFontsForMatrix; }
	public TetrisGameFunctionPanel getTetrisFunctionPanel() { return mFunctionPanel; }
	public TetrisGameLogoPanel getTetrisLogoPanel() { return mLogoPanel; }
	public TetrisGameTopPanel getTetrisTopPanel() { return mTopPanel; }
	public TetrisGameNumbersPanel getTetrisNumbersPanel() { return mNumbersPanel; }

	/**
	 * With complexity 0 the key is "0 MatrixKidsMath Tetris BestCount".
	 */
	public String getBestCountKey() {
		// Each complexity keeps its own best score.
		return String.format("%d MatrixKidsMath Tetris BestCount", getComplex());
	}
}
