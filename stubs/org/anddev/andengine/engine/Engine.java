// Stand-in for AndEngine's Engine: ticks on the main Looper, no GL.
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine implements View.OnTouchListener {

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<TouchEvent> mTouchEvents = new ArrayList<TouchEvent>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mTick = this::tick;
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;

	public Engine(EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
	}

	/**
	 * This stub always ticks every 16 ms (1000 / 60, integer division), whereas AndEngine's base
	 * Engine updates as fast as its update thread loops.
	 */
	protected long getTickMillis() {
		return 1000 / 60;
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mLastTick = SystemClock.uptimeMillis();
			mHandler.postDelayed(mTick, getTickMillis());
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}

	public boolean isRunning() {
		return mRunning;
	}

	private void tick() {
		long now = SystemClock.uptimeMillis();
		float seconds = (now - mLastTick) / 1000f;
		mLastTick = now;
		onUpdate(seconds);
		if (mRunning) {
			mHandler.postDelayed(mTick, getTickMillis());
		}
	}

	/**
	 * This stub updates no camera, while AndEngine's Engine also updates its camera on each tick.
	 */
	protected void onUpdate(float pSecondsElapsed) {
		ArrayList<TouchEvent> events = new ArrayList<TouchEvent>(mTouchEvents);
		mTouchEvents.clear();
		for (TouchEvent e : events) {
			onTouchScene(e);
		}
		for (int i = 0; i < mUpdateHandlers.size(); i++) {
			mUpdateHandlers.get(i).onUpdate(pSecondsElapsed);
		}
		if (mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public boolean onTouch(View pView, MotionEvent pEvent) {
		if (!mRunning) {
			return false;
		}
		TouchEvent e = new TouchEvent(pEvent.getAction(), pEvent.getX(), pEvent.getY());
		if (mEngineOptions.getTouchOptions().isRunOnUpdateThread()) {
			mTouchEvents.add(e);
		} else {
			onTouchScene(e);
		}
		return true;
	}

	private void onTouchScene(TouchEvent e) {
		if (mScene != null) {
			mScene.onSceneTouchEvent(e);
		}
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void setScene(Scene pScene) {
		mScene = pScene;
	}

	public Scene getScene() {
		return mScene;
	}

	public EngineOptions getEngineOptions() {
		return mEngineOptions;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}
}
