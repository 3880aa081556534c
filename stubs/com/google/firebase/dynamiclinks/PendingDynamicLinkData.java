// Stand-in for Firebase Dynamic Links' PendingDynamicLinkData (firebase-dynamic-links), written for this
// app's build: the deep link that opened the app (see FirebaseDynamicLinks).
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {

    private final Uri link;

    PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
