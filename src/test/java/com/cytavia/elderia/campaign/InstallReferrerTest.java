/*
 * Tests the app's handling of the Play install-referrer broadcast. The install helper sends the
 * broadcast to this package and drains the main looper so its receivers have run. One store,
 * refererPrefs, keeps the raw referrer string. The other, ReferralParamsFile, holds the decoded
 * utm_ keys, which CampaignBroadCastReceiver.retrieveReferralParams also reads back.
 */
package com.cytavia.elderia.campaign;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * setPackage limits delivery to this app's receivers, and draining the looper lets them run
	 * before the asserts.
	 */
	private void install(String referrer) {
		context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(context.getPackageName())
				.putExtra("referrer", referrer));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void theInstallReferrerIsStoredForBothReceiversReaders() {
		// The string is percent-encoded, with %3D for = and %26 for &, so decoding yields four utm
		// pairs; utm_content is absent and stays unset.
		install("utm_source%3Dnewsletter%26utm_medium%3Demail%26utm_campaign%3Dspring%26utm_term%3Djobs");

		SharedPreferences utm = context.getSharedPreferences("ReferralParamsFile", Context.MODE_PRIVATE);
		assertEquals("newsletter", utm.getString("utm_source", null));
		assertEquals("email", utm.getString("utm_medium", null));
		assertEquals("spring", utm.getString("utm_campaign", null));
		assertEquals("jobs", utm.getString("utm_term", null));
		assertEquals(null, utm.getString("utm_content", null));
		assertEquals("newsletter", CampaignBroadCastReceiver.retrieveReferralParams(context).get("utm_source"));

		SharedPreferences raw = context.getSharedPreferences("refererPrefs", Context.MODE_PRIVATE);
		// The raw store keeps the string exactly as sent, still encoded.
		assertEquals("utm_source%3Dnewsletter%26utm_medium%3Demail%26utm_campaign%3Dspring%26utm_term%3Djobs", raw.getString("referrer", ""));
	}

	@Test
	public void anUnavailableReferrerKeepsTheOneStoredBefore() {
		install("utm_source=partner");
		// n/a counts as no referrer, so neither store is overwritten.
		install("n/a");
		assertEquals("utm_source=partner", context.getSharedPreferences("refererPrefs", Context.MODE_PRIVATE).getString("referrer", ""));
		assertEquals("partner", context.getSharedPreferences("ReferralParamsFile", Context.MODE_PRIVATE).getString("utm_source", null));
	}

	@Test
	public void aStrayPercentSignInTheReferrerIsNoCrash() {
		// %fr is not a valid percent escape, yet the raw referrer must still be stored without a
		// crash.
		install("utm_source=100%free");
		assertEquals("utm_source=100%free", context.getSharedPreferences("refererPrefs", Context.MODE_PRIVATE).getString("referrer", ""));
	}
}
