/*
 * Scrolls up to four background layers at different rates. addBackground builds each layer from
 * tiled copies of one texture and records its speed factor and tile width. update, run each frame,
 * offsets every layer by the shared backPos times 0.4 times that factor, wrapped at the tile
 * width.
 */
package com.sytera.angrygran;

import android.app.Activity;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import textureManager.TextureManager;

public class Background {

	int backPos = 0;
	private Entity[] backArray = new Entity[4];
	private float[][] backArrayValues = new float[4][2];
	int counter;
	float speed;

	public Background() {
		counter = 0;
	}

	public Entity addBackground(Activity act, Scene pScene,
			TextureManager tex, String backgroundId, int zPos, int percentY,
			float percentSpeed, int amount) {
		Sprite tempSprite2;
		TextureRegion tempText = tex.getTextureRegion(backgroundId);

		Entity backGroup = new Entity();

		Sprite backGround = new Sprite(0, percentY, tempText);

		backGroup.attachChild(backGround);

		if (amount > 1) {
			for (int i = 1; i < amount; i++) {
				// Copies step by the width minus one, so neighbouring tiles overlap by a pixel.
				tempSprite2 = new Sprite((backGround.getWidth() - 1) * i,
						percentY, tempText);
				backGroup.attachChild(tempSprite2);
			}
		}
		backArray[counter] = backGroup;
		backArrayValues[counter][0] = percentSpeed;
		backArrayValues[counter][1] = backGround.getWidth();
		counter++;
		return backGroup;
	}

	public void update() {
		// scroll each layer at its own rate, wrapping at the layer width
		for (int i = 0; i < 4; i++) {

			if (backArray[i] != null) {
				// Java's % keeps the sign of the left side, so x stays in (-width, 0]; with factor
				// 1, width 800 and backPos 2010 this gives -804 % 800 = -4.
				backArray[i]
						.setPosition((-backPos * (backArrayValues[i][0] * 0.4f))
								% backArrayValues[i][1], backArray[i].getY());

			}
		}
		// backPos is an int, so this truncates: at speed 17.5 it runs 0, 17, 34.
		backPos += speed;
	}

	public void setSpeed() {
		float slow = Math.round(
				Math.pow(Settings.level - Settings.secretModifier, 2) / 8 + 2);
		slow = Math.round(Math.pow(1, 2) / 8 + 2);
		slow *= 2;
		slow *= 5 / (float) 3;
		// Ends at 17.5: 2.125 rounds to 2, doubled to 4, times 5/3 is 6.67, which rounds to 7,
		// then divided by 0.4.
		speed = Math.round(slow) / 0.4f;
	}

	public void increaseSpeed() {
		speed += 0.10999999f;

	}

	public void increaseSpeed2() {
		speed += 0.011f;

	}

	public void decreaseSpeed() {
		float slow = Math.round(Math.pow(1, 2) / 8 + 2);
		slow *= 2;
		slow *= 5 / (float)3;

		speed = Math.round(slow) / 0.4f;
	}

	public void lowerSpeed() {
		speed -= 16.5f;
		float slow = Math.round(Math.pow(1, 2) / 8 + 2);
		slow *= 2;
		slow *= 5 / (float)3;

		float temp = Math.round(slow) / 0.4f;
		// The floor is that same 17.5 base.
		if (speed < temp) {
			speed = temp;
			
		}
	}

	public float getSpeed() {
		return speed;
	}

}
