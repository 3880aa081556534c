// Stand-in for the Truecaller SDK's TrueButton (not served), written for this app's build: the sign-in button.
// The Truecaller service is not available here, so the button is never usable.
package com.truecaller.android.sdk;

import android.content.Context;
import android.widget.Button;

public class TrueButton extends Button {

    private TrueClient trueClient;

    public TrueButton(Context context) {
        super(context);
    }

    public boolean isUsable() {
        return false;
    }

    public void setTrueClient(TrueClient trueClient) {
        this.trueClient = trueClient;
    }
}
