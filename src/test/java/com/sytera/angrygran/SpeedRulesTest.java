/*
 * Tests of how the speeds of enemies, objects, background and copper rise, fall and reset, how
 * background layers scroll and wrap, how a ground shake stays within its bounds and ends on time,
 * and how a StatsValues count is added to its stored total. Each test builds the classes directly;
 * the After method puts Settings.story back to true, since the first test sets endless mode.
 */
package com.sytera.angrygran;

import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

import org.anddev.andengine.entity.Entity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import textureManager.TextureManager;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SpeedRulesTest {

	/**
	 * Base speed of the enemies and the copper, 28/3 ≈ 9.333.
	 */
	private static final float BASE = 28 / 3f;

	// Endless mode: a miss lowers every speed down to its floor, the level end resets them to the base.
	@Test
	public void endlessSpeedFloorsAndReset() {
		Settings.story = false;
		Enemy e = new Enemy();
		Objects o = new Objects();
		Background b = new Background();
		Copper c = new Copper();
		e.setSpeed();
		o.setSpeed();
		b.setSpeed();
		c.setSpeed();
		// setSpeed gives the enemies 0.132 over base, objects 7, the background 17.5 and the
		// copper base.
		assertSpeeds(e, o, b, c, BASE + 0.132f, 7, 17.5f, BASE);
		e.speed = o.speed = b.speed = c.speed = 20;
		// From 20 one lowering gives 13.4 for enemies, objects and copper while the background
		// stays at 17.5; a second one falls to the floors BASE, 7 and BASE.
		lower(e, o, b, c);
		assertSpeeds(e, o, b, c, 13.4f, 13.4f, 17.5f, 13.4f);
		lower(e, o, b, c);
		assertSpeeds(e, o, b, c, BASE, 7, 17.5f, BASE);
		e.increaseSpeed();
		o.increaseSpeed();
		b.increaseSpeed();
		c.increaseSpeed();
		// One increase adds 0.044 to enemies, objects and copper and 0.11 to the background.
		assertSpeeds(e, o, b, c, BASE + 0.044f, 7.044f, 17.61f, BASE + 0.044f);
		e.speed = o.speed = b.speed = c.speed = 25;
		// decreaseSpeed from 25 goes straight back to the base values.
		e.decreaseSpeed();
		o.decreaseSpeed();
		b.decreaseSpeed();
		c.decreaseSpeed();
		assertSpeeds(e, o, b, c, BASE, 7, 17.5f, BASE);
	}

	@After
	public void story() {
		Settings.story = true;
	}

	private static void lower(Enemy e, Objects o, Background b, Copper c) {
		e.lowerSpeed();
		o.lowerSpeed();
		b.lowerSpeed();
		c.lowerSpeed();
	}

	private static void assertSpeeds(Enemy e, Objects o, Background b, Copper c, float enemy, float object, float back, float copper) {
		assertEquals(enemy, e.getSpeed(), 1e-4);
		assertEquals(object, o.getSpeed(), 1e-4);
		assertEquals(back, b.getSpeed(), 1e-4);
		assertEquals(copper, c.getSpeed(), 1e-4);
	}

	// Each layer scrolls at its share of the speed (whole units a frame) and wraps at one tile's width.
	@Test
	public void backgroundWrapsAtTileWidth() {
		TextureManager t = new TextureManager("gfx/daybackground.png", R.xml.daybackground, RuntimeEnvironment.getApplication(), 1024, 1024);
		Background b = new Background();
		// Parallax layers: the far one moves at a share of .5 with 2 tiles, the near one at 1 with
		// 3 tiles.
		Entity far = b.addBackground(null, null, t, "background2", 0, 107, .5f, 2);
		Entity near = b.addBackground(null, null, t, "background4", 0, 428, 1, 3);
		assertEquals(3, near.getChildCount());
		// Tiles sit 1023 apart, so the third starts at 2046.
		assertEquals(2046, near.getChild(2).getX(), 0);
		b.setSpeed();
		for (int i = 0; i < 200; i++) {
			b.update();
		}
		// At 17.5 the background moves 17 whole units a frame: 200 × 17 = 3400.
		assertEquals(3400, b.backPos);
		assertEquals(-(3383 * .4f - 1024), near.getX(), 1e-3);
		assertEquals(-3383 * .2f, far.getX(), 1e-3);
	}

	// A quake moves the ground within flux of where it stood, for its duration in milliseconds.
	@Test
	public void groundShakesForItsDuration() {
		GroundShake shake = new GroundShake();
		// Entity at y 10, shaking for 1000 ms with flux 5, so every y must stay in 5 to 15.
		shake.addQuake(new Entity(0, 10), 1000, 5);
		for (int i = 0; i < 50; i++) {
			float y = shake.shakeGround();
			assertTrue(y >= 5 && y <= 15);
		}
		// Still shaking at exactly 1000 ms; one more millisecond ends it.
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		assertTrue(shake.shaking());
		ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
		assertFalse(shake.shaking());
	}

	// save adds the count to the stored total and starts the count again.
	@Test
	public void statsSaveAddsToStoredTotal() {
		SharedPreferences p = RuntimeEnvironment.getApplication().getSharedPreferences("Settings", 0);
		// The first save flushes any count left by other tests before the stored total is set to
		// 5.
		StatsValues.Values.HOOCH.save(p, p.edit());
		p.edit().putInt("HOOCH", 5).commit();
		StatsValues.Values.HOOCH.increase(3);
		StatsValues.Values.HOOCH.increase();
		// 5 stored + 3 + 1 = 9; the next save adds 0 because the count restarted.
		StatsValues.Values.HOOCH.save(p, p.edit());
		assertEquals(9, p.getInt("HOOCH", 0));
		StatsValues.Values.HOOCH.save(p, p.edit());
		assertEquals(9, p.getInt("HOOCH", 0));
	}
}
