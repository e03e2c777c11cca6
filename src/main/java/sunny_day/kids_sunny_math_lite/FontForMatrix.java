/*
 * Builds ten bold, anti-aliased fonts in different sizes and colours and hands them to the engine
 * so other screens can draw text with them. Each font gets its own 256x256 texture. All textures
 * are created first, then each font is bound to its texture, and the last two statements register
 * both groups with the engine's texture and font managers. The public Font fields stay null until
 * onLoadFontResources has run, so callers must invoke it once during resource loading before
 * building any text that reads them.
 */
package sunny_day.kids_sunny_math_lite;

import android.graphics.Color;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;

public class FontForMatrix {

	/**
	 * Each public Font below is paired with a private Texture that only this class touches; the
	 * texture holds the glyph bitmaps and must be loaded alongside its font.
	 */
	public Font mFont;
	private Texture mFontTexture;
	
	public Font mFontBigFont; 
	private Texture mFontBigFontTexture;
	
	public Font mFontScoreLabel; 
	private Texture mFontScoreLabelTexture;
	
	public Font mFontPlayResultLabel; 
	private Texture mFontPlayResultLabelTexture;

	public Font mFontNumberDown; 
	private Texture mFontNumberDownTexture;
	
	public Font mFontResultNumber; 
	private Texture mFontResultNumberTexture;

	public Font mFontScore;
	private Texture mFontScoreTexture;


	public Font mFontResult; 
	private Texture mFontResultTexture;

	public Font mFontBestScore; 
	private Texture mFontBestScoreTexture;


	public Font mFontTetrisResultScore; 
	private Texture mFontTetrisResultTexture;

	/**
	 * Needs the activity's engine to already exist, because getEngine() is used for both manager
	 * calls at the end; creating and loading happen together here, so every font is ready as soon
	 * as this returns.
	 */
	public void onLoadFontResources(BaseExample activity) {

		// ////////////////////////////////////////////////////////////////
		// DEFAULT
		// ////////////////////////////////////////////////////////////////
		this.mFontTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Font arguments are texture, typeface, pixel size, anti-aliasing and colour, so this is a
		// 30 px bold white face drawn into the 256x256 texture just created.
		this.mFont = new Font(this.mFontTexture, Typeface.create(
				Typeface.DEFAULT, Typeface.BOLD), 30, true, Color.WHITE);

		
		
		// ////////////////////////////////////////////////////////////////
		// BIG
		// ////////////////////////////////////////////////////////////////
		this.mFontBigFontTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Same face at 50 px; glyphs go into a fixed 256x256 texture, so the size decides how much
		// of that space each glyph uses.
		this.mFontBigFont = new Font(this.mFontBigFontTexture, Typeface.create(
				Typeface.DEFAULT, Typeface.BOLD), 50, true, Color.WHITE);

		
		// ////////////////////////////////////////////////////////////////
		// score label name
		// ////////////////////////////////////////////////////////////////
		this.mFontScoreLabelTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Colour is given as RGB components, here Color.rgb(255, 153, 29), packed by Android into
		// one opaque int.
		this.mFontScoreLabel = new Font(this.mFontScoreLabelTexture, Typeface.create(
				Typeface.DEFAULT, Typeface.BOLD), 38, true, Color.rgb(255, 153, 29));
		
		// ////////////////////////////////////////////////////////////////
		// play result number name
		// ////////////////////////////////////////////////////////////////
		this.mFontPlayResultLabelTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFontPlayResultLabel = new Font(this.mFontPlayResultLabelTexture, Typeface.create(
				Typeface.DEFAULT, Typeface.BOLD), 38, true, Color.rgb(255, 232, 151));

		
		// ////////////////////////////////////////////////////////////////
		// number down
		// ////////////////////////////////////////////////////////////////
		this.mFontNumberDownTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Drawn in black, unlike the light colours used by the other fonts.
		this.mFontNumberDown = new Font(this.mFontNumberDownTexture, Typeface.create(
				Typeface.DEFAULT, Typeface.BOLD), 30, true, Color.BLACK);
		
		// ////////////////////////////////////////////////////////////////
		// result numbers
		// ////////////////////////////////////////////////////////////////
		this.mFontResultNumberTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFontResultNumber = new Font(this.mFontResultNumberTexture, Typeface.create(
				Typeface.DEFAULT, Typeface.BOLD), 50, true, Color.WHITE);
		
		// ////////////////////////////////////////////////////////////////
		// score
		// ////////////////////////////////////////////////////////////////
		this.mFontScoreTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Smallest size in the set, at 20 px.
		this.mFontScore = new Font(this.mFontScoreTexture, Typeface.create(
				Typeface.DEFAULT, Typeface.BOLD), 20, true, Color.WHITE);

		
		// ////////////////////////////////////////////////////////////////
		// result
		// ////////////////////////////////////////////////////////////////
		this.mFontResultTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFontResult = new Font(this.mFontResultTexture, Typeface.create(
				Typeface.DEFAULT, Typeface.BOLD), 50, true, Color.rgb(255, 153, 29));
		
		// ////////////////////////////////////////////////////////////////
		// best score
		// ////////////////////////////////////////////////////////////////
		this.mFontBestScoreTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFontBestScore = new Font(this.mFontBestScoreTexture, Typeface.create(
				Typeface.DEFAULT, Typeface.BOLD), 25, true, Color.rgb(65, 65, 65));

		
		// ////////////////////////////////////////////////////////////////
		// tetris font
		// ////////////////////////////////////////////////////////////////
		this.mFontTetrisResultTexture = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFontTetrisResultScore = new Font(this.mFontTetrisResultTexture, Typeface.create(
				Typeface.DEFAULT, Typeface.BOLD), 30, true, Color.rgb(158, 17, 227));
		
		
		// Textures are handed to the texture manager before fonts go to the font manager; both
		// calls list the same ten items in the same order, so a new font needs entries in both
		// lists or it has no texture to render from.
		activity.getEngine().getTextureManager().loadTextures(this.mFontTexture,this.mFontBigFontTexture,this.mFontScoreLabelTexture,this.mFontPlayResultLabelTexture,this.mFontNumberDownTexture,this.mFontResultNumberTexture,this.mFontScoreTexture,this.mFontResultTexture,this.mFontBestScoreTexture,this.mFontTetrisResultTexture);
		// Registering with the font manager lets the engine fill each texture with glyphs when
		// they are needed.
		activity.getEngine().getFontManager().loadFonts(this.mFont,this.mFontBigFont,this.mFontScoreLabel,this.mFontPlayResultLabel,this.mFontNumberDown,this.mFontResultNumber,this.mFontScore,this.mFontResult,this.mFontBestScore,this.mFontTetrisResultScore);
	}
	
}
