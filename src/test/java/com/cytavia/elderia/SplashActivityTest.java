package com.cytavia.elderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void loggedOutSplashOpensTheLandingScreenAfterItsSplashTime() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
		assertEquals(null, shadowOf(splash).getNextStartedActivity());

		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(LandingActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, next).setup().get();
		TextView login = landing.findViewById(R.id.login_btn);
		assertEquals(View.VISIBLE, login.getVisibility());
		assertTrue(login.getText().length() > 0);
		assertEquals(View.VISIBLE, landing.findViewById(R.id.registration_btn).getVisibility());
	}
}
