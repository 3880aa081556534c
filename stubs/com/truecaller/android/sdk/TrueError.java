// Stand-in for the Truecaller SDK's TrueError (not served), written for this app's build: why a profile was
// not shared.
package com.truecaller.android.sdk;

public class TrueError {

    /** The Truecaller sign-in service is not available on this device. */
    public static final int ERROR_TYPE_NOT_AVAILABLE = 1;

    private final int errorType;

    public TrueError(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }
}
