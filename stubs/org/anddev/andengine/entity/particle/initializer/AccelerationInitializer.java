// Stand-in for AndEngine's AccelerationInitializer: keeps its acceleration ranges.
package org.anddev.andengine.entity.particle.initializer;

/**
 * Only keeps its ranges; no particle gets an acceleration here.
 */
public class AccelerationInitializer implements IParticleInitializer {

	public final float mMinAccelerationX, mMaxAccelerationX, mMinAccelerationY, mMaxAccelerationY;

	public AccelerationInitializer(float pMinAccelerationX, float pMaxAccelerationX, float pMinAccelerationY, float pMaxAccelerationY) {
		mMinAccelerationX = pMinAccelerationX;
		mMaxAccelerationX = pMaxAccelerationX;
		mMinAccelerationY = pMinAccelerationY;
		mMaxAccelerationY = pMaxAccelerationY;
	}
}
