/*
 * Robolectric tests that drive whole levels of ChavBusterAndroidActivity through the Level helper:
 * start a level, run frames, send touches and keys, then read the activity's fields and its
 * "Settings" preferences. Level.reset runs before each test, but Settings fields and StatsValues
 * counts are static, so some tests set or flush them first. The private helpers build on one
 * another: attack and tap send touches, gate pushes the floor to a gate, placed and park count and
 * free the spawn slots, and loaded and regions check that every sprite got a usable texture
 * region.
 */
package com.sytera.angrygran;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import screens.WeaponScreen;
import textureManager.TextureManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {

	/**
	 * Weapon names in the order of their weaponNumber; the StatsValues.Values constants from STICK
	 * onward follow the same order.
	 */
	private static final String[] WEAPONS = {"stick", "newspaper", "christmas", "pan", "chicken", "stop", "skateboard",
			"bread", "umbrella", "flySwat", "lightsaber", "hammer", "roller"};

	@Before
	public void reset() {
		Level.reset();
	}

	// Each weapon button starts ChavBusterAndroidActivity with its weapon, which loads that weapon's sheet.
	@Test
	public void weaponScreenStartsEachWeaponWithNoMissingRegion() {
		for (int i = 0; i < WEAPONS.length; i++) {
			ChavBusterAndroidActivity g = Level.start(WEAPONS[i]);
			assertEquals(ChavBusterAndroidActivity.class.getName(), g.getIntent().getComponent().getClassName());
			assertEquals(WEAPONS[i], Settings.weaponType);
			assertEquals(i, Settings.weaponNumber);
			// Weapon i maps to the Values constant i places after STICK, so reordering either list
			// breaks this check.
			assertEquals(StatsValues.Values.values()[StatsValues.Values.STICK.ordinal() + i], g.weaponTypeValue);
			// Stops the engine before the loop starts the next weapon.
			loaded(g);
		}
	}

	// Each level loads its own enemy sheets, four enemies from them and its street.
	@Test
	public void eachLevelLoadsItsSheetsAndFourEnemies() {
		String[] streets = {"poor_level_day", "poor_level_night", "background3", "background33", "wealth_level_day", "wealth_level_night"};
		// Enemy number on the first sheet for each level; sheet i holds enemy firstEnemy + i, so
		// level 3 uses enemies 3 to 6 and level 5 uses 7 to 10.
		int[] firstEnemy = {1, 1, 3, 3, 7, 7};
		for (int level = 1; level <= 6; level++) {
			ChavBusterAndroidActivity g = Level.start(level, "stick");
			assertEquals(streets[level - 1], g.backType);
			TextureManager[] sheets = {g.chavSheet1, g.chavSheet2, g.chavSheet3, g.chavSheet4};
			for (int i = 0; i < 4; i++) {
				// The first child of each enemy is its walk Sprite; the sheet must own that
				// sprite's texture, and the engine must have loaded it.
				ITexture walk = ((Sprite) g.enemy.getEnemy(i).getChild(0)).getTextureRegion().getTexture();
				assertNotNull(sheets[i].getTextureRegion("enemy" + (firstEnemy[level - 1] + i) + "walk0001"));
				assertSame(sheets[i].getTexture(), walk);
				assertTrue(g.getEngine().getTextureManager().isTextureLoaded(walk));
			}
			loaded(g);
		}
	}

	// Enemies or the copper come every 1.5 s and objects every 2 s into freed slots; the street scrolls and speeds up to the cap.
	@Test
	public void gameLoopSpawnsAndScrolls() {
		ChavBusterAndroidActivity g = Level.start("stick");
		float speed = g.enemy.getSpeed();
		// After 34 frames nothing is placed; 17 more place one enemy or the copper, and 18 more
		// add an object, giving 1 + 10 = 11 in placed's count.
		Level.frames(34);
		assertEquals(0, placed(g));
		Level.frames(17);
		assertEquals(1, placed(g));
		Level.frames(18);
		assertEquals(11, placed(g));
		// Parking everything at -1500 frees every slot, so the next 30 and 60 frames repeat the
		// first spawns.
		park(g);
		Level.frames(30);
		assertEquals(1, placed(g));
		Level.frames(30);
		assertEquals(11, placed(g));
		assertTrue(g.distance > 5);
		assertTrue(g.background4.getX() < 0 && g.back.backPos > 2000);
		// About 130 speed-ups of 0.0044 have run since the start (129 frames through frames()
		// here), within a tolerance of 0.02.
		assertEquals(speed + 130 * 0.0044f, g.enemy.getSpeed(), 0.02f);
		// Sets the enemy speed 0.001 below totalSpeed; of the two frames only one raises it
		// (-0.001 + 0.0044 = +0.0034), and every other layer also gains exactly one step, so all
		// layers stop speeding up once the enemies pass the cap.
		g.enemy.speed = g.totalSpeed - 0.001f;
		float objects = g.objects.getSpeed(), back = g.back.getSpeed(), copper = g.copper.getSpeed();
		Level.frames(2);
		assertEquals(g.totalSpeed + 0.0034f, g.enemy.getSpeed(), 1e-4);
		assertEquals(objects + 0.0044f, g.objects.getSpeed(), 1e-4);
		assertEquals(back + 0.011f, g.back.getSpeed(), 1e-4);
		assertEquals(copper + 0.0044f, g.copper.getSpeed(), 1e-4);
	}

	// A gate passed with the cash raises the goal by 500; a foot massage saves the next; a failed one ends the level.
	@Test
	public void storyGates() {
		Settings.footAmount = 1;
		ChavBusterAndroidActivity g = Level.start("newspaper");
		// Starting the level uses up the stored foot massage.
		assertEquals(0, Settings.footAmount);
		g.score.amount = g.score.getGoal();
		// Cash equal to the goal of 500 passes the gate and sets the goal to 1000; with 600 of
		// cash the next gate, saved by the massage, sets it to 600 + 500 = 1100.
		gate(g);
		assertEquals(1, g.checkPoints);
		assertEquals(1000, g.score.getGoal());
		g.score.amount = 600;
		gate(g);
		assertEquals(2, g.checkPoints);
		assertEquals(1100, g.score.getGoal());
		assertFalse(g.foot.isVisible());
		float x = g.walkingGran.getX();
		// With 600 short of 1100 and no massage left, the gate is failed: checkPoints stays at 2
		// and maxCheck is stored as 2.
		gate(g);
		assertEquals(2, g.checkPoints);
		assertEquals(2, prefs(g).getInt("maxCheck", 0));
		// The level is not finished after 40 frames but is after 85; meanwhile the gran walks 800
		// units on.
		Level.frames(40);
		assertFalse(g.isFinishing());
		Level.frames(45);
		assertTrue(g.isFinishing());
		assertEquals(x + 800, g.walkingGran.getX(), 0.01f);
		assertEquals(600, Settings.cash);
		Intent next = shadowOf(g).getNextStartedActivity();
		assertEquals(WeaponScreen.class.getName(), next.getComponent().getClassName());
		// The cash is only written under "cash" once WeaponScreen has been built.
		Robolectric.buildActivity(WeaponScreen.class, next).setup();
		assertEquals(600, prefs(g).getInt("cash", 0));
	}

	// The pause button stops the game's updates behind a dim screen; the play button resumes them.
	@Test
	public void pauseAndPlayButtons() {
		ChavBusterAndroidActivity g = Level.start("stick");
		// Taps the pause button in the top right; the tap at the centre resumes.
		tap(g, 742, 42);
		float distance = g.distance;
		Level.frames(10);
		assertTrue(g.scene.isIgnoreUpdate());
		assertEquals(distance, g.distance, 0);
		// pixelBack is the dim layer; it is in the scene only while paused.
		assertSame(g.scene, g.pixelBack.getParent());
		tap(g, 400, 240);
		assertFalse(g.scene.isIgnoreUpdate());
		assertNull(g.pixelBack.getParent());
		assertTrue(g.distance > distance);
	}

	// The back key keeps the cash in the "Settings" preferences and leaves.
	@Test
	public void backKeySavesCash() {
		ChavBusterAndroidActivity g = Level.start("stick");
		g.score.amount = 321;
		// Both the down and the up event of the back key are sent.
		g.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		g.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(321, prefs(g).getInt("cash", 0));
		assertEquals(321, Settings.cash);
		assertTrue(g.isFinishing());
	}

	// onPause saves the attack, weapon and distance counts; the next saves add what came since, each metre once.
	@Test
	public void statisticsSavedOnPauseAndAddedTo() {
		ChavBusterAndroidActivity g = Level.start("stick");
		// Saving every count into a throwaway "none" file zeroes the counts left over from earlier
		// tests, since save restarts each count.
		SharedPreferences none = g.getSharedPreferences("none", 0);
		for (StatsValues.Values v : StatsValues.Values.values()) {
			v.save(none, none.edit());
		}
		// Makes AsyncTasks run at once, so work that onPause starts has finished before the
		// assertions.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		attack(g);
		g.onPause();
		int distance = (int) g.distance;
		assertEquals(1, prefs(g).getInt("ATTACKS", 0));
		assertEquals(1, prefs(g).getInt("STICK", 0));
		assertEquals(distance, prefs(g).getInt("DISTANCEWALKED", 0));
		g.onResume();
		Level.frames(150);
		attack(g);
		g.onPause();
		assertEquals(2, prefs(g).getInt("ATTACKS", 0));
		assertEquals(2, prefs(g).getInt("STICK", 0));
		// The second onPause adds one attack to each stored count; onStop then stores the whole
		// distance as an int, and the metres saved at the first pause are not counted twice.
		assertTrue(g.distance > distance + 1);
		g.onStop();
		assertEquals((int) g.distance, prefs(g).getInt("DISTANCEWALKED", 0));
	}

	/**
	 * Press, hold for 5 frames and release at the screen centre, which counts as one attack with
	 * the current weapon.
	 */
	private static void attack(ChavBusterAndroidActivity g) {
		Level.touch(g, MotionEvent.ACTION_DOWN, 400, 300);
		Level.frames(5);
		Level.touch(g, MotionEvent.ACTION_UP, 400, 300);
		Level.frames(1);
	}

	private static void tap(ChavBusterAndroidActivity g, float x, float y) {
		Level.touch(g, MotionEvent.ACTION_DOWN, x, y);
		Level.touch(g, MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * Sets floorMove so that the one following frame reaches a gate.
	 */
	private static void gate(ChavBusterAndroidActivity g) {
		g.floorMove = -8199;
		Level.frames(1);
	}

	private static SharedPreferences prefs(ChavBusterAndroidActivity g) {
		return g.getSharedPreferences("Settings", 0);
	}

	/**
	 * Counts everything left of x -1100 as free: the copper and each of the 4 enemies weigh 1,
	 * each of the 8 objects weighs 10, so 11 means one enemy or copper and one object.
	 */
	private static int placed(ChavBusterAndroidActivity g) {
		int n = g.copper.getCopper().getX() > -1100 ? 1 : 0;
		for (int i = 0; i < 8; i++) {
			n += (i < 4 && g.enemy.getEnemy(i).getX() > -1100 ? 1 : 0) + (g.objects.getObject(i).getX() > -1100 ? 10 : 0);
		}
		return n;
	}

	private static void park(ChavBusterAndroidActivity g) {
		g.copper.getCopper().setPosition(-1500, 0);
		for (int i = 0; i < 8; i++) {
			if (i < 4) {
				g.enemy.getEnemy(i).setPosition(-1500, 0);
			}
			g.objects.getObject(i).setPosition(-1500, 0);
		}
	}

	/**
	 * Checks that the scene loaded, that every Sprite under the scene and the unpause layer has a
	 * non-empty region, and that all 8 objects have a size.
	 */
	private static void loaded(ChavBusterAndroidActivity g) {
		assertTrue(g.loadedScene);
		regions(g.scene);
		regions(g.unpause);
		for (int i = 0; i < 8; i++) {
			assertTrue(g.objects.getObjectSize(i) > 0);
		}
		g.getEngine().stop();
	}

	/**
	 * Walks the entity tree depth first and checks every Sprite's region for width and height
	 * above zero.
	 */
	private static void regions(Entity e) {
		if (e instanceof Sprite) {
			TextureRegion r = ((Sprite) e).getTextureRegion();
			assertTrue(r.getWidth() > 0 && r.getHeight() > 0);
		}
		for (int i = 0; i < e.getChildCount(); i++) {
			regions(e.getChild(i));
		}
	}
}
