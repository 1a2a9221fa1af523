/*
 * Runs one notification round trip under Robolectric and prints each stage instead of asserting
 * it. Everything runs on the paused main looper's clock, so the alarm fires only because
 * auto-scheduling is on and the looper is advanced past its trigger. The activity's intent is then
 * replaced with the one the notification started, which is what fromNotification() reads twice.
 */
package com.sytera.unityplugins.notifications;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.Context;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import screens.WeaponScreen;

import static org.robolectric.Shadows.shadowOf;

/** The plug-in's example, doing Unity's part: schedule, let the alarm fire, open the app from the notification. */
@RunWith(RobolectricTestRunner.class)
public class NotificationExample {

	@Test
	public void run() throws Exception {
		ShadowAlarmManager.setAutoSchedule(true);
		WeaponScreen activity = Robolectric.buildActivity(WeaponScreen.class).setup().get();
		NotificationManager plugin = NotificationManager.getInstance(activity);
		plugin.startNotificationInSeconds(60, "Your pension has arrived", "Come back and spend it", 7);
		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		// peekNextScheduledAlarm() gives the earliest pending alarm, or null if none was set,
		// which would make this line throw.
		System.out.println("clock " + SystemClock.elapsedRealtime() + " ms: alarm set for " + shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs() + " ms");

		// 61 seconds takes the clock one second past the 60-second trigger, so the alarm fires
		// inside this call.
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		android.app.NotificationManager system = (android.app.NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// get(0) throws IndexOutOfBoundsException if the fired alarm posted nothing.
		Notification posted = shadowOf(system).getAllNotifications().get(0);
		System.out.println("posted at " + posted.when + " ms on channel \"" + posted.getChannelId() + "\": title \""
				+ shadowOf(posted).getContentTitle() + "\", message \"" + shadowOf(posted).getContentText() + "\"");

		posted.contentIntent.send();
		ShadowLooper.idleMainLooper();
		// getNextStartedActivity() takes the intent the content intent started; setting it on the
		// activity imitates opening the app from the notification.
		activity.setIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		System.out.println("fromNotification(): " + plugin.fromNotification());
		// The second read shows whether the first one consumed the id; NotificationManagerTest
		// expects 7 and then -1.
		System.out.println("fromNotification() again: " + plugin.fromNotification());
	}
}
