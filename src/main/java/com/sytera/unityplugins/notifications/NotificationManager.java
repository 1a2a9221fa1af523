/*
 * Schedules local notifications through AlarmManager and tells the app whether a notification or a
 * data URI opened it. getInstance must be called first: it stores the activity in a static field,
 * attaches a headless fragment and creates the notification channel, and every other method reads
 * that stored activity. The start methods build an intent to AlarmReceiver carrying title, message
 * and id, wrap it in a broadcast PendingIntent with request code id + 42069, and hand it to
 * AlarmManager. clearNotifications cancels alarms by rebuilding those same request codes.
 * fromNotification, getIntentData and clearIntentData read or clear the launching intent's id
 * extra and data URI.
 */
package com.sytera.unityplugins.notifications;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

public class NotificationManager extends Fragment {

    //region Variables
    private static Activity mActivity;
    /**
     * Created once by getInstance and returned unchanged on every later call for the life of the
     * process.
     */
    private static NotificationManager instance;
    /**
     * AlarmReceiver posts to this same channel id.
     */
    public static final String CHANNEL_ID = "1";
    //endregion

    //region Public Methods

    public static NotificationManager getInstance(Activity activity) {
        Log.v("NotificationManager", "NotificationManager getInstance");

        // Only the first call stores the activity; later calls that pass another activity keep the
        // first one.
        if (instance == null) {
            mActivity = activity;

            FragmentManager fm = activity.getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            instance = new NotificationManager();
            fragmentTransaction.add(instance, "NotificationManager");
            // setup runs before the commit, which works because it only needs mActivity, set just
            // above.
            instance.setup();
            fragmentTransaction.commit();
        }

        return instance;
    }

    private void setup() {
        createNotificationChannel(mActivity.getApplicationContext());
    }

    /**
     * Cancels alarms for ids 0 to length - 1, because the request code 42069 + i matches the code
     * the start methods use for notificationId i; for example, length 3 cancels ids 0, 1 and 2.
     * The intent carries no extras, but PendingIntent matching ignores extras, so it still finds
     * the scheduled alarms. Notifications already posted are not removed.
     */
    public void clearNotifications(final int length) {
        Log.v("NotificationManager", "Started clearing notifications");

        AlarmManager alarmManager = (AlarmManager) mActivity.getApplicationContext().getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(mActivity, AlarmReceiver.class);

        for (int i = 0; i < length; i++) {
            int id = 42069 + i;

            PendingIntent sender = PendingIntent.getBroadcast(mActivity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            try {
                alarmManager.cancel(sender);
                Log.v("NotificationManager", "Clearing notif @" + id);
            } catch (Exception e) {
                Log.e("NotificationManager", "Exceeded necessary cancel count, we good");
                return;
            }
        }

        Log.v("NotificationManager", "Finished clearing notifications");
    }

    /**
     * timeInSeconds is an absolute wall-clock time in epoch seconds for RTC_WAKEUP, not a delay;
     * for example, 60 means one minute after the epoch, which is already past, so the alarm fires
     * at once.
     */
    public void startNotification_Repeating(long timeInSeconds, String notificationText, String notificationTag, int notificationId, long repetitionTimeinSeconds) {
        Log.v("NotificationManager", "startNotification_Repeating - Start");

        AlarmManager alarmManager = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
        Intent intent = CreateAlarmIntent(notificationText, notificationTag, notificationId);
        // Inexact repeating lets the system shift and batch deliveries; the interval is converted
        // to milliseconds the same way as the start time.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, timeInSeconds * 1000, repetitionTimeinSeconds * 1000, PendingIntent.getBroadcast(mActivity, notificationId + 42069, intent, PendingIntent.FLAG_UPDATE_CURRENT));

        Log.v("NotificationManager", "startNotification_Repeating - Finish");
    }

    public void startNotification(long timeInSeconds, String notificationText, String notificationTag, int notificationId) {
        Log.v("NotificationManager", "startNotification - Start");

        AlarmManager alarmManager = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
        Intent intent = CreateAlarmIntent(notificationText, notificationTag, notificationId);
        // Reusing the same request code and target with FLAG_UPDATE_CURRENT replaces any alarm
        // already set for this id and refreshes its extras.
        alarmManager.set(AlarmManager.RTC_WAKEUP, timeInSeconds * 1000, PendingIntent.getBroadcast(mActivity, notificationId + 42069, intent, PendingIntent.FLAG_UPDATE_CURRENT));

        Log.v("NotificationManager", "startNotification - Finish");
    }

    /**
     * Delay variant: the trigger time is now plus the delay, so 90 fires at currentTimeMillis() +
     * 90000.
     */
    public void startNotificationInSeconds(long timeInSeconds, String notificationText, String notificationTag, int notificationId) {
        AlarmManager alarmManager = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);

        Intent intent = CreateAlarmIntent(notificationText, notificationTag, notificationId);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(mActivity, notificationId + 42069, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + timeInSeconds * 1000, pendingIntent);
    }

    /**
     * Same as the delay variant, but repeats roughly every repetitionTimeinSeconds after the first
     * firing.
     */
    public void startNotificationInSeconds_Repeating(long timeInSeconds, String notificationText, String notificationTag, int notificationId, long repetitionTimeinSeconds) {
        AlarmManager alarmManager = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);

        Intent intent = CreateAlarmIntent(notificationText, notificationTag, notificationId);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(mActivity, notificationId + 42069, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + timeInSeconds * 1000, repetitionTimeinSeconds * 1000, pendingIntent);
    }
    /**
     * notificationText is stored under title and notificationTag under message, the keys
     * AlarmReceiver reads; the id lets the receiver post the notification and route the tap under
     * it.
     */
    private Intent CreateAlarmIntent(String notificationText, String notificationTag, int notificationId) {

        Intent intent = new Intent(mActivity, AlarmReceiver.class);
        intent.putExtra("title", notificationText);
        intent.putExtra("message", notificationTag);
        intent.putExtra("NotificationId", notificationId);
        Log.v("NotificationManager", "setting up notification with notification ID: " + notificationId);

        return intent;
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(Context context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.channel_name);
            String description = context.getString(R.string.channel_description);
            int importance = android.app.NotificationManager.IMPORTANCE_HIGH;
            // Creating a channel whose id already exists does not duplicate it, so setup can run
            // again safely whenever the first getInstance call happens in a new process.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            android.app.NotificationManager notificationManager = context.getSystemService(android.app.NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Reads one query parameter from the launch intent's data URI, for example 5 for param x on a
     * URI ending ?x=5. With no intent or no URI it keeps its initial value, and it returns
     * getQueryParameter's null when the parameter is absent.
     */
    public String getIntentData(String param)
    {
        String toReturn = "";

        if(mActivity.getIntent() != null)
        {
            Uri data = mActivity.getIntent().getData();
            if(data != null)
            {
                toReturn = data.getQueryParameter(param);
            }
        }

        return toReturn;
    }

    /**
     * Nulls the stored data URI so later getIntentData calls stop returning the same parameters.
     */
    public void clearIntentData() {
        if(mActivity.getIntent() != null)
        {
            mActivity.getIntent().setData(null);
        }
    }

    /**
     * Returns the NotificationId that AlarmReceiver put on the launch intent, or -1 if there is
     * none. It removes the extra so that a second call returns -1 and each tap is reported only
     * once.
     */
    public int fromNotification() {

        if (mActivity.getIntent() != null) {

            if (mActivity.getIntent().getExtras() != null) {
                if (mActivity.getIntent().getExtras().containsKey("NotificationId")) {
                    // getInt reads the value correctly because the receiver stored it as an
                    // Integer.
                    int notId = mActivity.getIntent().getExtras().getInt("NotificationId");
                    Log.v("UNITY", "getting from notification with notification ID: " + notId);

                    mActivity.getIntent().removeExtra("NotificationId");


                    return notId;
                }
            }

        }
        return -1;
    }
    //endregion
}
