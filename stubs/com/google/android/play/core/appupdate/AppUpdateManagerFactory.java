// Stand-in for Play Core's in-app update AppUpdateManagerFactory (play core 1.x, not served), written for
// this app's build: the manager it makes is the store stand-in, which has no update to offer.
package com.google.android.play.core.appupdate;

import android.content.Context;

public class AppUpdateManagerFactory {

    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
