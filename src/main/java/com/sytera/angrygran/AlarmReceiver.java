package com.sytera.angrygran;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Each alarm broadcast is handed to pensionTime with the receiving context.
 */
public class AlarmReceiver extends BroadcastReceiver {
	public static final int CODE = 192437;
	private static final int APP_ID = 0;
	private enum XmlState {
		UNKNOWN, PAGECOUNT, ID, TIME, CODE
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		pensionTime(context);
	}
	private void pensionTime(Context context) {
	}
	public static void cancel(int appid) {
		// This receiver schedules no alarm of its own, so there is none to cancel.
	}
}
