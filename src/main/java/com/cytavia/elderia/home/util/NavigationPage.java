package com.cytavia.elderia.home.util;

import androidx.fragment.app.Fragment;

/**
 * One page of Home's bottom navigation: the fragment that Home puts in its frame when the page is
 * shown.
 */
public class NavigationPage {

    private final Fragment mFragment;

    public NavigationPage(Fragment fragment) {
        mFragment = fragment;
    }

    public Fragment getFragment() {
        return mFragment;
    }
}
