/*
 * Static helpers shared by the app's screens: progress and message dialogs, the verification, OTP,
 * rating and feedback dialogs, form validators, string helpers for HTML, tokens and salaries,
 * camera-photo file helpers and small view tweaks. Two static dialog references hold shared state:
 * sDialog, driven by displayProgressDialog, hideProgressDialog and getDialogStatus, and the public
 * dialog, driven by customDialog and customDialogCancel, so each show call needs its matching hide
 * call. Dialogs report choices back through DialogListener, AdapterListener callbacks or plain
 * click listeners, and several chain into one another: the verify dialog opens the email or mobile
 * dialog, and the rate dialog opens the feedback dialog. Feedback submission runs validateEmail
 * and validationMobile before posting JSON through VollyClient, while updateProfileData copies a
 * server BaseDTO into AppPreference keys.
 */
package com.cytavia.elderia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.SignInButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.cytavia.adapters.AdapterListener;
import com.cytavia.adapters.CustomSuggestionAdapter;
import com.cytavia.adapters.ListItemClickedButtonEnum;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.ManagedDate;
import com.cytavia.helper.UpdateLoginData;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.FeedBackDTO;
import com.cytavia.model.JsonApiPostResumeFormBean;
import com.cytavia.model.UserProfileStatus;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.webservice.common_codec.Base64;
import com.cytavia.widgets.ProgressWheel;
import com.cytavia.widgets.RobotoEditText;
import com.cytavia.widgets.RobotoEditTextClearButton;
import com.cytavia.widgets.RobotoLightAutoCompleteTextClearButton;
import com.cytavia.widgets.RobotoLightButton;
import com.cytavia.widgets.RobotoLightEditText;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.RobotoMediumButton;
import com.cytavia.widgets.RobotoMediumTextView;
import com.cytavia.widgets.RobotoRegularButton;
import com.cytavia.widgets.RobotoRegularTextView;
import com.util.AppPreference;
import com.util.EncDec;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class Utility {

	private static final String NEWLINE = "\n";
	/**
	 * Regex-escaped so it can be passed to replaceAll; SLASH and NEWLINE are plain literals that
	 * need no escaping.
	 */
	private static final String PLUS = "\\+";
	private static final String PLUS_REPLACEMENT = "__PLUS__";
	private static final String NEWLINE_REPLACEMENT = "__NEWLINE__";
	private static final String SLASH_REPLACEMENT = "__SLASH__";
	private static final String SLASH = "/";

	/**
	 * Holds only the latest dialog built by customDialog, so customDialogCancel can dismiss only
	 * that one; an earlier dialog whose reference was replaced stays on screen.
	 */
	public static Dialog dialog;
	/**
	 * Single shared progress dialog; a non-null value that is not showing is treated like null and
	 * gets replaced on the next display call.
	 */
	private static ProgressDialog sDialog;

	/**
	 * Fixed name of the external-storage folder used by the camera photo helpers; it is not read
	 * from the Context.
	 */
	private static String packageName = "com.cytavia.elderia";

	// To show progress bar.
	public static void displayProgressDialog(Context context, final DialogListener listener) {
		// Returns early while a progress dialog is already visible, so nested callers never stack
		// a second one and only one hide call is needed.
		if (sDialog != null && sDialog.isShowing()) {
			return;
		}

		// A null or restricted context only logs, so no dialog is shown and sDialog keeps its
		// previous value.
		if (context == null || context.isRestricted()) {
			Log.d("TAG", "Context is null");
		} else {

			// The subclass intercepts the back key because setCancelable(false) would otherwise
			// swallow it; back hides the dialog and then calls listener.onOkButtonClicked, so a
			// caller can abort its pending work.
			sDialog = new ProgressDialog(context) {

				@Override
				public boolean onKeyDown(int keyCode, KeyEvent event) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							Utility.hideProgressDialog();
							listener.onOkButtonClicked();
							return true;
						}
					}
					return super.onKeyDown(keyCode, event);
				}
			};
			sDialog.setMessage(" Please wait... ");
			sDialog.setCancelable(false);

			// If the activity's window is already gone, show throws BadTokenException; it is
			// swallowed, and sDialog is left set but not showing, so the next call builds a fresh
			// one.
			try {
				sDialog.show();
			} catch (WindowManager.BadTokenException e) {
			}
		}
	}

	/**
	 * Whitespace-only text counts as empty, so "   " returns true just like null.
	 */
	public static boolean isNullOrEmpty(String value) {
		if (value == null || value.trim().isEmpty())
			return true;
		else
			return false;
	}

	/**
	 * Apply a fixed style on the specified circular progress view.
	 * 
	 * @param progressView
	 *            the circular progress view that needs to be styled
	 */
	private static void styleRandom(ProgressWheel progressView, Context context) {
		// Clearing the rim shader makes the plain rim color take effect; the sizes go through
		// pxFromDp so the wheel keeps the same physical size on every screen density.
		progressView.setRimShader(null);
		progressView.setRimColor(Color.WHITE);
		progressView.setCircleColor(Color.TRANSPARENT);
		progressView.setBarColor(Color.BLACK);
		progressView.setContourColor(Color.WHITE);
		progressView.setBarWidth(pxFromDp(context, 3.0f));
		progressView.setBarLength(pxFromDp(context, 100.0f));
		progressView.setSpinSpeed(4.0f);
		progressView.setDelayMillis(3);
		progressView.setText("TJ");
		progressView.setTextColor(context.getResources().getColor(R.color.red));
		progressView.startSpinning();
	}

	/**
	 * Truncates toward zero, so 3dp at density 2.75 gives 8.25 and returns 8 pixels.
	 */
	public static int pxFromDp(final Context context, final float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Uses the translucent theme so only the custom layout is visible over the screen; back or
	 * outside taps can dismiss it because it is cancelable.
	 */
	public static void customDialog(Context context) {

		try {
			dialog = new Dialog(context, android.R.style.Theme_Translucent);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.custom_progress_dialog);
			dialog.setCancelable(true);
			dialog.show();
		} catch (android.view.WindowManager.BadTokenException e) {

			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Lets the user pick the target app; the chooser title reads "Share <title> via".
	 */
	public static void shareIntent(String message, String title, String subject, Context context) {

		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, subject);
		share.putExtra(android.content.Intent.EXTRA_TEXT, message);

		context.startActivity(Intent.createChooser(share, "Share " + title + " via"));

	}

	/**
	 * Shows a long Snackbar on the activity's content view; the show argument does not affect the
	 * result.
	 */
	public static void customDialogNetwork(Activity activity, String message, boolean show) {
		Snackbar snackbarlocation = Snackbar
				.make(activity.getWindow().getDecorView().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);

		View snackBarView = snackbarlocation.getView();
		// The cast requires the Snackbar's parent to give it FrameLayout-style layout params; any
		// other params type throws ClassCastException.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackBarView.getLayoutParams();
		params.gravity = Gravity.BOTTOM;

		snackBarView.setLayoutParams(params);
		TextView tv = (TextView) snackBarView.findViewById(R.id.snackbar_text);
		tv.setTextColor(Color.WHITE);
		snackbarlocation.show();
	}

	/**
	 * Builds a non-cancelable transparent dialog over the screen to block touches; the instance is
	 * not stored anywhere, so no helper in this class can dismiss it.
	 */
	public static void customDialogForBlockUI(Activity activity) {

		Dialog dialogBlock = new Dialog(activity);
		dialogBlock.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogBlock.setCancelable(false);
		dialogBlock.getWindow().setBackgroundDrawableResource(R.color.transparent);
		dialogBlock.setContentView(R.layout.uiblock);
		dialogBlock.show();
	}

	/**
	 * The context argument is not needed; the shared dialog field decides what is dismissed, and a
	 * dismissal failure is only printed.
	 */
	public static void customDialogCancel(Context context) {
		try {
			if (null != dialog && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the platform email pattern; a null target gives false instead of throwing.
	 */
	public static boolean isValidEmail(CharSequence target) {
		if (target == null) {
			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}

	public static void showToast(Context context, String message) {
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		// Centered vertically and shifted 100 pixels down from the center.
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 100);
		toast.show();

	}

	public static void showToastBottom(Context context, String message) {
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM, 0, 100);
		toast.show();

	}

	// To hide progress bar.
	public static void hideProgressDialog() {
		// The context check guards against dismissing a dialog whose window is gone; sDialog is
		// cleared only after a successful dismiss, so a failed dismiss leaves it for
		// getDialogStatus to report.
		if (sDialog != null && sDialog.isShowing() && sDialog.getContext() != null) {
			try {
				sDialog.dismiss();
				sDialog = null;
			} catch (Exception e) {
			}
		}
	}

	// Code to get dialog true/false
	public static boolean getDialogStatus() {
		// True only while the shared progress dialog is actually visible; a created but hidden
		// dialog reports false.
		if (sDialog != null) {
			return sDialog.isShowing();
		}
		return false;
	}

	// To display error msg.
	public static void displayMsgDialog(Context context, String msg, final DialogListener listener) {
		// Builds a single-button dialog the user cannot cancel with back, so OK is the only way
		// out.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(msg).setCancelable(false);
		// set the positive button text
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// A null listener is allowed; OK then just closes the dialog, which is how
				// displayRegistrationInCompleteDialog uses it.
				if (listener != null) {
					listener.onOkButtonClicked();
				}
			}
		});
		// The dialog is skipped, not queued, when the context's window is no longer valid.
		try {
			// show the alert dialog
			builder.show();
		} catch (WindowManager.BadTokenException e) {

			e.printStackTrace();
		}
	}

	// To expand view vertically
	public static void expand(final View v) {
		// Measures with the parent's exact width and an unbounded height to get the view's natural
		// height before it is shown, then grows it from 1px; the duration is that height divided
		// by the density, so 300px at density 2 animates for 150ms.
		v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		final int targetHeight = v.getMeasuredHeight();

		v.getLayoutParams().height = 1;
		v.setVisibility(View.VISIBLE);
		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				// On the last frame the height goes back to WRAP_CONTENT so the view can resize
				// with later content changes instead of keeping a fixed pixel height.
				v.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT
						: (int) (targetHeight * interpolatedTime);
				v.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		// 1dp/ms
		a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
		v.startAnimation(a);
	}

	// To collapse view vertically
	public static void collapse(final View v) {
		// Uses the height from the last layout pass, so the view must already be laid out; a
		// never-measured view collapses from 0 with a zero duration.
		final int initialHeight = v.getMeasuredHeight();

		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				// At the end the view is marked GONE instead of being given height 0, so it takes
				// no space and expand can measure it again.
				if (interpolatedTime == 1) {
					v.setVisibility(View.GONE);
				} else {
					// Subtracts the elapsed share, so a 200px view is 150px at interpolated time
					// 0.25.
					v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
					v.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};

		// 1dp/ms
		a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
		v.startAnimation(a);
	}

	// To display error msg.
	public static void displayMsgDialogwithTwoBtns(Context context, String title, String msg, final DialogListener listener) {
		// The listener must be non-null because Yes calls it directly; No only cancels, and back
		// or outside taps also cancel without any callback.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setMessage(msg).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				listener.onOkButtonClicked();
			}
		}).setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		try {
			// show the alert dialog
			builder.show();
		} catch (WindowManager.BadTokenException e) {

			e.printStackTrace();
		}

	}

	public static boolean isNetworkConnected(Activity activity) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = cm.getActiveNetworkInfo();
		// Only checks that an active network exists; it does not test whether that network is
		// actually connected.
		if (ni == null)
			return false;
		else
			return true;
	}

	// To display error msg for no internet connection.
	public static void displayNoInternetDialogWithoutActivityClose(Context context) {
		// Retry has no action of its own; tapping it just closes the dialog and leaves the current
		// screen open.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("Please connect your device to network and try again");
		builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
			}
		});
		try {
			// show the alert dialog
			builder.show();
		} catch (WindowManager.BadTokenException e) {

			e.printStackTrace();
		}
	}

	// To display error msg for no internet connection.
	public static void displayNoInternetDialog(final Context context) {
		// The context must be an Activity because Retry casts it and finishes that screen.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("Please connect your device to network and try again");
		builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				((Activity) context).finish();
			}
		});
		try {
			// show the alert dialog
			builder.show();
		} catch (WindowManager.BadTokenException e) {

			e.printStackTrace();
		}
	}

	// To calculate password strength
	public static void caculation(RobotoEditText password, ProgressBar progressBar, RobotoRegularTextView strengthMeter) {
		// Counts upper-case, lower-case and digit characters; everything else, including spaces,
		// counts as special.
		String pwd = password.getText().toString();
		int chars = pwd.length();
		int upperCase = 0;
		int lowerCase = 0;
		int digits = 0;
		int special = 0;

		for (int i = 0; i < pwd.length(); i++) {
			if (Character.isUpperCase(pwd.charAt(i))) {
				upperCase++;
			} else if (Character.isLowerCase(pwd.charAt(i))) {
				lowerCase++;
			} else if (Character.isDigit(pwd.charAt(i))) {
				digits++;
			}

			// Recomputed on each pass, so after the loop it is the remainder of the length minus
			// the other three counts.
			special = chars - upperCase - lowerCase - digits;
		}
		// Shorter than six characters, including empty, always falls to the Weak branch below.
		if (chars != 0 && chars >= 6) {
			// weak password
			if (chars >= 6 && chars == (lowerCase + upperCase)) {
				// One character class only, for example "abcdef", which is all letters, is rated
				// Weak at 28.
				progressBar.setProgress(28);
				strengthMeter.setText(" Weak ");
			} else if (chars >= 6 && chars == digits) {
				progressBar.setProgress(28);
				strengthMeter.setText(" Weak ");
			} else if (chars >= 6 && chars == special) {
				progressBar.setProgress(28);
				strengthMeter.setText(" Weak ");
			}
			// normal password
			else if (chars >= 6 && chars == (digits + special)) {
				progressBar.setProgress(60);
				strengthMeter.setText(" Normal ");
			} else if (chars >= 6 && chars == (special + upperCase + lowerCase)) {
				progressBar.setProgress(60);
				strengthMeter.setText(" Normal ");
			} else if (chars >= 6 && chars == (digits + upperCase + lowerCase)) {
				progressBar.setProgress(60);
				strengthMeter.setText(" Normal ");
			}
			// strong password
			else if (chars >= 6 && chars == (digits + special + upperCase + lowerCase)) {
				// Because special is the remainder, this sum always equals chars, so any password
				// of six or more that no earlier branch caught lands here; for example "abc123!"
				// has 3 letters, 3 digits and 1 special and is rated Strong at 100.
				progressBar.setProgress(100);
				strengthMeter.setText(" Strong ");
			}
		} else {
			progressBar.setProgress(28);
			strengthMeter.setText(" Weak ");
		}

	}



	/**
	 * Stores two flags from the resume bean: add_exp_fields becomes false only for experience
	 * below 2 years, so 1 gives false while 2 or a missing value gives true, and
	 * no_days_resume_old copies the intervention flag.
	 */
	public static void checkOldUser(JsonApiPostResumeFormBean jsonBean, AppPreference prefManager) {
		boolean appIntervation = jsonBean.isApplyInterventionRequired();
		if (jsonBean.getWorkExpInYear() != null) {
			if (jsonBean.getWorkExpInYear().intValue() < 2) {
				prefManager.putBoolean("add_exp_fields", false);
			} else {
				prefManager.putBoolean("add_exp_fields", true);
			}
		} else {
			prefManager.putBoolean("add_exp_fields", true);
		}
		prefManager.putBoolean("no_days_resume_old", appIntervation);
	}

	/**
	 * The whole copy runs inside one try, so an exception partway, for example a null resume bean
	 * inside checkOldUser, keeps the keys already written and skips all the later ones.
	 */
	public static void updateProfileData(BaseActivity baseActivity, BaseDTO base) {

		try {
			UserProfileStatus baseV2 = base.getBasicInfo();
			AppPreference prefManager = AppPreference.getInstance(baseActivity);
			// Nothing is written when the basic-info part is missing, so preferences from an
			// earlier login stay as they were.
			if (baseV2 != null) {
				prefManager.putString("email_verify", baseV2.getEmailVerified());
				prefManager.putString("mobile_verify", baseV2.getMobileVerified());
				prefManager.putString("profile_img_url", baseV2.getProfileUrl());
				prefManager.putString("profile_title", baseV2.getTitle());
				prefManager.putString("hibernate_status", baseV2.getHibernateStatus());
				prefManager.putString("userstatus", baseV2.getNetStatus());
				// Builds the global profile image URL by prefixing the relative path with a fixed
				// base address.
				if (baseV2.getProfileUrl() != null) {
					FeedConstants.profileImageUrl = "https://ws.jobportal.example/" + baseV2.getProfileUrl();
				}

				// now store all login's data
				JsonApiPostResumeFormBean jsonBean = base.getJsonApiPostResumeFormBean();
				// Runs before the per-field copies, and throws if the resume bean is missing,
				// which ends the update through the catch below.
				Utility.checkOldUser(jsonBean, prefManager);
				jsonBean.setTitle(baseV2.getTitle());
				// Only a present login id triggers the UpdateLoginData date update, and the same
				// id is saved under update_login_date.
				if (jsonBean.getLoginId() != null) {
					UpdateLoginData updateUserLoginData = new UpdateLoginData(baseActivity, jsonBean.getLoginId());
					updateUserLoginData.updateLoginDate();
					prefManager.putString("update_login_date", jsonBean.getLoginId());
				}
				if (jsonBean.getTokenId() != null) {
					prefManager.putString("TOKEN", jsonBean.getTokenId());

				}

				if (jsonBean.getCommunicationEmail() != null) {
					prefManager.putString("email", jsonBean.getCommunicationEmail());
				}
				// A first name of "-" is treated as absent and leaves the stored name unchanged.
				if (jsonBean.getFirstName() != null && !jsonBean.getFirstName().equalsIgnoreCase("-")) {
					prefManager.putString("firstname", jsonBean.getFirstName());
				}

				if (jsonBean.getGender() != null) {
					prefManager.putString("gender", jsonBean.getGender());
				}
				// Only the first functional-area id is kept, and only when the array has at least
				// one entry.
				if (jsonBean.getFunctionalAreaId() != null && jsonBean.getFunctionalAreaId().length > 0) {
					prefManager.putString("functionalareaid", jsonBean.getFunctionalAreaId()[0]);
				}

				if (jsonBean.getMobileNumber() != null) {
					prefManager.putString("mobilenumber", jsonBean.getMobileNumber());
				}
				if (jsonBean.getCurLocationId() != null) {
					prefManager.putString("currentlocationid", jsonBean.getCurLocationId());
				}
				if (jsonBean.getMobileCountryCode() != null) {
					prefManager.putString("mobilecountrycode", jsonBean.getMobileCountryCode());
				}
				// Written after the basic-info status, so a non-null value here replaces the
				// earlier userstatus.
				if (jsonBean.getUsrAdNetStatus() != null) {
					prefManager.putString("userstatus", jsonBean.getUsrAdNetStatus() + "");
				}

				if (jsonBean.isResumeUploaded()) {
					prefManager.putString("isresumeuploaded", "YES");
				} else {
					prefManager.putString("isresumeuploaded", "NO");
				}

				Gson gson = new Gson();
				// Stores the whole bean as JSON, not just the list, and only when an employment
				// list is present.
				if (jsonBean.getEmploymentDetailList() != null) {
					prefManager.putString("usersemp", gson.toJson(jsonBean));
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * True when every element is null or the array is empty; an empty string counts as present and
	 * gives false.
	 */
	public static boolean isEmptyStringArray(String[] strings) {
		for (int index = 0; index < strings.length; index++) {
			if (strings[index] != null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Both verify flags must be non-null because they are compared directly; a "Y" in either one,
	 * in any case, hides that button.
	 */
	public static void showVerifyAlertDialog(final Context ctx, String number, String emailId, String mobileVerify, String emailVerify,
			final AdapterListener.OnListItemButtonsClickListener mListener, boolean isTrueCallerConfirmed) {

        AnalyticsTracker.sendGAFlurryScreenName(ctx, ctx.getString(R.string.contactVerify));
		// Every button, including cancel, first dismisses this dialog; only the email and mobile
		// buttons then open the follow-up dialog.
		final Dialog dialog = new Dialog(ctx);
		OnClickListener mClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (dialog.isShowing()) {

					dialog.dismiss();
				}

				if (v.getId() == R.id.verify_email) {

					AnalyticsTracker.sendGAFlurryScreenName(ctx, ctx.getString(R.string.verify_Phone));
					showVerifyEmailDialog(ctx, emailId, mListener);
				} else if (v.getId() == R.id.verify_mobile) {

					AnalyticsTracker.sendGAFlurryScreenName(ctx, ctx.getString(R.string.verify_Email));
					showVerifyMobileDialog(ctx, isTrueCallerConfirmed, number, mListener);
				}
			}
		};

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.verify_alert_dialog);

		ImageButton mCancel = (ImageButton) dialog.findViewById(R.id.cancel_btn);
		RobotoLightButton mVerifyEmail = (RobotoLightButton) dialog.findViewById(R.id.verify_email);
		RobotoLightButton mVerifyMobile = (RobotoLightButton) dialog.findViewById(R.id.verify_mobile);

		if (mobileVerify.equalsIgnoreCase("Y")) {

			mVerifyMobile.setVisibility(View.GONE);
		}
		if (emailVerify.equalsIgnoreCase("Y")) {
			mVerifyEmail.setVisibility(View.GONE);
		}

		mVerifyEmail.setOnClickListener(mClickListener);
		mVerifyMobile.setOnClickListener(mClickListener);
		mCancel.setOnClickListener(mClickListener);

		dialog.show();

	}

	/**
	 * Dismisses the dialog before forwarding the clicked button to the caller's listener, so the
	 * listener runs with the dialog already closed.
	 */
	public static void showAlertDialogWithBlueButtonPrevious(final Context context, String message,
			final OnClickListener mListener) {

		final Dialog dialog = new Dialog(context);
		OnClickListener mClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (dialog.isShowing()) {

					dialog.dismiss();
				}

				mListener.onClick(v);

			}
		};

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.verify_blue_alert_dialog_previous);

		RobotoLightButton mOkBtn = (RobotoLightButton) dialog.findViewById(R.id.edit_previous_employer);
		RobotoLightTextView mMessage = (RobotoLightTextView) dialog.findViewById(R.id.update_text);
		mMessage.setText(message);
		mOkBtn.setOnClickListener(mClickListener);
		dialog.show();

	}

	/**
	 * Same flow as the previous variant but with a different layout and button id, and it also
	 * logs an analytics screen view when opened.
	 */
	public static void showAlertDialogWithBlueButton(final Context context, String message, final OnClickListener mListener) {

		AnalyticsTracker.sendGAFlurryScreenName(context, context.getString(R.string.contactVerify));
		final Dialog dialog = new Dialog(context);
		OnClickListener mClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (dialog.isShowing()) {

					dialog.dismiss();
				}

				mListener.onClick(v);

			}
		};

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.verify_blue_alert_dialog);

		RobotoLightButton mOkBtn = (RobotoLightButton) dialog.findViewById(R.id.ok_button);
		RobotoLightTextView mMessage = (RobotoLightTextView) dialog.findViewById(R.id.update_text);
		mMessage.setText(message);
		mOkBtn.setOnClickListener(mClickListener);
		dialog.show();

	}

	/**
	 * Every click closes the dialog; only the call button or its surrounding layout sends
	 * VERIFY_MOBILE_CLICK, with position 0 and an empty text argument.
	 */
	public static void showVerifyMobileDialog(Context ctx, boolean isTrueCallerConfirmed, String phoneNumebr, final AdapterListener.OnListItemButtonsClickListener mListener) {

		final Dialog dialog = new Dialog(ctx);
		OnClickListener mClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {


				if (null != dialog && dialog.isShowing()) {
					
					dialog.dismiss();
				}

				// The dialog is passed even though it is already dismissed, so the listener can
				// read its context.
				if (v.getId() == R.id.call_layout || v.getId() == R.id.call_btn) {
                    AnalyticsTracker.sendGAFlurryEvent(dialog.getContext(), dialog.getContext().getString(R.string.verify_Phone), dialog
							.getContext().getString(R.string.phoneVerifyCallAction));

					mListener.onListItemButtonClick(0, ListItemClickedButtonEnum.VERIFY_MOBILE_CLICK, dialog, "");


				}

			}

		};

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.verify_phone_dialog);

		RobotoRegularButton mCallBtn = (RobotoRegularButton) dialog.findViewById(R.id.call_btn);
		LinearLayout mCallBtnLayout = (LinearLayout) dialog.findViewById(R.id.call_layout);

		ImageButton mCancel = (ImageButton) dialog.findViewById(R.id.cancel_btn);

		mCancel.setOnClickListener(mClickListener);
		mCallBtn.setOnClickListener(mClickListener);
		mCallBtnLayout.setOnClickListener(mClickListener);

		dialog.show();

	}
	
	/**
	 * Shown when the profile number and the Truecaller number differ; only Edit Contact reaches
	 * the listener, while call and cancel just close the dialog.
	 */
	public static void showVerifyMobileDialogIfNoTrueCaller(Context ctx,String profileNo,String truecallerNo, final AdapterListener.OnListItemButtonsClickListener mListener) {

		final Dialog dialog = new Dialog(ctx);
		OnClickListener mClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {


				if (null != dialog && dialog.isShowing()) {

					dialog.dismiss();
				}

				if (v.getId() == R.id.editContact ) {

					mListener.onListItemButtonClick(0, ListItemClickedButtonEnum.EDIT_CONTACT, dialog, "");

				}

			}

		};

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.verfiy_mobile_if_no);


		RobotoRegularButton editContact = (RobotoRegularButton) dialog.findViewById(R.id.editContact);
		RobotoRegularButton mCallBtn = (RobotoRegularButton) dialog.findViewById(R.id.call_btn);

		ImageButton mCancel = (ImageButton) dialog.findViewById(R.id.cancel_btn);

         RobotoLightTextView dialogMsg = (RobotoLightTextView)dialog.findViewById(R.id.dialog_message);
		// Both numbers are shown with a fixed +91- prefix inside bold tags, which Html.fromHtml
		// renders as bold text.
		String text=  "The Mobile number in your profile " +"<b style=\"font-size: 15px\">+91-"+ profileNo +"</b> is" +" not matching with Truecaller verified number " +  "<b style=\"font-size: 15px\">+91-"+ truecallerNo +"</b>.";
		dialogMsg.setText(Html.fromHtml(text));

		mCancel.setOnClickListener(mClickListener);
		mCallBtn.setOnClickListener(mClickListener);
		editContact.setOnClickListener(mClickListener);

		dialog.show();

	}

	/**
	 * Unlike the other verify dialogs, submit and resend leave the dialog open and return it, so
	 * the caller can dismiss it once the server accepts the code; only cancel closes it here.
	 */
	public static Dialog showVerifyEmailDialog(Context ctx, String emailId,

	final AdapterListener.OnListItemButtonsClickListener mListener) {

		final Dialog dialog = new Dialog(ctx);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.verify_email_dialog);

		RobotoLightTextView messageTxt = (RobotoLightTextView) dialog.findViewById(R.id.dialog_message);
		final RobotoLightEditText verifyEmail = (RobotoLightEditText) dialog.findViewById(R.id.code_edit);
		RobotoLightTextView messageTxtemailid = (RobotoLightTextView) dialog.findViewById(R.id.dialog_message_2);
		RobotoMediumTextView submitText = (RobotoMediumTextView) dialog.findViewById(R.id.resend);

		OnClickListener mClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (v.getId() == R.id.cancel_btn) {

					if (null != dialog && dialog.isShowing()) {

						dialog.dismiss();
					}

				} else if (v.getId() == R.id.submit_btn) {

					AnalyticsTracker.sendGAFlurryEvent(dialog.getContext(), dialog.getContext().getString(R.string.verify_Email),
							dialog.getContext().getString(R.string.emailVerifySubmitAction));
					// Passes the typed code exactly as entered, untrimmed and possibly empty,
					// leaving validation to the listener.
					mListener.onListItemButtonClick(0, ListItemClickedButtonEnum.VERIFY_EMAIL_CLICK, dialog, verifyEmail.getText()
							.toString());

				} else if (v.getId() == R.id.resend) {

					AnalyticsTracker.sendGAFlurryEvent(dialog.getContext(), dialog.getContext().getString(R.string.verify_Email),
							dialog.getContext().getString(R.string.emailVerifyResendAction));
					mListener.onListItemButtonClick(0, ListItemClickedButtonEnum.VERIFY_EMAIL_RESEND, dialog, verifyEmail.getText()
							.toString());

				}
			}
		};
		SpannableString spanString = new SpannableString(ctx.getString(R.string.verify_email_message_text));

		// Colors characters 10 to 14 of the message resource gray; the resource text must be at
		// least 14 characters or setSpan throws.
		spanString.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.text_color_gray)), 10, 14,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		messageTxt.setText(spanString);
		SpannableString spanString2 = new SpannableString(ctx.getString(R.string.verify_email_message_text_2) + emailId);

		// Colors from index 6 through the end, which covers the appended email address as long as
		// the prefix text is at least 6 characters long.
		spanString2.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.text_color_gray)), 6, spanString2.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		messageTxtemailid.setText(spanString2);

		RobotoMediumButton mSubmit = (RobotoMediumButton) dialog.findViewById(R.id.submit_btn);
		ImageButton mCancel = (ImageButton) dialog.findViewById(R.id.cancel_btn);

		mCancel.setOnClickListener(mClickListener);
		mSubmit.setOnClickListener(mClickListener);

		submitText.setOnClickListener(mClickListener);
		dialog.show();
		return dialog;

	}

	public static String phoeNumberWithOutCountryCode(String phoneNumber) {
		// Keeps the last ten characters, so "+919876543210" gives "9876543210"; shorter input is
		// returned unchanged.
		if (phoneNumber.length() >= 10) {
			phoneNumber = phoneNumber.substring(phoneNumber.length() - 10);
		}
		System.out.println(phoneNumber);
		return phoneNumber;
	}

	public static int randInt() {
		Random r = new Random();
		// nextInt(900001) gives 0 to 900000, and adding 99999 shifts the result to the range 99999
		// to 999999 inclusive.
		int diceRoll = r.nextInt((999999 - 99999) + 1) + 99999;
		return diceRoll;
	}

	public static String getPhotoRealPathFromUri(Context activity, Uri imageUri) {
		Cursor cursor = activity.getContentResolver().query(imageUri, null, null, null, null);
		// A null cursor, which is common for file URIs, falls back to the URI's own path.
		if (cursor == null) {
			return imageUri.getPath();
		} else {
			int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
			String data = null;
			// Returns null when the DATA column is missing or the query has no rows.
			if (idx >= 0 && cursor.moveToFirst()) {
				data = cursor.getString(idx);
			}
			cursor.close();
			return data;
		}
	}

	/**
	 * Both camera helpers point at the same temp.jpeg, so each capture overwrites the previous
	 * one; mkdir creates only the last folder level.
	 */
	public static String getCameraPhotoBlankFilePath() {
		final File root = new File(Environment.getExternalStorageDirectory() + File.separator + packageName);
		if (!root.exists()) {
			root.mkdir();
		}
		return new File(root, "temp.jpeg").getAbsolutePath();
	}

	public static Uri getCameraPhotoBlankFileUri() {
		final File root = new File(Environment.getExternalStorageDirectory() + File.separator + packageName);
		if (!root.exists()) {
			root.mkdir();
		}
		File file = new File(root, "temp.jpeg");
		// Get uri from file
		return Uri.fromFile(file);
	}

	public static String saveToSDCard(Bitmap bitmap, String path) {

		try {
			File file = new File(path);
			// Any old file is removed first so the new image fully replaces it.
			if (file.exists()) {
				file.delete();
			}
			FileOutputStream out = new FileOutputStream(file);
			// Quality 100 keeps as much detail as JPEG allows; the returned path equals the path
			// passed in, made absolute.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			return file.getAbsolutePath();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached only after a file error, so callers must handle a null path.
		return null;
	}

	public static boolean validateEmail(String email, Context context) {
		boolean validateOk = false;
		try {
			// The local part may hold letters, digits, dots, underscores and hyphens but must end
			// in a letter or digit; the domain needs one or more "label." parts and a letter-only
			// ending of at least two characters.
			String PATTERN2 = "^(([0-9a-zA-Z._-])*)([0-9a-zA-Z]+)\\@([0-9a-zA-Z]+[.]){1,}([a-zA-Z]{2,})$";
			Pattern pattern = Pattern.compile(PATTERN2);
			Matcher matcher = pattern.matcher(email);
			if (email.trim().equalsIgnoreCase("")) {
				showToast(context, "Please enter Email Id.");
				validateOk = false;
			} else if (email.length() < 6) {
				showToast(context, "Please enter valid Email Id.");
				validateOk = false;
			} else if (email.length() > 120) {
				showToast(context, "Please enter valid Email Id.");
				validateOk = false;
			} else if (!matcher.matches()) {
				showToast(context, "Please enter valid Email Id.");
				validateOk = false;
			} else {
				validateOk = true;
			}

		} catch (Exception ex) {
		}
		// A null email throws inside the try and ends here as false with no toast.
		return validateOk;
	}

	public static boolean validateEmail(EditText email_et, Context context) {
		boolean validateOk = false;
		try {
			String email = email_et.getText().toString();
			String PATTERN2 = "^(([0-9a-zA-Z._-])*)([0-9a-zA-Z]+)\\@([0-9a-zA-Z]+[.]){1,}([a-zA-Z]{2,})$";
			Pattern pattern = Pattern.compile(PATTERN2);
			Matcher matcher = pattern.matcher(email);
			// Reports the error on the field itself and moves focus there; the length checks use
			// the untrimmed text, so surrounding spaces count.
			if (email_et.getText().toString().trim().equalsIgnoreCase("")) {
				// Clears whitespace-only input so the field shows empty along with its error.
				email_et.setText("");
				email_et.setError("Please enter Email Id.");
				email_et.requestFocus();
				validateOk = false;
			} else if (email_et.getText().length() < 6) {
				email_et.setError("Please enter valid Email Id.");
				email_et.requestFocus();
				validateOk = false;
			} else if (email_et.getText().length() > 120) {
				email_et.setError("Please enter valid Email Id.");
				email_et.requestFocus();
				validateOk = false;
			} else if (!matcher.matches()) {
				email_et.setError("Please enter valid Email Id.");
				email_et.requestFocus();
				validateOk = false;
			} else {
				validateOk = true;
			}

		} catch (Exception ex) {
		}
		return validateOk;
	}

	public static boolean validateString(String name, Context context, String type) {
		boolean validateOk = false;
		try {
			String sample = name;
			// Allows only letters, dots and spaces; the empty string also matches, but blank input
			// is caught first.
			String PATTERN2 = "^[a-zA-Z. ]*$";
			Pattern pattern = Pattern.compile(PATTERN2);
			Matcher matcher = pattern.matcher(sample);
			// Order of checks: blank, under 3, over 60, then the pattern; "Jo" fails for length,
			// while "A. Kumar" passes.
			if (name.trim().equalsIgnoreCase("")) {
				showToast(context, "Please enter " + type + " name.");
				validateOk = false;
			} else if (name.length() < 3) {
				showToast(context, "" + type + " name should not be less than 3 character");
				validateOk = false;
			} else if (name.length() > 60) {
				showToast(context, "" + type + " name should not be greater than 60 character");
				validateOk = false;
			} else if (!matcher.matches()) {
				showToast(context, " special characters not allowed ");
				validateOk = false;
			} else {
				validateOk = true;
			}

		} catch (Exception ex) {
		}
		return validateOk;
	}

	/**
	 * Same rules as the String version, but errors go on the field, which gets focus.
	 */
	public static boolean validateString(EditText name_et, Context context, String type) {
		boolean validateOk = false;
		try {
			String sample = name_et.getText().toString();
			String PATTERN2 = "^[a-zA-Z. ]*$";
			Pattern pattern = Pattern.compile(PATTERN2);
			Matcher matcher = pattern.matcher(sample);
			if (name_et.getText().toString().trim().equalsIgnoreCase("")) {
				name_et.setText("");
				name_et.setError("Please enter " + type + " name.");
				name_et.requestFocus();
				validateOk = false;
			} else if (name_et.getText().length() < 3) {
				name_et.setError("" + type + " name should not be less than 3 character");
				name_et.requestFocus();
				validateOk = false;
			} else if (name_et.getText().length() > 60) {
				name_et.setError("" + type + " name should not be greater than 60 character");
				name_et.requestFocus();
				validateOk = false;
			} else if (!matcher.matches()) {
				name_et.setError(" special characters not allowed ");
				name_et.requestFocus();
				validateOk = false;
			} else {
				validateOk = true;
			}

		} catch (Exception ex) {
		}
		return validateOk;
	}

	/**
	 * The two FeedConstants arrays are parallel, so the label at an index belongs to the code at
	 * the same index; the match ignores case and the last match wins.
	 */
	public static String getNoticePeriodsValues(String Values) {

		String temp = "Not Available";
		for (int index = 0; index < FeedConstants.noticePeriodValueArray.length; index++) {

			if (FeedConstants.noticePeriodValueArray[index].equalsIgnoreCase(Values)) {

				temp = FeedConstants.noticePeriodArray[index];
			}

		}

		return temp;
	}

	public static String stripHTMLTags(String s) {
		if (s == null || "".equals(s.trim())) {
			return s;
		}
		// Removes anything from "<" to the next ">", so "<b>Hi</b> there" becomes "Hi there"; null
		// or blank input is returned as is, without trimming.
		s = s.replaceAll("<[^>]*>", "").trim();
		return s;
	}

	public static String stripHTMLTagsExceptBr(String s) {
		if (s == null || "".equals(s.trim())) {
			return s;
		}
		// The break replacement runs only when "<br>" appears literally; a text holding only
		// "<br/>" loses those tags with no line break, and the final trim removes trailing CRLF.
		if (s.indexOf("<br>") >= 0) {
			s = s.replaceAll("<br>", "\r\n").replaceAll("<br/>", "\r\n");
		}
		s = s.replaceAll("<[^>]*>", "").trim();
		return s;
	}

	public static String getContentBetweenDelims(String s, String startDelim, String endDelim) {
		if (s == null || "".equals(s.trim())) {
			return s;
		}
		s = s.trim();
		int sDelim = s.indexOf(startDelim, 0);
		// Returns the trimmed input unchanged when either delimiter is missing; for example
		// "[abc]" with "[" and "]" gives "abc", while "[abc" with the same delimiters gives
		// "[abc".
		if (sDelim >= 0) {
			String afterStart = s.substring(sDelim + startDelim.length(), s.length());
			int eDelim = afterStart.indexOf(endDelim, 0);
			if (eDelim >= 0) {
				s = afterStart.substring(0, eDelim).trim();
			}
		}
		return s;
	}

	/**
	 * "&quot;" is replaced before "&amp;", so "&amp;quot;" ends up as "&quot;" rather than a
	 * quote. Swapping the two lines changes that result.
	 */
	public static String decodedData(String decodedData) {
		// Null and empty input pass through unchanged.
		if (decodedData == null || "".equals(decodedData)) {
			return decodedData;
		}
		decodedData = decodedData.replaceAll("&quot;", "\"");
		decodedData = decodedData.replaceAll("&amp;", "&");
		return decodedData;
	}

	public static void showRateItAlertDialog(final Context ctx, final AppPreference prefManager, final AdapterListener.OnRateNowClicked mListener) {
		AnalyticsTracker.sendGAFlurryScreenName(ctx, ctx.getString(R.string.rate_me_screen));
		final Dialog dialog = new Dialog(ctx);
		OnClickListener mClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Rate-it sets rateIt and clears later before calling back, so a caller can use
				// the flags to stop asking.
				if (v.getId() == R.id.rate_it) {
					AnalyticsTracker.sendGAFlurryEvent(ctx, ctx.getString(R.string.rate_me_screen), ctx.getString(R.string.rate_me_screen_rate_it));
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					prefManager.putBoolean("rateIt", true);
					prefManager.putBoolean("later", false);
					mListener.rateNow();

				} else if (v.getId() == R.id.remind_me_later) {
					AnalyticsTracker.sendGAFlurryEvent(ctx, ctx.getString(R.string.rate_me_screen), ctx.getString(R.string.rate_me_screen_rate_later));
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					// Remind-later saves the ManagedDate day-of-year value under laterDate so a
					// later check can compare against it.
					int today = new ManagedDate().getDayOfYear();
					prefManager.putBoolean("rateIt", false);
					prefManager.putBoolean("later", true);
					prefManager.putInt("laterDate", today);

				} else if (v.getId() == R.id.no_thanks) {
					AnalyticsTracker.sendGAFlurryEvent(ctx, ctx.getString(R.string.rate_me_screen),
							ctx.getString(R.string.rate_me_no_thanks_screen));
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					// No-thanks changes no preference flags and opens the feedback dialog instead.
					showFeedbackDialog(ctx);
				}
			}
		};

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.rate_this_app_dialog);

		RobotoMediumButton mRateItBtn = (RobotoMediumButton) dialog.findViewById(R.id.rate_it);
		RobotoMediumButton mRemindMeBtn = (RobotoMediumButton) dialog.findViewById(R.id.remind_me_later);
		RobotoMediumButton mNoThanksBtn = (RobotoMediumButton) dialog.findViewById(R.id.no_thanks);

		mRateItBtn.setOnClickListener(mClickListener);
		mRemindMeBtn.setOnClickListener(mClickListener);
		mNoThanksBtn.setOnClickListener(mClickListener);

		dialog.show();
	}

	/** The form elderia.HomeFragment calls: "Rate it" opens the app's Play Store page. */
	public static void showRateItAlertDialog(final Context ctx, AppPreference prefManager, AdapterListener.OnListItemButtonsClickListener mListener) {
		// Wraps the main overload with a rateNow that opens FeedConstants.PLAY_URL in a view
		// intent; the list-item listener argument plays no part in the result.
		showRateItAlertDialog(ctx, prefManager, new AdapterListener.OnRateNowClicked() {
			public void rateNow() {
				ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(FeedConstants.PLAY_URL)));
			}
		});
	}

	public static void showFeedbackDialog(final Context ctx) {
		AnalyticsTracker.sendGAFlurryScreenName(ctx, ctx.getString(R.string.feedback_dialog));
        final AppPreference mPref = AppPreference.getInstance(ctx);
		final Dialog dialog = new Dialog(ctx);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.feedback_dialog);

		final RobotoLightAutoCompleteTextClearButton mEmail_Edit = (RobotoLightAutoCompleteTextClearButton) dialog.findViewById(R.id.email_edit);

		// Suggest common mail domains once the user has typed "@"
		mEmail_Edit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String alphabatWithNumber = s.toString();
				if(!alphabatWithNumber.isEmpty() && alphabatWithNumber.contains("@"))
				{
					
					String[] txtWithoutAmpt = alphabatWithNumber.split("@");
					String getEmailID = txtWithoutAmpt[0];
					String emailFrom[] =
						{ "gmail.com", "yahoo.com", "yahoo.co.in", "rediffmail.com", "hotmail.com", "yahoo.in",
								"ymail.com", "rediff.com", "sify.com", "in.com", "live.com" };
					
					List<String> emailSuggesation = new ArrayList<String>();
					for (int i = 0; i < emailFrom.length; i++) {
						
						String str = getEmailID + "@" +emailFrom[i];
						emailSuggesation.add(str);
						
					}
					// Builds a new adapter on every keystroke rather than updating the old one.
					updateAutoComplete(ctx, emailSuggesation, mEmail_Edit);
				}
				else
				{
					// Without "@" the suggestion list is emptied.
					ArrayList<String> email =new ArrayList<String>();
					updateAutoComplete(ctx, email, mEmail_Edit);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				
			}
		});
		final RobotoEditTextClearButton mMobile_Edit = (RobotoEditTextClearButton) dialog.findViewById(R.id.mobile_edit);
		// The key listener limits input to the ten digits, so the signed and decimal flags only
		// affect which keyboard appears.
		mMobile_Edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		mMobile_Edit.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
		// Long-press is disabled, which removes the paste menu, so only typed digits reach the
		// field.
		mMobile_Edit.setLongClickable(false);

		final RobotoLightEditText mCountry_code_edit = (RobotoLightEditText) dialog.findViewById(R.id.country_code_edit);

		
		// Logged-in users get their stored email and mobile number filled in.
		if (mPref.isLogin()) {

			String mobile = mPref.getString("mobilenumber", "");

            String emailId = mPref.getString("email","");


            mEmail_Edit.setText(emailId);
			mMobile_Edit.setText(mobile);

		}

		final RobotoEditTextClearButton feedbacktext = (RobotoEditTextClearButton) dialog.findViewById(R.id.feedbacktext);
		final RobotoMediumTextView charLength = (RobotoMediumTextView) dialog.findViewById(R.id.charLength);
		feedbacktext.requestFocus();
		feedbacktext.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {
				

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				
				// Shows the remaining count against a 250-character budget, for example "230 /
				// 250" after 20 characters.
				int allowCount = 250;
				int remainingLength = allowCount - s.length();
				charLength.setText(String.valueOf(remainingLength) + " / " + String.valueOf(allowCount));

			}

		});

		RobotoMediumButton mSubmitBtn = (RobotoMediumButton) dialog.findViewById(R.id.submit);
		RobotoMediumButton mCancelBtn = (RobotoMediumButton) dialog.findViewById(R.id.cancel);

		mSubmitBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Email is checked first and shows its own error; the mobile and feedback checks
				// run only after it passes.
				boolean emailValid = validateEmail(mEmail_Edit, ctx);
				if (emailValid) {

					// These length checks run before validationMobile, so a 9-digit foreign number
					// that validationMobile would accept is already rejected here.
					if (mMobile_Edit.getText().length() < 10) {
						mMobile_Edit.setError("Mobile number shouldn't less than 10");
						mMobile_Edit.requestFocus();
					} else if (mMobile_Edit.getText().length() >= 120) {
						mMobile_Edit.setError("Mobile number shouldn't more than 120");
						mMobile_Edit.requestFocus();
					} else if ((validationMobile(ctx, mMobile_Edit, mCountry_code_edit) != null)
							&& (!"".equals(validationMobile(ctx, mMobile_Edit, mCountry_code_edit).trim()))
							&& (validationMobile(ctx, mMobile_Edit, mCountry_code_edit).length() > 0)) {
						// validationMobile returns an empty string for valid input, so any
						// non-empty result is shown as the field's error.
						mMobile_Edit.setError(validationMobile(ctx, mMobile_Edit, mCountry_code_edit));
						mMobile_Edit.requestFocus();
					}
					else {
						// The dialog closes only after every check passes, and the request is sent
						// after it closes.
						if (TextUtils.isEmpty(feedbacktext.getText().toString())) {
							feedbacktext.setError("Please enter text in feedback.");
							feedbacktext.requestFocus();
						} else {
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
							sendFeedbackToServer(ctx, mMobile_Edit.getText().toString(), mEmail_Edit.getText().toString(),
									feedbacktext.getText().toString());
						}
					}

				}

			}
		});

		mCancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}

			}
		});

		dialog.show();

	}

	
	/**
	 * Wraps the fields in an object under key "d"; the token is added under "l" only when the user
	 * is logged in, so anonymous feedback goes without it.
	 */
	private static void sendFeedbackToServer(Context ctx, String mobile, String emailId, String message) {

		try {

			JSONObject feedbackJson = new JSONObject();
			AppPreference mPref = AppPreference.getInstance(ctx);

			if (mPref.isLogin()) {
				feedbackJson.put("l", mPref.getString("TOKEN"));
			}
			feedbackJson.put("e", emailId);
			feedbackJson.put("m", mobile);
			// A fixed value sent on every request.
			feedbackJson.put("s", "TJANDRD");
			feedbackJson.put("f", message);

			JSONObject finalJsonObject = new JSONObject();
			finalJsonObject.put("d", feedbackJson);
			ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();

			AsyncThreadListener listener = new AsyncThreadListener() {

				@Override
				public void onComplete(BaseDTO base, Exception error) {

					if (base != null) {

						// A null response shows no toast; otherwise the result is read as
						// FeedBackDTO, and only "1" counts as saved.
						if (((FeedBackDTO) base).getResult().equalsIgnoreCase("1")) {
							showToast(ctx, "Feedback Saved Sucessfully");
						} else {

							showToast(ctx, "Feedback Not Saved");
						}

					}

				}
			};

			VollyClient client = new VollyClient(ctx, listener);
			// Posts the JSON as the request body with an empty parameter list, using the feedback
			// service type.
			client.perFormRequestPostEntity(false, HttpServiceType.TJ_NAF_SAVEFEEDBACK, "TJ_NAF_SAVEFEEDBACK", finalJsonObject.toString(), nvps,
					false);

		} catch (IllegalStateException e) {

			e.printStackTrace();
		} catch (Exception e) {

			e.printStackTrace();
		}

	}



	public static String validationMobile(Context context, String mMobileNumber) {

		// A valid number is exactly ten digits starting with 6, 7, 8 or 9, for example
		// "9876543210"; "5876543210" fails on its first digit.
		String mobilePattern = "^[6789]\\d{9}$";

        Pattern pattern = Pattern.compile(mobilePattern);
		Matcher matcher = pattern.matcher(mMobileNumber);

        if (TextUtils.isEmpty(mMobileNumber)) {

			return context.getResources().getString(R.string.mobileno_validation_text);

		} else if (mMobileNumber.length() != 10) {

			return context.getResources().getString(R.string.mobileno_lenghtvalidation_text);

        } else if(!matcher.matches()){

        	 return  context.getResources().getString(R.string.mobile_start_proper);
        }
        else if (mMobileNumber.length() > 8 && mMobileNumber.length() < 15) {
			// A number that reaches this point already has exactly 10 digits, which lies inside
			// the 9 to 14 range, so it yields the empty string.
			return "";

		} else {

			return context.getResources().getString(R.string.mobileno_lenghtvalidation_foroutsidecountry);
		}

	}

	/**
	 * Returns an error string, or an empty string when valid; all values are read trimmed through
	 * viewValue.
	 */
	public static String validationMobile(Context context, RobotoEditTextClearButton mManualMobileNumber, RobotoLightEditText mCountryCode) {

		String mobilePattern = "^[6789]\\d{9}$";

        Pattern pattern = Pattern.compile(mobilePattern);
		Matcher matcher = pattern.matcher(Utility.viewValue(mManualMobileNumber));

		// The country code must be present, start with "+" and be 3 to 5 characters long, so "+91"
		// and "+971" pass while "+1" fails on length.
		if (TextUtils.isEmpty(Utility.viewValue(mCountryCode))) {

			return context.getResources().getString(R.string.countrycode_validation_text);

		} else if (!Utility.viewValue(mCountryCode).startsWith("+")) {
			return context.getResources().getString(R.string.countrycode_start_plus);

		} else if (Utility.viewValue(mCountryCode).length() < 3 || Utility.viewValue(mCountryCode).length() > 5) {
			// After the country code, an empty number is reported before any number-length rule.
			return context.getResources().getString(R.string.countrycode_length);

		} else if (TextUtils.isEmpty(Utility.viewValue(mManualMobileNumber))) {

			return context.getResources().getString(R.string.mobileno_validation_text);

		} else if(Utility.viewValue(mCountryCode).equals("+91") && Utility.viewValue(mManualMobileNumber).length() != 10){

			return context.getResources().getString(R.string.mobileno_lenghtvalidation_text);
		}
        else if(Utility.viewValue(mCountryCode).equals("+91") && !matcher.matches()){
			return  context.getResources().getString(R.string.mobile_start_proper);
		}
		else if ((!Utility.viewValue(mCountryCode).equals("+91")) && (Utility.viewValue(mManualMobileNumber).length() <= 8 || Utility.viewValue(mManualMobileNumber).length() >= 15)) {

			return context.getResources().getString(R.string.mobileno_lenghtvalidation_foroutsidecountry);

		} else {

			// The empty string signals success; callers check for it rather than for null.
			return "";

		}

	}

	public static String viewValue(View input) {

		// EditText and AutoCompleteTextView both extend TextView, so this first branch handles all
		// three; null or any other view gives the empty string.
		if (input instanceof TextView) {
			TextView tembView = (TextView) input;
			return tembView.getText().toString().trim();
		} else if (input instanceof EditText) {
			EditText tembView = (EditText) input;
			return tembView.getText().toString().trim();
		} else if (input instanceof AutoCompleteTextView) {
			AutoCompleteTextView tembView = (AutoCompleteTextView) input;
			return tembView.getText().toString().trim();
		}

		else {
			return "";
		}

	}

	/**
	 * Replaces the adapter each time, so the suggestions shown are exactly the list passed in.
	 */
	public static void updateAutoComplete(Context ctx, List<String> suggation_email, RobotoLightAutoCompleteTextClearButton acView) {

		CustomSuggestionAdapter adap = new CustomSuggestionAdapter(ctx, suggation_email);

		acView.setAdapter(adap);
		adap.notifyDataSetChanged();
	}

	public static String fromCodes(String in) {
		String out = "";
		if ((in == null) || ("".equals(in.trim()))) {
			out = in;
		} else {
			// Each special character becomes a token made only of letters and digits, so later
			// replacements never touch earlier tokens; for example "a+b&c" becomes
			// "a0PLUS0b0AMP0c". Null or blank input is returned unchanged.
			out = (((((in.replaceAll("\\#", "0HASH0")).replaceAll("\\+", "0PLUS0")).replaceAll("\\&", "0AMP0")).replaceAll("\\%", "0PER0")).replaceAll(
					"\\'", "0SQT0")).replaceAll("\"", "0DQT0");
		}
		return out;
	}

	// To show a rating as five star images.
	public static void showStarRating(LinearLayout starRatingLayout, Float emplrRating) {

		// The layout's first five children must be ImageViews, one per star.
		ImageView mLeftOne = (ImageView) starRatingLayout.getChildAt(0);
		ImageView mleftTwo = (ImageView) starRatingLayout.getChildAt(1);
		ImageView mleftThree = (ImageView) starRatingLayout.getChildAt(2);
		ImageView mleftFour = (ImageView) starRatingLayout.getChildAt(3);
		ImageView mleftFive = (ImageView) starRatingLayout.getChildAt(4);

		List<ImageView> mStarImages = new ArrayList<ImageView>();
		mStarImages.add(mLeftOne);
		mStarImages.add(mleftTwo);
		mStarImages.add(mleftThree);
		mStarImages.add(mleftFour);
		mStarImages.add(mleftFive);

		// Each star starts full when its index is below the rating and empty otherwise; the
		// fractional checks below then override that star.
		for (int index = 0; index < 5; index++) {
			if (index < emplrRating) {

				mStarImages.get(index).setImageResource(R.drawable.starfilled);

			} else {

				mStarImages.get(index).setImageResource(R.drawable.star);
			}

			// The difference is the share of this star covered; for 3.5, stars 0 to 2 stay full,
			// star 3 gets starhalf at exactly 0.50 and star 4 stays empty. A difference falling
			// between the listed ranges, such as 0.295, keeps the full star.
			if (emplrRating - index > 0 && emplrRating - index <= 0.29) {

				mStarImages.get(index).setImageResource(R.drawable.star2);
			} else if ((emplrRating - index >= 0.30) && (emplrRating - index <= 0.49)) {

				mStarImages.get(index).setImageResource(R.drawable.star4);
			} else if (emplrRating - index == .50) {

				mStarImages.get(index).setImageResource(R.drawable.starhalf);

			} else if ((emplrRating - index >= .51) && (emplrRating - index <= .79)) {

				mStarImages.get(index).setImageResource(R.drawable.star6);

			} else if ((emplrRating - index >= .80) && (emplrRating - index <= .99)) {

				mStarImages.get(index).setImageResource(R.drawable.star8);
			}

		}

	}

	/**
	 * get Login ID from tokenID
	 */
	public static String getLoginIdFromToken(String encodedToken) {
		// Reads the first colon-separated field of the decoded token, so a token decoding to
		// "abc:7:900" gives "abc"; null, empty or failed input gives null.
		String loginId = null;
		Map<String, String> decodedTokenMap;
		if (encodedToken != null && !"".equals(encodedToken)) {
			try {
				decodedTokenMap = decodeToken(encodedToken);
				if (decodedTokenMap.containsKey("0")) {
					// decodeToken always sets key "0" for a non-empty token, so this branch runs
					// even when decoding failed and produced an empty string.
					String[] splittedTokenValues = delimitedListToStringArray(decodedTokenMap.get("0"), ":");
					loginId = splittedTokenValues[0];
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return loginId;
	}

	/**
	 * get loginsrlNo from tokenID
	 */
	public static String getLoginSrlNoFromToken(String encodedToken) {
		// Takes the second field, giving "7" for "abc:7:900"; a decoded value without a colon
		// throws the index error, which is caught and leaves null.
		String loginSrlNo = null;
		Map<String, String> decodedTokenMap;
		if (encodedToken != null && !"".equals(encodedToken)) {
			try {
				decodedTokenMap = decodeToken(encodedToken);
				if (decodedTokenMap.containsKey("0")) {
					String[] splittedTokenValues = delimitedListToStringArray(decodedTokenMap.get("0"), ":");
					loginSrlNo = splittedTokenValues[1];
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return loginSrlNo;
	}

	/**
	 * get expiry time of login from tokenID
	 */
	public static Long getExpiryTimeFromToken(String encodedToken) {
		// Takes the third field as a number, so "abc:7:900" gives 900; a missing or non-numeric
		// field is caught and returns null.
		String loginExpiryTime = null;
		Map<String, String> decodedTokenMap;
		if (encodedToken != null && !"".equals(encodedToken)) {
			try {
				decodedTokenMap = decodeToken(encodedToken);
				if (decodedTokenMap.containsKey("0")) {
					String[] splittedTokenValues = delimitedListToStringArray(decodedTokenMap.get("0"), ":");
					loginExpiryTime = splittedTokenValues[2];
					if (loginExpiryTime != null) {
						return Long.valueOf(loginExpiryTime);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * Take a String which is a delimited list and convert it to a String array.
	 * <p>
	 * A single delimiter can consists of more than one character: It will still be considered as single delimiter
	 * string, rather than as bunch of potential delimiter characters.
	 * 
	 * @param str
	 *            the input String
	 * @param delimiter
	 *            the delimiter between elements (this is a single delimiter, rather than a bunch individual delimiter
	 *            characters)
	 * @return an array of the tokens in the list, never <code>null</code>
	 */
	public static String[] delimitedListToStringArray(String str, String delimiter) {
		// A null string gives an empty array, and a null delimiter returns the whole string as the
		// only element.
		if (str == null) {
			return new String[0];
		}
		if (delimiter == null) {
			return new String[] { str };
		}
		List<String> result = new ArrayList<String>();

		int pos = 0;
		int delPos = 0;
		// Each found delimiter ends one element; "a::b" with ":" gives "a", "" and "b".
		while ((delPos = str.indexOf(delimiter, pos)) != -1) {
			result.add(str.substring(pos, delPos));
			pos = delPos + delimiter.length();
		}
		// After a trailing delimiter pos equals the length, so "a:" gives "a" and a final ""; an
		// empty input adds nothing and returns an empty array.
		if (str.length() > 0 && pos <= str.length()) {
			// Add rest of String, but not in case of empty input.
			result.add(str.substring(pos));
		}

		return result.toArray(new String[result.size()]);
	}

	/**
	 * decode token and get loginID , lognSrlNo and Expiry time. tokenID value = loginID:loginSrlNo:ExpiryTime
	 * key 0 stores token value, Key -1 stores exception occurred data, key 1 stores if token value is empty or null
	 */
	public static Map<String, String> decodeToken(String tokenId) {
		String decryptedStr = "";
		Map<String, String> decodedTokenMap = new HashMap<String, String>();
		if (tokenId != null && !"".equals(tokenId)) {
			try {
				// Decodes the raw token bytes as Base64 and turns them into text with the platform
				// default charset.
				decryptedStr = new String(Base64.decodeBase64(tokenId.getBytes()));
			} catch (Exception e) {
				e.printStackTrace();
				decodedTokenMap.put("-1", "Exception occured while decoding token");
			}
			// Put even after a decoding failure, so key "0" then holds the empty string next to
			// the "-1" message.
			decodedTokenMap.put("0", decryptedStr);
		} else {
			decodedTokenMap.put("1", "Token Value is null or empty");
		}
		return decodedTokenMap;
	}

	/**
	 * Format salary with comma separators
	 */
	public static String salaryFormat(String sal) {

		// Groups the whole-number part in the Indian style for 5 to 9 digits: "12345" gives
		// "12,345", "123456" gives "1,23,456", "1234567" gives "12,34,567", and "123456789" gives
		// "12,34,56,789"; other lengths are left as they are.
		String sal_bef = sal;
		String sal_aft = "";
		// Splits at the first dot only when it is not at index 0, so "1234567.50" becomes
		// "12,34,567.50"; a leading dot leaves the whole string in sal_bef.
		if (sal.indexOf(".") > 0) {

			sal_aft = sal.substring((sal.indexOf(".") + 1), sal.length());
			sal_bef = sal.substring(0, sal.indexOf("."));
		}

		int len = sal_bef.length();

		try {
			if (len == 5) {
				sal_bef = sal_bef.substring(0, 2) + "," + sal_bef.substring(2, len);
			} else if (len == 6) {
				sal_bef = sal_bef.substring(0, 1) + "," + sal_bef.substring(1, 3) + "," + sal_bef.substring(3, len);
			} else if (len == 7) {
				sal_bef = sal_bef.substring(0, 2) + "," + sal_bef.substring(2, 4) + "," + sal_bef.substring(4, len);
			} else if (len == 8) {
				sal_bef = sal_bef.substring(0, 1) + "," + sal_bef.substring(1, 3) + "," + sal_bef.substring(3, 5) + ","
						+ sal_bef.substring(5, len);
			} else if (len == 9) {
				sal_bef = sal_bef.substring(0, 2) + "," + sal_bef.substring(2, 4) + "," + sal_bef.substring(4, 6) + ","
						+ sal_bef.substring(6, len);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}

		if (sal_aft != null && !"".equals(sal_aft)) {
			sal_bef = sal_bef + "." + sal_aft;
		}
		return sal_bef;
	}

	// Parses the query parameters of a link into a map
	public static HashMap<String, String> findTargetInEmailer(String linkUrl) {

		// The link must contain "?", otherwise the array index fails; only the text between the
		// first and second "?" is parsed.
		String[] emailer_array = linkUrl.split("\\?");
		String[] encoded_path_vars = emailer_array[1].split("&");
		HashMap<String, String> hmap = new HashMap<String, String>();
		for (String path_var : encoded_path_vars) {
			String temp[];
			// Only pairs with "=" after their first character are kept, the value keeps any later
			// "=", and nothing is URL-decoded; "x?a=1&b=2=3&c" gives a=1 and b=2=3, and a repeated
			// key keeps its last value.
			if (path_var.indexOf("=") > 0) {
				int eqPos = path_var.indexOf("=");
				temp = new String[2];
				temp[0] = path_var.substring(0, eqPos);
				temp[1] = path_var.substring(eqPos + 1, path_var.length());
				hmap.put(temp[0], temp[1]);
			}
		}

		return hmap;
	}

	public static void setGooglePlusButtonText(SignInButton signInButton, String buttonText) {
		// Find the TextView that is inside of the SignInButton and set its text
		for (int i = 0; i < signInButton.getChildCount(); i++) {
			View v = signInButton.getChildAt(i);

			if (v instanceof TextView) {
				TextView tv = (TextView) v;
				tv.setTextSize(14);
				tv.setGravity(Gravity.CENTER);
				tv.setPadding(0, 0, 20, 0);
				tv.setTypeface(null, Typeface.BOLD);
				tv.setText(buttonText);
				// Only the first TextView child is restyled; the loop stops there.
				return;
			}
		}
	}

	/**
	 * Submit and resend leave the dialog open and the dialog is returned, so the caller decides
	 * when to dismiss it after the server replies.
	 */
	public static Dialog showVerifyOTPDialog(Context ctx, String mobileNumber, final OnClickListener reSendClick, final OnClickListener submitClick) {

		final Dialog dialog = new Dialog(ctx);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.enter_otp_screen);

		ImageButton mCancel = (ImageButton) dialog.findViewById(R.id.cancel_btn);
		RobotoLightTextView messageTxt = (RobotoLightTextView) dialog.findViewById(R.id.dialog_message);
		RobotoMediumButton submit_otp_btn = (RobotoMediumButton) dialog.findViewById(R.id.submit_otp_btn);
		RobotoEditText mobile_otp = (RobotoEditText) dialog.findViewById(R.id.mobile_otp);
		RobotoMediumTextView txt_resend_otp = (RobotoMediumTextView) dialog.findViewById(R.id.txt_resend_otp);
		messageTxt.setText(ctx.getResources().getString(R.string.otp_sent_message_text) + "(" + mobileNumber + ")");
		OnClickListener mClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Submit forwards only a code that passes validationOTP; otherwise the error is
				// shown as a bottom toast.
				if (v.getId() == R.id.submit_otp_btn) {
					String otpNumber = mobile_otp.getText().toString();
					String result = validationOTP(ctx, mobile_otp);
					if (TextUtils.isEmpty(result)) {
						// The typed code, untrimmed, travels to submitClick as the view's tag, so
						// the listener reads it with getTag.
						v.setTag(otpNumber);
						submitClick.onClick(v);
					} else {
						showToastBottom(ctx, result);
					}

				} else if (v.getId() == R.id.txt_resend_otp) {
					reSendClick.onClick(v);
					// Resend is disabled after the callback runs; startTimer enables it again when
					// its countdown ends.
					txt_resend_otp.setEnabled(false);

				} else if (v.getId() == R.id.cancel_btn) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}

			}
		};

		mCancel.setOnClickListener(mClickListener);
		submit_otp_btn.setOnClickListener(mClickListener);
		txt_resend_otp.setOnClickListener(mClickListener);

		dialog.show();
		return dialog;

	}

	public static void startTimer(final Context ctx, String otpTime, final RobotoLightTextView timertext,
			final RobotoMediumButton submit_otp_btn, final RobotoMediumTextView btn_resend_otp) {
		// The timer text is "minutes:seconds", so "02:30" gives 150000 ms and a countdown that
		// starts near "00:02:30".
		long durationMillis = otpTimeToMillis(otpTime);

		new CountDownTimer(durationMillis, 1000) {

			public void onTick(long millisUntilFinished) {

				// Formats the remaining time as HH:MM:SS by taking off the larger units; 95000 ms
				// shows "00:01:35".
				String hms = String.format(
						"%02d:%02d:%02d",
						TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
						TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
								- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),

						TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
								- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

				timertext.setText(hms);
				timertext.setVisibility(View.VISIBLE);
				btn_resend_otp.setEnabled(false);
				btn_resend_otp.setTextColor(ctx.getResources().getColor(R.color.gray));

			}

			// When the countdown ends the timer text is hidden, and resend and submit are enabled
			// again with their active colors.
			public void onFinish() {
				timertext.setText("");
				timertext.setVisibility(View.GONE);
				btn_resend_otp.setEnabled(true);
				btn_resend_otp.setTextColor(ctx.getResources().getColor(R.color.blued));
				submit_otp_btn.setEnabled(true);
				submit_otp_btn.setTextColor(ctx.getResources().getColor(R.color.white));
			}
		}.start();

	}

	private static long otpTimeToMillis(String otpTime) {
		// Working in GMT from epoch 0 puts the clock at exactly 00:00:00, so the result is just
		// minutes times 60000 plus seconds times 1000; a local zone with an offset would add extra
		// hours.
		Calendar timerCalender = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		timerCalender.setTimeInMillis(0);
		String[] split = otpTime.split(":");
		// Calendar is lenient by default, so minutes above 59 roll into hours: "90:00" gives
		// 5400000 ms. Input without a colon or with non-numeric parts throws.
		timerCalender.set(Calendar.MINUTE, Integer.parseInt(split[0]));
		timerCalender.set(Calendar.SECOND, Integer.parseInt(split[1]));
		long timeInMillis = timerCalender.getTimeInMillis();
		return timeInMillis;
	}

	/**
	 * A valid code is exactly four characters after trimming; empty and wrong-length input return
	 * the same message, and the empty string means valid.
	 */
	public static String validationOTP(Context context, RobotoEditText mManualOTPNumber) {
		if (TextUtils.isEmpty(Utility.viewValue(mManualOTPNumber))) {

			return context.getResources().getString(R.string.otp_not_correct);

		} else if (Utility.viewValue(mManualOTPNumber).length() != 4) {

			return context.getResources().getString(R.string.otp_not_correct);

		}

		else {

			return "";

		}
	}

	/**
	 * The single callback used by the progress dialog's back key, displayMsgDialog's OK button and
	 * the Yes button of displayMsgDialogwithTwoBtns.
	 */
	public interface DialogListener {
		void onOkButtonClicked();
	}


	// The older screens' dialogs and helpers.

	/** Asks for a login and opens SignInActivity; the screen resumes on its result 1002. */
	public static void displayLoginDialog(final Activity activity) {
		// Yes opens SignInActivity for a result with request code 1001; No only closes the dialog.
		displayMsgDialogwithTwoBtns(activity, activity.getString(R.string.login_txt), activity.getString(R.string.login_required_msg), new DialogListener() {
			@Override
			public void onOkButtonClicked() {
				activity.startActivityForResult(new Intent(activity, SignInActivity.class), 1001);
			}
		});
	}

	/**
	 * Passes no listener, so OK just closes the dialog.
	 */
	public static void displayRegistrationInCompleteDialog(Context context) {
		displayMsgDialog(context, context.getString(R.string.registration_incomplete_msg), null);
	}

	/** Tells that a newer version is out and opens the store page on Yes. */
	public static void displayUpdateAppDialog(final Activity activity) {
		displayMsgDialogwithTwoBtns(activity, activity.getString(R.string.update_txt), activity.getString(R.string.update_app_msg), new DialogListener() {
			@Override
			public void onOkButtonClicked() {
				// Builds the store link from the running app's own package name, so it opens this
				// app's store page.
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
			}
		});
	}

	/**
	 * Returns the platform's per-device ANDROID_ID string.
	 */
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** EncDec's encryption, with '+', '/' and line breaks replaced as EncDec.decrypt reads them back. */
	public static String encryptWithSlashAndPlus(String text) {
		// Each replacement is a plain literal replace, not a regex, and runs after encryption on
		// the whole output.
		return EncDec.encrypt(text).replace("+", EncDec.PLUS_REPLACEMENT_DECODE).replace("/", EncDec.SLASH_REPLACEMENT_DECODE)
				.replace("\n", EncDec.NEWLINE_REPLACEMENT_DECODE);
	}
}
