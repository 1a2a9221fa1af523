// Stand-in for Google Mobile Ads' AdRequest: keeps the network extras bundles per adapter class.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
	private final Map<Class<?>, Bundle> extras;

	private AdRequest(Map<Class<?>, Bundle> extras) { this.extras = extras; }

	public Bundle getNetworkExtrasBundle(Class<?> adapter) { return extras.get(adapter); }

	public static class Builder {
		private final Map<Class<?>, Bundle> extras = new HashMap<>();

		public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle networkExtras) {
			extras.put(adapter, networkExtras);
			return this;
		}

		public AdRequest build() { return new AdRequest(new HashMap<>(extras)); }
	}
}
