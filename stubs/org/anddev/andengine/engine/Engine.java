// Stand-in for AndEngine's engine: no rendering; once started it runs a frame about 30 times a second on
// the main looper (the scene's update handlers and entities) and hands view touches to the scene.
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.input.touch.TouchEvent;

public class Engine implements Runnable {
	public static final long FRAME_MS = 33;
	private final Camera mCamera;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private boolean mRunning;

	public Engine(Camera camera) { mCamera = camera; }
	public void setScene(Scene scene) { mScene = scene; }
	public void setTouchController(MultiTouchController controller) { }

	public void start() {
		if (mRunning) return;
		mRunning = true;
		mHandler.postDelayed(this, FRAME_MS);
	}
	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(this);
	}
	@Override
	public void run() {
		if (!mRunning) return;
		if (mScene != null) mScene.onUpdate(FRAME_MS / 1000f);
		mHandler.postDelayed(this, FRAME_MS);
	}
	public boolean onTouch(View view, MotionEvent e) {
		if (mScene == null || view.getWidth() == 0 || view.getHeight() == 0) return false;
		return mScene.onSceneTouchEvent(new TouchEvent(e.getActionMasked(),
				e.getX() * mCamera.getWidth() / view.getWidth(), e.getY() * mCamera.getHeight() / view.getHeight()));
	}
}
