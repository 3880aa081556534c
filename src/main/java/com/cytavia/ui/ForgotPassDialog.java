/*
 * Pops up a forgot-password form over an activity. The user types an email, and either the OK
 * button or the keyboard's Send action runs a length check and then a pattern check, shows a
 * progress dialog and starts ForGotPassTask. The task posts the address, passed through
 * Utility.encryptWithSlashAndPlus, on a background thread and keeps the reply in forgot_message.
 * Back on the UI thread the reply picks one of three toasts. Callers should call
 * getLocationOnScreen(anchor) before show(anchor), because show reads xPos and yPos, which
 * otherwise stay 0.
 */
package com.cytavia.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.cytavia.helper.HttpConnectionUtilities;
import com.cytavia.quickaction.PopupWindows;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.util.Log;

import java.net.ConnectException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgotPassDialog extends PopupWindows {
	private LayoutInflater inflater;

	public static final int GROW_FROM_TOP = 1;
	private int mAnimStyle;
	/**
	 * getLocationOnScreen writes xPos and yPos, and show reads them; rootWidth and rootHeight hold
	 * the last measured popup size.
	 */
	int xPos = 0, yPos = 0, rootWidth, rootHeight;
	boolean calledFromOthers = false;
	LinearLayout rootLayout;
	public LinearLayout popup;
	public boolean popupvisible = false;
	public ProgressDialog progressDialog;
	/**
	 * forgot_message is shared between threads: retrieveForgotPassStatus writes the server reply
	 * on the background thread and onPostExecute reads it on the UI thread.
	 */
	String forgot_response = "", forgot_message = "";
	Activity activity, context;
	View anchor;
	String[] subMenuData;

	public ForgotPassDialog(Activity context, View anchor) {
		super(context);
		this.context = context;
		this.activity = context;
		this.anchor = anchor;
		// The inflater must exist before setRootViewId, which uses it to build every view of the
		// popup.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		setRootViewId(R.layout.forgotpassdialog);

		mAnimStyle = GROW_FROM_TOP;
		calledFromOthers = false;
	}

	public void setRootViewId(int id) {

		mRootView = (ViewGroup) inflater.inflate(id, null);

		mRootView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		rootLayout = (LinearLayout) mRootView
				.findViewById(R.id.layout_root);

		popup = (LinearLayout) mRootView.findViewById(R.id.popup_window);

		popup.setVisibility(View.VISIBLE);

		popupvisible = true;

		final EditText emailBoxViewFP = (EditText) mRootView
				.findViewById(R.id.email_box_fp);

		final TextView okBtn = (TextView) mRootView.findViewById(R.id.okbtn);

		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				String email_id_fp = emailBoxViewFP.getText().toString();

				// The length check runs first, so input under 4 characters shows only its own
				// toast and never reaches the pattern check.
				if (email_FP_validation(email_id_fp)) {

					if (emailFPValidator(email_id_fp)) {
						// The dialog is cancelable, so the user can back out of it while the
						// request keeps running.
						progressDialog = ProgressDialog.show(activity,
								"Please wait", "Sending Request", true, true);

						progressDialog.show();

						ForGotPassTask forgotPassTask = new ForGotPassTask();

						forgotPassTask.execute(new String[] { email_id_fp });
					}
				}
			}
		});

		emailBoxViewFP.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;

				// Only the Send action is handled, and it reuses the OK button's click path; other
				// actions return false and get default handling.
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					okBtn.performClick();
					handled = true;
				}
				return handled;
			}
		});

		popup.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {

				// A touch on popup_window hides it and dismisses the window, and the event is
				// consumed either way.
				if (popupvisible == true) {
					popup.setVisibility(View.GONE);
					dismiss();
				}
				return true;

			}
		});

		rootLayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return true;
			}
		});

		setContentView(mRootView);
	}

	public boolean emailFPValidator(String email) {

		Pattern pattern;
		Matcher matcher;
		Toast toast;
		final String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

		pattern = Pattern.compile(EMAIL_PATTERN);// INITIALIZING THE PATTERN

		// MATCHING THE EMAIL ENTERED BY USER
		matcher = pattern.matcher(email);

		if (!matcher.matches()) {
			// SHOWING EMAIL VALIDATION TOAST

			toast = Toast.makeText(activity, "Please Enter Valid Email ID",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();

		}
		return matcher.matches();
	}

	public boolean email_FP_validation(String emailid) {
		Toast toast;
		boolean valid = true;
		if (emailid.length() < 4) {
			toast = Toast.makeText(activity, "Please Enter Registered Email ID",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			valid = false;
		}

		return valid;
	}

	public void show(View anchor) {
		preShow();
		mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
	}

	public void getLocationOnScreen(View anchor) {
		// RECT IS THE AREA OCCUPIED BY MY ANCHOR.
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		Rect anchorRect = new Rect(location[0], location[1], location[0]
				+ anchor.getWidth(), location[1] + anchor.getHeight());

		// AUTO SIZE OR THE ROOTVIEW

		mRootView.measure(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		// THE GLOBAL SIZE OF THE ROOT VIEW AFTER MEASUREMENT
		rootWidth = mRootView.getMeasuredWidth();
		rootHeight = mRootView.getMeasuredHeight();
		int screenWidth = mWindowManager.getDefaultDisplay().getWidth();
		int screenHeight = mWindowManager.getDefaultDisplay().getHeight();

		// Centres the popup across the screen and places it a quarter of the spare height down.
		// With a 1080x1920 screen and a 600x800 popup, xPos = (1080-600)/2 = 240 and yPos =
		// (1920-800)/4 = 280.
		xPos = (screenWidth - rootWidth) / 2;

		if (rootHeight > anchor.getTop()) {
		}

		yPos = (screenHeight - rootHeight) / 4;

	}

	private void setAnimationStyle(int screenWidth, int requestedX,
			boolean onTop) {
		// Only GROW_FROM_TOP, which the constructor sets, picks a style: the centre animation when
		// onTop is true and the plain one otherwise; other values change nothing.
		switch (mAnimStyle) {

		case GROW_FROM_TOP:
			mWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Center
					: R.style.Animations_PopUpMenu);
			break;
		}
	}

	private String retrieveForgotPassStatus(String query)
			throws ConnectException {
		String reqParams = "";
		// If encryption throws, the failure is only printed and reqParams stays empty, so the
		// request is still sent with no parameters.
		try {

			reqParams = "login=" + Utility.encryptWithSlashAndPlus(query)
					+ "&source=TJANDRD";
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {

			HttpConnectionUtilities connection = new HttpConnectionUtilities();
			Log.i("Response : ", forgot_response);
			// On any exception forgot_message is cleared and a ConnectException is thrown.
			forgot_message = connection
					.getServerResponse(
							new URL(
									"https://www.jobsportal.example/candidate/forgetMobPassWord.html"),
							reqParams);

		} catch (Exception e) {
			e.printStackTrace();
			forgot_message = "";
			throw new ConnectException(e.toString());
		}

		return forgot_message;

	}

	/**
	 * Asynchronously sends the forgot password request to the server.
	 * 
	 */
	private class ForGotPassTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			String query = params[0];
			String result = null;
			try {
				retrieveForgotPassStatus(query);
				// result stays null when a ConnectException is caught, and onPostExecute shows
				// that as the unable-to-connect toast.
				result = forgot_message;

			} catch (ConnectException e) {

			}
			return result;
		}

		@Override
		protected void onPostExecute(final String result) {

			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (progressDialog != null) {
						progressDialog.dismiss();
						progressDialog = null;
					}

					if (result == null) {
						Toast toast = Toast.makeText(activity,
								"Unable to connect. Please try again later.",
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else if (forgot_message.trim().equals("true")) {
						Toast toast = Toast
								.makeText(
										activity,
										"Password sent successfully to your registered email id.",
										Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						dismiss();
					}

					else {
						Toast toast = Toast.makeText(activity,
								"Invalid Inputs. Please try again later.",
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				}
			});
		}
	}
}
