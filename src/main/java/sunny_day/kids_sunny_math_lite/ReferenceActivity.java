/*
 * A portrait screen showing a banner, two tappable images that open store pages for other apps, an
 * exit button and a button that stops this screen from being shown again. AndEngine calls
 * onLoadEngine, onLoadResources and onLoadScene in that order, so the camera and texture regions
 * exist before the scene uses them. Each sprite handler acts only on ACTION_DOWN. The options menu
 * adds complaint and suggestion entries that open a mail app with a subject from string resources.
 */
package sunny_day.kids_sunny_math_lite;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;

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

public class ReferenceActivity extends BaseExample{

	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 720;

	private Camera mCamera;
	private Texture mTexture;
    private TextureRegion mTopAppsInfoRegion = null;
    private TextureRegion mKidsPianoReferenceRegion = null;
    private TextureRegion mScopeReferenceRegion = null;
    private TextureRegion mExitRegion = null;
    private TextureRegion mDontRemindRegion = null;
    
    protected static final int MENU_COMPLAINT = Menu.FIRST;
    protected static final int MENU_SUGGESTION= Menu.FIRST + 1;
    
    @Override    
	public Engine onLoadEngine()
	{
    	super.initActivity();
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		// The first argument asks for full screen, and RatioResolutionPolicy keeps the 480:720
		// aspect ratio on any display.
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera));
	}
    @Override
    public void onLoadResources()
    {
    	TextureRegionFactory.setAssetBasePath("gfx/");
    	
    	// All five images share this one 1024x512 atlas, so each offset plus its image size must
    	// stay inside it and clear of the others; the right column starts at x 458.
    	this.mTexture = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA, new Texture.ITextureStateListener.TextureStateAdapter());
    	this.mTopAppsInfoRegion = TextureRegionFactory.createFromAsset(this.mTexture, this, "appsunnyday.png", 0, 0);
    	this.mKidsPianoReferenceRegion = TextureRegionFactory.createFromAsset(this.mTexture, this, "kidspianoreference.png", 0, 80);
    	this.mScopeReferenceRegion = TextureRegionFactory.createFromAsset(this.mTexture, this, "scopereference.png", 0, 280);
     	this.mExitRegion = TextureRegionFactory.createFromAsset(this.mTexture, this, "exitbtn.png", 458, 0);
    	this.mDontRemindRegion = TextureRegionFactory.createFromAsset(this.mTexture, this, "donotshowagainbtn.png", 458, 150);
    	// Loading comes after every region is placed so the whole atlas reaches the GPU at once.
    	this.mEngine.getTextureManager().loadTexture(this.mTexture);
    }
    @Override
    public Scene onLoadScene()
    {
    	// One layer; every sprite and touch area below goes on the top layer.
    	final Scene scene = new Scene(1);
    	
    	scene.setBackground(new ColorBackground(0, 0, 0));
    	
    	final Sprite sunnydaySprite = new Sprite(97, 15, this.mTopAppsInfoRegion);
    	scene.getTopLayer().addEntity(sunnydaySprite);

    	final Sprite kidsPianoReferenceSprite = new Sprite(40, 77, this.mKidsPianoReferenceRegion) {
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
            	// Only the press opens the link. Returning true consumes every action, including
            	// moves and releases.
            	if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
            	{
            		// Both the store string and the web URL string go to openLink.
            		UtilFunction.openLink(ReferenceActivity.this, getResources().getString(R.string.kidspianolite_ver_market), getResources().getString(R.string.kidspianolite_ver_url));
            	}
                return true;
            }
        };
    	scene.getTopLayer().addEntity(kidsPianoReferenceSprite);
        scene.getTopLayer().registerTouchArea(kidsPianoReferenceSprite);
        
    	final Sprite scopeReferenceSprite = new Sprite(40, 280, this.mScopeReferenceRegion) {
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
            	if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
            	{
            		UtilFunction.openLink(ReferenceActivity.this, getResources().getString(R.string.kalido_ver_market), getResources().getString(R.string.kalido_ver_url));
            	}
            	return true;
            }
        };
    	scene.getTopLayer().addEntity(scopeReferenceSprite);
        scene.getTopLayer().registerTouchArea(scopeReferenceSprite);
        
    	final Sprite exitbtnSprite = new Sprite(72, 495, this.mExitRegion) {
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
            	if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
            	{
            		finish();
            	}
            	return true;
            }
        };
    	scene.getTopLayer().addEntity(exitbtnSprite);
        scene.getTopLayer().registerTouchArea(exitbtnSprite);
        
    	// Besides closing the screen, this writes 0 under the key from getShowReferenceDialogKey.
    	final Sprite dontShowbtnSprite = new Sprite(72, 621, this.mDontRemindRegion) {
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
            	if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
            	{
            		UtilFunction.setIntValue(ReferenceActivity.this, UtilFunction.getShowReferenceDialogKey(), 0);
            		finish();
            	}
            	return true;
            }
        };
    	scene.getTopLayer().addEntity(dontShowbtnSprite);
        scene.getTopLayer().registerTouchArea(dontShowbtnSprite);
        
    	return scene;
    }
    @Override
    public void onLoadComplete()
    {
    	
    }
    //////////////////////////////////////////////////////////////////////
	// Menu Options
    //////////////////////////////////////////////////////////////////////
    @Override
    public boolean onCreateOptionsMenu( Menu menu ) 
    {
    	// The base call keeps any items the parent class adds.
    	super.onCreateOptionsMenu(menu);
        // The item ids are the values onOptionsItemSelected switches on.
        menu.add( 0, MENU_COMPLAINT, 0, R.string.send_complaint);
        menu.add( 0, MENU_SUGGESTION, 0, R.string.send_suggestion);
        return true;
    }

    private void sendEmail(String strSubject)
    {
    	Uri uri = Uri.parse("mailto:feedback@mail.example");
    	// ACTION_SENDTO with a mailto address offers only mail apps. When no app handles it,
    	// the entry does nothing.
    	Intent it = new Intent(Intent.ACTION_SENDTO, uri);
    	it.putExtra(Intent.EXTRA_SUBJECT, strSubject);
    	try {
    		startActivity(it);
    	} catch (ActivityNotFoundException e) {
    		// no mail app
    	}
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) 		{
    		case MENU_COMPLAINT:
    		{
    			sendEmail(getString(R.string.email_complaint));
    			return true;
    		}
    		case MENU_SUGGESTION:
    		{
    			sendEmail(getString(R.string.email_suggestion));
    			return true;
    		}
    	}
		// Ids not handled above go to the parent class.
		return super.onOptionsItemSelected(item);
	}
}
