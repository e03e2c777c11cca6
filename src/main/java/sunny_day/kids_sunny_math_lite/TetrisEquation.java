package sunny_day.kids_sunny_math_lite;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * A falling block of one colour with its equation as a text on layer 0 that moves with it.
 */
public class TetrisEquation extends TiledSprite {
	private TetrisGameActivity m_tetrisActivity = null;
	private ChangeableText mText = null;
	private int mResult = -1;
	private boolean mbCanMove = true;

	public TetrisEquation(TetrisGameActivity ctx, float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion);
		m_tetrisActivity = ctx;
	}

	/**
	 * Shows "a+b" or "a-b" and keeps the result that the player must type.
	 */
	public void setResult(int param0, int param1, int fuhao, int result) {
		mResult = result;
		String strEquation = param0 + (fuhao == ConstParams.JIAN_FU ? "-" : "+") + param1;
		if (mText == null) {
			// Added after the block, so that it is drawn over it. "10+10" is the longest.
			mText = new ChangeableText(0, 0, m_tetrisActivity.getFontsForMatrix().mFont, strEquation, "XX+XX".length());
			m_tetrisActivity.getEngine().getScene().getLayer(0).addEntity(mText);
		}
		mText.setText(strEquation);
		setPosition(getX(), getY());
	}

	@Override
	public void setPosition(float pX, float pY) {
		super.setPosition(pX, pY);
		// The text stays centred on the block.
		if (mText != null) {
			mText.setPosition(pX + (getWidth() - mText.getWidth()) / 2, pY + (getHeight() - mText.getHeight()) / 2);
		}
	}

	public int getResult() {
		return mResult;
	}

	public ChangeableText getTextControl() {
		return mText;
	}

	public void setCanMoved(boolean bCanMove) {
		mbCanMove = bCanMove;
	}

	public boolean getCanMove() {
		return mbCanMove;
	}
}
