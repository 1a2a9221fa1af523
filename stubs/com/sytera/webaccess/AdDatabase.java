// Stand-in for the maker's ad store: keeps the ads for the life of the process, one per slotid.
package com.sytera.webaccess;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class AdDatabase {
	private static final Map<String, DynamicAdData> ads = new LinkedHashMap<>();

	public AdDatabase(Context context) {}

	public ArrayList<DynamicAdData> getAds(Context context) { return new ArrayList<>(ads.values()); }
	public void addAd(DynamicAdData ad) { ads.put(ad.slotid, ad); }
	public void close() {}
}
