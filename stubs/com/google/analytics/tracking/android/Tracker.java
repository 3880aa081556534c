// Stand-in for Google Analytics v2's Tracker (com.google.analytics.tracking.android, not served), written for
// this app's build: an analytics SDK, not rebuilt here. It takes the calls and does nothing else.
package com.google.analytics.tracking.android;

public class Tracker {

    Tracker() {
    }

    public void sendView(String appScreen) {
    }

    public void sendEvent(String category, String action, String label, Long value) {
    }
}
