package sunny_day.kids_sunny_math_lite;

import android.content.Intent;
import android.os.Bundle;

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

/**
 * The start: one image for each of the three games, each opening the level select screen of its
 * game type. Back shows the reference screen unless it was turned off, and closes.
 */
public class MainMenuActivity extends BaseExample {
	private static final int GAME_COUNT = 3;

	private Camera mCamera;
	private Texture mTexture;
	private TextureRegion[] mGameRegions = new TextureRegion[GAME_COUNT];

	@Override
	public Engine onLoadEngine() {
		super.initActivity();
		this.mCamera = new Camera(0, 0, ConstParams.SCREEN_WIDTH, ConstParams.SCREEN_HEIGHT);
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(ConstParams.SCREEN_WIDTH, ConstParams.SCREEN_HEIGHT), this.mCamera));
	}

	@Override
	public void onLoadResources() {
		TextureRegionFactory.setAssetBasePath("gfx/");
		// The three game images side by side in one 1024x256 texture.
		this.mTexture = new Texture(1024, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA, new Texture.ITextureStateListener.TextureStateAdapter());
		for (int ii = 0; ii < GAME_COUNT; ii++) {
			this.mGameRegions[ii] = TextureRegionFactory.createFromAsset(this.mTexture, this, "game" + (ii + 1) + ".png", ii * 200, 0);
		}
		this.mEngine.getTextureManager().loadTexture(this.mTexture);
	}

	@Override
	public Scene onLoadScene() {
		final Scene scene = new Scene(1);
		scene.setBackground(new ColorBackground(0, 0, 0));

		// The images stand one below the other, 220 px apart, from y 40.
		for (int ii = 0; ii < GAME_COUNT; ii++) {
			final int gameType = ii;
			final Sprite gameSprite = new Sprite(153, 40 + ii * 220, this.mGameRegions[ii]) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						Intent ObjIntent = new Intent();
						Bundle ObjBundle = new Bundle();
						ObjIntent.setClass(MainMenuActivity.this, MatrixGameLevelSelectActivity.class);
						ObjBundle.putInt("MatrixGameType", gameType);
						ObjIntent.putExtras(ObjBundle);
						MainMenuActivity.this.startActivity(ObjIntent);
					}
					return true;
				}
			};
			scene.getTopLayer().addEntity(gameSprite);
			scene.registerTouchArea(gameSprite);
		}
		return scene;
	}

	@Override
	public void onLoadComplete() {
	}

	@Override
	public void onBackPressed() {
		// ReferenceActivity's "don't show again" stores 0 under this key; it is shown while unset.
		if (UtilFunction.getIntValue(this, UtilFunction.getShowReferenceDialogKey(), 1) != 0) {
			startActivity(new Intent(this, ReferenceActivity.class));
		}
		finish();
	}
}
