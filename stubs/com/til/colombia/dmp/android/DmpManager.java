// Stand-in for the Colombia DMP SDK's DmpManager (not served), written for this app's build: an audience /
// ad data SDK, not rebuilt here. It takes the calls and does nothing else.
package com.til.colombia.dmp.android;

public class DmpManager {

    private static DmpManager instance;

    private DmpManager() {
    }

    public static synchronized DmpManager getInstance() {
        if (instance == null) {
            instance = new DmpManager();
        }
        return instance;
    }

    public void addEvents(String type, String event) {
    }

    public void completeSession() {
    }
}
