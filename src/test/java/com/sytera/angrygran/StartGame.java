/*
 * Runs a chosen level and weapon for a set number of seconds under Robolectric and prints what
 * happens, instead of asserting anything. It lists the weapon screen's buttons, finds which
 * enemies the level loaded, then presses and releases at the centre once per loop, printing
 * distance, cash, goal, gates and speed. If the level ends, it builds the next screen so the kept
 * cash is stored and prints it.
 */
package com.sytera.angrygran;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import screens.WeaponScreen;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game as Android would, here under Robolectric (README): -Dlevel=N (default 1), -Dweapon=NAME (default stick),
 * -Dseconds=N (default 45).
 * Kept out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void play() {
		String weapon = System.getProperty("weapon", "stick");
		int level = Integer.getInteger("level", 1);
		int seconds = Integer.getInteger("seconds", 45);
		ChavBusterAndroidActivity game = Level.start(level, weapon);
		// The weapon buttons sit in the first child of the ScrollView found on the screen held by
		// Level.launcher.
		ViewGroup buttons = (ViewGroup) Level.find(Level.launcher.get().getWindow().getDecorView(), ScrollView.class, null).getChildAt(0);
		System.out.print("Weapon screen buttons:");
		for (int i = 0; i < buttons.getChildCount(); i++) {
			System.out.print(" [" + ((Button) buttons.getChildAt(i)).getText() + "]");
		}
		System.out.println("\nTapped level " + level + ", then " + weapon);
		int enemy = 1;
		// Scans enemy numbers 1 to 11 for the first one present on chavSheet1; the level then uses
		// that one and the three after it.
		while (enemy < 12 && game.chavSheet1.getTextureRegion("enemy" + enemy + "walk0001") == null) {
			enemy++;
		}
		System.out.println("Level " + Settings.level + " loaded with " + Settings.weaponType + ": street " + game.backType
				+ ", enemies " + enemy + " to " + (enemy + 3) + ", cash " + Settings.cash);
		for (int second = 1; second <= seconds && !game.isFinishing(); second++) {
			// Each loop is 28 frames: a press held for 14 and 14 after the release; the loop ends
			// early once the activity is finishing.
			Level.touch(game, MotionEvent.ACTION_DOWN, 400, 300);
			Level.frames(14);
			Level.touch(game, MotionEvent.ACTION_UP, 400, 300);
			Level.frames(14);
			System.out.printf("%3d s  distance %6.1f  cash %5d  goal %5d  gates passed %d  speed %5.2f%n", second, game.distance,
					game.score.getAmount(), game.score.getGoal(), game.checkPoints, game.enemy.getSpeed());
		}
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (game.isFinishing()) {
			// Building WeaponScreen from the started intent is what stores the cash under "cash".
			Robolectric.buildActivity(WeaponScreen.class, next).setup();
			System.out.println("Level over. Now showing: " + next.getComponent().getClassName() + ", cash kept: " + Settings.cash
					+ ", stored under \"cash\": " + game.getSharedPreferences("Settings", 0).getInt("cash", -1));
		} else {
			System.out.println("Still playing " + Settings.weaponType);
		}
	}
}
