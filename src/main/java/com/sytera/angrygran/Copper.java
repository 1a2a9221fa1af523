/*
 * Drives the police walker that scrolls in from the left. addCopper must run first, since it
 * builds the walk, hit and whistle animations and registers their manager with the activity. Each
 * update moves the walker and its smoke left by speed and steps a small state machine. When the
 * hit animation ends, the player either spends one goojfcAmount or, with none left, triggers the
 * whistle. When the whistle ends, straightJacket is raised for the caller to read and clear.
 */
package com.sytera.angrygran;

import animationManager.AnimationManager;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;

import textureManager.TextureManager;

public class Copper {

	Entity police;
	Entity policeSmoke;
	Entity policeWhistle;

	boolean straightJacket;

	float speed;
	AnimationManager aniMan = new AnimationManager();
	boolean firstUpdate = true;

	/**
	 * copperHit tracks the running hit sequence, while copperHit2 is a separate flag that
	 * hitCopper sets when no goojfcAmount covers the hit; it is read and cleared through getHit
	 * and setHit.
	 */
	boolean copperHit = false;

	boolean copperHit2 = false;

	boolean whistle;

	public void addCopper(Scene pScene, TextureManager copperHitText,
			TextureManager whistleText, ChavBusterAndroidActivity chavs) {

		police = aniMan.addAnimation(copperHitText, 24, "policeWalk00", 1,
				1024, ChavBusterAndroidActivity.percentage(530), 1, true, -1);
		policeSmoke = aniMan.addAnimation(copperHitText, 8, "smokeAway00", 1,
				1024, ChavBusterAndroidActivity.percentage(530), 1, false, -1);
		policeWhistle = aniMan.addAnimation(whistleText, 32, "blow00", 1, 1024,
				ChavBusterAndroidActivity.percentage(530), 1, false, -1);

		aniMan.startAnimation(0);

		pScene.attachChild(police);
		pScene.attachChild(policeSmoke);
		pScene.attachChild(policeWhistle);
		chavs.addAnimationManager(aniMan);
	}

	public void increaseSpeed() {
		speed += 0.043999996f;
	}

	public void increaseSpeed2() {
		speed += 4 * 0.0011f;
	}

	public void decreaseSpeed() {

		float temp = Math.round(2 + (Math.pow(1, 2) / 8));
		temp *= 2;
		temp *= 5 / (float)3;
		speed = temp + (40 / (float)15);

	}

	public void lowerSpeed() {
		// Drops speed by 6.6, but not below the 9.33 base that setSpeed and decreaseSpeed set.
		speed -= 6.6f;
		float temp = Math.round(2 + (Math.pow(1, 2) / 8));
		temp *= 2;
		temp *= 5 / (float)3;
		temp = temp + (40 / (float)15);
		if (speed < temp) {
			speed = temp;
		}

	}

	public void update(Scene newScene, ChavBusterAndroidActivity chavs) {

		if (firstUpdate) {
			firstUpdate = false;
			// On the first frame, all three sprites are parked off screen at x -1500.
			police.setPosition(-1500, police.getY());
			policeSmoke.setPosition(-1500, police.getY());
			policeWhistle.setPosition(-1500,
					ChavBusterAndroidActivity.percentage(-360));

		}

		if (police != null) {

			police.setPosition(police.getX() - speed, police.getY());

			// Smoke is placed from the walker's x after the move, so it sits one speed step to its
			// left.
			policeSmoke.setPosition(police.getX() - speed, police.getY());

			policeWhistle.setPosition(
					ChavBusterAndroidActivity.percentage2(-400),
					ChavBusterAndroidActivity.percentage(-360));

		}

		// With the "chicken" weapon the hit is absorbed without using up goojfcAmount.
		if (copperHit && aniMan.finishedAnimation(1)
				&& (Settings.goojfcAmount > 0 || Settings.weaponType.equals("chicken"))) {
			aniMan.stopAnimation(1);
			copperHit = false;
			if (!Settings.weaponType.equals("chicken")) {
				Settings.goojfcAmount--;
				chavs.setJailText();
			}

		}

		else if (copperHit && aniMan.finishedAnimation(1)) {
			// No goojfcAmount is left, so outside story mode the activity's copHit flag is set
			// before the whistle plays.
			if (!Settings.story) {
				ChavBusterAndroidActivity.copHit = true;

			}
			aniMan.stopAnimation(1);
			aniMan.startAnimation(2);
			copperHit = false;
			whistle = true;

			ChavBusterAndroidActivity.playWhistle();
		}

		else if (aniMan.finishedAnimation(2) && whistle) {
			aniMan.stopAnimation(2);
			whistle = false;
			straightJacket = true;
		}
	}

	public float getSpeed() {
		return speed;
	}

	public void setCopper() {
		police.setPosition(0, police.getY());
		policeSmoke.setPosition(0, police.getY());
		aniMan.startAnimation(0);
		aniMan.stopAnimation(1);
	}

	public void setSpeed() {
		// speed ends at 9.33: 2.125 rounds to 2, times 2 and 5/3 is 6.67, and adding 40/15 gives
		// 9.33.
		float temp = Math.round(
				2 + (Math.pow(Settings.level - Settings.secretModifier, 2) / 8));
		temp = Math.round(2 + (Math.pow(1, 2) / 8));
		temp *= 2;
		temp *= 5 / (float)3;
		speed = temp + (40 / (float)15);

	}

	public Entity getCopper() {
		if (police != null) {
			return police;
		} else {
			return null;
		}
	}

	public void hitCopper() {
		aniMan.stopAnimation(0);
		aniMan.startAnimation(1);

		copperHit = true;
		if(Settings.goojfcAmount <= 0 && !Settings.weaponType.equals("chicken")){
			copperHit2 = true;
		} else {
			copperHit2 = false;
		}
	}

	public void setStraight() {
		straightJacket = false;
	}

	public boolean getStraight() {
		return straightJacket;
	}

	public boolean getHit() {
		return copperHit2;
	}

	public void setHit() {
		copperHit2 = false;
	}

}
