// Stand-in for AndEngine's LimitedFPSEngine: ticks at its frames per second.
package org.anddev.andengine.engine;

import org.anddev.andengine.engine.options.EngineOptions;

public class LimitedFPSEngine extends Engine {

	private final int mFramesPerSecond;

	public LimitedFPSEngine(EngineOptions pEngineOptions, int pFramesPerSecond) {
		super(pEngineOptions);
		mFramesPerSecond = pFramesPerSecond;
	}

	@Override
	protected long getTickMillis() {
		return 1000 / mFramesPerSecond;
	}
}
