// Stand-in for Firebase Dynamic Links' PendingDynamicLinkData (firebase-dynamic-links), written for this
// app's build: the link that opened the app. The stand-in service never has one (see FirebaseDynamicLinks).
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
