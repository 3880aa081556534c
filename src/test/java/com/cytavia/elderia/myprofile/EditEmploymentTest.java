/*
 * Robolectric tests of the profile's employment edit screens: experience summary, current
 * employer, previous employers and added employer. Each test starts from a stub server whose
 * profile is seeded with the EMPLOYERS list, or with another list where a test needs it. The test
 * edits a screen opened from its pencil, saves, and reads the employment list back through
 * designations(). Validation tests click submit and check the toast or the field error instead of
 * saving.
 */
package com.cytavia.elderia.myprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.cytavia.elderia.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;

/** J35 to J38: experience summary, current employer, previous employers and a new employer, from the profile tab. */
@RunWith(RobolectricTestRunner.class)
public class EditEmploymentTest {

	/**
	 * Three employers: Acme Ltd is current (isCurrentEmployer 1, no end date), and Globex and
	 * Initech are past jobs with end dates.
	 */
	private static final String EMPLOYERS = "[{\"organizationName\":\"Acme Ltd\",\"designation\":\"Developer\","
			+ "\"joinDate\":\"Mar 01, 2016 10:00:00 PM\",\"employmentType\":\"0\",\"noticePeriod\":\"1\",\"isCurrentEmployer\":1},"
			+ "{\"organizationName\":\"Globex\",\"designation\":\"Trainee\",\"joinDate\":\"Jan 05, 2012 10:00:00 PM\","
			+ "\"endDate\":\"Dec 20, 2013 10:00:00 PM\",\"employmentType\":\"0\",\"isCurrentEmployer\":0},"
			+ "{\"organizationName\":\"Initech\",\"designation\":\"Analyst\",\"joinDate\":\"Feb 01, 2014 10:00:00 PM\","
			+ "\"endDate\":\"Feb 20, 2016 10:00:00 PM\",\"employmentType\":\"0\",\"isCurrentEmployer\":0}]";

	private ProfileScreens profile;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		// Seeds the server profile with EMPLOYERS before any screen is opened. Tests that need
		// another profile replace this field.
		profile = new ProfileScreens(EMPLOYERS);
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	/**
	 * Joins each saved employer as organisation:designation; in list order. For example, Acme
	 * Ltd/Developer followed by Globex/Trainee gives "Acme Ltd:Developer;Globex:Trainee;". The
	 * trailing ; lets contains() match a whole entry, and the string also serves as the assertion
	 * message.
	 */
	private String designations() throws Exception {
		StringBuilder all = new StringBuilder();
		JsonArray list = profile.serverProfile().getAsJsonArray("employmentDetailList");
		for (int i = 0; i < list.size(); i++) {
			JsonObject e = list.get(i).getAsJsonObject();
			all.append(e.get("organizationName").getAsString()).append(':').append(e.get("designation").getAsString()).append(';');
		}
		return all.toString();
	}

	@Test
	public void experienceSummaryIsSaved() throws Exception {
		EditExperienceSummaryActivity screen = profile.open(R.id.edit_summary, EditExperienceSummaryActivity.class);
		((EditText) screen.findViewById(R.id.summary_years_edit)).setText("7");
		((EditText) screen.findViewById(R.id.months_edit)).setText("4");
		((EditText) screen.findViewById(R.id.lacs_edit)).setText("12");
		screen.findViewById(R.id.employee_text).performClick();
		// The second option is the part-time type, checked below once the tab has reloaded.
		String type = ProfileScreens.pick(1); // the profile's types of employment
		ProfileScreens.save(screen, R.id.login_btn);
		JsonObject saved = profile.serverProfile();
		assertEquals(7, saved.get("workExpInYear").getAsInt());
		assertEquals(4, saved.get("workExpInMonth").getAsInt());
		// The salary is read back as a string and the experience values as numbers.
		assertEquals("12", saved.get("lacSalary").getAsString());
		// The tab shows 7 years and 4 months as "7.4".
		profile.backToProfile(screen, R.id.total_experience, "7.4");
		assertEquals("Part Time Employed", type);
		assertEquals(type, ((TextView) profile.home.findViewById(R.id.current_emp_status)).getText().toString());
	}

	@Test
	public void experienceSummaryWithoutExperienceShowsItsMessage() throws Exception {
		EditExperienceSummaryActivity screen = profile.open(R.id.edit_summary, EditExperienceSummaryActivity.class);
		((EditText) screen.findViewById(R.id.summary_years_edit)).setText("");
		((EditText) screen.findViewById(R.id.months_edit)).setText("");
		screen.findViewById(R.id.login_btn).performClick();
		assertEquals("Please enter experience", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void currentEmployerIsSaved() throws Exception {
		EditCurrentExperienceActivity screen = profile.open(R.id.edit_current_employer, EditCurrentExperienceActivity.class);
		((EditText) screen.findViewById(R.id.designation)).setText("Lead Developer");
		ProfileScreens.save(screen, R.id.submit_btn);
		// The Acme entry now carries the new designation.
		assertTrue(designations(), designations().contains("Acme Ltd:Lead Developer;"));
		profile.backToProfile(screen, R.id.current_designation, "Lead Developer");
	}

	@Test
	public void firstCurrentEmployerIsSaved() throws Exception {
		// A profile with no employers has no current designation.
		profile = new ProfileScreens();
		// Without a current designation, the summary's pencil opens the current employer first.
		EditCurrentExperienceActivity screen = profile.open(R.id.edit_summary, EditCurrentExperienceActivity.class);
		((EditText) screen.findViewById(R.id.financial_edit_1)).setText("Hooli");
		((EditText) screen.findViewById(R.id.designation)).setText("Developer");
		screen.findViewById(R.id.edit_from_month).performClick();
		ProfileScreens.chooseDate(2018, 3, 1);
		ProfileScreens.save(screen, R.id.submit_btn);
		// Exactly one entry: the new current employer.
		assertEquals("Hooli:Developer;", designations());
		// The tab goes on to the summary, which gives the new employer its type.
		profile.backToProfile(screen, R.id.current_designation, "Developer");
		// After the tab reloads it starts the summary screen, which is built from that started
		// intent.
		EditExperienceSummaryActivity summary = Robolectric.buildActivity(EditExperienceSummaryActivity.class,
				shadowOf(profile.home).getNextStartedActivity()).setup().get();
		((EditText) summary.findViewById(R.id.summary_years_edit)).setText("3");
		((EditText) summary.findViewById(R.id.lacs_edit)).setText("5");
		summary.findViewById(R.id.employee_text).performClick();
		ProfileScreens.pick(0);
		ProfileScreens.save(summary, R.id.login_btn);
		// Saving the summary keeps the single employer and does not add or duplicate one.
		assertEquals("Hooli:Developer;", designations());
	}

	@Test
	public void currentEmployerCannotBeFresher() throws Exception {
		EditCurrentExperienceActivity screen = profile.open(R.id.edit_current_employer, EditCurrentExperienceActivity.class);
		((EditText) screen.findViewById(R.id.designation)).setText("Fresher");
		screen.findViewById(R.id.submit_btn).performClick();
		assertEquals("Can't select fresher in current experience", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void previousEmployersAreSaved() throws Exception {
		EditPreviousExperienceActivity screen = profile.open(R.id.edit_previous_employer, EditPreviousExperienceActivity.class);
		EditText first = screen.findViewById(R.id.designation_1);
		EditText second = screen.findViewById(R.id.designation_2);
		// Both rows are filled in from the two past employers in EMPLOYERS.
		assertTrue(first.getText().length() > 0 && second.getText().length() > 0);
		first.setText("Senior " + first.getText());
		ProfileScreens.save(screen, R.id.submit_btn);
		String saved = designations();
		assertTrue(saved, saved.contains(":Senior "));
		// The current employer's entry is unchanged by saving the previous ones.
		assertTrue(saved, saved.contains("Acme Ltd:Developer;"));
	}

	@Test
	public void previousEmployerWithoutCompanyShowsItsMessage() throws Exception {
		EditPreviousExperienceActivity screen = profile.open(R.id.edit_previous_employer, EditPreviousExperienceActivity.class);
		EditText company = screen.findViewById(R.id.financial_edit_1);
		company.setText("");
		screen.findViewById(R.id.submit_btn).performClick();
		assertEquals("Enter company name", company.getError().toString());
	}

	@Test
	public void previousEmployerTickedAsCurrentIsSavedWithoutEndDate() throws Exception {
		EditPreviousExperienceActivity screen = profile.open(R.id.edit_previous_employer, EditPreviousExperienceActivity.class);
		// Adds a third row, whose fields use the _3 ids.
		screen.findViewById(R.id.exp_add_btn).performClick();
		((EditText) screen.findViewById(R.id.financial_edit_3)).setText("Hooli");
		((EditText) screen.findViewById(R.id.designation_3)).setText("Lead");
		screen.findViewById(R.id.edit_from_month_3).performClick();
		ProfileScreens.chooseDate(2019, 4, 1);
		// Ticking the box marks the row as current, so no end date is chosen.
		screen.findViewById(R.id.agree_check_3).performClick();
		ProfileScreens.save(screen, R.id.submit_btn);
		// startsWith checks that the ticked employer is saved first in the list.
		assertTrue(designations(), designations().startsWith("Hooli:Lead;"));
	}

	@Test
	public void addedEmployerIsSaved() throws Exception {
		AddEmployer screen = profile.open(R.id.experience_add_btn, AddEmployer.class);
		((EditText) screen.findViewById(R.id.financial_edit_1)).setText("Hooli");
		((EditText) screen.findViewById(R.id.designation_1)).setText("Intern");
		screen.findViewById(R.id.edit_from_month_1).performClick();
		ProfileScreens.chooseDate(2010, 2, 1);
		screen.findViewById(R.id.edit_to_month_1).performClick();
		ProfileScreens.chooseDate(2011, 5, 1);
		ProfileScreens.save(screen, R.id.submit_btn);
		String saved = designations();
		assertTrue(saved, saved.contains("Hooli:Intern;"));
		// The three seeded employers plus the new one make four.
		assertEquals(4, profile.serverProfile().getAsJsonArray("employmentDetailList").size());
	}

	@Test
	public void addedEmployerIsSavedWhenNoneIsCurrent() throws Exception {
		// This profile has one past employer and no current one.
		profile = new ProfileScreens("[{\"organizationName\":\"Globex\",\"designation\":\"Trainee\",\"joinDate\":\"Jan 05, 2012 10:00:00 PM\","
				+ "\"endDate\":\"Dec 20, 2013 10:00:00 PM\",\"employmentType\":\"0\",\"isCurrentEmployer\":0}]");
		AddEmployer screen = profile.open(R.id.experience_add_btn, AddEmployer.class);
		((EditText) screen.findViewById(R.id.financial_edit_1)).setText("Hooli");
		((EditText) screen.findViewById(R.id.designation_1)).setText("Intern");
		screen.findViewById(R.id.edit_from_month_1).performClick();
		ProfileScreens.chooseDate(2010, 2, 1);
		screen.findViewById(R.id.edit_to_month_1).performClick();
		ProfileScreens.chooseDate(2011, 5, 1);
		ProfileScreens.save(screen, R.id.submit_btn);
		// The exact string also proves that no other entry is created.
		assertEquals("Globex:Trainee;Hooli:Intern;", designations());
	}

	@Test
	public void addedEmployerWithoutJoiningDateShowsItsMessage() throws Exception {
		AddEmployer screen = profile.open(R.id.experience_add_btn, AddEmployer.class);
		((EditText) screen.findViewById(R.id.financial_edit_1)).setText("Hooli");
		((EditText) screen.findViewById(R.id.designation_1)).setText("Intern");
		// No from date was chosen for the new employer.
		screen.findViewById(R.id.submit_btn).performClick();
		assertEquals("Joining date is mandatory", ShadowToast.getTextOfLatestToast());
	}
}
