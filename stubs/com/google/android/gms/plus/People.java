// Stand-in for Google+ People API (play-services-plus, not served), written for this app's build.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public interface People {

    /** The signed-in user's Google+ profile, or null when there is none. */
    Person getCurrentPerson(GoogleApiClient googleApiClient);
}
