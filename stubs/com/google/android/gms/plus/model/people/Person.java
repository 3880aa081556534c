// Stand-in for Google+ Person (play-services-plus, not served), written for this app's build: a Google+ profile.
package com.google.android.gms.plus.model.people;

public interface Person {

    String getDisplayName();

    Name getName();

    Image getImage();

    String getLanguage();

    interface Name {

        String getFamilyName();

        String getGivenName();
    }

    interface Image {

        String getUrl();
    }
}
