/*
 * Turns a scheduled alarm broadcast into a visible notification. onReceive logs a missing type
 * extra and then always hands the intent to showNotification. showNotification reads title,
 * message and NotificationId through getExtra, stops at the first one not acquired, and posts on
 * the channel that NotificationManager registers. Tapping the notification relaunches the app's
 * launcher activity carrying the same NotificationId, which NotificationManager.fromNotification
 * later reads back.
 */
package com.sytera.unityplugins.notifications;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import java.io.Serializable;

public class AlarmReceiver extends BroadcastReceiver {

    private final int BIG_PIC_STYLE = 0;
    private final int MEDIA_STYLE   = 1;
    private final int BIG_TEXT_STYLE = 2;

    @Override
    public void onReceive(Context context, Intent intent) {

        //check if everything was set up correctly
        SafeGetExtra<Integer> type = getExtra(intent, "type", -1);
        if (!type.acquired) {
            Log.e("AlarmReceiver", "Failed to acquire extra: type");
        }


        showNotification(context, intent);

    }

    //region SafeExtras
    private class SafeGetExtra<T>
    {
        public T value;
        /**
         * getExtra sets this to true as soon as the intent has an extras bundle, so it reports
         * that the bundle exists rather than that the key does.
         */
        public boolean acquired = false;

        public SafeGetExtra(T defaultValue)
        {
            value = defaultValue;
        }
    }

    /**
     * Starts from the default and overwrites it only when both the intent and its extras are
     * non-null; a null intent or no extras leaves acquired false and value at the default.
     */
    private <T> SafeGetExtra<T> getExtra(Intent intent, String key, T defaultValue)
    {
        //setup intent container
        SafeGetExtra<T> safeExtra = new SafeGetExtra<T>(defaultValue);
        if(intent != null)
        {
            //setup bundle container
            Bundle bundle = intent.getExtras();
            if(bundle != null)
            {
                // The cast is unchecked because of erasure, so a wrongly typed extra only fails
                // where the value is later used as T.
                safeExtra.value = (T) bundle.get(key);
                safeExtra.acquired = true;
            }
        }

        return safeExtra;
    }
    //endregion

    //region Notifications
    @SuppressLint("ResourceType")
    private void showNotification(Context context, Intent intent) {
        Log.v("AlarmReceiver", "showNotification started");

        String         packageName    = context.getPackageName();
        PackageManager packManager    = context.getPackageManager();

        SafeGetExtra<String>  title   = getExtra(intent, "title", "");
        SafeGetExtra<String>  message = getExtra(intent, "message", "");
        SafeGetExtra<Integer> notId   = getExtra(intent, "NotificationId", -1);

        // The required extras are checked in turn; the first one not acquired logs and returns
        // before anything is posted.
        if(!title.acquired) {
            Log.e("AlarmReceiver", "Failed to acquire extra: title");
            return;
        }

        if(!message.acquired) {
            Log.e("AlarmReceiver", "Failed to acquire extra: message");
            return;
        }

        if(!notId.acquired) {
            Log.e("AlarmReceiver", "Failed to acquire extra: NotificationId");
            return;
        }

        Intent launchIntent = packManager.getLaunchIntentForPackage(packageName);

        // The id travels back into the app so fromNotification can report which notification
        // opened it.
        launchIntent.putExtra("NotificationId", (Serializable) notId.value);
        // CLEAR_TOP together with SINGLE_TOP reuses a running instance of the activity instead of
        // stacking a new one.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Using notId as the request code gives each id its own PendingIntent; FLAG_CANCEL_CURRENT
        // drops an older one for the same id, so the tap carries the new extras.
        PendingIntent pIntent = PendingIntent.getActivity(context, notId.value, launchIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        // CHANNEL_ID must match the channel created in NotificationManager.setup; on API 26+ that
        // channel's importance, not setPriority, decides how the notification is presented.
        NotificationCompat.Builder notificationBuilder = new
                NotificationCompat.Builder(context, NotificationManager.CHANNEL_ID)
                    .setContentTitle(title.value)
                    .setContentText(message.value)
                    .setSmallIcon(R.drawable.ic_notif)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pIntent)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + com.sytera.unityplugins.notifications.R.raw.balloonpop))
                    .setColor(ContextCompat.getColor(context, R.color.notif_color));

        android.app.NotificationManager notificationManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting under notId replaces any notification already shown with that id, so a repeating
        // alarm updates one entry instead of piling up new ones.
        notificationManager.notify(notId.value, notificationBuilder.build());

        Log.v("AlarmReceiver", "showNotification finished");
    }
    //endregion;
}
