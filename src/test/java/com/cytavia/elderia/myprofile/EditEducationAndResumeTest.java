/*
 * Robolectric tests of the profile's education, other-details and resume edit screens, run against
 * a stub server that is started before the ProfileScreens helper is built for each test. A typical
 * test opens an edit screen from its pencil on the profile tab with profile.open, fills fields or
 * picks list entries with pick, saves with save, and then reads the stored profile back from the
 * server to compare values. The validation tests instead click the button directly and check the
 * toast or the field error, without saving.
 */
package com.cytavia.elderia.myprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cytavia.driveapis.googleDrive.FilePickerActivity;
import com.cytavia.elderia.FileBrowserActivity;
import com.cytavia.elderia.R;
import com.cytavia.model.CandidateSelectedEducationFormBean;
import com.cytavia.model.JsonApiPostResumeFormBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;

/** J39 education, J42 other details (passport, languages), J43 resume title and file, each from its pencil. */
@RunWith(RobolectricTestRunner.class)
public class EditEducationAndResumeTest {

	/**
	 * Built fresh in setUp, after the server has started, and shared by every step of one test.
	 */
	private ProfileScreens profile;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		profile = new ProfileScreens();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	@Test
	public void graduationDetailsAreSaved() throws Exception {
		EditEducationActivity screen = profile.open(R.id.educollapseexpd, EditEducationActivity.class);
		screen.findViewById(R.id.ePaasingYear_graduation_1).performClick();
		// pick returns the text of the chosen entry, so the later checks compare against what was
		// picked and not against fixed values.
		String year = ProfileScreens.pick(8);
		((EditText) screen.findViewById(R.id.eGpaDivision_graduation_1)).setText("8.2");
		screen.findViewById(R.id.eSpecialization_graduation_1).performClick();
		String specialisation = ProfileScreens.pick(0);
		screen.findViewById(R.id.eCourseType_graduation_1).performClick();
		ProfileScreens.pick(0);
		screen.findViewById(R.id.eUniversitySchool_graduation_1).performClick();
		String university = ProfileScreens.pick(0);
		// On these screens the save button has the id login_btn.
		ProfileScreens.save(screen, R.id.login_btn);
		JsonObject grad = profile.serverProfile().getAsJsonArray("gradList").get(0).getAsJsonObject();
		assertEquals(year, grad.get("passingYear").getAsString());
		assertEquals("8.2", grad.get("coursePercent").getAsString());
		assertEquals(specialisation, grad.get("courseSpecName").getAsString());
		assertEquals(university, grad.get("instituteName").getAsString());
	}

	@Test
	public void loadedGraduationWithoutInstituteIdIsKeptOnSave() throws Exception {
		profile.home.findViewById(R.id.educollapseexpd).performClick();
		// Opens the screen by hand to get its launch intent, so the bean in the intent can be
		// replaced before the activity is built.
		Intent next = shadowOf(profile.home).getNextStartedActivity();
		JsonApiPostResumeFormBean bean = (JsonApiPostResumeFormBean) next.getSerializableExtra("beanJson");
		// The graduation has an instituteName but no institute id, as a profile loaded from the
		// server can.
		bean.setGradList(Collections.singletonList(new Gson().fromJson("{\"courseId\":\"1\",\"courseName\":\"B.Tech\","
				+ "\"passingYear\":\"2015\",\"coursePercent\":\"70\",\"courseSpecId\":\"1\",\"courseSpecName\":\"Computers\","
				+ "\"courseType\":\"1\",\"courseTypeValue\":\"Full Time\",\"instituteName\":\"City College\"}",
				CandidateSelectedEducationFormBean.class)));
		// putExtra replaces the existing beanJson and returns the same intent, so the screen
		// starts with the edited bean.
		EditEducationActivity screen = Robolectric.buildActivity(EditEducationActivity.class, next.putExtra("beanJson", bean)).setup().get();
		ProfileScreens.save(screen, R.id.login_btn);
		JsonObject grad = profile.serverProfile().getAsJsonArray("gradList").get(0).getAsJsonObject();
		assertEquals("City College", grad.get("instituteName").getAsString());
	}

	@Test
	public void graduationWithoutPassingYearShowsItsMessage() throws Exception {
		EditEducationActivity screen = profile.open(R.id.educollapseexpd, EditEducationActivity.class);
		screen.findViewById(R.id.login_btn).performClick();
		// Saving straight away with no passing year stops at this toast.
		assertEquals("Please enter passing year of graduation", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void passportAndLanguageAreSaved() throws Exception {
		EditOtherDetailsActivity screen = profile.open(R.id.other_detcollapsexepand, EditOtherDetailsActivity.class);
		// Waits for the screen's data to load, so the list pickers have entries.
		ProfileScreens.settle();
		screen.findViewById(R.id.passport_availbility).performClick();
		// The second passport option is "No", which the server stores as "0".
		assertEquals("No", ProfileScreens.pick(1));
		screen.findViewById(R.id.languageone).performClick();
		String language = ProfileScreens.pick(0);
		screen.findViewById(R.id.languageknwlone).performClick();
		String level = ProfileScreens.pick(0);
		// Ticking the read box is saved as isRead "Read".
		screen.findViewById(R.id.readone).performClick();
		ProfileScreens.save(screen, R.id.submit_btn);
		JsonObject saved = profile.serverProfile();
		assertEquals("0", saved.get("passportAvailability").getAsString());
		JsonObject spoken = saved.getAsJsonArray("languageDetails").get(0).getAsJsonObject();
		assertEquals(language, spoken.get("langString").getAsString());
		assertEquals(level, spoken.get("proficiency").getAsString());
		assertEquals("Read", spoken.get("isRead").getAsString());
	}

	@Test
	public void passportWithoutExpiryYearShowsItsMessage() throws Exception {
		EditOtherDetailsActivity screen = profile.open(R.id.other_detcollapsexepand, EditOtherDetailsActivity.class);
		ProfileScreens.settle();
		// The passport starts as "Yes" for this profile, so an expiry year is required.
		assertEquals("Yes", ((TextView) screen.findViewById(R.id.passport_availbility)).getText().toString());
		screen.findViewById(R.id.submit_btn).performClick();
		assertEquals("Enter passport expire year", ((EditText) screen.findViewById(R.id.passport_exp_yr)).getError().toString());
		// A failed check keeps the screen open.
		assertFalse(screen.isFinishing());
	}

	@Test
	public void resumeFileAndTitleAreUploaded() throws Exception {
		EditResumeActivity screen = profile.open(R.id.resumcollapseexp, EditResumeActivity.class);
		// A real file in the cache directory, so the upload has content that can later be shown.
		File resume = new File(profile.context.getCacheDir(), "asha_resume.txt");
		Files.write(resume.toPath(), "Asha\nJava developer, 3 years: Spring, SQL, REST.\nB.Tech 2019.\n".getBytes(StandardCharsets.UTF_8));
		screen.findViewById(R.id.upload_btn).performClick();
		Intent pickerIntent = shadowOf(screen).getNextStartedActivity();
		FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, pickerIntent).setup().get();
		Intent browse = shadowOf(picker).getNextStartedActivity();
		// -1 is Activity.RESULT_OK. The chosen File is returned under
		// FileBrowserActivity.SELECTED_FILE, as the browse screen would return it.
		shadowOf(picker).receiveResult(browse, -1, new Intent().putExtra(FileBrowserActivity.SELECTED_FILE, resume));
		assertTrue(picker.isFinishing());
		// The picker's own result code and data are passed back to the edit screen as the answer
		// to the intent that started the picker.
		shadowOf(screen).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		ProfileScreens.settle();
		EditText title = screen.findViewById(R.id.name_edit);
		title.setText("Java Developer, 3 years");
		ProfileScreens.save(screen, R.id.login_btn);
		JsonObject saved = profile.serverProfile();
		assertEquals("Java Developer, 3 years", saved.get("title").getAsString());
		assertTrue(saved.get("resumeUploaded").getAsBoolean());

		// The profile tab reloads the profile; its resume opens the resume's text.
		profile.backToProfile(screen, R.id.resume_title, "Java Developer, 3 years");
		profile.home.findViewById(R.id.resume_summary).performClick();
		Intent open = shadowOf(profile.home).getNextStartedActivity();
		MyResumeDescription description = Robolectric.buildActivity(MyResumeDescription.class, open).setup().get();
		// trim() drops the file's final newline before the text is compared.
		assertEquals("Asha\nJava developer, 3 years: Spring, SQL, REST.\nB.Tech 2019.",
				((TextView) description.findViewById(R.id.resume_descrption_textView)).getText().toString().trim());
	}

	@Test
	public void resumeWithoutTitleShowsItsMessage() throws Exception {
		EditResumeActivity screen = profile.open(R.id.resumcollapseexp, EditResumeActivity.class);
		EditText title = screen.findViewById(R.id.name_edit);
		// A title of only a space is treated as empty.
		title.setText(" ");
		screen.findViewById(R.id.login_btn).performClick();
		assertEquals("Please enter resume title", title.getError().toString());
		assertFalse(screen.isFinishing());
	}
}
