/*
 * Robolectric tests of the older sign-in screen against a stub server. Each test registers a fresh
 * email, made unique by System.nanoTime, then drives the sign-in button, the sign-out button or
 * the forgot-password popup. It then checks the toasts and the token and login name kept in the
 * preferences file named by SplashScreen.TJ_PREFERENCES. Results that depend on a server reply are
 * awaited with TestUsers.idleUntil before they are checked.
 */
package com.cytavia.elderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestServer;
import stubserver.TestUsers;

/** L2: the older sign-in, sign-out and forgot-password popup on the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

	@Before
	public void setUp() throws Exception {
		TestServer.start();
	}

	@After
	public void tearDown() {
		TestServer.stop();
	}

	/**
	 * Reads the same preferences file the sign-in code writes, so tests see the stored token and
	 * login name.
	 */
	private static SharedPreferences prefs(Context c) {
		return c.getSharedPreferences(SplashScreen.TJ_PREFERENCES, Context.MODE_PRIVATE);
	}

	@Test
	public void signInStoresTheTokenAndNameThenSignOutClearsThem() throws Exception {
		// nanoTime gives each test a new address, so it registers its own account rather than
		// reusing one an earlier test left on the stub server.
		String email = "x" + System.nanoTime() + "@example.com";
		TestUsers.register(email, "secret1", true);
		SignInActivity a = Robolectric.buildActivity(SignInActivity.class).setup().get();
		((EditText) a.findViewById(R.id.signin_username)).setText(email);
		((EditText) a.findViewById(R.id.signin_password)).setText("secret1");
		a.findViewById(R.id.signin_btn_login).performClick();
		// The activity finishes once sign-in succeeds, so waiting for isFinishing waits for the
		// stored login.
		TestUsers.idleUntil(a::isFinishing);
		assertEquals("Asha", prefs(a).getString("LoginName", null));
		String token = prefs(a).getString("token", "");
		// The stored token is checked against the server: the profile fetched with it must carry
		// the registered first name.
		assertEquals("Asha", TestUsers.get("/mobile/getUserProfileSecure.html?token=" + token + "&source=TJANDRD").get("firstName").getAsString());

		// A second instance reads the stored login, so it shows the email in the username field
		// and offers the logout button.
		SignInActivity again = Robolectric.buildActivity(SignInActivity.class).setup().get();
		assertEquals(email, ((EditText) again.findViewById(R.id.signin_username)).getText().toString());
		View logout = again.findViewById(R.id.signin_btn_logout);
		assertEquals(View.VISIBLE, logout.getVisibility());
		logout.performClick();
		assertEquals("Completely Logged Out", ShadowToast.getTextOfLatestToast());
		// After logout the token key is gone, so the null default comes back.
		assertEquals(null, prefs(again).getString("token", null));
	}

	@Test
	public void wrongPasswordAndShortPasswordShowTheirMessages() throws Exception {
		String email = "x" + System.nanoTime() + "@example.com";
		TestUsers.register(email, "secret1", true);
		SignInActivity a = Robolectric.buildActivity(SignInActivity.class).setup().get();
		((EditText) a.findViewById(R.id.signin_username)).setText(email);
		((EditText) a.findViewById(R.id.signin_password)).setText("abc");
		a.findViewById(R.id.signin_btn_login).performClick();
		// The three-character password is rejected on the device: its toast is asserted straight
		// after the click, with no wait.
		assertEquals(a.getString(R.string.password_error_below), ShadowToast.getTextOfLatestToast());

		((EditText) a.findViewById(R.id.signin_password)).setText("wrong99");
		a.findViewById(R.id.signin_btn_login).performClick();
		// A password of valid length but wrong value needs the server's reply, so the test waits
		// for the failure toast, then checks that no token was kept.
		TestUsers.idleUntil(() -> "Login Not Successful".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, prefs(a).getString("token", null));
	}

	@Test
	public void forgotPasswordSendsTheResetForARegisteredEmailOnly() throws Exception {
		String email = "x" + System.nanoTime() + "@example.com";
		TestUsers.register(email, "secret1", true);
		SignInActivity a = Robolectric.buildActivity(SignInActivity.class).setup().get();
		a.findViewById(R.id.forgot_password).performClick();
		// The popup sits outside the activity's view tree, so it is fetched as the application's
		// latest popup window.
		PopupWindow popup = org.robolectric.Shadows.shadowOf(a.getApplication()).getLatestPopupWindow();
		EditText box = popup.getContentView().findViewById(R.id.email_box_fp);
		View ok = popup.getContentView().findViewById(R.id.okbtn);

		// Two characters are not an email, and this message is asserted straight after the click,
		// with no wait.
		box.setText("ab");
		ok.performClick();
		assertEquals("Please Enter Registered Email ID", ShadowToast.getTextOfLatestToast());

		// A well-formed but unregistered address is sent and rejected, which needs a wait for the
		// toast.
		box.setText("nobody" + System.nanoTime() + "@example.com");
		ok.performClick();
		TestUsers.idleUntil(() -> "Invalid Inputs. Please try again later.".equals(ShadowToast.getTextOfLatestToast()));

		box.setText(email);
		ok.performClick();
		TestUsers.idleUntil(() -> "Password sent successfully to your registered email id.".equals(ShadowToast.getTextOfLatestToast()));
		// The main looper is drained so pending work from the success reply runs before the
		// popup's state is checked.
		ShadowLooper.idleMainLooper();
		assertTrue(!popup.isShowing());
	}

	@Test
	public void sendKeyOnTheForgotPasswordPopupSendsTheReset() throws Exception {
		String email = "x" + System.nanoTime() + "@example.com";
		TestUsers.register(email, "secret1", true);
		SignInActivity a = Robolectric.buildActivity(SignInActivity.class).setup().get();
		a.findViewById(R.id.forgot_password).performClick();
		PopupWindow popup = org.robolectric.Shadows.shadowOf(a.getApplication()).getLatestPopupWindow();
		EditText box = popup.getContentView().findViewById(R.id.email_box_fp);
		box.setText(email);
		// The keyboard's send action must start the same reset request as the OK button.
		box.onEditorAction(EditorInfo.IME_ACTION_SEND);
		TestUsers.idleUntil(() -> "Password sent successfully to your registered email id.".equals(ShadowToast.getTextOfLatestToast()));
	}
}
