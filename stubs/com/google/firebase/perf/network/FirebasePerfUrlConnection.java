// Stand-in for Firebase Performance's FirebasePerfUrlConnection (firebase-perf), written for this app's
// build: it measures nothing and hands back the connection it is given.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
