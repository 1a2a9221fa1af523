// Stand-in for AndEngine's RenderSurfaceView: a plain View handing its touches to the engine.
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.view.View;

import org.anddev.andengine.engine.Engine;

public class RenderSurfaceView extends View {

	private Engine mEngine;

	public RenderSurfaceView(Context pContext) {
		super(pContext);
	}

	public void setRenderer(Engine pEngine) {
		mEngine = pEngine;
		setOnTouchListener(pEngine);
	}

	public Engine getRenderer() {
		return mEngine;
	}
}
