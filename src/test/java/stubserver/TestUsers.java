package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cytavia.elderia.HomeSearchActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.SplashScreen;
import com.cytavia.elderia.jobbuzz.listners.CustomVolleyRequestQueue;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.util.AppPreference;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * For tests of jobs that need an account: makes one on the replacement server (started by TestServer) over HTTP,
 * as the registration screens send it, and stores the login as LoginTabFragment stores it.
 */
public final class TestUsers {

	private TestUsers() {
	}

	/** Registers a user (status 20); with complete, completes the registration too (status 11). Returns the token. */
	public static String register(String email, String password, boolean complete) throws IOException {
		JsonObject reg = post("/candidate/registeruser.json", "source=TJANDRD&emailAdd=" + enc(email) + "&password=" + enc(password)
				+ "&retypePassword=" + enc(password) + "&mobCountCode=" + enc("%2B91") + "&mobNumber=9876543210&funcArea=1"
				+ "&cboWorkExpYear=3&cboWorkExpMonth=0&curLocation=103&skillSet=Java&highestQualification=4&categorisedDegree=601");
		String token = reg.get("tokenId").getAsString();
		if (complete) {
			JsonObject done = post("/candidate/completeregistration.json", "source=TJANDRD&tokenId=" + enc(token)
					+ "&firstName=Asha&title=Java%20Developer&functionalAreaId=1&curLocationId=103&cboWorkExpYear=3"
					+ "&cboWorkExpMonth=0&mobileNumber=9876543210&mobCountCode=" + enc("%2B91") + "&skillSet=Java");
			assertEquals("success", done.get("result").getAsString());
		}
		return token;
	}

	/** A registered, complete user, logged in on this device. Returns the token. */
	public static String loggedIn(Context context, String email) throws IOException {
		String token = register(email, "secret1", true);
		AppPreference preference = AppPreference.getInstance(context);
		preference.putString("TOKEN", token);
		preference.putString("email", email);
		preference.putString("firstname", "Asha");
		preference.putString("functionalareaid", "1");
		preference.putString("userstatus", "11");
		return token;
	}

	/** Registers a user and signs in as the older sign-in screen stores it (token and login name). Returns the token. */
	public static String signedInOnOlderScreens(String email, boolean complete) throws IOException {
		register(email, "secret1", complete);
		String token = get("/mobile/validateUser.html?source=TJANDRD&userId=" + email + "&password=secret1").get("token").getAsString();
		RuntimeEnvironment.getApplication().getSharedPreferences(SplashScreen.TJ_PREFERENCES, Context.MODE_PRIVATE).edit()
				.putString("token", token).putString("LoginName", "Asha").commit();
		return token;
	}

	/** Logs out from an older screen's header menu, whose item at that place is the logout, and waits for the server's confirmation. */
	public static void logOutFromMenu(Activity screen, int item) {
		screen.findViewById(R.id.menuhbtn).performClick();
		((ViewGroup) shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(item).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> "Successfully Logged out".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Opens the home screen that the intent starts and waits until it lists jobs by industry, as for a guest. */
	public static void awaitHomeListingJobsByIndustry(Intent intent) {
		ListView clusters = Robolectric.buildActivity(HomeSearchActivity.class, intent).setup().get().findViewById(R.id.cluster_list);
		idleUntil(() -> clusters.getAdapter().getCount() >= 2);
	}

	/** Runs the main looper until done holds (the server answers on Volley's threads), 20 s at most. */
	public static void idleUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
		assertTrue("not done within 20 s", done.getAsBoolean());
	}

	/** Does what the user does in act, then runs the main looper until every request that act sent has been answered. */
	public static void awaitAnswers(Runnable act) {
		RequestQueue queue = CustomVolleyRequestQueue.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();
		Set<Request<?>> sent = ConcurrentHashMap.newKeySet();
		Set<Request<?>> answered = ConcurrentHashMap.newKeySet();
		RequestQueue.RequestEventListener listener = (request, event) -> {
			if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
				sent.add(request);
			} else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
				answered.add(request);
			}
		};
		queue.addRequestEventListener(listener);
		try {
			act.run();
			idleUntil(() -> !sent.isEmpty() && answered.containsAll(sent));
		} finally {
			queue.removeRequestEventListener(listener);
		}
	}

	public static JsonObject get(String path) throws IOException {
		return read((HttpURLConnection) new URL(System.getProperty(TestServer.BASE_URL_PROPERTY) + path).openConnection());
	}

	public static JsonObject post(String path, String form) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(TestServer.BASE_URL_PROPERTY) + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream os = c.getOutputStream()) {
			os.write(form.getBytes(StandardCharsets.UTF_8));
		}
		return read(c);
	}

	private static JsonObject read(HttpURLConnection c) throws IOException {
		assertEquals(200, c.getResponseCode());
		try (InputStream in = c.getInputStream()) {
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}

	private static String enc(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}
}
