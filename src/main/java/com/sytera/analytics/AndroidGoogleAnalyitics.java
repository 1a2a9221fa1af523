package com.sytera.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Wraps one Google Analytics tracker, built once in the constructor. Every send goes through it,
 * using the activity passed in for preferences and resources.
 */
public class AndroidGoogleAnalyitics {

	private GoogleAnalytics analytics;
	private Tracker tracker;
	private Activity act;

	public AndroidGoogleAnalyitics(Activity pAct, Context pAppContext, String pAnalyticsKey) {
		this.act = pAct; 
		//set up google analytics and build a tracker for the app 
		analytics = GoogleAnalytics.getInstance(pAppContext);
		tracker = analytics.newTracker(pAnalyticsKey);

		Log.v("GAV me", "analytics inited " + pAnalyticsKey);
	}

	//get the tracker 
	public Tracker getTracker(Context context) {
		return tracker;
	}

	public GoogleAnalytics getGaInstance() {
		return analytics;
	}

	//send a screen view 
	public void sendScreenView(String name){
		// The screen name stays set on the tracker, so later hits also carry it until it is
		// changed.
		getTracker(act).setScreenName(name); //set the screenName we send to analytics 
		getTracker(act).send(new HitBuilders.AppViewBuilder().build()); //send it 
	}

	//report that the app was opened, and whether it is the first time 
	public void sendAppOpened(){
		// Any exception, including one thrown by the send, is swallowed so that analytics never
		// interrupts startup.
		try {
			// Mode 0 is private to the app. The "firstTime" flag defaults to true only when it has
			// never been written.
			SharedPreferences sh = act.getSharedPreferences("Analytics", 0);
			boolean firstTime = sh.getBoolean("firstTime", true); 

			SharedPreferences.Editor e = sh.edit(); 
			// The flag is cleared before the event is sent, so only the first run ever reports "is
			// first time: true".
			e.putBoolean("firstTime", false); 
			e.commit(); 

			trackEvent("app action", "app opened", "is first time: " + firstTime, 0);
		} catch (Exception e) {
			//failures here are ignored 
		}
	}

	//for all events send them out with this single method
	public void trackEvent(String category, String action, String label,
			long value) {
		getTracker(act)
		.send(new HitBuilders.EventBuilder().setCategory(category)
				.setAction(action).setLabel(label).setValue(value)
				.build());
	}

	//send the country that our user has opened the app in 
	public void sendCountryOpenedIn() {
		String country = act.getResources().getConfiguration().locale.getCountry();
		trackEvent("app action", "user Country", country, 0);
	}
	
	//send event that we stopped the app 
	public void sendAppStopped(){
		trackEvent("app action", "app stopped", "app stopped", 0);
	}



}
