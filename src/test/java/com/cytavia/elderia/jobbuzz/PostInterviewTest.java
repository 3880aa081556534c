/*
 * Drives the two-screen interview-question flow under Robolectric against a stub server that is
 * started before each test and stopped after it. step1 opens the first screen for company 501 and
 * fills its fields. stepTwoWithAJavaQuestion carries that through to the second screen, types the
 * first question and picks a suggested skill. The tests then submit and check the next screen, the
 * toast and the question list the server returns; they check each screen's validation toast; and
 * they check that a submit with no server shows a failure toast and starts nothing.
 */
package com.cytavia.elderia.jobbuzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cytavia.elderia.R;
import com.cytavia.elderia.jobbuzz.fragment.QuestionLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;
import stubserver.TestUsers;

/** B5: an interview question in two steps (JBPostInterviewStep1, 2), as the company page's action starts it. */
@RunWith(RobolectricTestRunner.class)
public class PostInterviewTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	/**
	 * Builds step 1 as if it were launched from company 501's page. The listing query in the first
	 * test later asks for compId=501, which matches this extra. Designation and location are
	 * always filled, so only the company varies; an empty string sets off the company-name check.
	 */
	private static JBPostInterviewStep1 step1(String company) {
		Intent fromCompanyPage = new Intent(RuntimeEnvironment.getApplication(), JBPostInterviewStep1.class).putExtra("id", "501");
		JBPostInterviewStep1 step1 = Robolectric.buildActivity(JBPostInterviewStep1.class, fromCompanyPage).setup().get();
		((EditText) step1.findViewById(R.id.mCompany_name)).setText(company);
		((EditText) step1.findViewById(R.id.mDesignation)).setText("Java Developer");
		((EditText) step1.findViewById(R.id.mLocation)).setText("Pune");
		return step1;
	}

	/**
	 * Casts child 0 of the question container, so the second screen must already hold one
	 * QuestionLayout when it is built.
	 */
	private static QuestionLayout firstQuestion(Activity step2) {
		return (QuestionLayout) ((ViewGroup) step2.findViewById(R.id.QuestionviewAdd)).getChildAt(0);
	}

	/** Step 1 for Northwind Systems, then step 2 with one question and the suggested skill Java picked. */
	private static JBPostInterviewStep2 stepTwoWithAJavaQuestion() {
		JBPostInterviewStep1 step1 = step1("Northwind Systems");
		step1.findViewById(R.id.mStep1_Next).performClick();
		// Rather than assume the click starts step 2 at once, the helper waits until Robolectric
		// has recorded a started activity.
		TestUsers.idleUntil(() -> shadowOf(step1).peekNextStartedActivity() != null);
		// Step 2 is built from the exact intent step 1 started, so any extras step 1 passes along
		// reach it.
		JBPostInterviewStep2 step2 = Robolectric.buildActivity(JBPostInterviewStep2.class, shadowOf(step1).getNextStartedActivity()).setup().get();
		QuestionLayout question = firstQuestion(step2);
		question.mQuestion.setText("How does a HashMap handle collisions?");
		((EditText) question.findViewById(R.id.mAddaSkill)).setText("Jav");
		ViewGroup suggestions = question.findViewById(R.id.suggest_skill_flow);
		// Waits for more than one suggestion child because the click goes to child 1.
		TestUsers.idleUntil(() -> suggestions.getChildCount() > 1);
		suggestions.getChildAt(1).performClick();
		return step2;
	}

	@Test
	public void questionPostedInTwoStepsIsStoredAndListed() throws Exception {
		// A nanoTime-based address gives each run its own user; the returned token is kept for the
		// listing query.
		String token = TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "b5" + System.nanoTime() + "@example.com");
		JBPostInterviewStep2 step2 = stepTwoWithAJavaQuestion();
		// Confirms that the suggestion at index 1 was "Java" and that picking it stored the skill
		// on the question.
		assertEquals("Java", firstQuestion(step2).skills.get(0));

		step2.findViewById(R.id.mSubmit_interview).performClick();
		TestUsers.idleUntil(() -> shadowOf(step2).peekNextStartedActivity() != null);
		Intent next = shadowOf(step2).getNextStartedActivity();
		// A successful submit returns to the company's detail screen.
		assertEquals(JBCompanyDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Thank you! Your interview question has been submitted for moderation.", ShadowToast.getTextOfLatestToast());

		// Reads the company's interview list back from the stub server, proving the question was
		// stored and not only reported as posted.
		JsonArray listed = TestUsers.get("/companyreviews/jb-out/jas/getCompanyInterviewList.json?compId=501&page=0&size=10&t=" + token)
				.getAsJsonArray("interviews");
		// Exactly one entry is expected: the question just posted, with its text and the step 1
		// designation as role.
		assertEquals(1, listed.size());
		JsonObject stored = listed.get(0).getAsJsonObject();
		assertEquals("How does a HashMap handle collisions?", stored.get("question").getAsString());
		assertEquals("Java Developer", stored.get("role").getAsString());
	}

	@Test
	public void eachStepShowsItsOwnCheck() {
		// With an empty company name, the Next click must stop at the toast and start no activity.
		JBPostInterviewStep1 step1 = step1("");
		step1.findViewById(R.id.mStep1_Next).performClick();
		assertEquals("Please type Company Name.", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(step1).peekNextStartedActivity() == null);

		((EditText) step1.findViewById(R.id.mCompany_name)).setText("Northwind Systems");
		step1.findViewById(R.id.mStep1_Next).performClick();
		JBPostInterviewStep2 step2 = Robolectric.buildActivity(JBPostInterviewStep2.class, shadowOf(step1).getNextStartedActivity()).setup().get();
		firstQuestion(step2).mQuestion.setText("How does a HashMap handle collisions?");
		// The question has text but no picked skill, so adding another question is refused with
		// the skill prompt.
		step2.findViewById(R.id.Add_newQuestion).performClick();
		assertEquals("Please type skill and then tap to add from suggestions", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aSubmitThatFailsSaysSo() throws Exception {
		// Logging in is needed for the submit to be attempted at all; the token is not used here.
		TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "b5" + System.nanoTime() + "@example.com");
		JBPostInterviewStep2 step2 = stepTwoWithAJavaQuestion();

		TestServer.start().stop(); // the post then finds no server
		step2.findViewById(R.id.mSubmit_interview).performClick();
		// Waits for the failure toast and then confirms that step 2 stayed put and started no
		// activity.
		TestUsers.idleUntil(() -> "Your interview question could not be submitted. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(shadowOf(step2).peekNextStartedActivity() == null);
	}
}
