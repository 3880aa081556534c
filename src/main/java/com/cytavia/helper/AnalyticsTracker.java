package com.cytavia.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's screen and event logging, one static call per screen view or user action, sent
 * through FirebaseAnalyticsHelper. A screen view needs an Activity; an event from any other
 * context (a service, the application) is logged with the same select_content shape straight to
 * FirebaseAnalytics. Logging never interrupts the caller: a failure is printed and dropped.
 */
public class AnalyticsTracker {

    private AnalyticsTracker() {
    }

    public static void sendGAFlurryScreenName(Context context, String screenName) {
        trackScreen(context, screenName);
    }

    /**
     * category is the screen or area (item_category), action what was done there (item_name).
     */
    public static void sendGAFlurryEvent(Context context, String category, String action) {
        trackEvent(context, category, action);
    }

    /**
     * The same logging for the home tabs and the screens opened from them.
     */
    public static void sendGAFlurryHomeScreenName(Context context, String screenName) {
        trackScreen(context, screenName);
    }

    public static void sendGAFlurryHomeEvent(Context context, String category, String action) {
        trackEvent(context, category, action);
    }

    private static void trackScreen(Context context, String screenName) {
        if (!(context instanceof Activity)) {
            return;
        }
        try {
            new FirebaseAnalyticsHelper(context).trackScreen(screenName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void trackEvent(Context context, String category, String action) {
        if (context == null) {
            return;
        }
        try {
            if (context instanceof Activity) {
                new FirebaseAnalyticsHelper(context).trackScreenEventCategory(action, category);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("item_category", category);
                bundle.putString("item_name", action);
                FirebaseAnalytics.getInstance(context).logEvent("select_content", bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
