// Stand-in for Google Mobile Ads' AdListener: ad events, none by default.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {}
}
