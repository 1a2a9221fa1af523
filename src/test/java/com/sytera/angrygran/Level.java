package com.sytera.angrygran;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.concurrent.TimeUnit;

import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import screens.WeaponScreen;

import static org.robolectric.Shadows.shadowOf;

/** Starts a level as the player does (weapon screen, tap), and drives it frame by frame on the looper clock. */
public class Level {

	public static ActivityController<WeaponScreen> launcher;

	/** Puts back the settings that earlier tests or levels changed: story level 1, no cash, skills or items. */
	public static void reset() {
		Settings.story = true;
		Settings.level = 1;
		Settings.cash = Settings.staminaAmount = Settings.strengthAmount = Settings.recoveryAmount = 0;
		Settings.pillAmount = Settings.shoeAmount = Settings.hoochAmount = Settings.footAmount = Settings.secretAmount = Settings.goojfcAmount = 0;
		Settings.pillActive = Settings.shoeActive = Settings.hoochActive = false;
	}

	/** Starts the level last chosen (Settings.level) with the weapon. */
	public static ChavBusterAndroidActivity start(String weapon) {
		return start(Settings.level, weapon);
	}

	/** Launches the weapon screen, taps the level's button, then the weapon's, and starts the level it asks for, loaded and built. */
	public static ChavBusterAndroidActivity start(int level, String weapon) {
		launcher = Robolectric.buildActivity(WeaponScreen.class).setup();
		find(launcher.get().getWindow().getDecorView(), Button.class, "level " + level).performClick();
		find(launcher.get().getWindow().getDecorView(), Button.class, weapon).performClick();
		Intent intent = shadowOf(launcher.get()).getNextStartedActivity();
		ChavBusterAndroidActivity game = Robolectric.buildActivity(ChavBusterAndroidActivity.class, intent).setup().get();
		for (int i = 0; i < 2000 && !game.loadedScene; i++) {
			frames(1);
			if (game.loadingPercentage < 100) {
				try { Thread.sleep(5); } catch (InterruptedException e) { }
			}
		}
		frames(1);
		return game;
	}

	/** Lets the engine run n frames of 1/30 s. */
	public static void frames(int n) {
		ShadowLooper.idleMainLooper(n * 1000L / 30, TimeUnit.MILLISECONDS);
	}

	/** A press (MotionEvent.ACTION_DOWN) or release on the render view at x, y; it reaches the game on the next frame. */
	public static void touch(ChavBusterAndroidActivity game, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		find(game.getWindow().getDecorView(), RenderSurfaceView.class, null).dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		frames(1);
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T find(View view, Class<T> type, String text) {
		if (type.isInstance(view) && (text == null || text.equals(((Button) view).getText().toString()))) {
			return (T) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
