// Stand-in for Flurry Analytics' FlurryAgent, written for this app's build: the served Flurry SDK (12.x, 13.x)
// no longer has onStartSession(Context, String) or onPageView(). An analytics SDK, not rebuilt here: it takes
// the calls and does nothing else.
package com.flurry.android;

import android.content.Context;

import java.util.Map;

public final class FlurryAgent {

    private FlurryAgent() {
    }

    public static void onStartSession(Context context, String apiKey) {
    }

    public static void onPageView() {
    }

    public static void logEvent(String eventId) {
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
    }
}
