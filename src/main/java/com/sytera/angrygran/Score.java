/*
 * Keeps the player's cash total for a run, starting from Settings.cash when the Score is made, and
 * shows it in text attached to the heart sprite. attachMoney must run before setGoal or
 * updateMoney, since it creates the text they rewrite. In story mode the text also shows the goal.
 */
package com.sytera.angrygran;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;

public class Score {

	ChangeableText cashText;
	Text cashText2;
	float decider, multipliers;
	int initialAmount;
	int goalAmount;
	int amount = Settings.cash;
	
	public void attachMoney(Font font, Font font2, Sprite heart, int phase){
		if(Settings.story == false){
			cashText = new ChangeableText(heart.getWidth() / 5, 10, font, "$" + amount,20);
		}else{
			cashText = new ChangeableText(heart.getWidth() / 5, 10, font, "$" + amount + " / $" + getGoal(),20);
		}
		initialAmount = amount;
		heart.attachChild(cashText);
	}
	
	public int getGoal()
	{
		return goalAmount;
	}
	
	public int getInitialAmount()
	{
		return initialAmount;
	}
	
	public void setGoal(int phase, int speed)
	{
		// Example: phase 500, speed 3 and secretModifier 0 give 500 - 60 = 440.
		goalAmount = (phase - (speed + Settings.secretModifier) * 20);
		
		cashText.setText("$" + amount + " / $" + getGoal());
	}
	
	public void updateMoney(float power, int type)
	{
		decider = (float) Math.random();
		
		multipliers = 0;
		
		// Bonus percentage: with the shoe active, half of all hits add 10 to 50, and a christmas
		// weapon adds 60 to 100 on a fifth of hits.
		if(decider >= 0.50f && Settings.shoeActive){
			multipliers = (((int) (Math.random() * 41)) + 10);
		}
		float decider2 = (float) Math.random();
		if(Settings.weaponType.equals("christmas") && decider2 >= 0.80f){
			multipliers = multipliers + ((int) (Math.random() * 41)) + 60;
		}
		
		if (Settings.weaponType.equals("lightsaber")) {
			// Earned = power*100 * (100+multipliers+type)/100 * (weaponNumber*10+100)/100, doubled
			// for the lightsaber. For example, power 0.5 with no bonus, type 0 and weaponNumber 2
			// gives 50 * 1.2 = 60. The stat gets the same figure as amount.
			StatsValues.Values.COINSEARNED.increase((int) (((power * 100) * (100 + multipliers + type) / 100) * 2 * (((float) Settings.weaponNumber * 10 + 100) / 100)));
			amount = amount + (int) (((power * 100) * (100 + multipliers + type) / 100) * 2 * (((float) Settings.weaponNumber * 10 + 100) / 100));
		} else {
			StatsValues.Values.COINSEARNED.increase((int) (((power * 100) * (100 + multipliers + type) / 100) * (((float) Settings.weaponNumber * 10 + 100) / 100)));
			amount = amount + (int) (((power * 100) * (100 + multipliers + type) / 100) * (((float) Settings.weaponNumber * 10 + 100) / 100));
			
		}
		if(Settings.story){
			cashText.setText("$" + amount + " / $" + getGoal());
		}else{
			cashText.setText("$" + amount );
		}
	}

	public int getAmount()
	{
		return amount;
	}
}
