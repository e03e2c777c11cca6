/*
 * A tile sprite that shows one number over a colored background tile, with two centered text
 * overlays: one in the normal font and one in a pressed font. The current tile index holds the
 * color, and pushNumber and popNumber swap to the last tile with the pressed text and back.
 * setNumber(Scene, ...) must run before setWidth, setHeight, setPosition, setVisible or
 * setNumber(int), because those read mText and mTextDown.
 */
package sunny_day.kids_sunny_math_lite;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class NumberArea extends TiledSprite{

	/**
	 * The tile index from setBackground that popNumber restores; setColor leaves it unchanged.
	 */
	private int mColor = -1;
	/**
	 * A negative number is shown as "?".
	 */
	private int mNumber = -1;
	private ChangeableText mText = null;
	private ChangeableText mTextDown= null;
	private boolean isPreSelected = false;
	
	private boolean mbNeedToHide = false;
	
	public NumberArea(float pX, float pY,
		TiledTextureRegion pTiledTextureRegion) {
		// Cloning gives this sprite its own region, so its current tile index changes without
		// touching other sprites built from the same region.
		super(pX, pY, pTiledTextureRegion.getTileWidth(),
			pTiledTextureRegion.getTileHeight(), pTiledTextureRegion.clone());
	}
	
	public void setBackground(Scene scene, int color)
	{
		this.setCurrentTileIndex(color);
		mColor = color;
		
		scene.getTopLayer().addEntity(this);
	}
	public void setPreSelected(boolean bSelect)
	{
		isPreSelected = bSelect;
	}
	public boolean getPreSelected()
	{
		return isPreSelected;
	}
	
	public void setNumber(Scene scene, int number, Font font, Font fontDown)
	{
		mNumber = number;
		// The text buffer holds two characters, enough for 0 to 99 or "?".
		mText = new ChangeableText(0, 0, font, "", "XX".length());
		String strNum = String.format("%d", mNumber);
		
		
		if(number < 0)
		{
			strNum = "?";
		}
		mText.setText(strNum);
		
		float nWidth = mText.getWidth();
		float nHeight = mText.getHeight();
		
		// Centers the text in the tile: a tile 80 wide with text 30 wide puts the text 25 from the
		// left edge.
		float xx = this.getBaseX() + (this.getWidth() - nWidth)/2.f;
		float yy = this.getBaseY() + (this.getHeight() - nHeight)/2.f;
		
		mText.setPosition(xx, yy);
		mText.setVisible(true);
		scene.getTopLayer().addEntity(mText);

		// The pressed text sits at the same spot, hidden until pushNumber.
		mTextDown = new ChangeableText(xx, yy, fontDown, strNum, "XX".length());
		mTextDown.setVisible(false);
		scene.getTopLayer().addEntity(mTextDown);
	}
	@Override 
	public void setWidth(float pWidth)
	{
		super.setWidth(pWidth);
		float nWidth = mText.getWidth();
		
		float xx = this.getX() + (this.getWidth() - nWidth)/2.f;
		mText.setPosition(xx, mText.getY());
		mTextDown.setPosition(xx, mText.getY());
	}	
	@Override 
	public void setHeight(float pHeight)
	{
		super.setHeight(pHeight);
		float nHeight = mText.getHeight();
		
		float yy = this.getY() + (this.getHeight() - nHeight)/2.f;
		mText.setPosition(mText.getX(), yy);
		mTextDown.setPosition(mText.getX(), yy);
	}
	@Override 
	public void setPosition(float pX, float pY)
	{
		super.setPosition(pX, pY);
		// Moving the tile re-centers both texts by running the width and height overrides with the
		// current size.
		setWidth(this.getWidth());
		setHeight(this.getHeight());
	}
	
	public int getColor()
	{
		return this.getCurrentTileIndex();
	}

	public void setColor(int color)
	{
		this.setCurrentTileIndex(color);
	}
	public void setNumber(int number)
	{
		mNumber = number;
		String strNum = String.format("%d", mNumber);
		
		
		if(number < 0)
		{
			strNum = "?";
		}
		mText.setText(strNum);
		mTextDown.setText(strNum);
	}
	public void pushNumber()
	{
		// The last tile is the pressed frame, and isPush tests for it, so color indices must stay
		// below tileCount - 1.
		this.setCurrentTileIndex(this.getTextureRegion().getTileCount() - 1);
		mText.setVisible(false);
		mTextDown.setVisible(true);
	}
	public void popNumber()
	{
		this.setCurrentTileIndex(mColor);
		mText.setVisible(true);
		mTextDown.setVisible(false);
	}
	
	public boolean isPush()
	{
		return (this.getCurrentTileIndex() == (this.getTextureRegion().getTileCount() - 1)) ;
	}
	public int getNumber()
	{
		return mNumber;
	}
	
	@Override
	public void setVisible(boolean pVisible) {
		super.setVisible(pVisible);
		mText.setVisible(pVisible);
		// The pressed text is hidden on every call, so a pushed tile that is shown again has its
		// normal text visible.
		mTextDown.setVisible(false);
	}
	
	public void setNeedToHide(boolean bNeedToHide)
	{
		// Only stored here for callers to read back.
		mbNeedToHide = bNeedToHide;
	}
	public boolean isNeedToHide()
	{
		return mbNeedToHide;
	}
}
