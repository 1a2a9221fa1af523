// Stand-in for AndEngine's ExpireModifier: keeps its lifetime.
package org.anddev.andengine.entity.particle.modifier;

public class ExpireModifier implements IParticleModifier {

	public final float mLifeTime;

	public ExpireModifier(float pLifeTime) {
		mLifeTime = pLifeTime;
	}
}
