// Stand-in for Play Core's InstallStatus constants (play core 1.x, not served), written for this app's build.
package com.google.android.play.core.install.model;

public final class InstallStatus {

    public static final int UNKNOWN = 0;
    public static final int DOWNLOADED = 11;

    private InstallStatus() {
    }
}
