/*
 * Times a short ground shake and supplies random y values around the ground's starting height.
 */
package com.sytera.angrygran;

import org.anddev.andengine.entity.Entity;

public class GroundShake {
	
	Entity ground;
	
	long shakeStart = 0;
	long shakeEnd = 0;
	
	float initialY;
	float flux;
	
	public void addQuake(Entity ground, long time, float flux){
		initialY = ground.getY();
		shakeStart = System.currentTimeMillis();
		// shakeEnd is a length in milliseconds, which shaking measures from shakeStart.
		this.shakeEnd = time;
		this.flux = flux;
	}
	
	public float shakeGround(){
		return (float) (initialY + (flux - ((Math.random()) * (flux * 2)))); //random offset between -flux and flux
		
	}
	
	public boolean shaking(){
		if(System.currentTimeMillis() - shakeStart > shakeEnd){	
			return false;
		} 
		else {
			return true;
		}
	}
}
