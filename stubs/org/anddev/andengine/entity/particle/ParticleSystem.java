// Stand-in for AndEngine's ParticleSystem: keeps its setup, particles are not simulated.
package org.anddev.andengine.entity.particle;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ParticleSystem extends Entity {

	private final PointParticleEmitter mEmitter;
	private final float mRateMinimum, mRateMaximum;
	private final int mParticlesMaximum;
	private final TextureRegion mTextureRegion;
	private final ArrayList<IParticleInitializer> mInitializers = new ArrayList<IParticleInitializer>();
	private final ArrayList<IParticleModifier> mModifiers = new ArrayList<IParticleModifier>();
	private volatile boolean mParticlesSpawnEnabled = true;

	public ParticleSystem(PointParticleEmitter pEmitter, float pRateMinimum, float pRateMaximum, int pParticlesMaximum, TextureRegion pTextureRegion) {
		mEmitter = pEmitter;
		mRateMinimum = pRateMinimum;
		mRateMaximum = pRateMaximum;
		mParticlesMaximum = pParticlesMaximum;
		mTextureRegion = pTextureRegion;
	}

	public void addParticleInitializer(IParticleInitializer pInitializer) {
		mInitializers.add(pInitializer);
	}

	public void addParticleModifier(IParticleModifier pModifier) {
		mModifiers.add(pModifier);
	}

	/**
	 * Only recorded here; in AndEngine, turning spawning off stops new particles while live ones
	 * run out.
	 */
	public void setParticlesSpawnEnabled(boolean pEnabled) {
		mParticlesSpawnEnabled = pEnabled;
	}

	public boolean isParticlesSpawnEnabled() {
		return mParticlesSpawnEnabled;
	}

	public PointParticleEmitter getParticleEmitter() {
		return mEmitter;
	}

	public float getRateMinimum() {
		return mRateMinimum;
	}

	public float getRateMaximum() {
		return mRateMaximum;
	}

	public int getParticlesMaximum() {
		return mParticlesMaximum;
	}

	public TextureRegion getTextureRegion() {
		return mTextureRegion;
	}

	public ArrayList<IParticleInitializer> getParticleInitializers() {
		return mInitializers;
	}

	public ArrayList<IParticleModifier> getParticleModifiers() {
		return mModifiers;
	}
}
