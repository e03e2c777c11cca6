/*
 * Draws the top bar with the running score, the current level and a return button, and keeps the
 * score and level values. addScore updates the shown score. When the score passes the saved best,
 * it stores the new best and asks the logo panel to redraw it, so the logo panel's scene must
 * already be loaded. reset sets the level back to 1 and the score to 0 for a new game.
 */
package sunny_day.kids_sunny_math_lite;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TetrisGameTopPanel 
{
	private TiledTextureRegion			mBackGroundTextureRegion; 
	private TiledSprite					mBackGroundTextureSprite;  
	
	private TiledTextureRegion			mFunctionReturnRegion;
	private TiledSprite					mReturnSprite;

	private ChangeableText             mScore = null;
	private ChangeableText             mLevelInfo = null;
	
	private int                     mScoreValue = 0;
	private int                     mLevel = 1;
	private TetrisGameActivity		m_tetrisActivity    = null;     
	
	void onLoadResources(TetrisGameActivity ctx,Texture		mTexture)
	{
		m_tetrisActivity = ctx;
		
		// Textures 
		this.mBackGroundTextureRegion 	= TextureRegionFactory.createTiledFromAsset(mTexture, ctx , "tetristoppanelbackground.png", 0, 0,1,1);
		this.mFunctionReturnRegion 		= TextureRegionFactory.createTiledFromAsset(mTexture, ctx , "return.png", 315, 100,1,1);
	}
	
	void onLoadScene(Scene scene)
	{
		mBackGroundTextureSprite	= new TiledSprite( 0, 0, this.mBackGroundTextureRegion );
		scene.getLayer(1).addEntity(mBackGroundTextureSprite);

		// Room for "Score: " plus seven digits.
		mScore = new ChangeableText(20, 9, this.m_tetrisActivity.getFontsForMatrix().mFont, "Score: ", "Score: XXXXXXX".length());
		scene.getLayer(1).addEntity(mScore);

		mReturnSprite = new TiledSprite( 404, 0, this.mFunctionReturnRegion )
		{
		 	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
		 	{
		 		// Return finishes the activity only on the main game screen.
		 		if (m_tetrisActivity.getScreenOption() != ConstParams.MAIN_GAME_SCREEN)
		 			return false;
		 		
				// Finishes the activity on ACTION_DOWN; moves and releases are returned
				// unconsumed.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN ) 
				{
					m_tetrisActivity.finish();
					return true;
		        }
				return false;
		 	}
		};
		scene.getLayer(1).addEntity(mReturnSprite);
		scene.registerTouchArea(mReturnSprite);

		mLevelInfo = new ChangeableText(220, 9, this.m_tetrisActivity.getFontsForMatrix().mFont, "Level: ", "Level: XXXX".length());
		scene.getLayer(1).addEntity(mLevelInfo);
		
		// Both use mLevelInfo and mScore, so they run after all the text has been created.
		showLevel();
		resetScore();
	}
	

	public void resetScore()
	{
		mScoreValue = 0;
		// Adding 0 redraws the text without changing the value.
		addScore(0);
	}
	public void addScore(int nScore) 
	{
		mScoreValue += nScore; 
		
		mScore.setText("Score: " + String.valueOf(mScoreValue));
		// Checked after each addition. With a saved best of 40, reaching 45 stores 45 at once, and
		// each later addition that raises the score overwrites it again.
		if (mScoreValue > m_tetrisActivity.getTetrisLogoPanel().getBestScore())
		{
			UtilFunction.setIntValue(m_tetrisActivity, m_tetrisActivity.getBestCountKey(), mScoreValue);
			m_tetrisActivity.getTetrisLogoPanel().showBestScore();
		}
	}
	public int getScore()
	{
		return mScoreValue;
	}
	public void increaseLevel()
	{
		// Only the value and its text change here; nothing in this class caps the level.
		mLevel += 1;
		showLevel();
	}
	public int getLevel()
	{
		return mLevel;
	}
	private void showLevel()
	{
		mLevelInfo.setText("Level: "+ String.valueOf(mLevel));
	}
	public void setVisible(boolean bVisible)
	{
		mBackGroundTextureSprite.setVisible(bVisible);
		mScore.setVisible(bVisible);
		mLevelInfo.setVisible(bVisible);
		mReturnSprite.setVisible(bVisible);
	}
	public void reset()
	{
		mLevel = 1;
		showLevel();
		resetScore();
	}
	
}
