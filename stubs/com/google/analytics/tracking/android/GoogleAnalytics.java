// Stand-in for Google Analytics v2's GoogleAnalytics (com.google.analytics.tracking.android, not served),
// written for this app's build: an analytics SDK, not rebuilt here. It hands out Trackers that do nothing.
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker getTracker(String trackingId) {
        return new Tracker();
    }
}
