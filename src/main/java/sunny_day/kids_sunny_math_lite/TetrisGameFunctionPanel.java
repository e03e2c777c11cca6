package sunny_day.kids_sunny_math_lite;

import java.util.Vector;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Keeps the falling equations, the colours of their blocks and the main thread that moves them.
 */
public class TetrisGameFunctionPanel {
	private static final int COLOR_COUNT = 5;

	private TiledTextureRegion mColorTextureRegions;
	private Vector<TetrisEquation> mEquations = new Vector<TetrisEquation>();
	private TetrisMainThread mMainThread = null;
	private TetrisGameActivity m_tetrisActivity = null;

	public void onLoadResources(TetrisGameActivity ctx, Texture mTexture) {
		m_tetrisActivity = ctx;
		// Five blocks of 120x40, one a colour.
		mColorTextureRegions = TextureRegionFactory.createTiledFromAsset(mTexture, ctx, "tetriscolors.png", 0, 940, COLOR_COUNT, 1);
	}

	public void onLoadScene(Scene scene) {
		// Registered on the scene, the main thread runs every frame.
		mMainThread = new TetrisMainThread(m_tetrisActivity);
		scene.registerUpdateHandler(mMainThread);
	}

	public Vector<TetrisEquation> getEquations() {
		return mEquations;
	}

	/**
	 * A region of its own for each block, showing colour nColor (0..4).
	 */
	public TiledTextureRegion getColorTextureRegion(int nColor) {
		TiledTextureRegion region = mColorTextureRegions.clone();
		region.setCurrentTileIndex(nColor);
		return region;
	}

	public TetrisMainThread getMainThread() {
		return mMainThread;
	}
}
