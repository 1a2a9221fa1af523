/*
 * Creates a flame effect as an AndEngine particle system at a screen position scaled through the
 * activity's percentage helpers. Particles spawn red, drift up and sideways, shift toward orange
 * and fade over one second.
 */
package com.sytera.angrygran;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.AccelerationInitializer;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.scene.Scene;

import textureManager.TextureManager;

public class Fire {
	
	final Entity ent = new Entity();
	int particleCounter = 0;
	ParticleSystem part;

	public void addFire(Scene pScene, TextureManager tex, int xPos, int yPos) {

		// Emits 50 to 100 particles per second, with at most 150 alive at once.
		part = new ParticleSystem(new PointParticleEmitter(ChavBusterAndroidActivity.percentage2(xPos), ChavBusterAndroidActivity.percentage(yPos)),
				50, 100, 150, tex.getTextureRegion("fire"));

		// A vertical speed of 0 to -100 sends particles upward, since y grows downward.
		part.addParticleInitializer(new VelocityInitializer(-40, 40, 0, -100));
		part.addParticleInitializer(new AccelerationInitializer(-10, 10, -10, 10));
		part.addParticleInitializer(new RotationInitializer(0.0f, 360.0f));
		part.addParticleInitializer(new ColorInitializer(1, 0, 0));

		part.addParticleModifier(new ExpireModifier(1));

		// Over each particle's one-second life, red goes from 1 to 0.7 and green from 0 to 0.5.
		part.addParticleModifier(new ColorModifier(1, 0.7f, 0, 0.5f, 0, 0 , 0, 1));

		part.addParticleModifier(new AlphaModifier(1, 0.3f, 0, 1));

		pScene.attachChild(part);
	}

	public ParticleSystem getPart() {
		return part;
	}
	
	/**
	 * Only visibility changes here; addFire must have run first, or part is null.
	 */
	public void stopParticle(){
		part.setVisible(false);
	}
	
	public void startParticle(){
		part.setVisible(true);
	}
	

}
