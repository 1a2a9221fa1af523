// Stand-in for AndEngine's RotationInitializer: keeps its rotation range.
package org.anddev.andengine.entity.particle.initializer;

public class RotationInitializer implements IParticleInitializer {

	public final float mMinRotation, mMaxRotation;

	public RotationInitializer(float pMinRotation, float pMaxRotation) {
		mMinRotation = pMinRotation;
		mMaxRotation = pMaxRotation;
	}
}
