/*
 * Checks the game's side features, one test each: ad requests and screen-view hits once a level
 * starts, the pension broadcast, PVR atlas lookups, clamped scrolling, and an engine that restarts
 * on touch. Private fields of the activity are read by reflection through field.
 */
package com.sytera.angrygran;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.math.Vector2;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.sytera.analytics.AndroidGoogleAnalyitics;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.texture.compressed.pvr.PVRTexture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import consent.AVConsent;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ExtrasTest {

	/**
	 * Looks only at the object's own class, so a field declared in a superclass isn't found.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	// Banner and interstitial ask for non-personalised ads without consent; screen views on create and resume.
	@Test
	public void adsAndScreenViews() throws Exception {
		AVConsent.consentGiven = false;
		ChavBusterAndroidActivity game = Level.start("stick");
		AdView banner = Level.find(game.getWindow().getDecorView(), AdView.class, null);
		// The AdMob extra npa "1" requests non-personalised ads, which is expected because consent
		// was set false before the start.
		assertEquals("1", banner.getLastRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
		List<AdRequest> requests = ((InterstitialAd) field(game, "interstitial")).getRequests();
		assertEquals("1", requests.get(0).getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
		List<Map<String, String>> hits = ((AndroidGoogleAnalyitics) field(game, "analytics")).getTracker(game).getHits();
		// The first hit is the MainGame screen view from create, and the second is the one sent on
		// resume.
		assertEquals("MainGame", hits.get(0).get("&cd"));
		assertEquals("LevelSelectScreenResume", hits.get(1).get("&cd"));
		assertEquals("screenview", hits.get(1).get("&t"));
	}

	// Each broadcast the manifest's receiver gets adds 10 to the pension; cancelling the game's own alarms returns.
	@Test
	public void pensionUpdate() {
		AlarmReceiver.cancel(0);
		Context app = RuntimeEnvironment.getApplication();
		Settings.pensionAmount = 5;
		app.sendBroadcast(new Intent(app, PensionUpdate.class));
		app.sendBroadcast(new Intent(app, PensionUpdate.class));
		ShadowLooper.idleMainLooper();
		// 5 plus 10 for each of the two broadcasts gives 25, once the main looper has delivered
		// both.
		assertEquals(25f, Settings.pensionAmount, 0);
	}

	// Regions and tiles take the atlas's width and height (the DTD's defaults too); unknown names give null.
	@Test
	public void pvrTextureManager() {
		PVRTexture texture = new PVRTexture(64, 64);
		PVRTextureManager sheet = new PVRTextureManager(0, R.xml.coinsheet, RuntimeEnvironment.getApplication(), 64, 64, texture);
		TextureRegion cash = sheet.getTextureRegion("cash");
		assertSame(texture, cash.getTexture());
		// The "cash" entry is 64 × 32, so cut into 2 × 1 tiles each tile is 32 × 32.
		assertEquals(64, cash.getWidth());
		assertEquals(32, cash.getHeight());
		assertEquals(32, sheet.getTextureRegion("silverCoin0001").getWidth());
		assertNull(sheet.getTextureRegion("none"));
		TiledTextureRegion tiles = sheet.getTiledTextureRegion("cash", 2, 1);
		assertEquals(32, tiles.getTileWidth());
		assertEquals(32, tiles.getTileHeight());
		assertNull(sheet.getTiledTextureRegion("none", 2, 1));
	}

	// Scrolling stays within -(width - camera width)..0 and 0..(height - camera height).
	@Test
	public void moveScreenClamps() {
		Entity layer = new Entity();
		MoveScreen screen = new MoveScreen();
		// Worked example: from -100, 50, a push of -1000, 1000 stops at the far limits -800 and
		// 480. Then 900, -900 stops at 0, 0, and -30, 20 lies inside the range and is applied in
		// full.
		screen.addScreen(layer, -100, 50, 480, 800, 960, 1600);
		assertEquals(-100, layer.getX(), 0);
		screen.update(new Vector2(-1000, 1000));
		assertEquals(-800, layer.getX(), 0);
		assertEquals(480, layer.getY(), 0);
		screen.update(new Vector2(900, -900));
		assertEquals(0, layer.getX(), 0);
		assertEquals(0, layer.getY(), 0);
		screen.update(new Vector2(-30, 20));
		assertEquals(-30, layer.getX(), 0);
		assertEquals(20, layer.getY(), 0);
	}

	// A touch restarts a stopped engine and is still handled.
	@Test
	public void customEngineRestartsOnTouch() {
		// A new engine is not running. The touch must both start it and be reported as handled.
		CustomEngine engine = new CustomEngine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, null, null));
		assertFalse(engine.isRunning());
		assertTrue(engine.onTouch(new View(RuntimeEnvironment.getApplication()), MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
		assertTrue(engine.isRunning());
		// Stops the engine that the touch started.
		engine.stop();
	}
}
