/*
 * Builds an on-screen keypad of digit keys, a clear key and a result display, and gathers pressed
 * digits into one number. onLoadResources cuts a two-tile key texture, and onLoadScene lays out
 * the keys and stores each one in mNumberMaps. onAreaTouched handles presses by adding a digit or
 * clearing, then flashes the pressed tile for a tenth of a second. An update handler on the scene
 * wipes the number once 700 ms pass without a digit press, so an entry must be typed quickly. Each
 * new value is also passed to setResult on the function panel's main thread.
 */
package sunny_day.kids_sunny_math_lite;

import java.util.HashMap;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TetrisGameNumbersPanel 
{
	private TiledTextureRegion mTextureNumberRegions;
    private TetrisGameActivity		m_tetrisActivity    = null;
    
    /**
     * Keys 0 to 9 hold the digit keys, NUMBER_CLEAR holds the clear key and NUMBER_RESULT holds
     * the display, so keys 0 to 11 cover every entry.
     */
    HashMap<Integer,TetrisNumber>   mNumberMaps			= new HashMap<Integer,TetrisNumber>();
    /**
     * Y of the result display; the rows of keys are placed from it in 70-pixel steps.
     */
    private int                     m_BaseY             = 450;

    private static final int NUMBER_KEY_TYPE  = 0;      // 0-9 
    private static final int RESULT_KEY_TYPE  = 1;      // result
    private static final int CLEAR_KEY_TYPE   = 2;      // clear

    private static final int NUMBER_CLEAR     = 10;
    private static final int NUMBER_RESULT    = 11;
    private static final int SECOND_INTERVAL  = 700;

    private int             m_ResultValue       = 0;
    /**
     * Time of the last digit press in milliseconds. -1 means none, which makes the idle check
     * clear the number on every frame.
     */
    private long            mClickedTime        = -1;
    
	public void onLoadResources(TetrisGameActivity ctx,Texture		mTexture)
	{
		m_tetrisActivity = ctx;
		
		// Textures  
		mTextureNumberRegions  = TextureRegionFactory.createTiledFromAsset(mTexture, ctx , "numberbk.png", 0, 92,2,1);
	}

	public void onLoadScene(Scene  scene)
	{
		int xx = 120;
		int yy = m_BaseY + 140;
		int kk = 1;
		// Lays out keys 1 to 9 in three columns at x 120, 240 and 360. With the base of 450, keys
		// 1-3 sit at y 590, 4-6 at 520 and 7-9 at 450.
		for ( int ii = 1 ; ii <= 3 ; ii++)
		{
			for ( int jj = 1 ; jj <= 3 ; jj++)
			{
				TetrisNumber num = new TetrisNumber(xx, yy, mTextureNumberRegions, m_tetrisActivity.getFontsForMatrix().mFont );
				xx += 120;
				scene.getLayer(1).addEntity(num); 
				scene.registerTouchArea(num);

				num.setType(NUMBER_KEY_TYPE);
				num.setNumberValue(kk);
				// The scene overload must run first, because it creates the key's text that the
				// plain updateText writes into.
				num.updateText(scene);
				mNumberMaps.put(kk, num);
				kk++;
			}
			yy -= 70;
			xx = 120;
		}
		
		// Result
		yy = m_BaseY;
		// The result display sits at x 0 in the left column, level with keys 7-9. It is never
		// registered as a touch area, so it only shows the number.
		TetrisNumber num = new TetrisNumber(0, yy, mTextureNumberRegions, m_tetrisActivity.getFontsForMatrix().mFontTetrisResultScore );
		scene.getLayer(1).addEntity(num); 
		
		num.setType(RESULT_KEY_TYPE);
		num.updateText(scene);
		// Stays on tile 1 so the display looks different from the keys.
		num.setBackgroundImage(1);
		mNumberMaps.put(NUMBER_RESULT, num);

		// Clear
		yy += 70;
		TetrisNumber num1 = new TetrisNumber(0, yy, mTextureNumberRegions, m_tetrisActivity.getFontsForMatrix().mFont );
		scene.getLayer(1).addEntity(num1); 
		scene.registerTouchArea(num1);

		num1.setType(CLEAR_KEY_TYPE);
		num1.updateText(scene);
		mNumberMaps.put(NUMBER_CLEAR, num1);

		// 0
		yy += 70;
		TetrisNumber num2 = new TetrisNumber(0, yy, mTextureNumberRegions, m_tetrisActivity.getFontsForMatrix().mFont );
		scene.getLayer(1).addEntity(num2); 
		scene.registerTouchArea(num2);

		num2.setType(NUMBER_KEY_TYPE);
		num2.setNumberValue(0);
		num2.updateText(scene);
		mNumberMaps.put(0, num2);
		
		// clears the entered result once no key has been pressed for a while
		scene.registerUpdateHandler(new IUpdateHandler() {
			
			@Override
			public void reset() {
			
			}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				long current = System.currentTimeMillis();
				// If a digit is pressed at 1000 ms, frames up to 1700 ms keep the number and the
				// first later frame clears it.
				if ( (current - mClickedTime) > SECOND_INTERVAL)
					clearResult();
			}
		});
	}

	public boolean isTetrisNumbersPanelKeys(final Scene.ITouchArea pTouchArea)
	{
		return (pTouchArea instanceof TetrisNumber);
	}
	
	private void addToResult(int value)
	{
		int resultValue = m_ResultValue * 10 + value;
		// Caps the number at seven digits, which fits the seven-character text. From 9999999,
		// another digit gives 99999990 and is ignored. The cap also keeps the product inside int
		// range.
		if  (resultValue >= 10000000)
			return;
		
		m_ResultValue = resultValue;
		TetrisNumber numResult = this.mNumberMaps.get(NUMBER_RESULT);
		numResult.setNumberValue(m_ResultValue);
		numResult.updateText();
	}
	public void clearResult()
	{
		m_ResultValue = 0;
		TetrisNumber numResult = this.mNumberMaps.get(NUMBER_RESULT);
		// -1 makes updateText show an empty string instead of 0.
		numResult.setNumberValue(-1);
		numResult.updateText();
	}
	public boolean onAreaTouched(final Scene.ITouchArea pTouchArea)
	{
		// Only TetrisNumber areas may be passed in, as isTetrisNumbersPanelKeys checks; the cast
		// throws ClassCastException for any other type.
		final TetrisNumber numberClick = (TetrisNumber) pTouchArea;
        if(numberClick != null) 
        {

            SoundManager.getInstance().playSound(SoundManager.PUSH_VOICE);
        	
			numberClick.pushNumber();

			if (numberClick.getType() == NUMBER_KEY_TYPE)
			{
				addToResult(numberClick.getNumberValue());
				// The running value is sent after every digit press, including a digit that the
				// cap ignored.
				m_tetrisActivity.getTetrisFunctionPanel().getMainThread().setResult(m_ResultValue);
				// keep current time
				mClickedTime = System.currentTimeMillis();
			}
			else if (numberClick.getType() == CLEAR_KEY_TYPE)
			{
				clearResult();
				// -1 lets the idle handler keep clearing until the next digit is pressed.
				mClickedTime = -1;
			}
            // One-shot timer: after 0.1 s it removes itself and puts tile 0 back, so each press
            // shows the pressed tile only briefly.
            this.m_tetrisActivity.getEngine().getScene().registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() 
            { 
                    @Override 
                    public void onTimePassed(final TimerHandler pTimerHandler) 
                    { 
                    	m_tetrisActivity.getEngine().getScene().unregisterUpdateHandler(pTimerHandler); 
                       	numberClick.popNumber(); 
                    } 
            })); 
             
            return true;
        }
        return false;
		
	}
	public void setVisible(boolean bVisible)
	{
		// Walks keys 0 to 11, which covers every entry in mNumberMaps; the null check skips any
		// key not yet created.
		for ( int ii = 0 ; ii < 12 ; ii++)
		{
			TetrisNumber num = this.mNumberMaps.get(ii);
			if ( num != null )
				num.setVisible(bVisible);
		}
	}
    class TetrisNumber extends TiledSprite 
    {
    	private int mType;
    	private int mNumberValue = -1;
    	private ChangeableText  mText = null;
    	private Font             mFont = null;
    	
		public TetrisNumber(float pX, float pY,TiledTextureRegion pTiledTextureRegion, Font font) 
		{
			// Sized to one tile of the region, and uses its own clone of the region.
			super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion.clone());
			
			mFont = font;
		}
		@Override
		public void setVisible(boolean pVisible) {
			super.setVisible(pVisible);
			// mText stays null until updateText(scene) runs, hence the check.
			if ( mText != null )
				mText.setVisible(pVisible);
		}
		private void setNumberValue(int value)
		{
			mNumberValue = value;	
		}
		
		private void updateText()
		{
			if (getType() == NUMBER_KEY_TYPE || getType() == RESULT_KEY_TYPE) 
			{
				// Values below 0 show as an empty string, which is how the cleared display goes
				// blank.
				if (getNumberValue() > -1 && (getType() == NUMBER_KEY_TYPE || getType() == RESULT_KEY_TYPE))
				{
					String strNum = String.format("%d", getNumberValue());
					mText.setText(strNum);
				}
				else
					mText.setText("");
			}
			else if (getType() == CLEAR_KEY_TYPE)
				mText.setText("C");
			
			
			final float nWidth= mText.getWidth();
			final float nHeight= mText.getHeight();
			// Centres the text on the key: a 100-wide key at x 120 with 40-wide text puts the text
			// at x 150.
			final float xx = this.getX() + (this.getWidth() - nWidth)/2;
			final float yy = this.getY() + (this.getHeight() - nHeight)/2;
			mText.setPosition(xx, yy);
		}
		private void updateText(Scene scene)
		{
			if (mText == null)
			{
		        // Created once and added to the scene with room for seven characters, enough for
		        // the largest value addToResult allows.
		        mText = new ChangeableText(0, 0, this.mFont, "", "XXXXXXX".length());
		        scene.getLayer(1).addEntity(mText);
			}
	        
	        updateText();
		}
		public void pushNumber()
		{
			setBackgroundImage(1);
		}
		public void popNumber()
		{
			setBackgroundImage(0);
		}
		public void setBackgroundImage(int idx)
		{
			setCurrentTileIndex(idx);
		}
		private int getNumberValue()
		{
			return mNumberValue;
		}
		private void setType(int type)
		{	
			mType = type;
		}
		private int getType()
		{
			return mType;
		}
    }
    
}
