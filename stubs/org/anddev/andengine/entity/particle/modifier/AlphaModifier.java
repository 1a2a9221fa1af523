// Stand-in for AndEngine's AlphaModifier: keeps its alpha range and times.
package org.anddev.andengine.entity.particle.modifier;

public class AlphaModifier implements IParticleModifier {

	public final float mFromAlpha, mToAlpha, mFromTime, mToTime;

	public AlphaModifier(float pFromAlpha, float pToAlpha, float pFromTime, float pToTime) {
		mFromAlpha = pFromAlpha;
		mToAlpha = pToAlpha;
		mFromTime = pFromTime;
		mToTime = pToTime;
	}
}
