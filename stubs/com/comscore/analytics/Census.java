// Stand-in for comScore's com.comscore.analytics.Census, written for this app's build: the served comScore
// SDK (6.x) has no such class. An analytics SDK, not rebuilt here: it takes the calls and does nothing else.
package com.comscore.analytics;

import android.content.Context;

public class Census {

    private static Census instance;

    private Census() {
    }

    public static synchronized Census getInstance() {
        if (instance == null) {
            instance = new Census();
        }
        return instance;
    }

    public void notifyStart(Context context, String clientId, String publisherSecret) {
    }
}
