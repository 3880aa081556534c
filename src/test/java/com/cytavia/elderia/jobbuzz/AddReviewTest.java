/*
 * Runs the three-step review form, JBAddReviewStep1 to JBAddReviewStep3, against the stub server.
 * Each step is built from the intent the previous step started, as Robolectric records it.
 * fillStep1 and pickFirst fill in the inputs. The tests check that a completed review lands in the
 * server's list for the company, and that each step stops on its own missing input with a toast
 * and no next activity.
 */
package com.cytavia.elderia.jobbuzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.cytavia.elderia.R;
import com.cytavia.widgets.MultiSelectionDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;
import stubserver.TestUsers;

/** B4: a review in three steps (JBAddReviewStep1 to 3), as the company page's "add a review" action starts it. */
@RunWith(RobolectricTestRunner.class)
public class AddReviewTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	/**
	 * Builds the intent as the company page sends it, with bClass "jbcompdetail" and the company
	 * id. After submitting, the flow is expected to open JBCompanyDetailActivity.
	 */
	private static Intent fromCompanyPage(String companyId) {
		return new Intent(RuntimeEnvironment.getApplication(), JBAddReviewStep1.class).putExtra("bClass", "jbcompdetail").putExtra("id", companyId);
	}

	private static void fillStep1(Activity step1, String designation) {
		((EditText) step1.findViewById(R.id.mCompany_name)).setText("Northwind Systems");
		((EditText) step1.findViewById(R.id.mDesignation)).setText(designation);
		((EditText) step1.findViewById(R.id.mLocation)).setText("Pune");
		// Every one of the four rating bars gets 4, so the test of step 1 fails only on the field
		// under test.
		for (int id : new int[] {R.id.mSalary_ratingBar, R.id.mCompanyCulture_ratingBar, R.id.mWorkLifeBanlance_ratingBar, R.id.mCareerGrowth_ratingBar}) {
			((RatingBar) step1.findViewById(id)).setRating(4);
		}
	}

	/** Taps the field, picks the first entry of the server's list in the dialog and confirms it. */
	private static void pickFirst(Activity step2, int field) {
		step2.findViewById(field).performClick();
		// The list comes from the server, so the test waits for a MultiSelectionDialog to show
		// before reading it.
		TestUsers.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MultiSelectionDialog && ShadowDialog.getLatestDialog().isShowing());
		MultiSelectionDialog dialog = (MultiSelectionDialog) ShadowDialog.getLatestDialog();
		ListView list = dialog.findViewById(R.id.data_list);
		// Builds row 0 with a null convertView, clicks its text to select it, and then confirms
		// through the dialog's mDoneBtn field.
		list.getAdapter().getView(0, null, list).findViewById(R.id.data_text).performClick();
		dialog.mDoneBtn.performClick();
	}

	@Test
	public void reviewPostedInThreeStepsIsStoredAndListed() throws Exception {
		// Only this test logs in, because only this one submits the review to the server.
		String token = TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "b4" + System.nanoTime() + "@example.com");
		JBAddReviewStep1 step1 = Robolectric.buildActivity(JBAddReviewStep1.class, fromCompanyPage("501")).setup().get();
		fillStep1(step1, "Java Developer");
		step1.findViewById(R.id.mStep1_Next).performClick();
		// The next step starts once the app's pending work settles, so the test polls by peeking
		// without consuming the intent.
		TestUsers.idleUntil(() -> shadowOf(step1).peekNextStartedActivity() != null);

		JBAddReviewStep2 step2 = Robolectric.buildActivity(JBAddReviewStep2.class, shadowOf(step1).getNextStartedActivity()).setup().get();
		((EditText) step2.findViewById(R.id.mHeadline_txt)).setText("Good place to learn and grow");
		pickFirst(step2, R.id.mCompanyLikeText);
		pickFirst(step2, R.id.mCompanyImproveArea);
		step2.findViewById(R.id.mStep2_Next).performClick();
		TestUsers.idleUntil(() -> shadowOf(step2).peekNextStartedActivity() != null);

		JBAddReviewStep3 step3 = Robolectric.buildActivity(JBAddReviewStep3.class, shadowOf(step2).getNextStartedActivity()).setup().get();
		((EditText) step3.findViewById(R.id.salaryAmount)).setText("12");
		step3.findViewById(R.id.mSubmit).performClick();
		TestUsers.idleUntil(() -> shadowOf(step3).peekNextStartedActivity() != null);
		Intent next = shadowOf(step3).getNextStartedActivity();
		assertEquals(JBCompanyDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Thank you! Your review has been submitted for moderation.", ShadowToast.getTextOfLatestToast());

		// The company id 501 and the token used here match those used for the submission.
		JsonArray reviews = TestUsers.get("/companyreviews/jb-out/jas/getCompanyReviewList.json?compId=501&page=0&size=10&t=" + token)
				.getAsJsonArray("reviews");
		assertEquals(1, reviews.size());
		JsonObject review = reviews.get(0).getAsJsonObject();
		assertEquals("Good place to learn and grow", review.get("reviewHeading").getAsString());
		// The test never enters "Current", yet the stored employerType must read that value.
		assertEquals("Current", review.get("employerType").getAsString());
	}

	@Test
	public void eachStepShowsItsOwnCheck() {
		JBAddReviewStep1 step1 = Robolectric.buildActivity(JBAddReviewStep1.class, fromCompanyPage("501")).setup().get();
		// An empty designation must be the only gap in step 1, with the toast shown and no step 2
		// started.
		fillStep1(step1, "");
		step1.findViewById(R.id.mStep1_Next).performClick();
		assertEquals("Please type Designation", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(step1).peekNextStartedActivity() == null);

		((EditText) step1.findViewById(R.id.mDesignation)).setText("Java Developer");
		step1.findViewById(R.id.mStep1_Next).performClick();
		JBAddReviewStep2 step2 = Robolectric.buildActivity(JBAddReviewStep2.class, shadowOf(step1).getNextStartedActivity()).setup().get();
		((EditText) step2.findViewById(R.id.mHeadline_txt)).setText("Too short");
		step2.findViewById(R.id.mStep2_Next).performClick();
		assertEquals("At least 10 characters required for review headline!", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(step2).peekNextStartedActivity() == null);
	}

	@Test
	public void aTenCharacterHeadlineIsLongEnough() {
		JBAddReviewStep1 step1 = Robolectric.buildActivity(JBAddReviewStep1.class, fromCompanyPage("501")).setup().get();
		fillStep1(step1, "Java Developer");
		step1.findViewById(R.id.mStep1_Next).performClick();
		JBAddReviewStep2 step2 = Robolectric.buildActivity(JBAddReviewStep2.class, shadowOf(step1).getNextStartedActivity()).setup().get();
		((EditText) step2.findViewById(R.id.mHeadline_txt)).setText("Great team");
		step2.findViewById(R.id.mStep2_Next).performClick();
		assertEquals("Please select at least one like about the company!", ShadowToast.getTextOfLatestToast());
	}
}
