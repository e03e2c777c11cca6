/* Stand-in for the AndEngine 2D engine (GLES1): it draws nothing. See README.md. */
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Loads the engine, resources and scene on create, then runs the update loop on the main looper,
 * about 60 frames a second, while the activity is resumed.
 */
public abstract class BaseGameActivity extends Activity {
	private static final long FRAME_MILLIS = 16;

	protected Engine mEngine;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private long mLastFrameTime;
	private boolean mRunning;
	/**
	 * Each frame runs on the main looper, the same thread that delivers touches, whereas AndEngine
	 * runs its updates on a separate update thread.
	 */
	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			BaseGameActivity.this.mEngine.onUpdate((now - BaseGameActivity.this.mLastFrameTime) / 1000f);
			BaseGameActivity.this.mLastFrameTime = now;
			if(BaseGameActivity.this.mRunning) {
				BaseGameActivity.this.mHandler.postDelayed(this, FRAME_MILLIS);
			}
		}
	};

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	public Engine getEngine() {
		return this.mEngine;
	}

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = this.onLoadEngine();
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(new SceneView(this));
		this.onLoadResources();
		this.mEngine.setScene(this.onLoadScene());
		this.onLoadComplete();
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.mRunning = true;
		this.mLastFrameTime = SystemClock.uptimeMillis();
		this.mHandler.postDelayed(this.mFrame, FRAME_MILLIS);
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mFrame);
	}

	/** Maps screen pixels onto the camera, its ratio kept, and hands the touch to the scene. */
	private class SceneView extends View {
		SceneView(final Context pContext) {
			super(pContext);
		}

		@Override
		public boolean onTouchEvent(final MotionEvent pEvent) {
			final Camera camera = BaseGameActivity.this.mEngine.getEngineOptions().getCamera();
			final float scale = Math.min(this.getWidth() / camera.getWidth(), this.getHeight() / camera.getHeight());
			if(scale <= 0 || BaseGameActivity.this.mEngine.getScene() == null) {
				return false;
			}
			final float x = camera.getMinX() + (pEvent.getX() - (this.getWidth() - camera.getWidth() * scale) / 2) / scale;
			final float y = camera.getMinY() + (pEvent.getY() - (this.getHeight() - camera.getHeight() * scale) / 2) / scale;
			return BaseGameActivity.this.mEngine.getScene().onSceneTouchEvent(new TouchEvent(pEvent.getActionMasked(), x, y));
		}
	}
}
