/*
 * Shows a portrait level-select screen for one of three games, picked by the integer
 * "MatrixGameType" extra of the launching Intent. onLoadEngine sets up a full-screen camera.
 * onLoadResources reads and clamps the game type, then packs the title and button images into one
 * shared texture. onLoadScene places sprites whose touch handlers start the chosen game with a
 * level code, show a purchase message, open instructions or close the screen. The game type read
 * in onLoadResources is shared state that later decides the layout and which activity to launch,
 * so onLoadResources must run before onLoadScene; the options menu adds two feedback entries that
 * open a mail app.
 */
package sunny_day.kids_sunny_math_lite;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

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

public class MatrixGameLevelSelectActivity extends BaseExample
{	
	/**
	 * Menu item ids added in onCreateOptionsMenu and matched again in onOptionsItemSelected, so
	 * the two places must use the same values.
	 */
	protected static final int MENU_COMPLAINT = 1;
	protected static final int MENU_SUGGESTION = 2;
	
	private Camera mCamera;

	private Texture mTexture;
	private TextureRegion mTopGameNameRegion = null;
	private TextureRegion mSunnyDayRegion;
	private TextureRegion mEasyRegion = null;
	private TextureRegion mHardRegion = null;
	private TextureRegion mFreeRegion = null;
	private TextureRegion mCompetitionRegion = null;
	private TextureRegion mHowToPlayRegion = null;
	private TextureRegion mReturnRegion = null;
	
	/**
	 * Valid values are 0 to 2; the value picks the title image, the button set and the target
	 * activity.
	 */
	private int mMatrixGameType = 0;

	@Override
	public Engine onLoadEngine() 
	{
		super.initActivity();
		this.mCamera = new Camera(0, 0, ConstParams.SCREEN_WIDTH, ConstParams.SCREEN_HEIGHT);
		// The first argument requests full screen, and RatioResolutionPolicy scales the fixed
		// SCREEN_WIDTH by SCREEN_HEIGHT layout while keeping its aspect ratio.
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(ConstParams.SCREEN_WIDTH, ConstParams.SCREEN_HEIGHT), this.mCamera));
	}
	
	@Override
	public void onLoadResources() 
	{
		Bundle ObjBundle = this.getIntent().getExtras();
		// The launching Intent must carry extras; if the key is missing, getInt returns 0, which
		// selects game 0.
		this.mMatrixGameType = ObjBundle.getInt("MatrixGameType");
		// Out-of-range values fall back to game 0, so 5 or -1 both become 0.
		if ((this.mMatrixGameType < 0)||(this.mMatrixGameType > 2))
			this.mMatrixGameType = 0;
		
		// Asset names below are resolved under this prefix, so "easybtn.png" loads from
		// gfx/easybtn.png in the assets.
		TextureRegionFactory.setAssetBasePath("gfx/");

		// All regions share this one 512 by 512 atlas, so the pixel offsets passed to
		// createFromAsset must keep images from overlapping and must keep each image inside the
		// atlas.
		this.mTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA, new Texture.ITextureStateListener.TextureStateAdapter());
		
		// Only one title image is loaded into the top-left corner, the one matching the clamped
		// type.
		if (this.mMatrixGameType == 0)
			this.mTopGameNameRegion = TextureRegionFactory.createFromAsset(this.mTexture, this, "game1.png", 0, 0);
		else if (this.mMatrixGameType == 1)
			this.mTopGameNameRegion = TextureRegionFactory.createFromAsset(this.mTexture, this, "game2.png", 0, 0);
		else if (this.mMatrixGameType == 2)
			this.mTopGameNameRegion = TextureRegionFactory.createFromAsset(this.mTexture, this, "game3.png", 0, 0);
		
		// The two numbers give the image's top-left pixel position inside the atlas, not its
		// position on screen.
		this.mEasyRegion = TextureRegionFactory.createFromAsset(this.mTexture, this, "easybtn.png", 179, 0);
		this.mHardRegion = TextureRegionFactory.createFromAsset(this.mTexture, this, "hardbtn.png", 179, 80);
		this.mFreeRegion = TextureRegionFactory.createFromAsset(this.mTexture, this, "freebtn.png", 346, 80);
		this.mCompetitionRegion = TextureRegionFactory.createFromAsset(this.mTexture, this, "challengebtn.png", 0, 272);
		this.mSunnyDayRegion = TextureRegionFactory.createFromAsset(this.mTexture, this, "sunnyinfo.png", 0, 207);	
		this.mHowToPlayRegion = TextureRegionFactory.createFromAsset(this.mTexture, this, "howtoplaybtn.png", 165, 272);
		this.mReturnRegion = TextureRegionFactory.createFromAsset(this.mTexture, this, "return.png", 282, 182);	
		
		// The regions cannot be drawn until the shared texture is handed to the texture manager.
		this.mEngine.getTextureManager().loadTexture(this.mTexture);
	}

	@Override
	public Scene onLoadScene() 
	{
		// A scene with a single layer; every sprite below is added to that top layer.
		final Scene scene = new Scene(1);
		scene.setBackground(new ColorBackground(0.0f, 0.0f, 0.0f));
		
		// Sprite positions are in camera pixels, measured from the top-left of the screen.
		final Sprite gamenameSprite = new Sprite(153, 191, this.mTopGameNameRegion);
		scene.getTopLayer().addEntity(gamenameSprite);
		
		
		final Sprite sunnydaySprite = new Sprite(265, 670, this.mSunnyDayRegion);
		scene.getTopLayer().addEntity(sunnydaySprite);
       
        
        
		final Sprite easySprite = new Sprite(68, 424, this.mEasyRegion)
        {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				// Acting only on ACTION_DOWN fires each button once per press, while returning
				// true still consumes the move and up events on the sprite.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{
					// Calls the private int overload below, not Activity.startActivity(Intent).
					startActivity(ConstParams.EASY);
                }
				return true;
			}
        };
        
        
		final Sprite hardSprite = new Sprite(251, 424, this.mHardRegion)
        {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{
					// The hard level does not launch anything; it only shows the purchase message.
					Toast.makeText(MatrixGameLevelSelectActivity.this, R.string.purchaseMessage, Toast.LENGTH_LONG).show();
                }
				return true;
			}
        };
        
        
		final Sprite freeSprite = new Sprite(68, 523, this.mFreeRegion)
        {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{
					startActivity(ConstParams.FREE);
                }
				return true;
			}
        };
        
        
		// Shares its position with freeSprite; onLoadScene registers only one of the two for a
		// given type, so they never appear together.
		final Sprite competitionSprite = new Sprite(68, 523, this.mCompetitionRegion)
        {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{
					Toast.makeText(MatrixGameLevelSelectActivity.this, R.string.purchaseMessage, Toast.LENGTH_LONG).show();
                }
				return true;
			}
        };
        
         
		final Sprite howToPlaySprite = new Sprite(251, 523, this.mHowToPlayRegion)
        {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{
					Intent ObjIntent = new Intent();
					Bundle ObjBundle = new Bundle();
					
					ObjIntent.setClass(MatrixGameLevelSelectActivity.this, InstructionActivity.class);
					
					// Passes the current game type on, so the instruction screen gets the same key
					// this activity reads.
					ObjBundle.putInt("MatrixGameType", mMatrixGameType);
					ObjIntent.putExtras(ObjBundle);
					
					MatrixGameLevelSelectActivity.this.startActivity(ObjIntent);
                }
				return true;
			}
        };
		
         
		final Sprite returnSprite = new Sprite(404, 17, this.mReturnRegion)
        {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{
					// Closes this screen and returns to whichever activity launched it.
					MatrixGameLevelSelectActivity.this.finish();
                }
				return true;
			}
        };
		
		
        // Registering the touch area is what lets onAreaTouched fire; adding the entity alone only
        // draws it.
        scene.getTopLayer().addEntity(returnSprite);
        scene.registerTouchArea(returnSprite);
        
        // Type 2 gets the challenge button in the free button's slot, while types 0 and 1 get the
        // free button.
        if (this.mMatrixGameType == 2)/* Tetrix Game*/
        {
        	scene.getTopLayer().addEntity(easySprite);
        	scene.registerTouchArea(easySprite);
            
            scene.getTopLayer().addEntity(hardSprite);
            scene.registerTouchArea(hardSprite);
            
            scene.getTopLayer().addEntity(competitionSprite);
            scene.registerTouchArea(competitionSprite);
        }
        else
        {
            scene.getTopLayer().addEntity(easySprite);
            scene.registerTouchArea(easySprite);
            
            scene.getTopLayer().addEntity(hardSprite);
            scene.registerTouchArea(hardSprite);

            scene.getTopLayer().addEntity(freeSprite);
            scene.registerTouchArea(freeSprite);
        }
        
        // The instructions button is added for every game type.
        scene.getTopLayer().addEntity(howToPlaySprite);
        scene.registerTouchArea(howToPlaySprite);
                
		return scene;
	}

	@Override
	public void onLoadComplete() 
	{
		
	}
	
    public boolean onCreateOptionsMenu(final Menu ObjMenu)
    {
        // Calling the base first keeps any menu items it adds ahead of the two feedback entries.
        super.onCreateOptionsMenu(ObjMenu);
    	ObjMenu.add(Menu.NONE, MENU_COMPLAINT, Menu.NONE, R.string.send_complaint);
        ObjMenu.add(Menu.NONE, MENU_SUGGESTION, Menu.NONE, R.string.send_suggestion);
        
    	// Returning true makes the menu show.
    	return true;
    }

	private void sendEmail(String strSubject)
	{
        Uri ObjUri = Uri.parse("mailto:feedback@mathapp.example");
        // ACTION_SENDTO with a mailto URI limits the choice to mail apps. If none is installed,
        // the entry does nothing.
        Intent it = new Intent(Intent.ACTION_SENDTO, ObjUri);
        // The subject comes from a string resource chosen by the menu entry that was tapped.
        it.putExtra(Intent.EXTRA_SUBJECT, strSubject);
                        
        try {
            this.startActivity(it);
        } catch (ActivityNotFoundException e) {
            // no mail app
        }
	}  
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean bRet;
		
		// Ids other than the two feedback entries fall through to the base class.
		switch (item.getItemId())
		{
			case MENU_COMPLAINT:
			{
				sendEmail(this.getString(R.string.email_complaint));
				bRet = true;
				break;
			}
			case MENU_SUGGESTION:
			{
				sendEmail(this.getString(R.string.email_suggestion));
				bRet = true;
				break;
			}
			default:
			{
				bRet = super.onOptionsItemSelected(item);
				break;
			}
		}
		
		return bRet;
	}
	
	/**
	 * This overload takes a level code, not an Intent. Easy passes EASY and free passes FREE.
	 * Type 2 reads it under "TetrisComplex" and types 0 and 1 under "MatrixComplex". The final
	 * else is never reached, because the type is clamped on load.
	 */
	private void startActivity(int complex)
	{
		Intent ObjIntent = new Intent();
		Bundle ObjBundle = new Bundle();
		
		if (this.mMatrixGameType == 0)
		{
			ObjIntent.setClass(MatrixGameLevelSelectActivity.this, MatrixMathJiQiRen.class);
			ObjBundle.putInt("MatrixComplex", complex);
		}
		else if (this.mMatrixGameType == 1)
		{
			ObjIntent.setClass(MatrixGameLevelSelectActivity.this, MatrixMathGame1.class);
			ObjBundle.putInt("MatrixComplex", complex);
		}
		else if (this.mMatrixGameType == 2)
		{
			ObjIntent.setClass(MatrixGameLevelSelectActivity.this, TetrisGameActivity.class);
			ObjBundle.putInt("TetrisComplex", complex);
		}
		else
			return;
		
		// This Intent-taking call resolves to Activity.startActivity(Intent), not back into this
		// overload.
		ObjIntent.putExtras(ObjBundle);
		this.startActivity(ObjIntent);
	}
}
