/*
 * Stand-in for the Google Analytics tracker, an analytics service that is not rebuilt here: it
 * takes the calls that the app makes and sends nothing.
 */
package com.google.android.apps.analytics;

import android.content.Context;

public class GoogleAnalyticsTracker {

	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public void startNewSession(String accountId, Context context) {
	}

	public void trackPageView(String page) {
	}

	public boolean dispatch() {
		return false;
	}

	public void stopSession() {
	}
}
