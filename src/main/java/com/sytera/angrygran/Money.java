/*
 * Plays short coin bursts in up to three slots. Each slot holds a gold, a cash and a silver
 * particle system, which addMoney builds and attaches hidden with spawning off. setParticle claims
 * the lowest free slot, shows it, and switches on spawning for as many kinds as moneyX asks. It
 * then schedules two timer tasks: one switches spawning off after a second, and the other calls
 * stopParticle after two seconds to free the slot. particleCounter and running, shared by these
 * calls, decide which slot comes next, and setParticle and stopParticle are synchronized on the
 * Money instance.
 */
package com.sytera.angrygran;

import java.util.Timer;
import java.util.TimerTask;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.AccelerationInitializer;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;

import textureManager.TextureManager;

public class Money {

	/**
	 * Indexed [slot][kind], where kind 0 is gold, 1 cash and 2 silver, so a slot can be used only
	 * after addMoney has filled it.
	 */
	ParticleSystem part[][];
	Entity ent;
	Timer pTime = new Timer();
	Timer pTime2 = new Timer();
	int particleCounter;
	/**
	 * True for a slot from setParticle until its stop task runs.
	 */
	boolean running[] = new boolean[3];

	public Money()
	{
		part = new ParticleSystem[3][3];
		ent = new Entity();
		particleCounter = 0;
	}
	
	public void addMoney(Entity parent, TextureManager text, int particleNumber, float height){
		
		ParticleSystem particle;
		// Emits from one point at x 32 and the given height. Gold and silver use 5 for both rate
		// bounds and the particle cap, and cash uses 3. Velocities point upward and the stronger
		// downward acceleration pulls each coin back, with cash falling a little slower. Every
		// particle expires after 2 seconds.
		particle = new ParticleSystem(new PointParticleEmitter(32, height), 5, 5, 5, text.getTextureRegion("goldCoin0001"));
		particle.addParticleInitializer(new VelocityInitializer(100, 350, -300, -600));
		particle.addParticleInitializer(new AccelerationInitializer(20, 60,700,850));
		particle.addParticleInitializer(new RotationInitializer(0, 360));
		particle.addParticleInitializer(new ColorInitializer(1,1,1));
		particle.addParticleModifier(new ExpireModifier(2));
		
		ParticleSystem particle2;
		particle2 = new ParticleSystem(new PointParticleEmitter(32, height), 5, 5, 5, text.getTextureRegion("silverCoin0001"));
		particle2.addParticleInitializer(new VelocityInitializer(100, 350, -300, -600));
		particle2.addParticleInitializer(new AccelerationInitializer(20, 60,700,850));
		particle2.addParticleInitializer(new RotationInitializer(0, 360));
		particle2.addParticleInitializer(new ColorInitializer(1,1,1));
		particle2.addParticleModifier(new ExpireModifier(2));

		ParticleSystem particle3;
		particle3 = new ParticleSystem(new PointParticleEmitter(32, height), 3, 3, 3, text.getTextureRegion("cash"));
		particle3.addParticleInitializer(new VelocityInitializer(100, 350, -300, -600));
		particle3.addParticleInitializer(new AccelerationInitializer(20, 60,600,750));
		particle3.addParticleInitializer(new RotationInitializer(0, 360));
		particle3.addParticleInitializer(new ColorInitializer(1,1,1));
		particle3.addParticleModifier(new ExpireModifier(2));
		
		part[particleNumber][0] = particle;
		part[particleNumber][1] = particle3;
		part[particleNumber][2] = particle2;
		
		parent.attachChild(part[particleNumber][0]);
		parent.attachChild(part[particleNumber][1]);
		parent.attachChild(part[particleNumber][2]);
		
		part[particleNumber][0].setParticlesSpawnEnabled(false);
		part[particleNumber][1].setParticlesSpawnEnabled(false);
		part[particleNumber][2].setParticlesSpawnEnabled(false);
		
		// The systems are attached, but they spawn nothing and stay hidden until setParticle
		// starts and shows them.
		part[particleNumber][0].setVisible(false);
		part[particleNumber][1].setVisible(false);
		part[particleNumber][2].setVisible(false);
		
	}
	
	
	/**
	 * Uses particleCounter, the lowest free slot, as the burst slot and does nothing once three
	 * bursts are running.
	 * moneyX sets how many kinds spawn: above 0 silver, above 1 gold too, above 2 cash too.
	 */
	public synchronized void setParticle(float xVar, float yVar, boolean isVisible, int moneyX) {

		if(particleCounter < 3){
			
		part[particleCounter][0].setVisible(isVisible);
		part[particleCounter][1].setVisible(isVisible);
		part[particleCounter][2].setVisible(isVisible);
		if(moneyX > 0){
			part[particleCounter][2].setParticlesSpawnEnabled(true);
		}
		if(moneyX > 1){
			part[particleCounter][0].setParticlesSpawnEnabled(true);
		}
		if(moneyX > 2){
			part[particleCounter][1].setParticlesSpawnEnabled(true);
		}
		
		// Spawning stops after 1 s, and stopParticle runs after 2 s and frees the slot. Both
		// tasks run on Timer threads, not the engine thread.
		pTime.schedule(new particleTimer(particleCounter), 1000);
		pTime2.schedule(new particleStopTimer(particleCounter), 2000);
		running[particleCounter] = true;
		// Skips slots that are still running. Example: slots 0 and 1 run and slot 0 is freed, so
		// the counter is 0. Claiming 0 then steps past 1 to 2, or to 3 if slot 2 also runs, and 3
		// blocks new bursts.
		while (particleCounter < 3 && running[particleCounter]) {
			particleCounter++;
		}
		
		}
	}
	
	/**
	 * Switches off spawning in one slot without freeing it, and particles already out keep flying
	 * until they expire.
	 */
	public class particleTimer extends TimerTask {

		int xCounter;
		public particleTimer(int particleCount) {
			xCounter = particleCount;

		}

		public void run() {
			
			part[xCounter][0].setParticlesSpawnEnabled(false);
			part[xCounter][1].setParticlesSpawnEnabled(false);
			part[xCounter][2].setParticlesSpawnEnabled(false);
	
		}
	}
	
	/**
	 * Besides stopping all three systems of the slot, this frees it, so that particleCounter is
	 * again the lowest free slot.
	 */
	public synchronized void stopParticle(int particleCount)
	{
		part[particleCount][0].setParticlesSpawnEnabled(false);
		part[particleCount][1].setParticlesSpawnEnabled(false);
		part[particleCount][2].setParticlesSpawnEnabled(false);
		running[particleCount] = false;
		// Keeps the counter at the lowest free slot: freeing 2 while the counter is 1 leaves it at
		// 1.
		particleCounter = Math.min(particleCounter, particleCount);
	}
	
	/**
	 * Frees its slot by going through the synchronized stopParticle.
	 */
	public class particleStopTimer extends TimerTask {

		int xCounter;
		public particleStopTimer(int particleCount) {
			xCounter = particleCount;

		}

		public void run() {

			stopParticle(xCounter);
		}
	}
	
	/**
	 * Gives the slot the next burst would use, or 3 when all slots are busy.
	 */
	public int getCounter()
	{
		return particleCounter;
	}
	
	/**
	 * Turns spawning off for the slot, as particleTimer does, and returns null rather than a task.
	 */
	public TimerTask time(int particleCount)
	{
			part[particleCount][0].setParticlesSpawnEnabled(false);
			part[particleCount][1].setParticlesSpawnEnabled(false);
			part[particleCount][2].setParticlesSpawnEnabled(false);	
			
			return null;
	}
}
