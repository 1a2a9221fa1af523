/*
 * Checks the plug-in's scheduling, posting, launch-intent reading and cancelling against
 * Robolectric's shadow alarm and notification services. Before each test, setUp nulls the
 * plug-in's two static fields by reflection, so getInstance starts over with that test's own new
 * Activity. The tests then inspect the shadows of that activity's services. Trigger times are
 * compared with the shadow clock, and alarms are told apart by their PendingIntent request codes.
 */
package com.sytera.unityplugins.notifications;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSystem;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationManagerTest {

	private Activity activity;
	private NotificationManager plugin;
	/**
	 * Shadows of the current test's activity services, fetched again in every setUp.
	 */
	private ShadowAlarmManager alarms;
	private ShadowNotificationManager posted;

	@Before
	public void setUp() throws Exception {
		// Both fields are static, so f.set(null, null) clears them without an instance;
		// getDeclaredField throws NoSuchFieldException if either name no longer exists.
		for (String name : new String[] { "instance", "mActivity" }) {
			Field f = NotificationManager.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		}
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		plugin = NotificationManager.getInstance(activity);
		alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		posted = shadowOf((android.app.NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	// Scheduled in seconds, the alarm fires when the clock reaches it, the notification is posted, and the app opened from it reads its id once.
	@Test
	public void scheduleFirePostOpen() {
		ShadowAlarmManager.setAutoSchedule(true);
		plugin.startNotificationInSeconds(60, "Pension day", "Come and spend it", 7);
		// 60 seconds is expected as now + 60 × 1000 = now + 60000 ms on the shadow wall clock.
		assertEquals(ShadowSystem.currentTimeMillis() + 60000, alarms.peekNextScheduledAlarm().getTriggerAtMs());
		// 59 seconds leaves the alarm one second short, so nothing is posted yet; the next second
		// reaches the trigger exactly.
		ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
		assertEquals(0, posted.size());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// The notification id is the id passed when scheduling, here 7.
		Notification n = posted.getNotification(7);
		assertEquals("1", n.getChannelId());
		assertEquals("Pension day", shadowOf(n).getContentTitle());
		assertEquals("Come and spend it", shadowOf(n).getContentText());
		assertEquals(R.drawable.ic_notif, n.getSmallIcon().getResId());
		assertEquals(activity.getColor(R.color.notif_color), n.color);
		assertNotNull(activity.getSystemService(android.app.NotificationManager.class).getNotificationChannel("1"));
		activity.setIntent(shadowOf(n.contentIntent).getSavedIntent());
		// The first read gives the id from the launch intent, and the second gives -1, so a read
		// consumes it.
		assertEquals(7, plugin.fromNotification());
		assertEquals(-1, plugin.fromNotification());
	}

	// The four calls scale seconds to milliseconds (two from now, two absolute); clearNotifications(n) cancels request codes 42069..42069+n-1.
	@Test
	public void scheduleScalingAndClear() {
		// Read before scheduling; the relative alarms are expected at exactly now plus their
		// delay, so the clock must not advance in between.
		long now = ShadowSystem.currentTimeMillis();
		plugin.startNotification(1_700_000_000L, "a", "b", 1);
		plugin.startNotification_Repeating(1_700_000_100L, "a", "b", 2, 5);
		plugin.startNotificationInSeconds_Repeating(30, "a", "b", 3, 10);
		plugin.startNotificationInSeconds(20, "a", "b", 4);
		List<ScheduledAlarm> list = alarms.getScheduledAlarms();
		assertEquals(4, list.size());
		for (ScheduledAlarm alarm : list) {
			// Subtracting the base gives the notification id, which indexes both arrays; slot 0 is
			// unused. For example, request code 42072 gives id 3, expected at now + 30000 ms,
			// repeating every 10000 ms.
			int id = shadowOf(alarm.operation).getRequestCode() - 42069;
			assertEquals(new long[] { 0, 1_700_000_000_000L, 1_700_000_100_000L, now + 30000, now + 20000 }[id], alarm.getTriggerAtMs());
			// An interval of 0 marks a one-shot alarm; repeating intervals scale like the
			// triggers, so 5 s gives 5000 ms.
			assertEquals(new long[] { 0, 0, 5000, 10000, 0 }[id], alarm.getIntervalMs());
		}
		// Cancels request codes 42069 through 42072 (ids 0 to 3), so only id 4, at 42073, should
		// remain; id 0 never had an alarm.
		plugin.clearNotifications(4);
		list = alarms.getScheduledAlarms();
		assertEquals(1, list.size());
		assertEquals(42073, shadowOf(list.get(0).operation).getRequestCode());
	}

	// Intent data is read from the launch URI ("" without one, null for a missing parameter) until cleared.
	@Test
	public void intentData() {
		// With no launch URI, the answer is the empty string rather than null.
		assertEquals("", plugin.getIntentData("ref"));
		activity.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("gran://open?ref=push")));
		assertEquals("push", plugin.getIntentData("ref"));
		// A URI that lacks the parameter gives null, which is distinct from the no-URI case.
		assertNull(plugin.getIntentData("other"));
		plugin.clearIntentData();
		assertEquals("", plugin.getIntentData("ref"));
	}

	// An alarm intent without extras posts nothing.
	@Test
	public void alarmWithoutExtras() {
		// The receiver is called directly with an empty Intent; the test passes only if it returns
		// without throwing and posts nothing.
		new AlarmReceiver().onReceive(activity, new Intent());
		assertEquals(0, posted.size());
	}
}
