/*
 * Draws the bottom strip of the game screen: an info image, a row of five star sprites and a
 * second image, all cut from the activity's shared texture. onLoadResources must run first,
 * because onLoadScene needs its regions and readStars needs the activity it keeps. readStars fills
 * the stars from the count stored under the activity's star key.
 */
package sunny_day.kids_sunny_math_lite;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class BottomLogoPanel {
	private TiledTextureRegion mTextureBestInfoRegions;
	private TiledTextureRegion mTextureSunnyRegions;
	private TiledTextureRegion mBestRecordStarsRegions;
	private TiledSprite [] mBestRecordStarsSprite = new TiledSprite[5];
	
	private BasicGameActivity m_baseGameActivity = null;
	
	public void onLoadResources(BasicGameActivity ctx, Texture mTexture) {
		m_baseGameActivity = ctx;
		
    	mTextureSunnyRegions = TextureRegionFactory.createTiledFromAsset(mTexture, ctx, "sunnyinfo.png", 99, 117, 1, 1);
    	mBestRecordStarsRegions = TextureRegionFactory.createTiledFromAsset(mTexture, ctx, "smallstars.png", 590, 230, 2, 1);
    	mTextureBestInfoRegions = TextureRegionFactory.createTiledFromAsset(mTexture, ctx, "matrixinfo.png", 3, 123, 1, 1);
	}

	public void onLoadScene(Scene scene) {
        TiledSprite bestInfo = new TiledSprite(14, 682,mTextureBestInfoRegions);
		scene.getTopLayer().addEntity(bestInfo);
        
        //star
		int xPos = 75;
		for( int ii = 0; ii < 5; ii ++) {
	        // Each star gets a cloned region so its tile can be set on its own; stars sit 30 px
	        // apart at x = 75, 105 … 195.
	        mBestRecordStarsSprite[ii] = new TiledSprite(xPos, 680,mBestRecordStarsRegions.clone());
	        xPos += 30;
	        scene.getTopLayer().addEntity(mBestRecordStarsSprite[ii]);
		}
		
        TiledSprite sunnyInfo = new TiledSprite(265, 670,mTextureSunnyRegions);
		scene.getTopLayer().addEntity(sunnyInfo);
	}
	
	public void readStars() {	// Expose for basegameactivity 
		// Defaults to 0 stars when nothing is stored.
		int nStars = UtilFunction.getIntValue(m_baseGameActivity, m_baseGameActivity.getStarCountKey(), 0);				
		UtilFunction.setStars(mBestRecordStarsSprite, 5, nStars);
	}
	
	public void showStars(boolean bVisible) {
		for( int ii = 0; ii < 5; ii ++ ) {
			// Needs onLoadScene to have run, since it creates these sprites.
			mBestRecordStarsSprite[ii].setVisible(bVisible);
		}
	}
}
