package com.cytavia.elderia.myprofile;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavia.elderia.R;
import com.cytavia.elderia.home.Home;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestUsers;

/**
 * For the tests of the profile's edit screens: a new user, logged in, on Home's profile tab as the user opens it, with
 * the server's profile shown; a pencil of that tab opens its screen; the server's profile is read on its own endpoint.
 */
public final class ProfileScreens {

	public final Context context = RuntimeEnvironment.getApplication();
	public final String email = "e" + System.nanoTime() + "@example.com";
	public final String token;
	public final Home home;

	public ProfileScreens() throws IOException {
		this(null);
	}

	/** With employers (the JSON of an employmentDetailList), the server's profile holds them before the tab opens. */
	public ProfileScreens(String employers) throws IOException {
		token = TestUsers.loggedIn(context, email);
		if (employers != null) {
			TestUsers.post("/candidate/userwidget.json", "{\"profileDetails\":{\"tokenId\":\"" + token
					+ "\",\"widgetName\":\"employmentDetailsWidget\",\"employmentDetailList\":" + employers + "}}");
		}
		home = Robolectric.buildActivity(Home.class, new Intent(context, Home.class).putExtra("SelectTab", "Profile")).setup().get();
		TextView shown = home.findViewById(R.id.user_email);
		TestUsers.idleUntil(() -> email.equals(shown.getText().toString()));
	}

	/** Clicks the pencil and builds the screen that it started. */
	public <T extends Activity> T open(int pencil, Class<T> screen) {
		home.findViewById(pencil).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertNotNull(next);
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** Clicks the screen's save button and waits until the server's answer closed it. */
	public static void save(Activity screen, int button) {
		screen.findViewById(button).performClick();
		try {
			TestUsers.idleUntil(screen::isFinishing);
		} catch (AssertionError e) {
			throw new AssertionError("not saved; latest message: " + ShadowToast.getTextOfLatestToast());
		}
	}

	/** Hands the closed screen's result back to the profile tab, as Android does, and waits until the tab shows the text. */
	public void backToProfile(Activity screen, int view, String shown) {
		shadowOf(home).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		TextView text = home.findViewById(view);
		TestUsers.idleUntil(() -> text.getText().toString().contains(shown));
	}

	/** Waits for the selection dialog that a tap opened, and taps its n-th selectable row that is not an "Other". */
	public static String pick(int n) {
		TestUsers.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.data_list) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = dialog.findViewById(R.id.data_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.data_text);
			if (row.getVisibility() == View.VISIBLE && !row.getText().toString().contains("Other") && n-- == 0) {
				row.performClick();
				return row.getText().toString();
			}
		}
		throw new AssertionError("no such row");
	}

	/** Waits until every dialog that the screen showed (the requests' progress dialogs) is closed. */
	public static void settle() {
		TestUsers.idleUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	/** Taps the done button of the latest multiple-selection dialog. */
	public static void done() {
		ShadowDialog.getLatestDialog().findViewById(R.id.done_btn).performClick();
	}

	/** Sets the date of the date picker that a tap opened and confirms it. */
	public static void chooseDate(int year, int month, int day) {
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The text of the newest message that the server sent the user and that holds the words (an e-mail or SMS). */
	public String sentMessage(String words) throws IOException {
		String found = null;
		JsonObject m;
		for (int id = 1; (m = TestUsers.get("/candidate/inbox-message.html?tokenId=" + URLEncoder.encode(token, StandardCharsets.UTF_8)
				+ "&objectId=m" + id)).has("activityLog"); id++) {
			String text = m.getAsJsonObject("activityLog").getAsJsonObject("erd").get("templatemsg").getAsString();
			found = text.contains(words) ? text : found;
		}
		if (found == null) {
			throw new AssertionError("no message with " + words);
		}
		return found;
	}

	/** The basic information that the server now holds for the user. */
	public JsonObject serverBasicInfo() throws IOException {
		return TestUsers.get("/candidate/basicinfo.json?tokenId=" + URLEncoder.encode(token, StandardCharsets.UTF_8)).getAsJsonObject("basicInfo");
	}

	public JsonObject serverProfile() throws IOException {
		return TestUsers.get("/candidate/getuserprofile.json?tokenId=" + URLEncoder.encode(token, StandardCharsets.UTF_8))
				.getAsJsonObject("profileDetails");
	}
}
