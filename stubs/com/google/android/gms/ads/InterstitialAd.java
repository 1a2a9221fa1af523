// Stand-in for Google Mobile Ads' InterstitialAd: keeps unit id, listener and requests; no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAd {
	private String adUnitId;
	private AdListener adListener;
	private final List<AdRequest> requests = new ArrayList<>();

	public InterstitialAd(Context context) {}

	public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
	public String getAdUnitId() { return adUnitId; }
	public void setAdListener(AdListener adListener) { this.adListener = adListener; }
	public AdListener getAdListener() { return adListener; }
	public void loadAd(AdRequest request) { requests.add(request); }
	public List<AdRequest> getRequests() { return requests; }
	public boolean isLoaded() { return false; }
	public void show() {}
}
