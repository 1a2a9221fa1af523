/*
 * An Engine that restarts itself when touched while stopped.
 */
package com.sytera.angrygran;

import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.options.EngineOptions;

public class CustomEngine extends Engine {

	public CustomEngine(EngineOptions engineOptions) {
		super(engineOptions);
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		// restart the engine on touch if it is not running
		if (!super.isRunning())
        {
            super.start();
        }
		// The touch is still handed to the normal handler, so the touch that woke the engine is
		// not dropped.
		return super.onTouch(view, motionEvent);
	}
}
