// Stand-in for Play Core's AppUpdateType constants (play core 1.x, not served), written for this app's build.
package com.google.android.play.core.install.model;

public final class AppUpdateType {

    public static final int FLEXIBLE = 0;

    private AppUpdateType() {
    }
}
