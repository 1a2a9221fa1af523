/*
 * Draws a timer bar with a ball marker; the ball starts near the bar's right end, and the caller
 * moves it left and spins it each tick.
 */
package com.sytera.angrygran;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;

import textureManager.TextureManager;

public class GameTime {
	
	Sprite background;
	Sprite ball;
	
	public void addSprites(TextureManager text, Scene newScene, float xPos, float yPos){
		
		background = new Sprite(xPos, yPos,text.getTextureRegion("timerBackground"));
		// The ball sits 50 px in from the bar's right edge and 10 px above its top.
		ball = new Sprite(background.getWidth() - 50 + xPos, yPos - 10, text.getTextureRegion("timerBall"));
		newScene.attachChild(background);
		newScene.attachChild(ball);
	}
	
	public void timeMove(float speed){
		ball.setPosition(ball.getX() - speed, ball.getY());
	}
	
	public void timeRotate(){
		ball.setRotation(ball.getRotation() - 1f);
	}
}
