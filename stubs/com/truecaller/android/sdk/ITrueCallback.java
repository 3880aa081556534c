// Stand-in for the Truecaller SDK's ITrueCallback (not served), written for this app's build.
package com.truecaller.android.sdk;

public interface ITrueCallback {

    void onSuccesProfileShared(TrueProfile trueProfile);

    void onFailureProfileShared(TrueError trueError);
}
