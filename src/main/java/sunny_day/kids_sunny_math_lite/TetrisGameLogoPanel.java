/*
 * Shows the saved best score beside two fixed info images. onLoadResources must run before
 * onLoadScene, because it keeps the activity and cuts the two texture regions that the scene
 * sprites use. showBestScore redraws the text whenever a higher score has been saved.
 */
package sunny_day.kids_sunny_math_lite;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TetrisGameLogoPanel 
{
	private TiledTextureRegion mTextureSunnyRegions;
	private TiledTextureRegion mTextureBestInfoRegions;
	
	private ChangeableText			mBestScoreText		= null;
    private TetrisGameActivity		m_tetrisActivity    = null;
    
	public void onLoadResources(TetrisGameActivity ctx,Texture		mTexture)
	{
		m_tetrisActivity = ctx;
		
		// Textures 
		mTextureSunnyRegions = TextureRegionFactory.createTiledFromAsset(mTexture, ctx , "sunnyinfo.png", 68, 880,1,1);
		mTextureBestInfoRegions = TextureRegionFactory.createTiledFromAsset(mTexture, ctx , "matrixinfo.png", 0, 880,1,1);
	}

	public void onLoadScene(Scene  scene)
	{
		TiledSprite bestInfo = new TiledSprite( 14, 682, this.mTextureBestInfoRegions );
		scene.getLayer(1).addEntity(bestInfo);
		
		TiledSprite sunnyInfo = new TiledSprite( 265, 670, this.mTextureSunnyRegions );
		scene.getLayer(1).addEntity(sunnyInfo);

		// The text starts as "0" and has room for five characters, the length of "+XXXX".
		mBestScoreText = new ChangeableText(80, 678, m_tetrisActivity.getFontsForMatrix().mFontBestScore, "0", "+XXXX".length());
		scene.getLayer(1).addEntity(mBestScoreText);
		
		showBestScore();
	}

	   public int getBestScore()
	    {
	    	// Reads the int saved under the activity's best-count key, giving 0 when nothing is
	    	// stored.
	    	return UtilFunction.getIntValue(m_tetrisActivity, m_tetrisActivity.getBestCountKey(),0);
	    }
	   public void showBestScore()
	    {
	    	// onLoadScene must run first, because it creates mBestScoreText.
	    	this.mBestScoreText.setText(String.valueOf(getBestScore()));
	    }
}
