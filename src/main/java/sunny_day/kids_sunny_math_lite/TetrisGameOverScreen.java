/*
 * Runs the game-over overlay: a panel with a heading, a score and a level that count up from zero,
 * a replay button, and in competition mode a submit button that posts the score to the Papaya
 * social service. onLoadResources must run before onLoadScene, which builds every sprite and text
 * once. setVisible then shows or hides all of them together with the activity's ad view.
 * updateScreen starts the count-up with a repeating 0.1 s timer. The timer reads the final values
 * from the top panel and removes itself once both counters reach them. The button handlers ignore
 * touches while the main game screen is showing.
 */
package sunny_day.kids_sunny_math_lite;

import android.app.ProgressDialog;

import com.papaya.social.PPYSocial;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Game-over overlay with a count-up score and level and a replay button. It adds a score submit
 * button only when getComplex() is COMPETITION.
 */
public class TetrisGameOverScreen 
{
	// game over screen  
	private TiledTextureRegion			mGameOverBackGroundRegions;
	private TiledTextureRegion			mGameOverLineRegions;
	private TiledTextureRegion			mGameOverSubmitRegions;
	private TiledTextureRegion			mGameOverReplayBtnRegions;
	
	private TetrisGameActivity		m_tetrisActivity 		= null;
	private TiledSprite				mGameOverBackGroundSprite 	= null;
 	private TiledSprite				mGameOverLineSprite 		= null; 
	private TiledSprite				mGameOverSubmitSprite 		= null; 
	private TiledSprite				mGameOverReplayBtnSprite 	= null; 
	/**
	 * These texts are created in onLoadScene and must exist before updateScreen or setVisible
	 * runs.
	 */
	private ChangeableText          GameOverText            = null;
	private ChangeableText          ScoreLable            = null;
	private ChangeableText          ScoreValue            = null;
	private ChangeableText          LevelLable            = null;
	private ChangeableText          LevelValue            = null;
	
	/**
	 * Count-up state: the number of ticks so far and the step per tick that updateScreen sets for
	 * score and for level.
	 */
	private int                     mCount = 0;
	private long                    mperStepScore = 0;
	private int                     mperStepLevel = 0;
	public void onLoadResources(TetrisGameActivity ctx,Texture		mTexture)
	{
		m_tetrisActivity = ctx;
		
		// Textures 
		mGameOverBackGroundRegions = TextureRegionFactory.createTiledFromAsset(mTexture, ctx , "tetrisgameoverbk.png", 0, 367,1,1);
		mGameOverLineRegions = TextureRegionFactory.createTiledFromAsset(mTexture, ctx , "gameoverline.png", 0, 846,1,1);
		mGameOverSubmitRegions = TextureRegionFactory.createTiledFromAsset(mTexture, ctx , "submitbtn.png", 136, 175,1,1);
		mGameOverReplayBtnRegions = TextureRegionFactory.createTiledFromAsset(mTexture, ctx , "replaybutton.png", 136, 273,1,1);
	}

	public void onLoadScene(Scene  scene)
	{
		// TOP : 160px
		float  XX = (ConstParams.SCREEN_WIDTH - mGameOverBackGroundRegions.getWidth() ) / 2;
		float  YY = 160; 
		
		mGameOverBackGroundSprite = new TiledSprite( XX, YY, mGameOverBackGroundRegions );
		scene.getLayer(1).addEntity(mGameOverBackGroundSprite);

		mGameOverLineSprite = new TiledSprite( XX, 287, mGameOverLineRegions );
		scene.getLayer(1).addEntity(mGameOverLineSprite);

		GameOverText = new ChangeableText(0, 0, m_tetrisActivity.getFontsForMatrix().mFontBigFont, "Game Over", "Game Over".length());
		scene.getLayer(1).addEntity(GameOverText);
		// The heading is placed after it is created, so its measured width can be used to centre
		// it.
		XX = (ConstParams.SCREEN_WIDTH - GameOverText.getWidth())/2;
		GameOverText.setPosition(XX, 209);
		
		ScoreLable = new ChangeableText(126, 359, m_tetrisActivity.getFontsForMatrix().mFontScoreLabel, "Score", "Score".length());
		scene.getLayer(1).addEntity(ScoreLable);
		// The score text has room for five characters and the level text for four. updateScreen
		// replaces both starting values.
		ScoreValue = new ChangeableText(284, 359, m_tetrisActivity.getFontsForMatrix().mFontPlayResultLabel, "0", "XXXXX".length());
		scene.getLayer(1).addEntity(ScoreValue);
		
		LevelLable = new ChangeableText(126, 419, m_tetrisActivity.getFontsForMatrix().mFontScoreLabel, "Level", "Level".length());
		scene.getLayer(1).addEntity(LevelLable);
		LevelValue = new ChangeableText(284, 419, m_tetrisActivity.getFontsForMatrix().mFontPlayResultLabel, "1", "XXXX".length());
		scene.getLayer(1).addEntity(LevelValue);

	    // 505
		if (m_tetrisActivity.getComplex() == ConstParams.COMPETITION)
		{
			mGameOverSubmitSprite 		= new TiledSprite( 60, 505, mGameOverSubmitRegions )
			{
			 	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
			 	{
			 		// These buttons ignore touches on the main game screen, and the top panel's
			 		// return button acts only then, so both can stay registered.
			 		if (m_tetrisActivity.getScreenOption() == ConstParams.MAIN_GAME_SCREEN)
			 			return false;
			 		
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN && mGameOverSubmitSprite.isVisible()) 
					{
						// Shows an indeterminate progress dialog with the app name. A separate
						// thread dismisses it after three seconds, whatever the social calls below
						// do.
						final ProgressDialog dialog = ProgressDialog.show(m_tetrisActivity, "", m_tetrisActivity.getResources().getString(R.string.app_name), true);

						Thread t = new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(3000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								dialog.dismiss();
							}
						});
						t.start();
						
			        	// Sends the top panel's final score, then opens the social screen.
			        	PPYSocial.setScore(m_tetrisActivity.getTetrisTopPanel().getScore()); 
						PPYSocial.showSocial(m_tetrisActivity,5);
			        	
			        	return true;
			        }
					// Every touch is consumed off the main game screen, not only ACTION_DOWN.
					return true;
			 	}
			};
			
			scene.getLayer(1).addEntity(mGameOverSubmitSprite);
			scene.getLayer(1).registerTouchArea(mGameOverSubmitSprite);
		}
		
    	// 250
		mGameOverReplayBtnSprite 	= new TiledSprite( 250, 505, mGameOverReplayBtnRegions )
		{
		 	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
		 	{
		 		if (m_tetrisActivity.getScreenOption() == ConstParams.MAIN_GAME_SCREEN)
		 			return false;
		 		
				// Replay reacts only to ACTION_DOWN while the button is visible, switching back to
				// the main game screen. Other touches are returned unconsumed.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN && mGameOverReplayBtnSprite.isVisible()) 
				{
					m_tetrisActivity.showScreen(ConstParams.MAIN_GAME_SCREEN);
					return true;
				}
				return false;
		 	}
		};
		
		scene.getLayer(1).addEntity(mGameOverReplayBtnSprite);
		scene.getLayer(1).registerTouchArea(mGameOverReplayBtnSprite);

		// Without the submit button, the replay button moves from x 250 to 158.
		if (m_tetrisActivity.getComplex() != ConstParams.COMPETITION)
			mGameOverReplayBtnSprite.setPosition(158,505);
	}
	public void updateScreen()
	{
		// Each step is a tenth of the final value, or 1 when the value is below 10, using integer
		// division. A score of 253 steps by 25, showing 25, 50 ... 250, then 253 on the eleventh
		// tick. A score of 19 steps by 1 and takes 19 ticks.
		mperStepScore = (m_tetrisActivity.getTetrisTopPanel().getScore() < 10 ? 1: m_tetrisActivity.getTetrisTopPanel().getScore() / 10);
		mperStepLevel = (m_tetrisActivity.getTetrisTopPanel().getLevel() < 10 ? 1: m_tetrisActivity.getTetrisTopPanel().getLevel() / 10);
		// Resets the tick count and both texts to 0 before the timer starts.
		mCount = 0;
		ScoreValue.setText("0");
		LevelValue.setText("0");
		 m_tetrisActivity.getEngine().getScene().registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() 
	        { 
	                @Override 
	                public void onTimePassed(final TimerHandler pTimerHandler) 
	                { 
	                	mCount += 1;
	                	// mperStepScore is a long, so the product is worked out in long.
	                	long score = (mCount) * mperStepScore;
	                	boolean bScoreMax = false;
	                	// Reaching or passing the final value pins the shown score to it and marks
	                	// the score as finished. A score of 0 finishes on the first tick.
	                	if (score >= m_tetrisActivity.getTetrisTopPanel().getScore())
	                	{
	                		score = m_tetrisActivity.getTetrisTopPanel().getScore();
	                		bScoreMax = true;
	                	}
	                	
	                	ScoreValue.setText(String.valueOf(score));
	                	// The level counts up the same way. A level of 3 steps by 1 and finishes
	                	// on the third tick.
	                	int level = mCount * mperStepLevel;
	                	boolean bLevelMax = false;
	                	if ( level >= m_tetrisActivity.getTetrisTopPanel().getLevel())
	                	{
	                		level = m_tetrisActivity.getTetrisTopPanel().getLevel();
	                		bLevelMax = true;
	                	}
	             
	                	LevelValue.setText(String.valueOf(level));
	                	
	                	if (bScoreMax && bLevelMax)
	                	{
	                		// The timer repeats until both counters have reached their final
	                		// values, then unregisters itself.
	                		m_tetrisActivity.getEngine().getScene().unregisterUpdateHandler(pTimerHandler); 
	                	}
	                } 
	        })); 
		
	}
	public void setVisible(boolean bVisible)
	{
		mGameOverBackGroundSprite.setVisible(bVisible);
		mGameOverLineSprite.setVisible(bVisible);
		
		// This sprite is null unless getComplex() is COMPETITION.
		if (mGameOverSubmitSprite != null)
			mGameOverSubmitSprite.setVisible(bVisible); 
		
		mGameOverReplayBtnSprite.setVisible(bVisible); 
		
		GameOverText.setVisible(bVisible);
		
		ScoreLable.setVisible(bVisible);
		ScoreValue.setVisible(bVisible);
		LevelLable.setVisible(bVisible);
		LevelValue.setVisible(bVisible); 
	    // The ad view is shown and hidden with the overlay, but only when the activity has one.
	    if (m_tetrisActivity.getAdView() != null )
		{
			m_tetrisActivity.setAdViewVisible(bVisible);
		}
	}
	
	

}
