/* Stand-in for the AndEngine 2D engine (GLES1): it draws nothing. See README.md. */
package org.anddev.andengine.engine.handler.timer;

public interface ITimerCallback {
	public void onTimePassed(final TimerHandler pTimerHandler);
}
