/*
 * Manages up to eight obstacle entities that scroll left together at one shared speed. addObject
 * builds each one through the animation manager, records its first-frame width and parks it at x
 * -1500. setObject later moves one to x 0 and calls the manager's stop and makeVisible for it, and
 * hitObject plays its animation. The same index names an object in objectList, objectSize and the
 * animation manager.
 */
package com.sytera.angrygran;

import animationManager.AnimationManager;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;

import textureManager.TextureManager;

public class Objects {

	AnimationManager aniMan = new AnimationManager();
	
	TextureManager text;
	Entity[] objectList = new Entity[8];
	float[] objectSize = new float[8];
	float speed;

	
	public void addObject(Scene target, TextureManager text2, int objectNumber, String name, int frameAmount)
	{
		text = text2;

		
		// Built only to measure the width of the first frame for objectSize.
		Sprite firstFrame = new Sprite(1024, 0, text2.getTextureRegion(name + "0001"));
		objectSize[objectNumber] = firstFrame.getWidth();
		
		int y;
		// Each name gets its own ground height passed through percentage, and any other name uses
		// 535.
		if(name.equals("bench")){
			y = (int) ChavBusterAndroidActivity.percentage(580);
		}else if(name.equals("box")){
			y = (int) ChavBusterAndroidActivity.percentage(520);
		}else if(name.equals("bin")){
			y = (int) ChavBusterAndroidActivity.percentage(595);
		}else if(name.equals("hydrant")){
			y = (int) ChavBusterAndroidActivity.percentage(550);
		}else if(name.equals("trolley")){
			y = (int) ChavBusterAndroidActivity.percentage(550);
		}else if(name.equals("setee")){
			y = (int) ChavBusterAndroidActivity.percentage(530);
		}else if(name.equals("phone")){
			y = (int) ChavBusterAndroidActivity.percentage(495);
		}else{
			y = (int) ChavBusterAndroidActivity.percentage(535);
		}
		Entity animatedObject = aniMan.addAnimation(text, frameAmount, name + "00", 1, 1024, y,2, false,-1);
		target.attachChild(animatedObject);
		objectList[objectNumber] = animatedObject;

		objectList[objectNumber].setPosition(-1500, objectList[objectNumber].getY());
	}
	
	public float getSpeed()
	{
		return speed;
	}
	
	/**
	 * Moves each stored object left by speed on every call and skips slots that were never filled.
	 */
	public void update(Scene target)
	{
		for(int i = 0; i < objectList.length;i++){
			if (objectList[i] != null) {
				objectList[i].setPosition(objectList[i].getX() - speed, objectList[i].getY());
				
				
				
			}
		}
		
	}
	
	public void setSpeed()
	{
		
		float saveSpeed = Math.round((float) (Math.pow(Settings.level - Settings.secretModifier, 2) / 8 + 2)) * (5/(float)3);
		
		saveSpeed = Math.round((float) (Math.pow(1, 2) / 8 + 2)) * (5/(float)3);
	
		
		// saveSpeed is round(2.125) = 2 times 5/3, about 3.33, so speed becomes round(6.67) = 7.
		speed = Math.round(2 * saveSpeed);
		
	}
	
	public void lowerSpeed()
	{
		speed = speed - 6.6f;
		
		
		float speed2 = (Math.round((float) (Math.pow(1, 2) / 8 + 2)) * (5/(float)3)) * 2;
					
		
		
		// speed2 comes to about 6.67, so speed never drops below 7, the value that setSpeed and
		// decreaseSpeed set.
		if(speed < Math.round(speed2)){
			speed = Math.round(speed2);
		}
	}

	public void increaseSpeed()
	{
		speed = speed + 0.043999996f;
	}
	
	public void increaseSpeed2()
	{
		speed = speed + 0.0044f;
	}
	
	public void decreaseSpeed()
	{
		float saveSpeed = Math.round((float) (Math.pow(1, 2) / 8 + 2)) * (5/(float)3);
		speed = Math.round(2 * saveSpeed);
	}
	
	public void setObject(int index)
	{
		if(objectList[index] != null){
			aniMan.stopAnimation(index);
			objectList[index].setPosition(0, objectList[index].getY());
			aniMan.makeVisible(index, 0);
		}
	}
	
	/**
	 * Returns null for an empty slot, and index must lie from 0 to 7.
	 */
	public Entity getObject(int index)
	{
		if(objectList[index] != null){
			return objectList[index];
		}
		else
		{
			return null;
		}
	}
	
	public void hitObject(int index)
	{
		aniMan.startAnimation(index);
	}
	
	public float getObjectSize(int index)
	{
		return objectSize[index];
	}
	
	public void setObjectAnimationManager(ChavBusterAndroidActivity bus)
	{
		bus.addAnimationManager(aniMan);
	}
}
