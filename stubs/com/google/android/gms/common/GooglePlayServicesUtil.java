// Stand-in for Google Play services' util: the services are missing here.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
	public static int isGooglePlayServicesAvailable(Context context) { return 1; }
}
