// Stand-in for the Truecaller SDK's TrueProfile (not served), written for this app's build: the profile a
// Truecaller user shares. The stand-in sign-in never shares one.
package com.truecaller.android.sdk;

public class TrueProfile {

    public String phoneNumber;
}
