/*
 * Checks under Robolectric, with a French locale, that the analytics wrapper records one hit per
 * call on its tracker, in call order, and reads those hits back from the tracker. Every event
 * carries the "app action" category, and its value is "0" unless one is passed.
 */
package com.sytera.analytics;

import android.app.Activity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AndroidGoogleAnalyiticsTest {

	/**
	 * Compares the hit's keys for type, category, action, label and value. The value is compared
	 * as a string, so the number 3 must be recorded as "3".
	 */
	private static void assertEvent(Map<String, String> hit, String action, String label, String value) {
		assertEquals("event", hit.get("&t"));
		assertEquals("app action", hit.get("&ec"));
		assertEquals(action, hit.get("&ea"));
		assertEquals(label, hit.get("&el"));
		assertEquals(value, hit.get("&ev"));
	}

	// Each call sends its hit on the one tracker: screen view, app opened (first time only once), event, country, stopped.
	@Test
	@Config(qualifiers = "fr-rFR")
	public void wrapperCalls() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AndroidGoogleAnalyitics analytics = new AndroidGoogleAnalyitics(activity, activity, "UA-1");
		analytics.sendScreenView("Menu");
		analytics.sendAppOpened();
		analytics.sendAppOpened();
		analytics.trackEvent("app action", "tapped", "weapon", 3);
		analytics.sendCountryOpenedIn();
		analytics.sendAppStopped();
		List<Map<String, String>> hits = analytics.getTracker(activity).getHits();
		assertEquals(6, hits.size());
		assertEquals("screenview", hits.get(0).get("&t"));
		assertEquals("Menu", hits.get(0).get("&cd"));
		assertEvent(hits.get(1), "app opened", "is first time: true", "0");
		assertEvent(hits.get(2), "app opened", "is first time: false", "0");
		assertEvent(hits.get(3), "tapped", "weapon", "3");
		// The country label comes from the fr-rFR qualifier on this test.
		assertEvent(hits.get(4), "user Country", "FR", "0");
		assertEvent(hits.get(5), "app stopped", "app stopped", "0");
	}
}
