/*
 * Drives a level through the real launcher and touch path and checks combat. Holding the screen
 * fills a power bar, releasing attacks, and what stands within reach decides between hit, miss,
 * super attack and copper. start clears the recorded sounds, builds the level and parks every
 * object, enemy and the copper at OUT, and then tests move chosen ones into reach. Time advances
 * in 1/30 s frames on the looper clock, and until polls frame by frame. Settings are put back
 * before each test.
 */
package com.sytera.angrygran;

import android.media.SoundPool;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.entity.Entity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttackTest {

	/**
	 * An x far beyond any hit window, used to park objects and people out of reach.
	 */
	static final float OUT = 10000;
	ChavBusterAndroidActivity g;

	@Before
	public void reset() {
		Level.reset();
	}

	/**
	 * Reads the private static pool by reflection so that its shadow can report which resources
	 * were played. It is null until Sound.load has run.
	 */
	static SoundPool pool() throws Exception {
		Field f = Sound.class.getDeclaredField("pool");
		f.setAccessible(true);
		return (SoundPool) f.get(null);
	}

	static boolean played(int sound) throws Exception {
		return shadowOf(pool()).wasResourcePlayed(sound);
	}

	static void put(Entity e, float x) {
		e.setPosition(x, e.getY());
	}

	void start(String weapon) throws Exception {
		// On the first launch of the process there is no pool yet to clear.
		if (pool() != null) {
			shadowOf(pool()).clearPlayed();
		}
		g = Level.start(weapon);
		for (int i = 0; i < 8; i++) {
			put(g.objects.getObject(i), OUT);
		}
		place(OUT, OUT, OUT, OUT, OUT);
	}

	/**
	 * Values are taken in order: indices 0 to 3 move the four enemies and index 4 moves the
	 * copper. Passing fewer values leaves the rest where they are.
	 */
	void place(float... xs) {
		for (int i = 0; i < xs.length; i++) {
			put(i < 4 ? g.enemy.getEnemy(i) : g.copper.getCopper(), xs[i]);
		}
	}

	/**
	 * Presses, holds, then releases at one screen point. For example, attack(15, -800) holds for
	 * about 500 ms and puts enemy 0 at x -800 just before the release.
	 */
	void attack(int hold, float... xs) {
		Level.touch(g, MotionEvent.ACTION_DOWN, 400, 300);
		Level.frames(hold);
		place(xs);
		Level.touch(g, MotionEvent.ACTION_UP, 400, 300);
	}

	/**
	 * Polls for at most 300 frames, about 10 s of looper time, and fails if the condition still
	 * doesn't hold.
	 */
	static void until(BooleanSupplier done) {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Level.frames(1);
		}
		assertTrue(done.getAsBoolean());
	}

	boolean playing(int animation) {
		return !g.aniMan.finishedAnimation(animation);
	}

	/**
	 * An enemy counts as knocked once its animation in the enemy's own manager is no longer
	 * playing.
	 */
	boolean knocked(int enemy) {
		return g.enemy.aniMan.finishedAnimation(enemy);
	}

	/**
	 * Waits up to 5 s of real time, in 10 ms sleeps, for the coin counter to reach 0. It doesn't
	 * fail if the counter never does.
	 */
	void coinsFree() throws InterruptedException {
		for (int i = 0; i < 500 && g.money.getCounter() > 0; i++) {
			Thread.sleep(10);
		}
	}

	/**
	 * Milliseconds elapsed on the uptime clock, which moves as frames are idled on the looper.
	 */
	long since(long time) {
		return SystemClock.uptimeMillis() - time;
	}

	// The start-up coin bursts hold Money's three slots for 2 s of real time (its own timers), so wait for them first.
	@Test
	public void normalHitPaysCashAndCoins() throws Exception {
		start("roller");
		coinsFree();
		int cash = g.score.getAmount();
		attack(15, -800, OUT, OUT, OUT);
		// No cash arrives in the 10 frames after the release. The payout waits until the enemy is
		// knocked.
		Level.frames(10);
		assertEquals(cash, g.score.getAmount());
		until(() -> knocked(0));
		assertTrue(g.enemy.getEnemy(0).isVisible() && !g.enemy.aniMan2.finishedAnimation(0));
		// Worked example: with power2 at 1, 100 × 1.05 × 220 / 100 gives 231, and the check allows
		// an error of 1.
		assertEquals(g.power2 * 100 * 1.05f * (12 * 10 + 100) / 100, g.score.getAmount() - cash, 1);
		assertEquals("$" + g.score.getAmount() + " / $" + g.score.getGoal(), g.score.cashText.getText());
		assertEquals(1, g.money.getCounter());
		// The single hit starts one coin burst, in slot 0.
		assertTrue(g.money.part[0][0].isVisible());
		assertTrue(played(R.raw.music0) && played(R.raw.sound1) && played(R.raw.sound5) && played(R.raw.sound3));
		assertFalse(g.hurt);
	}

	// A full bar shows GRANNY TIME and fire; the release is a super attack whose hit lands on frame 13.
	@Test
	public void fullBarReleasesSuperAttackHittingAtFrame13() throws Exception {
		// With strength 8, the ten frames of holding below are enough for the bar to fill.
		Settings.strengthAmount = 8;
		start("stick");
		Level.touch(g, MotionEvent.ACTION_DOWN, 400, 300);
		Level.frames(10);
		assertTrue(g.fire.getPart().isVisible());
		assertTrue(g.granText.isVisible());
		assertNotEquals(1, g.granText.getScaleX(), 0.01f);
		place(OUT, -800, OUT, OUT);
		Level.touch(g, MotionEvent.ACTION_UP, 400, 300);
		assertFalse(g.fire.getPart().isVisible());
		assertTrue(playing(1) && playing(19));
		int cash = g.score.getAmount();
		// Frames count from 0. The enemy must still be standing at frame 12 and down at frame 13.
		until(() -> g.aniMan.getAnimationFrame(1) == 12);
		assertFalse(knocked(1));
		until(() -> g.aniMan.getAnimationFrame(1) == 13);
		assertTrue(knocked(1));
		assertFalse(g.enemy.aniSmoke.finishedAnimation(1));
		assertTrue(g.score.getAmount() > cash);
		assertTrue(g.earthquake.shaking());
		assertTrue(played(R.raw.sound30) && played(R.raw.sound10));
	}

	// Recovery lasts 3000 ms x 0.87 for the fly swat.
	@Test
	public void missHurtsHerUntilRecovered() throws Exception {
		start("flySwat");
		attack(3);
		assertTrue(g.hurt && playing(2));
		until(() -> playing(6));
		assertTrue(played(R.raw.sound1) && played(R.raw.sound4));
		until(() -> playing(3) && playing(4));
		assertTrue(played(R.raw.sound2));
		until(() -> g.recover);
		// Recovery comes 3000 × 0.87 = 2610 ms after the hurt timer, and until sees it up to one
		// 33 ms frame later, so the expected value is 2643 ± 33.
		assertEquals(2610 + 33, since(g.hurtTimer), 33);
		assertTrue(playing(13) && playing(14) && !playing(4) && !playing(6));
		until(() -> playing(0));
		assertFalse(g.hurt);
	}

	// One pill absorbs one miss; the next miss hurts.
	@Test
	public void pillAbsorbsOneMiss() throws Exception {
		Settings.pillAmount = 1;
		start("stick");
		assertTrue(Settings.pillActive && g.pill.isVisible());
		attack(3);
		assertFalse(g.hurt);
		assertEquals(0, Settings.pillAmount);
		assertFalse(Settings.pillActive || g.pill.isVisible());
		until(() -> playing(6));
		until(() -> playing(0));
		assertFalse(g.hurt);
		attack(3);
		assertTrue(g.hurt);
	}

	// Sit down, the wheelchair with looped sound 31, then her sit-up and the weapon's, ending together, after 3840 ms;
	// the lightsaber doubles it.
	@Test
	public void missedSuperAttackPutsHerInTheWheelchair() throws Exception {
		String[] weapons = {"pan", "lightsaber"};
		for (int w = 0; w < weapons.length; w++) {
			Settings.strengthAmount = 4;
			start(weapons[w]);
			// With strength 4 the 40-frame hold fills the bar, and with everyone parked at OUT the
			// super attack misses.
			attack(40);
			assertTrue(g.reallyHurt && playing(1));
			until(() -> playing(9) && playing(10));
			until(() -> playing(7) && playing(8));
			assertTrue(played(R.raw.sound31));
			until(() -> playing(11) && playing(12));
			// For the pan this is 3840 + 33 = 3873 ms and for the lightsaber 7680 + 33, each
			// within one frame.
			assertEquals(3840 * (w + 1) + 33, since(g.hurtTimer), 33);
			// The two sit-up animations must reach frame 6 on the same frame.
			until(() -> g.aniMan.getAnimationFrame(12) == 6);
			assertEquals(6, g.aniMan.getAnimationFrame(11));
			until(() -> playing(0));
			assertFalse(g.reallyHurt);
		}
	}

	/**
	 * Hits the copper at -800, then waits for his animation 1 to start and then to end, so that
	 * his reaction is settled before the caller checks it.
	 */
	void hitCopper() {
		attack(3, OUT, OUT, OUT, OUT, -800);
		until(() -> !g.copper.aniMan.finishedAnimation(1));
		until(() -> g.copper.aniMan.finishedAnimation(1));
	}

	// A jail card is spent on a hit copper; the chicken absorbs him without one.
	@Test
	public void jailCardOrChickenAbsorbsTheCopper() throws Exception {
		Settings.goojfcAmount = 1;
		start("stick");
		assertTrue(ChavBusterAndroidActivity.jail.isVisible());
		hitCopper();
		assertTrue(played(R.raw.sound11));
		assertEquals(0, Settings.goojfcAmount);
		assertFalse(ChavBusterAndroidActivity.jail.isVisible());
		// goojfcAmount stays 0 for this second start, so only the chicken can absorb the copper.
		start("chicken");
		hitCopper();
		assertEquals(0, Settings.goojfcAmount);
		Level.frames(40);
		assertFalse(played(R.raw.sound12) || g.copper.getStraight() || playing(15));
	}

	// Arrested for at least 3 s, then walking again.
	@Test
	public void copperWithoutCardWhistlesAndStraitjacketsHer() throws Exception {
		start("stick");
		hitCopper();
		assertTrue(played(R.raw.sound12) && !g.copper.aniMan.finishedAnimation(2));
		until(() -> playing(15));
		assertTrue(g.copper.getStraight() && played(R.raw.sound13));
		// 88 frames is about 2933 ms, still inside the 3 s arrest.
		Level.frames(88);
		assertTrue(g.copper.getStraight());
		until(() -> playing(0));
		assertTrue(since(g.crazyTimer) > 3000);
		assertFalse(g.copper.getStraight() || playing(15));
	}

	// Strength 2 plus the hooch; the stick's stamina and the secret recipe each take 20 off the 500 goal.
	@Test
	public void itemsAreSpentAtLevelStart() throws Exception {
		Settings.shoeAmount = Settings.hoochAmount = Settings.footAmount = Settings.secretAmount = 1;
		Settings.goojfcAmount = Settings.strengthAmount = 2;
		Settings.pillAmount = 3;
		start("stick");
		assertEquals(0, Settings.shoeAmount + Settings.hoochAmount + Settings.footAmount + Settings.secretAmount);
		assertTrue(Settings.shoeActive && Settings.hoochActive && Settings.pillActive);
		assertTrue(g.shoe.getParent() != null && g.hooch.getParent() != null && g.foot.getParent() != null && g.secret.getParent() != null);
		// Jail cards and pills are not used up at the start; their counts show on the labels.
		assertEquals("X2", g.jailText.getText());
		assertEquals("X3", g.pillText.getText());
		assertEquals(1.5f, g.footModifier, 0);
		// Strength 2 plus one for the hooch gives 2000 − 225 × 3 = 1325 ms.
		assertEquals(2000 - 225 * 3, Settings.strengthTime);
		// 500 − 20 for the stick − 20 for the secret recipe leaves 460 to earn.
		assertEquals(460, g.score.getGoal() - g.score.getAmount());
		// The second start finds every one-off item already spent, so none of them is built.
		start("stick");
		assertTrue(g.shoe == null && g.hooch == null && g.foot == null && g.secret == null && !Settings.shoeActive);
		// Without the hooch, strength stays 2: 2000 − 450 = 1550 ms.
		assertEquals(2000 - 225 * 2, Settings.strengthTime);
		// Only the stick's 20 comes off now, so 480 remains to earn.
		assertEquals(480, g.score.getGoal() - g.score.getAmount());
	}

	// Skateboard pays more on levels 1-4, bread on 5-6; the pan's stamina -1 raises the goal.
	@Test
	public void weaponModifiers() throws Exception {
		start("skateboard");
		assertEquals(20, g.cashMod);
		start("bread");
		assertEquals(0, g.cashMod);
		Settings.level = 5;
		start("bread");
		assertEquals(20, g.cashMod);
		start("skateboard");
		assertEquals(0, g.cashMod);
		start("hammer");
		assertEquals(0, g.cashMod);
		assertEquals(20, g.cashMod2);
		start("roller");
		assertEquals(5, g.cashMod2);
		assertEquals(.2f, g.walkingGran.getAlpha(), 0);
		Settings.hoochAmount = 1;
		start("pan");
		// Level 5 is still chosen here, and the pan's stamina of −1 puts 20 on the 500 goal,
		// giving 520.
		assertEquals(520, g.score.getGoal() - g.score.getAmount());
		assertEquals(2000 - 225 * 3, Settings.strengthTime);
	}

	// Power 3 comes from the hold time (superAttackTime less 46 ms) before the bar is full.
	@Test
	public void powerLevelsOfTheBar() throws Exception {
		start("stick");
		Level.touch(g, MotionEvent.ACTION_DOWN, 400, 300);
		// A fill height of 30 brings power 1 and 35 brings power 2. Power 3 comes from hold time
		// alone, after more than 1954 ms, while the bar is still short of maxLength and shows no
		// fire.
		until(() -> g.progressFill.getHeight() >= 30);
		assertEquals(1, g.power);
		until(() -> g.progressFill.getHeight() >= 35);
		assertEquals(2, g.power);
		until(() -> g.power == 3);
		assertTrue(g.progressFill.getHeight() < g.maxLength && !g.fire.getPart().isVisible());
		assertTrue(since(g.touchStarted) > 1954);
	}

	/**
	 * Moves a window bound by the enemy speed, scaled by shift, and then by side. For example, if
	 * s is 9.33333 the shift term is 0, and edge(-757, 9, 3) is -757 + 9.33333 + 3 ≈ -744.67.
	 */
	float edge(float bound, float shift, float side) {
		float s = g.enemy.getSpeed() + .0044f;
		return bound + (s - 9.33333f) * shift + s + side;
	}

	/**
	 * Waits until either enemy is knocked and requires that it is the expected one. It then waits
	 * for her to walk again, on animation 0, before the next attack.
	 */
	void hits(int enemy, int missed) {
		until(() -> knocked(enemy) || knocked(missed));
		assertTrue(knocked(enemy) && !knocked(missed));
		until(() -> playing(0));
	}

	// Normal attacks record the lowest enemy in the window, super attacks the highest: the one just outside comes first.
	@Test
	public void hitWindowsHaveSharpEdges() throws Exception {
		Settings.strengthAmount = 8;
		start("stick");
		// A two-frame hold is a normal attack. Enemy 0 stands 3 px past the bound and enemy 1 3 px
		// short of it, and only enemy 1 may be knocked.
		attack(2, edge(-757, 9, 3), edge(-757, 9, -3), OUT, OUT);
		hits(1, 0);
		attack(2, OUT, OUT, edge(-874, 9, -3), edge(-874, 9, 3));
		hits(3, 2);
		start("stick");
		// Ten frames at strength 8 fill the bar, so these are super attacks with a different bound
		// and shift.
		attack(10, edge(-737, 12.9f, -3), edge(-737, 12.9f, 3), OUT, OUT);
		hits(0, 1);
		attack(10, OUT, OUT, edge(-864, 12.9f, 3), edge(-864, 12.9f, -3));
		hits(2, 3);
	}
}
