// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (firebase-messaging), written for this
// app's build: the real one needs an initialised FirebaseApp and Google's servers, which this build has not.
// No push server sends here, so nothing calls onMessageReceived/onNewToken but the app itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called with each message that arrives; none arrives without a push server. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /** Called with a new registration token. */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
