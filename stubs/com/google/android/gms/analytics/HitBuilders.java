// Stand-in for Google Analytics' HitBuilders: build a hit's parameter map.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
	public static class HitBuilder {
		protected final Map<String, String> params = new HashMap<>();

		public Map<String, String> build() { return new HashMap<>(params); }
	}

	public static class AppViewBuilder extends HitBuilder {
		public AppViewBuilder() { params.put("&t", "screenview"); }
	}

	public static class EventBuilder extends HitBuilder {
		public EventBuilder() { params.put("&t", "event"); }

		public EventBuilder setCategory(String category) { params.put("&ec", category); return this; }
		public EventBuilder setAction(String action) { params.put("&ea", action); return this; }
		public EventBuilder setLabel(String label) { params.put("&el", label); return this; }
		public EventBuilder setValue(long value) { params.put("&ev", Long.toString(value)); return this; }
	}
}
