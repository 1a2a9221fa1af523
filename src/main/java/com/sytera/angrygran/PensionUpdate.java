/*
 * Receives a broadcast and adds 10 to the shared Settings.pensionAmount each time one arrives. The
 * receiver keeps no state of its own.
 */
package com.sytera.angrygran;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PensionUpdate extends BroadcastReceiver{
	
	private static final int APP_ID = 0;
	public static final int CODE = 192438;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		pensionTime(context);
		
	}
	
	private enum XmlState {
		UNKNOWN, PAGECOUNT, ID, TIME, CODE
	}
	
	private void pensionTime(Context context) {
		try {
				Settings.pensionAmount = Settings.pensionAmount + 10;
		} catch (Exception e) {

		}
		
	}

}
