/* Stand-in for the AndEngine 2D engine (GLES1): it draws nothing. See README.md. */
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);

	public void reset();
}
