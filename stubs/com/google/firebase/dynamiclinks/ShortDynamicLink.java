// Stand-in for Firebase Dynamic Links' ShortDynamicLink (firebase-dynamic-links), written for this app's build.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public interface ShortDynamicLink {

    Uri getShortLink();
}
