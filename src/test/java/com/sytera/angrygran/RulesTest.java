/*
 * Unit tests of the game's rule classes outside a running level: Score's money and goal sums,
 * AnimationManager's frame timing, TextureManager lookups by region name, and the three particle
 * slots of Money. Sheets are built from the app's assets and XML through the sheet helper. Score
 * tests set the static Settings fields they depend on and put some of them back afterwards.
 */
package com.sytera.angrygran;

import android.os.SystemClock;

import animationManager.AnimationManager;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import textureManager.TextureManager;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * Loads an image and its region XML into a w × h texture sheet with the application context.
	 */
	static TextureManager sheet(String image, int xml, int w, int h) {
		return new TextureManager(image, xml, RuntimeEnvironment.getApplication(), w, h);
	}

	@Test
	public void updateMoneyScalesByPowerWeaponAndLightsaber() {
		Settings.story = true;
		Settings.shoeActive = false;
		Settings.secretModifier = 0;
		Settings.weaponType = "stick";
		Settings.weaponNumber = 2;
		Score score = new Score();
		score.amount = 0;
		score.cashText = new ChangeableText(0, 0, new Font(null, null, 24, true, 0, 0, 0), "", 20);
		// setGoal(500, 3) gives a goal of 440 under these settings.
		score.setGoal(500, 3);
		assertEquals(440, score.getGoal());
		// With a stick and weapon number 2, a hit of 0.5 gives 60 and the same hit with 20 as
		// second argument gives 72.
		score.updateMoney(.5f, 0);
		assertEquals(60, score.getAmount());
		// In story mode the text shows cash against the goal.
		assertEquals("$60 / $440", score.cashText.getText());
		score.updateMoney(.5f, 20);
		assertEquals(60 + 72, score.getAmount());
		Settings.weaponType = "lightsaber";
		Settings.weaponNumber = 10;
		Settings.story = false;
		// The lightsaber in endless mode gives 200; the text is built during this call, so it has
		// no goal part even though story is turned back on before the check.
		score.updateMoney(.5f, 0);
		Settings.story = true;
		assertEquals(60 + 72 + 200, score.getAmount());
		assertEquals("$332", score.cashText.getText());
	}

	@Test
	public void horseshoeAndChristmasAddRandomBonuses() {
		Settings.weaponNumber = 0;
		Score score = new Score();
		score.cashText = new ChangeableText(0, 0, new Font(null, null, 24, true, 0, 0, 0), "", 20);
		String[] weapons = {"stick", "christmas"};
		// Per weapon, a hit of 1 gives a plain 100 or a bonus within these limits: 110 to 150 for
		// the horseshoe, 160 to 200 for christmas.
		int[] low = {110, 160}, high = {150, 200};
		for (int w = 0; w < 2; w++) {
			Settings.weaponType = weapons[w];
			Settings.shoeActive = w == 0;
			boolean plain = false, bonus = false;
			// Relies on 200 random draws to see both a plain and a bonus gain.
			for (int i = 0; i < 200; i++) {
				int before = score.getAmount();
				score.updateMoney(1, 0);
				int gained = score.getAmount() - before;
				plain |= gained == 100;
				bonus |= gained >= low[w] && gained <= high[w];
				assertTrue(gained == 100 || gained >= low[w] && gained <= high[w]);
			}
			assertTrue(plain && bonus);
		}
		Settings.shoeActive = false;
		Settings.weaponType = "stick";
	}

	// One game update: 1/30 s on the clock, then the animations move on.
	static void update(AnimationManager animations) {
		// Sleeps 33 ms on the Robolectric clock before the update, so frames timed in milliseconds
		// advance as in real time.
		SystemClock.sleep(1000 / 30);
		animations.Update();
	}

	// A frame stays at least its milliseconds: 50 ms frames move on every second update, 1 ms frames every update.
	@Test
	public void animationsFinishLoopStopAndShowOneFrame() {
		TextureManager police = sheet("gfx/policewalk.png", R.xml.policewalk, 512, 1024);
		AnimationManager animations = new AnimationManager();
		// Eight 50 ms frames at x 5, not looping; its second to last argument is the milliseconds
		// per frame.
		Entity once = animations.addAnimation(police, 8, "smokeAway00", 1, 5, 6, 50, false, -1);
		animations.addAnimation(police, 3, "policeWalk00", 1, 0, 0, 1, true, -1);
		assertEquals(8, once.getChildCount());
		assertEquals(5, once.getX(), 0);
		assertFalse(once.getChild(0).isVisible());
		animations.startAnimation(0);
		animations.startAnimation(1);
		assertTrue(once.getChild(0).isVisible());
		// Frame 7 of 0 to 7 needs 14 updates at two per frame, so after 15 the one-shot sits on
		// its last frame unfinished; the 1 ms loop of 3 frames advances every update and after 15
		// steps is back at 0.
		for (int i = 0; i < 15; i++) {
			update(animations);
		}
		assertEquals(7, animations.getAnimationFrame(0));
		assertEquals(0, animations.getAnimationFrame(1));
		assertFalse(animations.finishedAnimation(0));
		update(animations);
		assertTrue(animations.finishedAnimation(0) && once.getChild(7).isVisible() && !once.getChild(6).isVisible());
		assertFalse(animations.finishedAnimation(1));
		animations.stopAnimation(1);
		assertTrue(animations.finishedAnimation(1));
		// A stopped animation counts as finished and reports frame -1.
		assertEquals(-1, animations.getAnimationFrame(1));
		// makeVisible shows only the given frame and hides the one that was showing.
		animations.makeVisible(0, 3);
		assertTrue(once.getChild(3).isVisible() && !once.getChild(7).isVisible());
	}

	@Test
	public void textureManagerFindsRegionsByName() {
		TextureManager coins = sheet("gfx/coinsheet.png", R.xml.coinsheet, 64, 64);
		assertEquals(64, coins.getTextureRegion("cash").getWidth());
		// A name missing from the XML gives null, not an error.
		assertNull(coins.getTextureRegion("goldCoin"));
	}

	@Test
	public void moneyFillsThreeSlots() {
		TextureManager coins = sheet("gfx/coinsheet.png", R.xml.coinsheet, 64, 64);
		Money money = new Money();
		for (int i = 0; i < 3; i++) {
			money.addMoney(new Entity(), coins, i, 0);
			money.time(i);
		}
		for (int kinds = 1; kinds <= 4; kinds++) {
			// Four requests with three slots: the counter stops at 3.
			money.setParticle(0, 0, true, kinds);
		}
		assertEquals(3, money.getCounter());
		for (int slot = 0; slot < 3; slot++) {
			// All three slots are shown with emitter 2 on; emitter 0 is on from slot 1 up and
			// emitter 1 only in slot 2.
			assertTrue(money.part[slot][0].isVisible());
			assertTrue(money.part[slot][2].isParticlesSpawnEnabled());
			assertEquals(slot > 0, money.part[slot][0].isParticlesSpawnEnabled());
			assertEquals(slot > 1, money.part[slot][1].isParticlesSpawnEnabled());
		}
		// Stopping slot 1 drops the counter to 1 and turns its emitter 2 off; the next setParticle
		// refills it and brings the count back to 3.
		money.stopParticle(1);
		assertEquals(1, money.getCounter());
		assertFalse(money.part[1][2].isParticlesSpawnEnabled());
		money.setParticle(0, 0, true, 1);
		money.pTime.cancel();
		money.pTime2.cancel();
		assertEquals(3, money.getCounter());
		assertTrue(money.part[1][2].isParticlesSpawnEnabled());
	}
}
