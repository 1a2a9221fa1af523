/*
 * Holds no state or behaviour, and its one constructor is empty.
 */
package com.sytera.angrygran;

public class Player{
	
	public Player(){
	}
}
