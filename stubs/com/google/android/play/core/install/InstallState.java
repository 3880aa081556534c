// Stand-in for Play Core's InstallState (play core 1.x, not served), written for this app's build: the state
// of an update install, handed to an InstallStateUpdatedListener.
package com.google.android.play.core.install;

public class InstallState {

    private final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    public int installStatus() {
        return installStatus;
    }
}
