package com.sytera.angrygran;

/**
 * Game state shared by the screens. The game screen only plays story mode, levels 1 to 6.
 */
public class Settings {

	public static boolean story = true;
	public static int level = 1;
	public static String weaponType = "stick";
	public static int weaponNumber;
	public static int cash;

	public static int strengthAmount, staminaAmount, recoveryAmount, strengthTime;
	public static int pillAmount, shoeAmount, hoochAmount, footAmount, secretAmount, goojfcAmount;
	public static boolean pillActive, shoeActive, hoochActive;
	public static int secretModifier;

	public static float pensionAmount, flagPosition, sceneScale;
	public static int deathCount, adsShown;
	public static boolean shownInterstitial, canShowAd;
}
