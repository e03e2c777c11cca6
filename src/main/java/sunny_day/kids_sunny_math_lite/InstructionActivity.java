/*
 * Activity that shows a help screen for one of three games: a screenshot image chosen from the
 * launching intent's "MatrixGameType" value, plus a button that opens a store link and a back
 * button. The overridden callbacks run in AndEngine's order: onLoadEngine builds a portrait
 * engine, onLoadResources reads the intent and loads the images into one 512x1024 texture, and
 * onLoadScene places the sprites and wires their touch handlers.
 */
package sunny_day.kids_sunny_math_lite;

import android.view.Menu;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

public class InstructionActivity extends BaseExample {
	
	///////////////////////////////////////////////////////////////////////
	// Define
	///////////////////////////////////////////////////////////////////////
	
	
	private int						mMatrixGameType		=0; 

	
	///////////////////////////////////////////////////////////////////////
	// Other
	///////////////////////////////////////////////////////////////////////
	private Camera mCamera =	null;
	private Texture mTexture = null;
	
	private TextureRegion mRateItRegion = null;
	private TextureRegion mBackRegion = null;
	private TextureRegion mGameScreenShotRegion = null;
	
	///////////////////////////////////////////////////////////////////////
	// Handle Event
	///////////////////////////////////////////////////////////////////////
	
	@Override
	public Engine onLoadEngine() {
		// Runs the base class setup before the camera and engine are built.
		super.initActivity();
		
		// orientation
		this.mCamera = new Camera(0, 0, ConstParams.SCREEN_WIDTH, ConstParams.SCREEN_HEIGHT);
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(ConstParams.SCREEN_WIDTH, ConstParams.SCREEN_HEIGHT), this.mCamera));
	}
	
	@Override
	public void onLoadResources() {

		// Requires the starting intent to carry extras; Bundle.getInt returns 0 if the key is
		// missing, which selects the first screenshot.
		mMatrixGameType = getIntent().getExtras().getInt("MatrixGameType");
		
		// Values outside 0..2 fall back to 0, so for example 5 shows the same screen as 0.
		if (mMatrixGameType < 0 || mMatrixGameType > 2) {
			mMatrixGameType = 0;
		}
		
		// texture
		TextureRegionFactory.setAssetBasePath("gfx/");
		// All three images share this one texture: the buttons sit at (0,0) and (200,0) and the
		// screenshot at (0,90), so a larger asset must still fit inside 512x1024 without
		// overlapping.
		this.mTexture = new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA, new Texture.ITextureStateListener.TextureStateAdapter());
		this.mRateItRegion = TextureRegionFactory.createFromAsset(this.mTexture, this, "rateitbtn.png", 0, 0);
		this.mBackRegion = TextureRegionFactory.createFromAsset(this.mTexture, this, "backbtn.png", 200, 0);
		
		if (mMatrixGameType == 0)
		{
			this.mGameScreenShotRegion = TextureRegionFactory.createFromAsset(this.mTexture, this, "instructionjiqiren.png", 0, 90);
		}
		else if (mMatrixGameType == 1) 
		{
			this.mGameScreenShotRegion = TextureRegionFactory.createFromAsset(this.mTexture, this, "instruction_game2.png", 0, 90);	
		}
		else if (mMatrixGameType == 2)
		{
			this.mGameScreenShotRegion = TextureRegionFactory.createFromAsset(this.mTexture, this, "instruction_teris.png", 0, 90);
		}
		
		// The texture must be loaded before onLoadScene builds sprites from its regions.
		this.mEngine.getTextureManager().loadTexture(this.mTexture);
	}
	
	@Override
	public Scene onLoadScene() {
		
		// One layer is enough, since all three sprites go onto the top layer.
		final Scene mainScene = new Scene(1);
		mainScene.setBackground(new ColorBackground(0, 0, 0));
		
		Sprite instructSprite = new Sprite(1, 18, this.mGameScreenShotRegion);
		mainScene.getTopLayer().addEntity(instructSprite);
		
		Sprite rateItSprite = new Sprite(37, 624, this.mRateItRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				

				// UtilFunction.openLink gets this activity and two string resources, marketlink
				// and marketurl, and opens the link.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) 
				{	
					
					UtilFunction.openLink(
							InstructionActivity.this,
							InstructionActivity.this.getResources().getString(
									R.string.marketlink),
							InstructionActivity.this.getResources().getString(
									R.string.marketurl));
				}
				
				// Returns true for every action, so this sprite consumes all touches on it, not
				// only the press.
				return true;
			}
		};
		mainScene.getTopLayer().addEntity(rateItSprite);
		mainScene.registerTouchArea(rateItSprite);
		
		Sprite backSprite = new Sprite(278, 624, this.mBackRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				

				// Closing the activity returns to the screen that started it.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					finish();
				}
				
				return true;
			}
		};
		mainScene.getTopLayer().addEntity(backSprite);
		mainScene.registerTouchArea(backSprite);
		
		return mainScene;
	}
	
	@Override
	public void onLoadComplete() {

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items, so the menu key opens no entries.
		return true;
	}
}
