package com.cytavia.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsHelper {
    private final FirebaseAnalytics firebaseAnalytics;
    private final Activity context;

    /**
     * The context must be an Activity: the cast fails with ClassCastException otherwise, and
     * setCurrentScreen is given that Activity.
     */
    public FirebaseAnalyticsHelper(Context context) throws Exception {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        this.context = (Activity) context;
    }

    public void trackScreen(String screenName) {
        firebaseAnalytics.setCurrentScreen(context, screenName, null);
    }
    /**
     * Sends a select_content event with mInitroPos as item_category and mInitroDesc as item_name.
     */
    public void trackScreenEventCategory(String mInitroDesc, String mInitroPos) {
        Bundle bundle = new Bundle();
        bundle.putString("item_category", mInitroPos);
        bundle.putString("item_name", mInitroDesc);
        firebaseAnalytics.logEvent("select_content",bundle);
    }
}
