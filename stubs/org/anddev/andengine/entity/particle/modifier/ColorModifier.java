// Stand-in for AndEngine's ColorModifier: keeps its colour ranges and times.
package org.anddev.andengine.entity.particle.modifier;

/**
 * Only keeps its values; no particle colour changes over time here.
 */
public class ColorModifier implements IParticleModifier {

	public final float mFromRed, mToRed, mFromGreen, mToGreen, mFromBlue, mToBlue, mFromTime, mToTime;

	public ColorModifier(float pFromRed, float pToRed, float pFromGreen, float pToGreen, float pFromBlue, float pToBlue, float pFromTime, float pToTime) {
		mFromRed = pFromRed;
		mToRed = pToRed;
		mFromGreen = pFromGreen;
		mToGreen = pToGreen;
		mFromBlue = pFromBlue;
		mToBlue = pToBlue;
		mFromTime = pFromTime;
		mToTime = pToTime;
	}
}
