/*
 * Tests each page of the Jobs tab as a signed-in user reaches it from Home, comparing the page's
 * ListView with the stub server's own answers for the same user. A test opens a page through the
 * tab strip and waits on the adapter's row count. It then taps a row after a forced layout to read
 * the job id handed to the job detail, or feeds the list's scroll listener end-of-list events to
 * load the next page. Location tests set permissions, providers and a last fix first, and the
 * CityGeocoder shadow, installed through @Config, names the city for any fix. Home is opened
 * through HomeTabFragmentTest's shared helpers.
 */
package com.cytavia.elderia.home.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytavia.elderia.JobInbox.AppliedBySimilarProfile;
import com.cytavia.elderia.JobInbox.AppliedHistory;
import com.cytavia.elderia.JobInbox.JobAlert;
import com.cytavia.elderia.JobInbox.JobAroundYou;
import com.cytavia.elderia.JobInbox.RecommedendJobs;
import com.cytavia.elderia.R;
import com.cytavia.elderia.home.Home;
import com.cytavia.elderia.jobbuzz.JobDetailActivitys;
import com.cytavia.model.jobInbox.JobList;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import stubserver.TestServer;
import stubserver.TestUsers;

/** J19-J23: the Jobs tab's pages, opened from the bottom navigation of Home. */
@RunWith(RobolectricTestRunner.class)
public class JobInboxFragmentTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	private static String email() {
		// nanoTime keeps each address new, so every test registers a fresh user.
		return "x" + System.nanoTime() + "@example.com";
	}

	/** Home's Jobs tab, switched to the page at index through its tab strip; returns the page's list. */
	private static ListView openPage(Home home, int index, Class<? extends Fragment> type) {
		home.findViewById(R.id.navigation_jobs).performClick();
		ShadowLooper.idleMainLooper();
		Fragment inbox = home.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
		((TabLayout) inbox.getView().findViewById(R.id.tab_layout)).getTabAt(index).select();
		ShadowLooper.idleMainLooper();
		// The page is found among the inbox's child fragments by class, and the test fails if that
		// page has not been created.
		for (Fragment f : inbox.getChildFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return f.getView().findViewById(R.id.data_list);
			}
		}
		throw new AssertionError("no page " + type.getSimpleName());
	}

	private static int rows(ListView list) {
		// Gives 0 before the page has set an adapter, so waits can begin before the first answer.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/** Clicks the row at position as the list shows it, after the list drew its rows again (as on any change); returns the job id given to the job detail. */
	private static String clickRow(Home home, ListView list, int position) {
		((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
		// notifyDataSetChanged and a fixed 480 by 4000 layout make the list create its row views.
		// getChildAt takes an index among the laid-out rows, hence the offset by the first visible
		// position.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		// performClick returns false when the row view has no click handler of its own, and the
		// tap then goes to the list's item click listener instead.
		if (!row.performClick()) {
			list.performItemClick(row, position, list.getItemIdAtPosition(position));
		}
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(JobDetailActivitys.class.getName(), detail.getComponent().getClassName());
		return detail.getStringExtra("JobId");
	}

	/** Scrolls the list to its end as the user does: the list's scroll listener sees the last row and the list coming to rest. */
	private static void scrollToEnd(ListView list) throws Exception {
		// The scroll listener is a private AbsListView field, so it is read by reflection and
		// called directly.
		Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
		f.setAccessible(true);
		AbsListView.OnScrollListener l = (AbsListView.OnScrollListener) f.get(list);
		int n = rows(list);
		// Reports the last five of n rows as visible and then a settled state; with 10 rows, rows
		// 5 to 9 are on screen, the last being row 9.
		l.onScroll(list, n - 5, 5, n);
		l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private static Set<String> ids(JsonArray jobs) {
		Set<String> out = new HashSet<String>();
		for (int i = 0; i < jobs.size(); i++) {
			out.add(jobs.get(i).getAsJsonObject().get("addId").getAsString());
		}
		return out;
	}

	private static JsonObject page(String path, String token, int sequence) throws Exception {
		// Asks the server for one page of up to 10 jobs, sequence 1 being the first page.
		return TestUsers.get(path + "?token=" + token + "&sequence=" + sequence + "&count=10").getAsJsonObject("jobsResultBean");
	}

	@Test
	public void jobAlertsAreGroupedByAgeAndOpenTheJob() throws Exception {
		String token = TestUsers.loggedIn(app, email());
		Set<String> alerts = ids(page("/candidate/getrecojobs.json", token, 1).getAsJsonArray("jobList"));
		Home home = HomeTabFragmentTest.openHome();
		ListView list = openPage(home, 0, JobAlert.class);
		// Waits for at least three rows, so row 0 can be a header and row 1 a job.
		TestUsers.idleUntil(() -> rows(list) > 2);
		// a section header, then its jobs
		assertEquals(1, list.getAdapter().getItemViewType(0));
		// View type 1 is a section header and 0 a job row. The first section is today's, and row
		// 1, its first job, must be one of the server's recommended jobs.
		assertEquals(0, list.getAdapter().getItemViewType(1));
		assertTrue(list.getAdapter().getItem(0).toString().startsWith("Today"));
		assertTrue(alerts.contains(clickRow(home, list, 1)));
	}

	@Test
	public void recommendedJobsPageOnScrollAndOpenTheJob() throws Exception {
		String token = TestUsers.loggedIn(app, email());
		int total = page("/candidate/getrecojobs.json", token, 1).get("listSize").getAsInt();
		// More than ten jobs are needed for a second page to exist.
		assertTrue(total > 10);
		String first = page("/candidate/getrecojobs.json", token, 1).getAsJsonArray("jobList").get(0).getAsJsonObject().get("addId").getAsString();
		Home home = HomeTabFragmentTest.openHome();
		ListView list = openPage(home, 1, RecommedendJobs.class);
		TestUsers.idleUntil(() -> rows(list) == 10);

		scrollToEnd(list);
		// The second page adds up to ten more, so 14 jobs in total give 14 rows and 35 give 20.
		TestUsers.idleUntil(() -> rows(list) == Math.min(total, 20));
		// Paging appends, so row 0 is still the server's first job.
		assertEquals(first, clickRow(home, list, 0));
	}

	@Test
	public void recommendedJobsStarredOneAfterTheOtherAreEachMarked() throws Exception {
		TestUsers.loggedIn(app, email());
		Home home = HomeTabFragmentTest.openHome();
		ListView list = openPage(home, 1, RecommedendJobs.class);
		TestUsers.idleUntil(() -> rows(list) > 2);

		// the second star is tapped before the first one's answer is back
		ImageView first = list.getAdapter().getView(1, null, list).findViewById(R.id.starImageView);
		// getView with no view to reuse builds separate row views for items 1 and 2, whose stars
		// act on those items.
		ImageView second = list.getAdapter().getView(2, null, list).findViewById(R.id.starImageView);
		first.performClick();
		second.performClick();
		// Both items must end up clipped whichever answer comes back first, and the first row's
		// star must then show the filled drawable.
		TestUsers.idleUntil(() -> ((JobList) list.getItemAtPosition(2)).getClippedAdid());
		TestUsers.idleUntil(() -> ((JobList) list.getItemAtPosition(1)).getClippedAdid());
		assertEquals(R.drawable.star_filled, shadowOf(first.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void jobsAppliedToBySimilarProfilesOpenTheJob() throws Exception {
		String other = TestUsers.register(email(), "secret1", true);
		String token = TestUsers.loggedIn(app, email());
		// The other user applies to the first three of their own recommended jobs, so the server
		// lists exactly three jobs applied to by similar profiles.
		HomeTabFragmentTest.apply(other, HomeTabFragmentTest.recommended(other), 0, 3);
		Set<String> similar = ids(page("/candidate/getsimilarprofileappliedjobs.json", token, 1).getAsJsonArray("jobList"));
		assertEquals(3, similar.size());
		Home home = HomeTabFragmentTest.openHome();
		ListView list = openPage(home, 2, AppliedBySimilarProfile.class);
		TestUsers.idleUntil(() -> rows(list) == 3);
		String opened = clickRow(home, list, 2);
		assertTrue(similar.contains(opened));
		// The opened id must also be that of the item at the clicked position, so rows and their
		// items line up.
		assertEquals(((JobList) list.getItemAtPosition(2)).getAddId(), opened);
	}

	private void location(boolean permission, boolean gps, String city) {
		// Both location permissions are granted or denied together.
		if (permission) {
			shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		} else {
			shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		}
		LocationManager lm = app.getSystemService(LocationManager.class);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
		// Network location is switched off, so GPS is the only provider, enabled or not as gps
		// says. The last known fix at 18.52, 73.85 is stamped with the current time.
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(18.52);
		here.setLongitude(73.85);
		here.setTime(System.currentTimeMillis());
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		// city is static, so the shadow reads whatever the latest call set, including null for no
		// locality.
		CityGeocoder.city = city;
	}

	/** The device's geocoder (a network service of the OS): it places every fix in the city set here. */
	@Implements(Geocoder.class)
	public static class CityGeocoder {
		/**
		 * Read by getFromLocation and set by location() before Home opens.
		 */
		static String city;

		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.ENGLISH);
			address.setLocality(city);
			return Collections.singletonList(address);
		}
	}

	@Test
	@Config(shadows = CityGeocoder.class)
	public void jobsAroundYouListTheJobsInTheDevicesCity() throws Exception {
		String token = TestUsers.loggedIn(app, email());
		location(true, true, "Pune");
		// The server's jobs for Pune give the expected row count and order for the page.
		JsonArray pune = TestUsers.get("/candidate/getrecojobs.json?token=" + token + "&gpsLocation=Pune").getAsJsonObject("jobsResultBean").getAsJsonArray("jobList");
		assertTrue(pune.size() > 1);
		Home home = HomeTabFragmentTest.openHome();
		ListView list = openPage(home, 3, JobAroundYou.class);
		TestUsers.idleUntil(() -> rows(list) == pune.size());
		// The list sits in a SwipeRefreshLayout inside the page view, so the GPS button is found
		// from the list's grandparent.
		View page = (View) list.getParent().getParent();
		assertEquals(View.GONE, page.findViewById(R.id.gps_button).getVisibility());
		int last = pune.size() - 1;
		// Clicking the last row checks that the page shows the list through to its final job.
		assertEquals(pune.get(last).getAsJsonObject().get("addId").getAsString(), clickRow(home, list, last));
	}

	@Test
	@Config(shadows = CityGeocoder.class)
	public void jobsAroundYouStarredJustBeforeTheUserLeavesTheAppDoesNotCrash() throws Exception {
		TestUsers.loggedIn(app, email());
		location(true, true, "Pune");
		ActivityController<Home> controller = HomeTabFragmentTest.startHome();
		ListView list = openPage(controller.get(), 3, JobAroundYou.class);
		TestUsers.idleUntil(() -> rows(list) > 0);
		ImageView star = list.getAdapter().getView(0, null, list).findViewById(R.id.starImageView);
		// the user stars a job and leaves the app before the server's answer is back
		TestUsers.awaitAnswers(() -> {
			// The star's request and Home's teardown both run inside TestUsers.awaitAnswers, and
			// the test passes if nothing throws.
			star.performClick();
			controller.pause().stop().destroy();
		});
	}

	@Test
	@Config(shadows = CityGeocoder.class)
	public void jobsAroundYouAskForTheLocationPermissionAndFillOnceItIsGranted() throws Exception {
		TestUsers.loggedIn(app, email());
		location(false, true, "Pune");
		ActivityController<Home> controller = HomeTabFragmentTest.startHome();
		Home home = controller.get();
		ListView list = openPage(home, 3, JobAroundYou.class);
		ShadowLooper.idleMainLooper();
		// Without permission no jobs load, the GPS button shows, and Home must have asked for fine
		// location with request code 999.
		assertEquals(0, rows(list));
		View button = ((View) list.getParent().getParent()).findViewById(R.id.gps_button);
		assertEquals(View.VISIBLE, button.getVisibility());
		ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
		assertEquals(999, asked.requestCode);
		assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));

		// the system's dialog pauses Home; the user allows, and Home gets the answer and resumes
		controller.pause();
		shadowOf(app).grantPermissions(asked.requestedPermissions);
		home.onRequestPermissionsResult(999, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
		controller.resume();
		// Rows after resume show that the granted result led to a fresh load, and the button must
		// be hidden again.
		TestUsers.idleUntil(() -> rows(list) > 0);
		assertEquals(View.GONE, button.getVisibility());
	}

	@Test
	@Config(shadows = CityGeocoder.class)
	public void jobsAroundYouPulledToRefreshWhereTheGeocoderFindsNoCityStopTheSpinner() throws Exception {
		TestUsers.loggedIn(app, email());
		location(true, true, null);
		Home home = HomeTabFragmentTest.openHome();
		ListView list = openPage(home, 3, JobAroundYou.class);
		ShadowLooper.idleMainLooper();
		// the user's pull turns the spinner on and asks the page to refresh
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
		// A null locality means no city is found, and the spinner must be off after a single
		// looper pass.
		swipe.setRefreshing(true);
		Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
		f.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
		ShadowLooper.idleMainLooper();
		assertFalse(swipe.isRefreshing());
	}

	@Test
	public void jobsAroundYouWithGpsOffOffersTheLocationSettings() throws Exception {
		TestUsers.loggedIn(app, email());
		// With the permission granted but GPS disabled, the page shows the button instead of jobs,
		// and the button opens the system location settings.
		location(true, false, "Pune");
		Home home = HomeTabFragmentTest.openHome();
		ListView list = openPage(home, 3, JobAroundYou.class);
		ShadowLooper.idleMainLooper();
		assertEquals(0, rows(list));
		View button = ((View) list.getParent().getParent()).findViewById(R.id.gps_button);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
	}

	@Test
	public void appliedJobsPageOnScrollAndOpenTheJob() throws Exception {
		String token = TestUsers.loggedIn(app, email());
		// Tries ad ids from 70001 upward and counts an answer whose id is "0" as applied, until 12
		// succeed or the ids reach 70099. If 70003 fails, 70013 becomes the twelfth.
		for (int adId = 70001, applied = 0; applied < 12 && adId < 70100; adId++) {
			JsonObject r = TestUsers.post("/candidate/applyjob.json", "tokenId=" + token + "&jobId=" + adId);
			applied += "0".equals(r.get("id").getAsString()) ? 1 : 0;
		}
		Set<String> applied = ids(page("/candidate/appliedjobs.json", token, 1).getAsJsonArray("jobList"));
		Home home = HomeTabFragmentTest.openHome();
		// The applied-jobs link on Home opens the Jobs tab first, and openPage then selects page 4
		// again.
		home.findViewById(R.id.applied_jobs_linear).performClick();
		ShadowLooper.idleMainLooper();
		ListView list = openPage(home, 4, AppliedHistory.class);
		// The adapter's count includes header rows, so the first page's jobs and their headers
		// reach 11 or more rows.
		TestUsers.idleUntil(() -> rows(list) >= 11);
		int firstPage = rows(list);

		scrollToEnd(list);
		TestUsers.idleUntil(() -> rows(list) > firstPage);
		// The clicked job must be among the server's first page of applied jobs.
		assertTrue(applied.contains(clickRow(home, list, 1)));
	}

	@Test
	public void appliedJobsSettlingTwiceAtTheEndLoadTheNextPageOnce() throws Exception {
		String token = TestUsers.loggedIn(app, email());
		for (int adId = 70001, applied = 0; applied < 12 && adId < 70100; adId++) {
			JsonObject r = TestUsers.post("/candidate/applyjob.json", "tokenId=" + token + "&jobId=" + adId);
			applied += "0".equals(r.get("id").getAsString()) ? 1 : 0;
		}
		Home home = HomeTabFragmentTest.openHome();
		ListView list = openPage(home, 4, AppliedHistory.class);
		TestUsers.idleUntil(() -> rows(list) >= 11);
		int firstPage = rows(list);

		// the list comes to rest at its end twice before page 2 arrives
		scrollToEnd(list);
		// Both settle events arrive before the first one's page has come back.
		scrollToEnd(list);
		TestUsers.idleUntil(() -> rows(list) > firstPage);
		// A further second of looper work lets any second request for the page land before the
		// rows are counted.
		long settled = System.currentTimeMillis() + 1000;
		TestUsers.idleUntil(() -> System.currentTimeMillis() > settled);
		int jobs = 0;
		// Counting only view type 0 skips the headers, and 12 means each applied job shows once,
		// so page 2 was not appended twice.
		for (int i = 0; i < rows(list); i++) {
			jobs += list.getAdapter().getItemViewType(i) == 0 ? 1 : 0;
		}
		assertEquals(12, jobs);
	}

	@Test
	public void noApplicationsShowsTheEmptyText() throws Exception {
		TestUsers.loggedIn(app, email());
		Home home = HomeTabFragmentTest.openHome();
		ListView list = openPage(home, 4, AppliedHistory.class);
		// The empty text sits in the page view, two levels up from the list.
		View empty = ((View) list.getParent().getParent()).findViewById(R.id.empty);
		TestUsers.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(0, rows(list));
	}
}
