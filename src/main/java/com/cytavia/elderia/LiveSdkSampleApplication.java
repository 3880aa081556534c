package com.cytavia.elderia;

import android.app.Application;

/**
 * The app's Application class (android:name in the manifest). BaseActivity and JBBaseActivity
 * cast getApplication() to it in onCreate.
 */
public class LiveSdkSampleApplication extends Application {
}
