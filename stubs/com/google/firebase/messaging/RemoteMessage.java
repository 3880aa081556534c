// Stand-in for Firebase Cloud Messaging's RemoteMessage (firebase-messaging), written for this app's build:
// a message made from the Bundle of a push intent; getData() holds its key/value payload.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /** The payload: every String entry of the bundle but the keys that the push service sets itself. */
    public Map<String, String> getData() {
        if (data == null) {
            data = new HashMap<String, String>();
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    Object value = bundle.get(key);
                    if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                            && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                        data.put(key, (String) value);
                    }
                }
            }
        }
        return data;
    }
}
