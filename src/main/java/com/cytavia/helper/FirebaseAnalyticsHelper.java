/*
 * Wraps one FirebaseAnalytics instance to report screen views and select_content events, and keeps
 * the same context as an Activity for screen tracking.
 */
package com.cytavia.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsHelper {
    private final FirebaseAnalytics firebaseAnalytics;
    private final Activity context;

    public FirebaseAnalyticsHelper(Context context) throws Exception {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // The context passed in must be an Activity, or this cast fails; trackScreen hands this
        // Activity to setCurrentScreen.
        this.context = (Activity) context;
    }

    public void trackScreen(String screenName) {
        firebaseAnalytics.setCurrentScreen(context, screenName, null);
    }
    /**
     * Sends a select_content event with category as item_category and action as item_name.
     */
    public void trackScreenEventCategory(String action, String category) {
        Bundle bundle = new Bundle();
        bundle.putString("item_category", category);
        bundle.putString("item_name", action);
        firebaseAnalytics.logEvent("select_content",bundle);
    }
}
