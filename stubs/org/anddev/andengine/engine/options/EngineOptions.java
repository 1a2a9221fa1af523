// Stand-in for AndEngine's EngineOptions with its render and touch options.
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {

	public enum ScreenOrientation { LANDSCAPE, PORTRAIT }

	public static class RenderOptions {
		private boolean mDisableExtensionVertexBufferObjects;

		/**
		 * This stub only stores the flag; in AndEngine, setting it makes the renderer avoid vertex
		 * buffer object extensions.
		 */
		public void disableExtensionVertexBufferObjects() {
			mDisableExtensionVertexBufferObjects = true;
		}

		public boolean isDisableExtensionVertexBufferObjects() {
			return mDisableExtensionVertexBufferObjects;
		}
	}

	public static class TouchOptions {
		private boolean mRunOnUpdateThread;

		public void setRunOnUpdateThread(boolean pRunOnUpdateThread) {
			mRunOnUpdateThread = pRunOnUpdateThread;
		}

		public boolean isRunOnUpdateThread() {
			return mRunOnUpdateThread;
		}
	}

	private final boolean mFullscreen;
	private final ScreenOrientation mScreenOrientation;
	private final RatioResolutionPolicy mResolutionPolicy;
	private final SmoothCamera mCamera;
	private final RenderOptions mRenderOptions = new RenderOptions();
	private final TouchOptions mTouchOptions = new TouchOptions();

	public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation, RatioResolutionPolicy pResolutionPolicy, SmoothCamera pCamera) {
		mFullscreen = pFullscreen;
		mScreenOrientation = pScreenOrientation;
		mResolutionPolicy = pResolutionPolicy;
		mCamera = pCamera;
	}

	public boolean isFullscreen() {
		return mFullscreen;
	}

	public ScreenOrientation getScreenOrientation() {
		return mScreenOrientation;
	}

	public RatioResolutionPolicy getResolutionPolicy() {
		return mResolutionPolicy;
	}

	public SmoothCamera getCamera() {
		return mCamera;
	}

	public RenderOptions getRenderOptions() {
		return mRenderOptions;
	}

	public TouchOptions getTouchOptions() {
		return mTouchOptions;
	}
}
