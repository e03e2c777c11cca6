/* Stand-in for the AndEngine 2D engine (GLES1): it draws nothing. See README.md. */
package org.anddev.andengine.opengl.texture;

public class Texture {
	public interface ITextureStateListener {
		public static class TextureStateAdapter implements ITextureStateListener {
		}
	}

	public Texture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this(pWidth, pHeight, pTextureOptions, null);
	}

	public Texture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions, final ITextureStateListener pTextureStateListener) {
	}
}
