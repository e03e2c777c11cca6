/*
 * Builds and drives the top bar of the game screen: a background, previous, next and return
 * buttons, a progress bar, and level and score labels. onLoadFunctionsResources must run first to
 * cut every region out of the caller's shared texture at fixed offsets; onLoadFunctionsScene then
 * creates the sprites and texts from those regions and adds them to the scene's top layer. After
 * that, the activity pushes state in through showLevelInfo, updateScores and setProgress, and can
 * hide the whole bar with setVisible. The button handlers call back into the stored activity to
 * change level or finish it.
 */
package sunny_day.kids_sunny_math_lite;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

class FunctionTopPanel 
{
	/**
	 * Set in onLoadFunctionsResources; the button handlers and the label fonts read it, so it must
	 * not be null by the time the scene is built.
	 */
	private BasicGameActivity m_baseGameActivity = null;

	private TiledTextureRegion mFunctionPreviusRegions;
	private TiledTextureRegion mFunctionNextRegions;
	private TiledTextureRegion mFunctionReturnRegions;

	private TiledTextureRegion mProgressUnderRegions;
	private TiledTextureRegion mProgressGreenRegions;
	private TiledTextureRegion mProgressRedRegions;

	private TiledTextureRegion mTopBackGroundRegions;

	private TiledSprite mTopBackGroundSprite;

	private TiledSprite prevoisButton;
	private TiledSprite nextButton;
	private TiledSprite returnButton;

	private TiledSprite progressUnder;
	private TiledSprite progressGreenButton;
	private TiledSprite progressRedButton;
	/**
	 * Full pixel width of the progress bar, taken in onLoadFunctionsScene; until then it is 0 and
	 * setProgress yields a zero width.
	 */
	private int mProgressWidth = 0;
	
	/**
	 * Written only by setVisible, which copies the bar's visibility into it.
	 */
	public boolean bUpdatePrgress = true;

	private ChangeableText mScore = null;
	private ChangeableText mLevelInfo = null;
		

	/**
	 * createTiledFromAsset takes texture, context, asset name, x and y inside the texture, then
	 * columns and rows; every region here is a single 1x1 tile, so the offsets must not overlap
	 * inside mainTexture.
	 */
	void onLoadFunctionsResources(BasicGameActivity mainActivity,Texture mainTexture) {

		m_baseGameActivity = mainActivity;

		this.mFunctionPreviusRegions = TextureRegionFactory
				.createTiledFromAsset(mainTexture, mainActivity, "previous.png", 253, 58,
						1, 1);
		this.mFunctionNextRegions = TextureRegionFactory
				.createTiledFromAsset(mainTexture, mainActivity, "next.png", 321, 58,
						1, 1);
		this.mFunctionReturnRegions = TextureRegionFactory
				.createTiledFromAsset(mainTexture, mainActivity, "return.png", 464, 77,
						1, 1);

		this.mProgressUnderRegions = TextureRegionFactory
				.createTiledFromAsset(mainTexture, mainActivity,
						"progressunder.png", 565, 0, 1, 1);
		this.mProgressGreenRegions = TextureRegionFactory
				.createTiledFromAsset(mainTexture, mainActivity,
						"progresgreen.png", 565, 40, 1, 1);
		this.mProgressRedRegions = TextureRegionFactory
				.createTiledFromAsset(mainTexture, mainActivity,
						"progressred.png", 565, 80, 1, 1);

		this.mTopBackGroundRegions = TextureRegionFactory
				.createTiledFromAsset(mainTexture, mainActivity,
						"toppanelbackground.png", 527, 329, 1, 1);

	}

	/**
	 * Entities are added in order, background first, so the later buttons, bars and texts draw on
	 * top of it.
	 */
	void onLoadFunctionsScene(Scene mainScene) {

		this.mTopBackGroundSprite = new TiledSprite(0, 0,
				this.mTopBackGroundRegions);
		mainScene.getTopLayer().addEntity(this.mTopBackGroundSprite);

		this.prevoisButton = new TiledSprite(20, 18,
				this.mFunctionPreviusRegions) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Touches are ignored unless the activity reports the main game screen, so the
				// buttons stay inert while another screen is shown over the game.
				if(FunctionTopPanel.this.m_baseGameActivity.getScreenOption() != ConstParams.MAIN_GAME_SCREEN)
					return false;
				
				// Only the press starts an action; moves and releases return false, so one tap
				// changes level once rather than once per event.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{
					SoundManager.getInstance().playSound(SoundManager.PUSH_VOICE);
					// Sound plays before the level change is requested.
					FunctionTopPanel.this.m_baseGameActivity.previousLevel();
					return true;
				}
				return false;
			}
		};
		mainScene.getTopLayer().addEntity(prevoisButton);
		mainScene.registerTouchArea(prevoisButton);

		this.nextButton = new TiledSprite(100, 18, this.mFunctionNextRegions) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(FunctionTopPanel.this.m_baseGameActivity.getScreenOption() != ConstParams.MAIN_GAME_SCREEN)
					return false;
				
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{
					SoundManager.getInstance().playSound(SoundManager.PUSH_VOICE);
					FunctionTopPanel.this.m_baseGameActivity.nextLevel(false);
					return true;
				}
				return false;
			}
		};
		mainScene.getTopLayer().addEntity(nextButton);
		mainScene.registerTouchArea(this.nextButton);

		this.returnButton = new TiledSprite(404, 17,
				this.mFunctionReturnRegions) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(FunctionTopPanel.this.m_baseGameActivity.getScreenOption() != ConstParams.MAIN_GAME_SCREEN)
					return false;
				
				// The return button plays no sound and closes the activity on press.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{
					//simulate return click
					FunctionTopPanel.this.m_baseGameActivity.finish();
					return true;
				}
				return false;
			}
		};
		mainScene.getTopLayer().addEntity(this.returnButton);
		mainScene.registerTouchArea(this.returnButton);

		this.progressUnder = new TiledSprite(14, 164, this.mProgressUnderRegions);
		mainScene.getTopLayer().addEntity(progressUnder);

		// The red width is read first but then overwritten by the green width, so mProgressWidth
		// ends up holding the green region's width.
		mProgressWidth = this.mProgressRedRegions.getWidth();
		this.progressRedButton = new TiledSprite(14, 164,
				this.mProgressRedRegions);
		mainScene.getTopLayer().addEntity(progressRedButton);
		// The red bar starts hidden and the green one shown, both at the same spot over the
		// background bar.
		progressRedButton.setVisible(false);

		mProgressWidth = this.mProgressGreenRegions.getWidth();
		this.progressGreenButton = new TiledSprite(14, 164,
				this.mProgressGreenRegions);
		mainScene.getTopLayer().addEntity(progressGreenButton);
		progressGreenButton.setVisible(true);

		// The last argument is the text's character capacity: "Level: XXXX" is 11 characters and
		// "Score: XXXXX" below is 12, so longer strings will not fit.
		mLevelInfo = new ChangeableText(190, 12,
				m_baseGameActivity.getFontsForMatrix().mFont, "Level ", "Level: XXXX".length());
		mainScene.getTopLayer().addEntity(mLevelInfo);

		mScore = new ChangeableText(190, 42,
				m_baseGameActivity.getFontsForMatrix().mFont, "Score: ", "Score: XXXXX".length());
		mainScene.getTopLayer().addEntity(mScore);

	}

	public void showLevelInfo(int nLevel) {

		// The level is shown one higher than passed, so index 0 appears as "Level 1".
		mLevelInfo.setText("Level " + String.valueOf(nLevel+1));
		
	}

	public void updateScores(int nScores) {		
		
		this.mScore.setText("Score: " + String.valueOf(nScores));
	}
	

	public void setProgress(int nProgress)
	{
		// Multiplication happens before the integer division, so width 200 and progress 30 give
		// 6000/100 = 60 rather than truncating 30/100 to 0.
		int nProgressWidth = (mProgressWidth * nProgress/100); 

		// Above one third of the full width the green bar is used, otherwise the red one; with
		// width 200, 60 is not above 66, so red shows, while 70 would show green.
		if(nProgressWidth > (mProgressWidth/3))
		{
			// change width
			this.progressGreenButton.setWidth(nProgressWidth);
			// The texture region's width is changed along with the sprite's, so the visible part
			// of the image is cut off rather than squeezed.
			this.mProgressGreenRegions.setWidth(nProgressWidth );
			
			this.progressGreenButton.setVisible(true);
			this.progressRedButton.setVisible(false);
		}
		else
		{
			// change width
			this.progressRedButton.setWidth(nProgressWidth);
			this.mProgressRedRegions.setWidth(nProgressWidth );
			
			this.progressRedButton.setVisible(true);
			this.progressGreenButton.setVisible(false);
		}
	}
	
	public void setVisible(boolean bVisible)
	{
		// Shows or hides every entity together, including both progress bars at once; a later
		// setProgress call picks which bar stays shown.
		this.mTopBackGroundSprite.setVisible(bVisible);

		this.prevoisButton.setVisible(bVisible);
		this.nextButton .setVisible(bVisible);
		this.returnButton.setVisible(bVisible);

		this.progressUnder.setVisible(bVisible);
		this.progressGreenButton .setVisible(bVisible);
		this.progressRedButton.setVisible(bVisible);
		
		
		this.mLevelInfo .setVisible(bVisible);

		this.mScore .setVisible(bVisible);

		this.bUpdatePrgress = bVisible;
	}
}
