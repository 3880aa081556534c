/*
 * Checks under Robolectric that the landing drawer's about row starts the about screen, that this
 * screen shows its heading, and that its menu button finishes it.
 */
package com.cytavia.elderia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J51: About us from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

	@Test
	public void drawerAboutRowOpensTheAboutScreenAndBackLeavesIt() {
		LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
		landing.findViewById(R.id.about_linear).performClick();
		// A started intent is only recorded, so the about screen is built separately from it to go
		// on.
		Intent next = shadowOf(landing).getNextStartedActivity();
		assertEquals(AboutUsActivity.class.getName(), next.getComponent().getClassName());

		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next).setup().get();
		assertEquals("About Us", ((TextView) about.findViewById(R.id.heading_text)).getText().toString());
		about.findViewById(R.id.menu_btn).performClick();
		assertEquals(true, about.isFinishing());
	}
}
