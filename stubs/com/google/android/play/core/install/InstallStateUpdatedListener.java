// Stand-in for Play Core's InstallStateUpdatedListener (play core 1.x, not served), written for this app's build.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {

    void onStateUpdate(InstallState state);
}
