package com.sytera.angrygran;

import android.content.Intent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game as Android would, here under Robolectric (README): -Dweapon=NAME (default stick), -Dseconds=N (default 45).
 * Kept out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void play() {
		String weapon = System.getProperty("weapon", "stick");
		int seconds = Integer.getInteger("seconds", 45);
		System.out.println("Weapon screen: tapping " + weapon + ", cash " + Settings.cash);
		ChavBusterAndroidActivity game = Level.start(weapon);
		System.out.println("Level " + Settings.level + " loaded with " + Settings.weaponType);
		for (int second = 1; second <= seconds && !game.isFinishing(); second++) {
			Level.touch(game, MotionEvent.ACTION_DOWN, 400, 300);
			Level.frames(14);
			Level.touch(game, MotionEvent.ACTION_UP, 400, 300);
			Level.frames(14);
			System.out.printf("%3d s  distance %6.1f  cash %5d  goal %5d  gates passed %d  speed %5.2f%n", second, game.distance,
					game.score.getAmount(), game.score.getGoal(), game.checkPoints, game.enemy.getSpeed());
		}
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		System.out.println(game.isFinishing() ? "Level over. Now showing: " + next.getComponent().getClassName() + ", cash kept: " + Settings.cash
				: "Still playing " + Settings.weaponType);
	}
}
