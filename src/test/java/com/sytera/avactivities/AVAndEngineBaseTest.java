/*
 * Tests of AVAndEngineBase's layout, preloader, ad fetching and showing, default ads and rate
 * question, through ChavBusterAndroidActivity. A loopback HttpServer is set as the HTTP proxy, so
 * every http request from the app reaches it: the list path returns the ADS XML, and every other
 * path returns the bytes of the coin sheet PNG. The clock is fixed so the once-a-day refresh check
 * is predictable, and fetchAds holds the AsyncTask in a paused executor so the test sees the state
 * before and after the fetch.
 */
package com.sytera.avactivities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sun.net.httpserver.HttpServer;
import com.sytera.angrygran.ChavBusterAndroidActivity;
import com.sytera.angrygran.R;
import com.sytera.angrygran.Settings;
import com.sytera.webaccess.AdDatabase;
import com.sytera.webaccess.DynamicAdData;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AVAndEngineBaseTest {

	/**
	 * Turns the preloader on, so its splash and title views join the layout.
	 */
	public static class WithPreloader extends ChavBusterAndroidActivity {
		@Override
		public boolean showPreloader() { return true; }
	}

	/**
	 * Served list: a promo container with description 120000, KEPT with the same updatetime as
	 * stored, TOP newer than stored (2 against 1), OFF inactive and NOIMG without an image.
	 */
	private static final String ADS = "<ads><container slotid=\"promo\" description=\"120000\"/>"
			+ "<ad slotid=\"KEPT\" updatetime=\"5\" adurl=\"http://adserver.example/new\" imgurl=\"http://adserver.example/i.png\" active=\"1\"/>"
			+ "<ad slotid=\"TOP\" updatetime=\"2\" adurl=\"market://details?id=top\" imgurl=\"http://adserver.example/i.png\" x=\"0.5\" y=\"0\" active=\"1\"/>"
			+ "<ad slotid=\"OFF\" updatetime=\"1\" imgurl=\"http://adserver.example/i.png\" active=\"0\"/>"
			+ "<ad slotid=\"NOIMG\" updatetime=\"1\" active=\"1\"/></ads>";
	private HttpServer server;
	/**
	 * Written from the server's thread and read by the test.
	 */
	private volatile int listFetches;
	private AVAndEngineBase game;

	@Before
	public void setUp() throws Exception {
		Settings.story = true;
		SystemClock.setCurrentTimeMillis(1_700_000_000_000L);
		game = Robolectric.buildActivity(ChavBusterAndroidActivity.class).create().get();
		byte[] png = game.getAssets().open("gfx/coinsheet.png").readAllBytes();
		// Port 0 takes any free port; the proxy properties use the port actually bound.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			boolean list = ex.getRequestURI().getPath().equals("/a/ad/50023");
			listFetches += list ? 1 : 0;
			byte[] body = list ? ADS.getBytes(StandardCharsets.UTF_8) : png;
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
	}

	@After
	public void tearDown() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private static DynamicAdData stored(String slotid) {
		// Looks up the stored ads by slotid; null if none matches.
		for (DynamicAdData ad : new AdDatabase(null).getAds(null)) {
			if (ad.slotid.equals(slotid)) return ad;
		}
		return null;
	}

	private void fetchAds() {
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		game.processDynamicAds("http://adserver.example/a/ad/50023");
		// canShowAd stays false while the fetch waits in the paused executor and turns true once
		// runAll has run it.
		assertFalse(Settings.canShowAd);
		background.runAll();
		assertTrue(Settings.canShowAd);
	}

	private RelativeLayout adHolder() {
		// The holder that showAd and showDefaultAd fill.
		return (RelativeLayout) game.frameLayout.getChildAt(2);
	}

	// Render view first, then the ad holders; the preloader's splash and title sit above the render view until removed.
	@Test
	public void layoutAndPreloader() {
		// Without the preloader the frame has 5 children; with it there are 6, and the extra view
		// sits at index 1.
		assertEquals(5, game.frameLayout.getChildCount());
		WithPreloader pre = Robolectric.buildActivity(WithPreloader.class).create().get();
		RelativeLayout frame = pre.frameLayout;
		assertSame(frame, ((ViewGroup) pre.findViewById(android.R.id.content)).getChildAt(0));
		assertEquals(6, frame.getChildCount());
		assertSame(pre.getEngine(), ((RenderSurfaceView) frame.getChildAt(0)).getRenderer());
		RelativeLayout back = (RelativeLayout) frame.getChildAt(1);
		assertEquals(R.drawable.splash, shadowOf(((ImageView) back.getChildAt(0)).getDrawable()).getCreatedFromResId());
		ImageView title = (ImageView) ((LinearLayout) ((LinearLayout) back.getChildAt(1)).getChildAt(1)).getChildAt(0);
		assertEquals(R.drawable.title, shadowOf(title.getDrawable()).getCreatedFromResId());
		assertSame(pre.customAdHolder, frame.getChildAt(2));
		assertSame(pre.dynamicAdHolder, frame.getChildAt(4));
		assertTrue(frame.getChildAt(5) instanceof LinearLayout);
		pre.removePreloader();
		// The removal happens only when the main looper runs.
		ShadowLooper.idleMainLooper();
		assertNull(back.getParent());
		assertEquals(5, frame.getChildCount());
	}

	// The served list is parsed and merged with the stored ads (a changed updatetime replaces and marks), images loaded, stored; refreshed once a day.
	@Test
	public void dynamicAdsFetchedAndMerged() throws Exception {
		DynamicAdData kept = new DynamicAdData(game), top = new DynamicAdData(game);
		kept.slotid = "KEPT";
		kept.updatetime = 5;
		kept.adurl = "http://adserver.example/old";
		kept.imgurl = "http://adserver.example/i.png";
		top.slotid = "TOP";
		top.updatetime = 1;
		new AdDatabase(game).addAd(kept);
		new AdDatabase(game).addAd(top);
		fetchAds();
		assertEquals(1, listFetches);
		// KEPT's updatetime is unchanged, so the stored object stays with its old adurl and no
		// update mark, but it still gets its image.
		assertSame(kept, stored("KEPT"));
		assertEquals("http://adserver.example/old", kept.adurl);
		assertFalse(kept.getUpdated());
		assertNotNull(kept.bm);
		DynamicAdData served = stored("TOP");
		// TOP's newer updatetime replaces the stored entry with the served one, marked as updated.
		assertNotSame(top, served);
		assertTrue(served.getUpdated());
		assertEquals(2, served.updatetime);
		assertEquals("market://details?id=top", served.adurl);
		assertEquals(0.5f, served.x, 0);
		assertTrue(served.getActive());
		assertEquals(64, served.bm.getWidth());
		assertFalse(stored("OFF").getActive());
		Field promoTime = AVAndEngineBase.class.getDeclaredField("promoTime");
		promoTime.setAccessible(true);
		// The container's description is read as the promo time in milliseconds.
		assertEquals(120000L, promoTime.get(game));
		// One hour later (3,600,000 ms) the list is not fetched again; one day and 1 ms after the
		// first fetch (86,400,001 ms) it is.
		SystemClock.setCurrentTimeMillis(1_700_003_600_000L);
		fetchAds();
		assertEquals(1, listFetches);
		SystemClock.setCurrentTimeMillis(1_700_086_400_001L);
		fetchAds();
		assertEquals(2, listFetches);
	}

	// An active ad with an image is placed at its screen fraction and taken off again; inactive or unknown ones are not shown, nor a promo without an image.
	@Test
	public void showAndRemoveAd() {
		// Nothing is shown before the list has been fetched.
		assertFalse(game.showAd("TOP"));
		fetchAds();
		assertTrue(game.showAd("TOP"));
		// OFF is known, so showAd returns true, but only TOP ends up in the holder.
		assertTrue(game.showAd("OFF"));
		assertFalse(game.showAd("NONE"));
		ShadowLooper.idleMainLooper();
		assertEquals(1, adHolder().getChildCount());
		ImageView ad = (ImageView) adHolder().getChildAt(0);
		assertEquals(51, ad.getLayoutParams().width);
		assertEquals(374, ((RelativeLayout.LayoutParams) ad.getLayoutParams()).leftMargin);
		ad.performClick();
		// Clicking the ad starts an intent with its adurl.
		assertEquals("market://details?id=top", shadowOf(game).getNextStartedActivity().getDataString());
		game.removeAd("TOP");
		ShadowLooper.idleMainLooper();
		assertEquals(0, adHolder().getChildCount());
		assertTrue(game.showPromoAd("TOP", 0, 0));
		// NOIMG has no image, so no promo is shown.
		assertFalse(game.showPromoAd("NOIMG", 0, 0));
		ShadowLooper.idleMainLooper();
		assertEquals(1, game.dynamicAdHolder.getChildCount());
	}

	// Default ads link to their game's store page and are all removed together.
	@Test
	public void defaultAds() {
		// Each default ad takes a drawable, a package name and a position.
		game.showDefaultAd(R.drawable.title, "com.example.one", 0, 0);
		game.showDefaultAd(R.drawable.title, "com.example.two", 1, 1);
		ShadowLooper.idleMainLooper();
		assertEquals(2, adHolder().getChildCount());
		assertEquals(352, ((RelativeLayout.LayoutParams) adHolder().getChildAt(1).getLayoutParams()).topMargin);
		adHolder().getChildAt(1).performClick();
		// The click opens the store page for that ad's package.
		assertEquals("market://details?id=com.example.two", shadowOf(game).getNextStartedActivity().getDataString());
		game.removeDefaultAds();
		ShadowLooper.idleMainLooper();
		assertEquals(0, adHolder().getChildCount());
	}

	// Not asked on the first open; asked after, again after Cancel, never again once rated.
	@Test
	public void rateQuestion() {
		// The first call shows no dialog; the second asks.
		game.showRateQuestion("Angry Gran", "com.example.gran");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		game.showRateQuestion("Angry Gran", "com.example.gran");
		AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(asked.isShowing());
		// Cancel means the question is asked again on the next call.
		asked.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		game.showRateQuestion("Angry Gran", "com.example.gran");
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(asked, again);
		again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent market = shadowOf(game).getNextStartedActivity();
		assertEquals("market://details?id=com.example.gran", market.getDataString());
		game.showRateQuestion("Angry Gran", "com.example.gran");
		// After the positive button has opened the store page, no new dialog is created.
		assertSame(again, ShadowAlertDialog.getLatestAlertDialog());
	}
}
