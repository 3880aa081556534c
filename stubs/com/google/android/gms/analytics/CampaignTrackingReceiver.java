// Stand-in for Google Analytics' CampaignTrackingReceiver (play-services-analytics-impl, not served), written
// for this app's build: an analytics SDK, not rebuilt here. It takes the install referrer and does nothing else.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
