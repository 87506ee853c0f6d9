package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Flurry's analytics SDK, which can't be had here: it only logs the sessions the app
 * starts and ends, and sends nothing.
 */
public class FlurryAgent {
	
	private static final String LOG_TAG = "FlurryAgent";
	
	public static void onStartSession(Context context, String apiKey) {
		Log.i(LOG_TAG, "onStartSession " + apiKey);
	}
	
	public static void onEndSession(Context context) {
		Log.i(LOG_TAG, "onEndSession");
	}
}
