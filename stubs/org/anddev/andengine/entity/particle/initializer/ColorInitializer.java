// Stand-in for AndEngine's ColorInitializer: keeps its colour.
package org.anddev.andengine.entity.particle.initializer;

public class ColorInitializer implements IParticleInitializer {

	public final float mRed, mGreen, mBlue;

	public ColorInitializer(float pRed, float pGreen, float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}
}
