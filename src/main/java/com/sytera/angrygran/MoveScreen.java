/*
 * Scrolls a parent entity by a vector on each update while clamping it, so the camera stays over
 * the virtual area. addScreen must run first, and the sizes it stores sit in static fields shared
 * by all instances.
 */
package com.sytera.angrygran;

import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.entity.Entity;

public class MoveScreen {

	Entity mover;
	static float startX, startY,entityWidth,entityHeight;
	static int CAMERA_HEIGHT,CAMERA_WIDTH;
	
	public void addScreen(Entity parent, float posX, float posY, int cameraHeight, int cameraWidth, int virtualHeight, int virtualWidth)
	{
		entityWidth = virtualWidth;
		entityHeight = virtualHeight;
		mover = parent;
		startX = posX;
		startY = posY;
		CAMERA_HEIGHT = cameraHeight;
		CAMERA_WIDTH = cameraWidth;
		mover.setPosition(posX, posY);
		
	}
	
	public void update(Vector2 moveTo)
	{
		// X stays between -(virtual width - camera width) and 0; with 2048 and 800 that is -1248
		// to 0. Y stays between 0 and virtual height - camera height.
		if((mover.getX() + moveTo.x) > 0){
			mover.setPosition(0, mover.getY());
		}
		else if((mover.getX() + moveTo.x) < -(entityWidth - CAMERA_WIDTH)){
			mover.setPosition(-(entityWidth - CAMERA_WIDTH), mover.getY());
		}else{
			mover.setPosition((mover.getX() + moveTo.x), mover.getY());
		}
		
		if((mover.getY() + moveTo.y) < 0){
			mover.setPosition(mover.getX(), 0);
		}else if((mover.getY() + moveTo.y) > (entityHeight - CAMERA_HEIGHT)){
			mover.setPosition(mover.getX(), (entityHeight - CAMERA_HEIGHT));
		}else{
			mover.setPosition(mover.getX(), (mover.getY() + moveTo.y));
		}
			
	}
	
}
