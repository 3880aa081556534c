/*
 * Tests InterventionActivity, the company form that some jobs demand before an apply, reached by
 * tapping apply on JobDetailActivitys for chosen job ids. setUp signs in a new user and stores
 * that user's server profile in AppPreference under usersemp, then runs Utility.checkOldUser on
 * it, so the form starts from what the profile screen would have left. openForm, fill and
 * pickResume drive the form as a user would. openFormWith rebuilds a served form with some fields
 * removed, to see which fields make the resume section appear. Outcomes are checked on screen
 * through toasts and the result code, and on the server through the stored profile.
 */
package com.cytavia.elderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavia.elderia.jobbuzz.ApplyJobTest;
import com.cytavia.elderia.jobbuzz.JobDetailActivitys;
import com.cytavia.model.JsonApiPostResumeFormBean;
import com.cytavia.model.intervention.ElementsList;
import com.cytavia.model.intervention.InterventionResponseDTO;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.util.AppPreference;

import java.io.File;
import java.nio.file.Files;
import java.util.Iterator;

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

/** J13: the company's form before an apply (a banking job asks for salary and a resume). */
@RunWith(RobolectricTestRunner.class)
public class InterventionActivityTest {

	/**
	 * Set by setUp; the profile read after a submit uses it to check what reached the server.
	 */
	private String token;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		token = TestUsers.loggedIn(RuntimeEnvironment.getApplication(), "i" + System.nanoTime() + "@example.com");
		// What the profile screen keeps after loading the profile from the server: the profile under
		// "usersemp", and the flags that Utility.checkOldUser sets from it.
		JsonObject profile = TestUsers.get("/candidate/getuserprofile.json?tokenId=" + token + "&source=TJANDRD")
				.getAsJsonObject("profileDetails");
		AppPreference pref = AppPreference.getInstance(RuntimeEnvironment.getApplication());
		pref.putString("usersemp", profile.toString());
		// Gson maps the profile JSON onto the bean that checkOldUser reads the flags from.
		Utility.checkOldUser(new Gson().fromJson(profile, JsonApiPostResumeFormBean.class), pref);
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	/**
	 * form is a one-element array used to hand the form's intent back, so a test can later deliver
	 * the form's result to the job detail with receiveResult.
	 */
	private static InterventionActivity openForm(JobDetailActivitys jd, Intent[] form) {
		jd.findViewById(R.id.apply_btn).performClick();
		form[0] = ApplyJobTest.next(jd);
		// For these jobs, apply must open the form instead of applying directly.
		assertEquals(InterventionActivity.class.getName(), form[0].getComponent().getClassName());
		return Robolectric.buildActivity(InterventionActivity.class, form[0]).setup().get();
	}

	private static void fill(InterventionActivity a, String label, String value) {
		// formView holds one row per field the server defined; rows are matched by their exact
		// title text.
		LinearLayout rows = a.findViewById(R.id.formView);
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (label.equals(((TextView) rows.getChildAt(i).findViewById(R.id.title_txt)).getText().toString())) {
				((EditText) rows.getChildAt(i).findViewById(R.id.element_value_edit)).setText(value);
				return;
			}
		}
		// A missing label fails the test instead of silently leaving the field unfilled.
		throw new AssertionError("no row " + label);
	}

	/** The upload button opens the file picker, which gives the chosen file back. */
	private static void pickResume(InterventionActivity a) throws Exception {
		// A real file with content, because the picker's result hands the activity a File in the
		// selectedfile extra.
		File resume = File.createTempFile("resume", ".pdf");
		Files.write(resume.toPath(), "My resume".getBytes());
		a.findViewById(R.id.upload_btn).performClick();
		Intent picker = shadowOf(a).getNextStartedActivity();
		// Feeds the picker's RESULT_OK back as if the user had chosen the file.
		shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("selectedfile", resume));
	}

	@Test
	public void theFormUpdatesTheProfileAndTheApplyGoesOn() throws Exception {
		JobDetailActivitys jd = ApplyJobTest.open("70003");
		Intent[] form = new Intent[1];
		InterventionActivity a = openForm(jd, form);
		pickResume(a);
		// The years box already shows 3 before anything is typed into it.
		assertEquals("3", ((EditText) a.findViewById(R.id.summary_years_edit)).getText().toString());
		((EditText) a.findViewById(R.id.lacs_edit)).setText("7");
		fill(a, "Current salary", "7");
		a.findViewById(R.id.submit_btn).performClick();
		// The submit finishes the activity only after its asynchronous work, so the test polls for
		// that.
		TestUsers.idleUntil(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

		JsonObject profile = TestUsers.get("/candidate/getuserprofile.json?tokenId=" + token + "&source=TJANDRD")
				.getAsJsonObject("profileDetails");
		// The server's profile now holds the salary from the form and has resumeUploaded set.
		assertEquals("7", profile.get("lacSalary").getAsString());
		assertTrue(profile.get("resumeUploaded").getAsBoolean());

		// Passing the form's RESULT_OK back to the job detail lets the apply go on, which opens
		// AppliedJobActivity.
		shadowOf(jd).receiveResult(form[0], Activity.RESULT_OK, shadowOf(a).getResultIntent());
		assertEquals(AppliedJobActivity.class.getName(), ApplyJobTest.next(jd).getComponent().getClassName());
	}

	@Test
	public void itAsksForTheResumeAndForEachRequiredField() throws Exception {
		InterventionActivity a = openForm(ApplyJobTest.open("70014"), new Intent[1]);
		a.findViewById(R.id.submit_btn).performClick();
		// The checks run in a set order: resume first, then empty years, then the years range,
		// then each required field.
		assertEquals("Please select Resume to Upload", ShadowToast.getTextOfLatestToast());

		pickResume(a);
		EditText years = a.findViewById(R.id.summary_years_edit);
		years.setText("");
		a.findViewById(R.id.submit_btn).performClick();
		assertEquals("Please enter experience in years", ShadowToast.getTextOfLatestToast());
		years.setText("25");
		a.findViewById(R.id.submit_btn).performClick();
		// 25 is above the allowed 0 to 20 range.
		assertEquals("Year value should be between 0-20", ShadowToast.getTextOfLatestToast());

		years.setText("4");
		// An empty required row is reported by its own label.
		fill(a, "Current salary", "");
		a.findViewById(R.id.submit_btn).performClick();
		assertEquals("Please enter Current salary", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wholeYearsWithZeroMonthsAreSent() throws Exception {
		InterventionActivity a = openForm(ApplyJobTest.open("70003"), new Intent[1]);
		// Months of 0 with whole years must still pass validation and submit.
		pickResume(a);
		((EditText) a.findViewById(R.id.months_edit)).setText("0");
		((EditText) a.findViewById(R.id.lacs_edit)).setText("7");
		fill(a, "Current salary", "7");
		a.findViewById(R.id.submit_btn).performClick();
		TestUsers.idleUntil(a::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
	}

	/** The form the server sent, keeping only its upload field (upload) or only its text fields (!upload). */
	private static InterventionActivity openFormWith(Intent form, boolean upload) {
		Gson gson = new Gson();
		// A Gson round trip makes a separate copy of the served DTO, so removing elements never
		// alters the extra in form, which the test reuses for the second form.
		InterventionResponseDTO dto = gson.fromJson(gson.toJson(form.getSerializableExtra("InterventionResponseDTO")), InterventionResponseDTO.class);
		for (Iterator<ElementsList> i = dto.getCompanyInterventionForm().getElementsList().iterator(); i.hasNext();) {
			// An element is dropped when being upfile differs from the flag: true keeps only the
			// upfile field, false keeps every other field.
			if (upload != "upfile".equals(i.next().getFieldName())) {
				i.remove();
			}
		}
		// new Intent(form) copies the original extras; only the DTO is replaced.
		return Robolectric.buildActivity(InterventionActivity.class, new Intent(form).putExtra("InterventionResponseDTO", dto)).setup().get();
	}

	@Test
	public void onlyAFormWithAnUploadFieldAsksForTheResume() throws Exception {
		Intent[] form = new Intent[1];
		openForm(ApplyJobTest.open("70003"), form);

		InterventionActivity upload = openFormWith(form[0], true);
		assertEquals(View.VISIBLE, upload.findViewById(R.id.resumeView).getVisibility());
		upload.findViewById(R.id.submit_btn).performClick();
		assertEquals("Please select Resume to Upload", ShadowToast.getTextOfLatestToast());

		// Clears recorded toasts so nothing from the upload form is seen while checking the text
		// form.
		ShadowToast.reset();
		InterventionActivity text = openFormWith(form[0], false);
		// With no upfile field the resume section is hidden, and submit succeeds although no file
		// was picked.
		assertEquals(View.GONE, text.findViewById(R.id.resumeView).getVisibility());
		((EditText) text.findViewById(R.id.lacs_edit)).setText("7");
		fill(text, "Current salary", "7");
		text.findViewById(R.id.submit_btn).performClick();
		TestUsers.idleUntil(text::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
	}

	@Test
	public void theFormOpensWhenNoProfileIsStored() throws Exception {
		// An empty stored profile must still let the form open and validate normally.
		AppPreference.getInstance(RuntimeEnvironment.getApplication()).putString("usersemp", "");
		InterventionActivity a = openForm(ApplyJobTest.open("70014"), new Intent[1]);
		a.findViewById(R.id.submit_btn).performClick();
		assertEquals("Please select Resume to Upload", ShadowToast.getTextOfLatestToast());
	}
}
