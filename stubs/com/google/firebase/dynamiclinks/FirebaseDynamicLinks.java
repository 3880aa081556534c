// Stand-in for Firebase Dynamic Links' FirebaseDynamicLinks (firebase-dynamic-links), written for this
// app's build: there is no link server here, so no intent carries a pending link and a "short" link is the
// link the app gives (see DynamicLink.Builder). Results come back as completed Tasks.
package com.google.firebase.dynamiclinks;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {

    private static FirebaseDynamicLinks instance;

    private FirebaseDynamicLinks() {
    }

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks();
        }
        return instance;
    }

    /** The link that opened the app through the link service: none here, so the result is null. */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        return Tasks.forResult(null);
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }
}
