// Stand-in for AndEngine's DurationEntityModifier: moves a value from one end to the other over its duration.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;

public abstract class DurationEntityModifier {

	private final float mDuration, mFromA, mToA, mFromB, mToB;
	private float mElapsed;

	protected DurationEntityModifier(float pDuration, float pFromA, float pToA, float pFromB, float pToB) {
		mDuration = pDuration;
		mFromA = pFromA;
		mToA = pToA;
		mFromB = pFromB;
		mToB = pToB;
	}

	/**
	 * Always linear here; AndEngine's modifiers also accept an ease function and a listener.
	 */
	public boolean onUpdate(float pSecondsElapsed, Entity pEntity) {
		mElapsed = Math.min(mDuration, mElapsed + pSecondsElapsed);
		float t = mDuration == 0 ? 1 : mElapsed / mDuration;
		onSetValues(pEntity, mFromA + (mToA - mFromA) * t, mFromB + (mToB - mFromB) * t);
		return isFinished();
	}

	public boolean isFinished() {
		return mElapsed >= mDuration;
	}

	protected abstract void onSetValues(Entity pEntity, float pA, float pB);
}
