/*
 * Manages four enemy slots that scroll in from the left. Each slot owns four entities kept at the
 * same x: a walk loop, a normal death, a heavier death and a smoke puff, each played by its own
 * AnimationManager at the slot number. addEnemy builds a slot and parks it at x -1500, and
 * setEnemy respawns it. update moves every slot left by speed and shows it only inside a fixed x
 * range. The hit methods swap the walk loop for a death animation.
 */
package com.sytera.angrygran;

import animationManager.AnimationManager;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;

import textureManager.TextureManager;

public class Enemy {

	float speed;
	AnimationManager aniMan = new AnimationManager();
	AnimationManager aniMan2 = new AnimationManager();
	AnimationManager aniMan3 = new AnimationManager();
	AnimationManager aniSmoke = new AnimationManager();

	/**
	 * Each array is indexed by slot number 0 to 3, the countNumb given to addEnemy.
	 */
	Entity enemyList[] = new Entity[4];
	Entity enemyHurtList[] = new Entity[4];
	Entity enemyReallyHurtList[] = new Entity[4];
	Entity smokeList[] = new Entity[4];
	
	TextureManager text;

	Boolean enemyAliveList[] = new Boolean[4];

	public void addEnemy(Scene newScene, TextureManager newTex, TextureManager newTex2, TextureManager newTex3, TextureManager newTex4, TextureManager newTex5,
			int enemyNumb, int countNumb) {
		text = newTex;
		// This is the default y for types with no case below; types 1 and 5 share one value.
		int percentPos = (int)ChavBusterAndroidActivity.percentage(550);

		if (enemyNumb == 0) {
			percentPos = (int)ChavBusterAndroidActivity.percentage(555);
		} else if (enemyNumb == 1) {
			percentPos = (int)ChavBusterAndroidActivity.percentage(524);
		} else if (enemyNumb == 5) {
			percentPos = (int)ChavBusterAndroidActivity.percentage(524);
		} else if (enemyNumb == 4) {
			percentPos = (int)ChavBusterAndroidActivity.percentage(560);
		} else if (enemyNumb == 9) {
			percentPos = (int)ChavBusterAndroidActivity.percentage(520);

		}
		
		// use whichever texture set holds this enemy's frames
		if(newTex.getTextureRegion("enemy" + (enemyNumb + 1) + "walk0001") != null) {
			// The first manager that holds the first walk frame wins; if none does, text keeps the
			// newTex set above.
			text = newTex;
		} else if(newTex2.getTextureRegion("enemy" + (enemyNumb + 1) + "walk0001") != null) {
			text = newTex2;
		} else if(newTex3.getTextureRegion("enemy" + (enemyNumb + 1) + "walk0001") != null) {
			text = newTex3;
		} else if(newTex4.getTextureRegion("enemy" + (enemyNumb + 1) + "walk0001") != null) {
			text = newTex4;
		} 
		
		// Region names number types from 1, so type 0 uses "enemy1walk00". The walk loop has 12
		// frames for type 7, 24 for type 9 and 23 for all others.
		Entity enemy;
		if (enemyNumb == 7)
			enemy = aniMan.addAnimation(text, 12,
					"enemy" + (enemyNumb + 1) + "walk00", 1, 1024, percentPos,
					2, true, -1);
		else if (enemyNumb == 9)
			enemy = aniMan.addAnimation(text, 24,
					"enemy" + (enemyNumb + 1) + "walk00", 1, 1024, percentPos,
					2, true, -1);
		else
			enemy = aniMan.addAnimation(text, 23,
					"enemy" + (enemyNumb + 1) + "walk00", 1, 1024, percentPos,
					2, true, -1);
		Entity enemyhurt = aniMan2.addAnimation(text, 32, "enemy"
				+ (enemyNumb + 1) + "die100", 1, 1024, percentPos, 2, false,
				-1);
		Entity enemyReallyHurt;

		// The heavier death has 7 frames for types 6 and 8, and 11 for the rest.
		if (enemyNumb == 8 || enemyNumb == 6)
			enemyReallyHurt = aniMan3.addAnimation(text, 7, "enemy"
					+ (enemyNumb + 1) + "die200", 1, 1024, percentPos, 2,
					false, -1);
		else
			enemyReallyHurt = aniMan3.addAnimation(text, 11, "enemy"
					+ (enemyNumb + 1) + "die200", 1, 1024, percentPos, 2,
					false, -1);

		// Smoke always comes from newTex5, whatever texture set the enemy uses.
		Entity smoke = aniSmoke.addAnimation(newTex5, 30, "smokeAnimation00", 1, 1004,
				(int)ChavBusterAndroidActivity.percentage(615), 2, false, -1);

		// The slot number is also the animation index used in each manager.
		aniMan.startAnimation(countNumb);
		aniMan2.startAnimation(countNumb);
		aniMan3.startAnimation(countNumb);

		newScene.attachChild(enemy);
		newScene.attachChild(enemyhurt);
		newScene.attachChild(enemyReallyHurt);
		newScene.attachChild(smoke);

		enemyList[countNumb] = enemy;
		enemyHurtList[countNumb] = enemyhurt;
		enemyReallyHurtList[countNumb] = enemyReallyHurt;
		smokeList[countNumb] = smoke;

		enemyList[countNumb].setPosition(-1500, enemyList[countNumb].getY());
		enemyHurtList[countNumb].setPosition(-1500,
				enemyHurtList[countNumb].getY());
		enemyReallyHurtList[countNumb].setPosition(-1500,
				enemyReallyHurtList[countNumb].getY());
		smokeList[countNumb].setPosition(-1500, smokeList[countNumb].getY());

	}

	public void setSpeed() {

		float temp = Math.round(
				2 + (Math.pow(Settings.level - Settings.secretModifier, 2) / 8));
		temp = Math.round(2 + (Math.pow(1, 2) / 8));
		temp *= 2;
		temp *= 5 / (float)3;
		speed = temp + (40 / (float)15);
		// Story mode keeps the 9.33 base; otherwise 0.132 is added, giving about 9.47.
		if (!Settings.story)
		{
			speed += 0.132f;
		}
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
		speed -= 6.6f;
		float temp = Math.round(2 + (Math.pow(1, 2) / 8));
		temp *= 2;
		temp *= 5 / (float)3;
		temp = temp + (40 / (float)15);
		if (speed < temp) {
			speed = temp;
		}
	}

	public float getSpeed() {
		return speed;
	}

	public void update(Scene newScene) {
		for (int i = 0; i < enemyList.length; i++) {
			if (enemyList[i] != null) {
				// only show enemies while they are inside the visible range
				if ((enemyList[i].getX() > -250
						|| enemyList[i].getX() < -1200)
						&& enemyList[i].isVisible()) {
					// A slot is shown only while x is in (-1200, -250]; the isVisible checks make
					// each toggle happen once per crossing.
					enemyList[i].setVisible(false);
					enemyHurtList[i].setVisible(false);
					enemyReallyHurtList[i].setVisible(false);
					smokeList[i].setVisible(false);

				}

				else if (enemyList[i].getX() <= -250
						&& enemyList[i].getX() > -1200
						&& !enemyList[i].isVisible()) {

					enemyList[i].setVisible(true);
					enemyHurtList[i].setVisible(true);
					enemyReallyHurtList[i].setVisible(true);
					smokeList[i].setVisible(true);
				}
				// All four entities move by the same step, so the hurt and smoke sprites stay
				// lined up with the walker even while hidden.
				enemyList[i]
						.setPosition(enemyList[i].getX() - speed,
								enemyList[i].getY());
				enemyHurtList[i].setPosition(enemyHurtList[i].getX() - speed,
						enemyHurtList[i].getY());
				enemyReallyHurtList[i].setPosition(
						enemyReallyHurtList[i].getX() - speed,
						enemyReallyHurtList[i].getY());
				smokeList[i].setPosition(smokeList[i].getX() - speed,
						smokeList[i].getY());
			}
		}
	}

	public void setEnemy(int enemyNumb) {

		// ranSpawn is 0 to 99, so the slot restarts at x -250 to -151, just outside the shown
		// range. For example, 40 gives -210, which at speed 9.33 becomes visible on the fifth
		// update, at -256.7.
		int ranSpawn = (int)(Math.random() * 100);
		enemyList[enemyNumb].setPosition(ranSpawn - 250, enemyList[enemyNumb].getY());
		// The hurt and heavier-death sprites take the walker's y, while smoke keeps its own.
		enemyHurtList[enemyNumb].setPosition(ranSpawn - 250, enemyList[enemyNumb].getY());
		enemyReallyHurtList[enemyNumb].setPosition(ranSpawn - 250, enemyList[enemyNumb].getY());
		smokeList[enemyNumb].setPosition(ranSpawn - 250, smokeList[enemyNumb].getY());

		// Any death or smoke animation left from the last hit is stopped before the walk loop
		// restarts.
		aniSmoke.stopAnimation(enemyNumb);
		aniMan2.stopAnimation(enemyNumb);

		aniMan3.stopAnimation(enemyNumb);
		aniMan.startAnimation(enemyNumb);
	}
	
	public void setEnemyAlive(int enemyNumb){
		enemyAliveList[enemyNumb] = true;
	}
	
	public void setEnemyDead(int enemyNumb){
		enemyAliveList[enemyNumb] = false;
	}

	public Entity getEnemy(int enemyNumb) {
		if (enemyList[enemyNumb] != null) {
			return enemyList[enemyNumb];
		} else {
			return null;
		}
	}

	public void hitEnemyNormal(int enemyNumb) {
		aniMan.stopAnimation(enemyNumb);
		aniMan2.startAnimation(enemyNumb);
		// enemyAliveList holds Boolean objects, so a slot's entry is null until setEnemyAlive,
		// setEnemyDead or a hit sets it.
		enemyAliveList[enemyNumb] = false;
	}

	public void hitEnemySuper(int enemyNumb) {
		aniMan.stopAnimation(enemyNumb);
		aniMan3.startAnimation(enemyNumb);
		aniSmoke.startAnimation(enemyNumb);
		enemyAliveList[enemyNumb] = false;

	}

	/**
	 * Hands all four managers to the activity; addEnemy does not register them itself.
	 */
	public void addEnemyAnimationManager(ChavBusterAndroidActivity chavs) {
		chavs.addAnimationManager(aniMan);
		chavs.addAnimationManager(aniMan2);
		chavs.addAnimationManager(aniMan3);
		chavs.addAnimationManager(aniSmoke);
	}

}
