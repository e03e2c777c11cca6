/*
 * Sprite for an operator sign, sized to one tile of its region and showing the tile chosen by an
 * operator code.
 */
package sunny_day.kids_sunny_math_lite;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class YunSuanFu extends TiledSprite{
	
	public YunSuanFu(float pX, float pY,
            		TiledTextureRegion pTiledTextureRegion) {
			super(pX, pY, pTiledTextureRegion.getTileWidth(), 
				pTiledTextureRegion.getTileHeight(), 
				pTiledTextureRegion);
	}
	
	public void setCurrentYunSuanFu(int fuhao)
	{
		// The operator code is used directly as the tile index.
		setCurrentTileIndex(fuhao);
	}
	
}
