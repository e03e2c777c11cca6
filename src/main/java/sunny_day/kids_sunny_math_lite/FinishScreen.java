/*
 * Shows the end-of-level panel: level title, counted-up score, correct and error totals, five
 * stars, and replay and next buttons. onLoadFunctionsResources stores the activity and loads
 * regions, then onLoadFunctionsScene builds every sprite and text. setVisible(true) calls
 * showText, which lays out the success or failure variant and starts a repeating 0.1 s timer. The
 * timer counts the numbers up, then adds stars, and only at the end reveals the buttons. Each
 * button sends the activity back to MAIN_GAME_SCREEN.
 */
package sunny_day.kids_sunny_math_lite;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

class FinishScreen {
	private TiledTextureRegion mGameOverNextRegions;// 下一关
	private TiledSprite mGameOverNextSprite;
	private TiledTextureRegion mReplayBtnRegions;// 重玩
	private TiledSprite mReplayBtnSprite;

	// GameOver界面
	public TiledTextureRegion mGameOverStarsRegions;
	private TiledTextureRegion mGameOverBackGroundRegions;
	private TiledSprite mGameOverBackGroundSprite;
	private TiledTextureRegion mGouLogRegions;
	private TiledSprite mGouLogSprite;
	private TiledTextureRegion mChaLogRegions;
	private TiledSprite mChaLogSprite;
	private TiledTextureRegion mGameOverLineRegions;
	private TiledSprite mGameOverLineSprite;

	/**
	 * Filled in onLoadFunctionsScene and shown or hidden as a group depending on the outcome.
	 */
	private TiledSprite[] mGameOverStarsSprite = new TiledSprite[5];

	// 关卡
	private ChangeableText LevelText = null;
	private ChangeableText GameOverText = null;

	private ChangeableText ScoreLable = null;
	private ChangeableText ScoreValue = null;
	private ChangeableText ScoreCorrectValue = null;
	private ChangeableText ScoreErrorValue = null;

	private BasicGameActivity m_baseGameActivity = null;

	/**
	 * Per-tick increments for the count-up, recomputed in showText. mCount is the tick number and
	 * mperStepStar the star count shown so far.
	 */
	private int mperStepScore = 0;
	private int mperStepCorrect = 0;
	private int mperStepError = 0;
	private int mperStepStar = 1;
	private int mCount = 0;

	FinishScreen() {

	}

	void onLoadFunctionsResources(final BasicGameActivity ctx, final Texture mTexture) {
		m_baseGameActivity = ctx;

		mGameOverBackGroundRegions = TextureRegionFactory.createTiledFromAsset(mTexture, ctx,
				"gameoverbackground.png", 0, 166, 1, 1);

		mGouLogRegions = TextureRegionFactory.createTiledFromAsset(mTexture, ctx, "goulog.png", 402, 68, 1, 1);
		mChaLogRegions = TextureRegionFactory.createTiledFromAsset(mTexture, ctx, "chalog.png", 404, 113, 1, 1);
		mReplayBtnRegions = TextureRegionFactory.createTiledFromAsset(mTexture, ctx, "replaybutton.png", 412,
				160, 1, 1);
		mGameOverLineRegions = TextureRegionFactory.createTiledFromAsset(mTexture, ctx, "gameoverline.png", 596,
				146, 1, 1);

		mGameOverStarsRegions = TextureRegionFactory.createTiledFromAsset(mTexture, ctx, "stars.png", 591,
				168 + 2, 2, 1);

		mGameOverNextRegions = TextureRegionFactory.createTiledFromAsset(mTexture, ctx, "gameovernextbutton.png", 414, 239, 1, 1);
	}

	void onLoadFunctionsScene(final Scene scene) {

		final int XX = (ConstParams.SCREEN_WIDTH - mGameOverBackGroundRegions.getWidth()) / 2;
		final int YY = (ConstParams.SCREEN_HEIGHT - mGameOverBackGroundRegions.getHeight() - 49) / 2;
		mGameOverBackGroundSprite = new TiledSprite(XX, YY, mGameOverBackGroundRegions);
		scene.getTopLayer().addEntity(mGameOverBackGroundSprite);

		// Capacity is the length of "LEVEL XXXX", ten characters, which fits "Level " plus up to
		// four digits. The "+50" text is replaced in showText.
		LevelText = new ChangeableText(0, 0, m_baseGameActivity.getFontsForMatrix().mFontBigFont, "+50",
				"LEVEL XXXX".length());
		scene.getTopLayer().addEntity(LevelText);

		GameOverText = new ChangeableText(0, 0, m_baseGameActivity.getFontsForMatrix().mFontBigFont,
				"Game Over", "Game Over".length());
		scene.getTopLayer().addEntity(GameOverText);

		mGameOverLineSprite = new TiledSprite(XX, 195, mGameOverLineRegions);
		scene.getTopLayer().addEntity(mGameOverLineSprite);

		ScoreLable = new ChangeableText(123, 290, m_baseGameActivity.getFontsForMatrix().mFontScoreLabel,
				"Score", "Score".length());
		scene.getTopLayer().addEntity(ScoreLable);
		// Value texts are sized for four characters.
		ScoreValue = new ChangeableText(280, 290, m_baseGameActivity.getFontsForMatrix().mFontPlayResultLabel,
				"XXXX", "XXXX".length());
		scene.getTopLayer().addEntity(ScoreValue);

		mGouLogSprite = new TiledSprite(153, 360, mGouLogRegions);
		scene.getTopLayer().addEntity(mGouLogSprite);

		ScoreCorrectValue = new ChangeableText(280, 354, m_baseGameActivity.getFontsForMatrix().mFontPlayResultLabel,
				"XXXX", "XXXX".length());
		scene.getTopLayer().addEntity(ScoreCorrectValue);

		mChaLogSprite = new TiledSprite(158, 430, mChaLogRegions);
		scene.getTopLayer().addEntity(mChaLogSprite);

		ScoreErrorValue = new ChangeableText(280, 424, m_baseGameActivity.getFontsForMatrix().mFontPlayResultLabel,
				"XXXX", "XXXX".length());
		scene.getTopLayer().addEntity(ScoreErrorValue);

		int xPos = 81;
		for (int ii = 0; ii < 5; ii++) {
			// Each star gets its own region clone so it keeps its own current tile when setStars
			// changes the others.
			mGameOverStarsSprite[ii] = new TiledSprite(xPos, 420, mGameOverStarsRegions.clone());
			xPos += 68;
			scene.getTopLayer().addEntity(mGameOverStarsSprite[ii]);
		}
		// Starting star count; on success showText resets it to 0 before the animation.
		UtilFunction.setStars(mGameOverStarsSprite, 5, 3);

		mReplayBtnSprite = new TiledSprite(158, 500, mReplayBtnRegions) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				// Touches are ignored while the game screen is active, and only an ACTION_DOWN on
				// a visible button counts. Because the buttons stay hidden until the timer ends,
				// taps during the count-up do nothing.
				if (m_baseGameActivity.getScreenOption() == ConstParams.MAIN_GAME_SCREEN) {
					return false;
				}
				if ((pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN && FinishScreen.this.mReplayBtnSprite
						.isVisible()))
				{
					m_baseGameActivity.restartNumbers();
					m_baseGameActivity.showScreen(ConstParams.MAIN_GAME_SCREEN);
					return true;
				}
				return false;
			};
		};
		scene.getTopLayer().addEntity(mReplayBtnSprite);
		scene.registerTouchArea(mReplayBtnSprite);

		mGameOverNextSprite = new TiledSprite(275, 511, mGameOverNextRegions) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				if (m_baseGameActivity.getScreenOption() == ConstParams.MAIN_GAME_SCREEN) {
					return false;
				}
				if ((pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN && FinishScreen.this.mGameOverNextSprite
						.isVisible())) {
					// Unlike replay, this button is made visible only after a successful level, by
					// the timer.
					m_baseGameActivity.nextLevel(true);
					m_baseGameActivity.showScreen(ConstParams.MAIN_GAME_SCREEN);
					return true;
				}
				return false;
			};
		};
		scene.getTopLayer().addEntity(mGameOverNextSprite);
		scene.registerTouchArea(mGameOverNextSprite);
	}
	void showText(boolean bSuccessful)
	{
		// The activity's level is shown plus one, so getLevel 0 reads "Level 1".
		final String txt = "Level " + String.valueOf(m_baseGameActivity.getLevel() + 1);
		LevelText.setText(txt);
		ScoreValue.setText("0");
		ScoreCorrectValue.setText("0");
		ScoreErrorValue.setText("0");
			
		// Each counter steps by a tenth of its total, at least 1. A score of 250 steps by 25 and
		// ends on tick 10, while 7 steps by 1 and ends on tick 7. A total of 0 is reached on the
		// first tick.
		mperStepScore = m_baseGameActivity.getScoreValue() < 10 ? 1 : m_baseGameActivity.getScoreValue() / 10;
		mperStepCorrect = m_baseGameActivity.getCorrectCount() < 10 ? 1 : m_baseGameActivity.getCorrectCount() / 10;
		mperStepError = m_baseGameActivity.getErrorCount() < 10 ? 1 : m_baseGameActivity.getErrorCount() / 10;
		mCount = 0;
		mperStepStar = 0;
		// Registered on the engine's current scene; the handler unregisters itself once the final
		// star count is shown.
		m_baseGameActivity.getEngine().getScene().registerUpdateHandler(new TimerHandler(0.1f,true, new ITimerCallback(){

			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {

				mCount++;
				boolean bScoreMax = false;
				int score = mCount * mperStepScore;
				if (score >= m_baseGameActivity.getScoreValue()) {
					score = m_baseGameActivity.getScoreValue();
					bScoreMax = true;
				}
				ScoreValue.setText(String.valueOf(score));

				boolean bCorrectMax = false;
				int nCorrect = mCount * mperStepCorrect;
				if (nCorrect >= m_baseGameActivity.getCorrectCount()) {
					nCorrect = m_baseGameActivity.getCorrectCount();
					bCorrectMax = true;
				}
				ScoreCorrectValue.setText(String.valueOf(nCorrect));

				boolean bErrorMax = false;
				int nError = mCount * mperStepError;
				if (nError >= m_baseGameActivity.getErrorCount()) {
					nError = m_baseGameActivity.getErrorCount();
					bErrorMax = true;
				}
				ScoreErrorValue.setText(String.valueOf(nError));
				// The star phase starts only after all three counters reach their totals; from
				// then on one star is added per tick.
				if(bScoreMax && bCorrectMax && bErrorMax)
				{
					mperStepStar++;
					int iCount = 0;
					// Target stars are score*5/maxScore in integer division, capped at 5, and 0
					// when the max is 0. Score 60 of 100 gives 3, so stars show 1, 2, 3 on three
					// ticks and the timer stops. A target of 0 clamps the count back to 0 on the
					// first star tick and stops at once.
					if (m_baseGameActivity.getMaxScoreValue() != 0)
						iCount = m_baseGameActivity.getScoreValue() * 5 / m_baseGameActivity.getMaxScoreValue();
					if (iCount > 5)
						iCount = 5;
					if(mperStepStar >= iCount)
						mperStepStar = iCount;
					UtilFunction.setStars(mGameOverStarsSprite, 5, mperStepStar);
					if(iCount == mperStepStar)
					{
						m_baseGameActivity.getEngine().getScene().unregisterUpdateHandler(pTimerHandler);
						// Success reveals both buttons and shows the stars; failure reveals only
						// replay.
						if(bSuccessful)
						{
		                    mReplayBtnSprite.setVisible(true);
		                    mGameOverNextSprite.setVisible(true);
							// The star count is stored only on success, under getStarCountKey.
							UtilFunction.setIntValue(m_baseGameActivity, m_baseGameActivity.getStarCountKey(),iCount);
							for (int ii = 0; ii < 5; ii++) {
								mGameOverStarsSprite[ii].setVisible(true);
							}
						}
						else
						{
		                    mReplayBtnSprite.setVisible(true);
		                    mGameOverNextSprite.setVisible(false);
						}
					}
				}
				
			};
		}));
		{
			// Centered on the width of the text set above, so setText has to come first.
			float XX = (ConstParams.SCREEN_WIDTH - LevelText.getWidth()) / 2;
			LevelText.setPosition(XX, 95);
		}
		
		float XX = 0;
		// The success layout moves the rows up under the line at y 195 and hides the Game Over
		// text. The failure layout lowers the line to y 170, centers Game Over at y 195 and moves
		// the rows down. On failure the stars stay hidden, but the star phase still runs and still
		// decides when replay appears.
		if(bSuccessful)
		{
			{
				XX = (ConstParams.SCREEN_WIDTH - mGameOverBackGroundRegions.getWidth()) / 2;
				mGameOverLineSprite.setPosition(XX, 195);
			}
						
			ScoreLable.setPosition(119, 222);
			ScoreValue.setPosition(281, 222);

			mGouLogSprite.setPosition(149, 292);
			ScoreCorrectValue.setPosition(281, 288);
			
			mChaLogSprite.setPosition(154, 362);
			ScoreErrorValue.setPosition(281, 356);

			mReplayBtnSprite.setPosition(78, 511);
			GameOverText.setVisible(false);
			// Stars start empty so the timer can fill them one per tick.
			UtilFunction.setStars(mGameOverStarsSprite, 5, 0);
			for (int ii = 0; ii < 5; ii++) {
				mGameOverStarsSprite[ii].setVisible(true);
			}
		}
		else
		{
			{
				XX = (ConstParams.SCREEN_WIDTH - mGameOverBackGroundRegions.getWidth()) / 2;
				mGameOverLineSprite.setPosition(XX, 170);
			}
			{
				XX = (ConstParams.SCREEN_WIDTH - GameOverText.getWidth()) / 2;
				GameOverText.setPosition(XX, 195);
			}			
			ScoreLable.setPosition(123, 290);
			ScoreValue.setPosition(280, 290);

			mGouLogSprite.setPosition(153, 360);
			ScoreCorrectValue.setPosition(280, 354);
			
			mChaLogSprite.setPosition(158, 430);
			ScoreErrorValue.setPosition(280, 424);

			mReplayBtnSprite.setPosition(158, 500);
			GameOverText.setVisible(true);
			for (int ii = 0; ii < 5; ii++) {
				mGameOverStarsSprite[ii].setVisible(false);
			}
		}
	}
	public void setVisible(boolean bVisible,boolean bSuccessful) {

		// Hiding clears the parts whose visibility showText and the timer control; showing hands
		// those to showText.
		if (!bVisible) {
			GameOverText.setVisible(false);
			mGameOverNextSprite.setVisible(false);
			mReplayBtnSprite.setVisible(false);
			for (int ii = 0; ii < 5; ii++) {
				mGameOverStarsSprite[ii].setVisible(false);
			}

		}
		else
		{
			showText(bSuccessful);
		}
		mGameOverBackGroundSprite.setVisible(bVisible);
		LevelText.setVisible(bVisible);

		ScoreLable.setVisible(bVisible);
		ScoreValue.setVisible(bVisible);

		mGouLogSprite.setVisible(bVisible);
		ScoreCorrectValue.setVisible(bVisible);
		
		mChaLogSprite.setVisible(bVisible);
		ScoreErrorValue.setVisible(bVisible);
		
		mGameOverLineSprite.setVisible(bVisible);
		// The activity's ad view, when present, follows this screen's visibility.
		if(m_baseGameActivity.getAdView()!=null)
			m_baseGameActivity.setAdViewVisible(bVisible);
	}
}
