// Stand-in for AndEngine's VelocityInitializer: keeps its velocity ranges.
package org.anddev.andengine.entity.particle.initializer;

/**
 * Only keeps its ranges; no particle gets a velocity here.
 */
public class VelocityInitializer implements IParticleInitializer {

	public final float mMinVelocityX, mMaxVelocityX, mMinVelocityY, mMaxVelocityY;

	public VelocityInitializer(float pMinVelocityX, float pMaxVelocityX, float pMinVelocityY, float pMaxVelocityY) {
		mMinVelocityX = pMinVelocityX;
		mMaxVelocityX = pMaxVelocityX;
		mMinVelocityY = pMinVelocityY;
		mMaxVelocityY = pMaxVelocityY;
	}
}
