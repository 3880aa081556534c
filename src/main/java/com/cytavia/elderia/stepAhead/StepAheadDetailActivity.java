/*
 * Shows eight service categories as tabs in a swipeable pager and lets the user either dial a
 * fixed support number or ask for a call-back about the category on screen. onCreate inflates the
 * layout, binds the pager and tab indicator, then opens the tab named by the "currentTab" extra.
 * Each tap on either call button also stores the current time in preferences, but only when
 * checkTimeUpdate allows it. The call-back dialog fills in the name and mobile number from
 * preferences and checks that neither is empty. It then sends them with the category through
 * VollyClient, and mCallBackListener shows the server's message on success.
 */
package com.cytavia.elderia.stepAhead;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cytavia.adapters.StepAheadHeaderAdapter;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.ManagedDate;
import com.cytavia.horizontalTabWidget.TabPageIndicator;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.CallBackJson;
import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoEditText;
import com.cytavia.widgets.RobotoRegularButton;
import com.util.AppPreference;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class StepAheadDetailActivity extends BaseActivity {
	private ImageButton mBackBtn;
	private TabPageIndicator mTabIndicator;
	private FragmentPagerAdapter mAdapter;
	private ViewPager mViewPager;

	private String[] mOptions;
	private RobotoRegularButton mCallBack, mCallNumberBtn;
	private AppPreference prefManager;

	private int currentTabId = 0;
	private Dialog dialog;
	private ImageButton mCancelBtn1;
	private RobotoEditText nameText;
	private RobotoEditText mobileText;
	private RobotoRegularButton submit;
	private VollyClient vollyClient;
	private ManagedDate managedDate;

	/**
	 * Request code that onRequestPermissionsResult takes without acting on it; any other code goes
	 * to the superclass.
	 */
	private static final int REQUEST_PERMISSION_PHONE_STATE = 999;

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.step_ahead_detail_layout);

		prefManager = AppPreference.getInstance(mThisActivity);
		managedDate = new ManagedDate();
		initControls();
		// Without extras the pager stays on tab 0; a bundle lacking the key also yields 0.
		if (getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			// Only assignment from the intent; submit picks the category name from the tab the
			// pager currently shows.
			currentTabId = bundle.getInt("currentTab");
			mViewPager.setCurrentItem(bundle.getInt("currentTab", 0));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.step_Aheadeatil));
	}

	private void initControls() {
		mBackBtn = (ImageButton) findViewById(R.id.back_arrow);

		// The order here fixes both the tab titles and the category sent on submit, since submit
		// indexes this array by the pager position; reordering changes both together.
		mOptions = new String[] { getString(R.string.resume_writing), getString(R.string.resume_distribution), getString(R.string.visual_resume),
				getString(R.string.social_profiler), getString(R.string.get_referred_today), getString(R.string.interview_preparation), getString(R.string.professional_courses),
				getString(R.string.profile_highlighter) };

		mAdapter = new StepAheadHeaderAdapter(mThisActivity, getSupportFragmentManager(), mOptions);

		mViewPager = (ViewPager) findViewById(R.id.pager);
		mTabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		mCallBack = (RobotoRegularButton) findViewById(R.id.call_back_btn);
		mCallNumberBtn = (RobotoRegularButton) findViewById(R.id.call_number_btn);

		mViewPager.setAdapter(mAdapter);
		mTabIndicator.setViewPager(mViewPager);

		mBackBtn.setOnClickListener(mClick);
		mCallBack.setOnClickListener(mClick);
		mCallNumberBtn.setOnClickListener(mClick);

	}

	/**
	 * Dispatches on the clicked view's id; the two call actions also stamp the shared widget time.
	 */
	View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_arrow:
				StepAheadDetailActivity.this.onBackPressed();
				break;
			case R.id.call_back_btn:
				AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.step_Aheadeatil), getString(R.string.sARequest_CallBack));
				callBackDialog();
				// The time is written only when nothing is stored yet or the stored time passes
				// ManagedDate.checkUpdateTimeSA, so a recent stamp is kept rather than moved
				// forward.
				if (checkTimeUpdate()) {
					putStepAheadTimeIntoDB();
				}
				break;
			case R.id.call_number_btn:
				callbutton();
				if (checkTimeUpdate()) {
					putStepAheadTimeIntoDB();
				}
				break;

			default:
				break;
			}

		}
	};

	/**
	 * ACTION_DIAL only opens the dialer with the number filled in and places no call, so it needs
	 * no call permission; the number is trimmed and URI-encoded so spaces or symbols stay inside
	 * the tel: URI.
	 */
	private void callbutton() {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:"+Uri.encode(getString(R.string.step_ahead_verify_mobile_number).trim())));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity (intent);

	}

	/**
	 * Adds the permission to the list only when it is not granted and returns false then; returns
	 * true, leaving the list unchanged, when it is already granted.
	 */
	private static boolean addPermission(List<String> permissionsList, String permission,Context context) {
		if (ContextCompat.checkSelfPermission(context,permission) != PackageManager.PERMISSION_GRANTED) {
			permissionsList.add(permission);

			return false;
		}
		return true;
	}



	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

		switch (requestCode) {
			case REQUEST_PERMISSION_PHONE_STATE:
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Builds a fresh dialog on every call and overwrites the dialog, text and button fields, so
	 * the listeners below always read the views of the latest dialog.
	 */
	private void callBackDialog() {
		dialog = new Dialog(mThisActivity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.step_ahead_dialog);

		nameText = (RobotoEditText) dialog.findViewById(R.id.name);
		mobileText = (RobotoEditText) dialog.findViewById(R.id.mobile);

		nameText.setText(prefManager.getString("firstname"));
		mobileText.setText(prefManager.getString("mobilenumber"));

		mCancelBtn1 = (ImageButton) dialog.findViewById(R.id.cancel_btn1);
		mCancelBtn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		submit = (RobotoRegularButton) dialog.findViewById(R.id.submit_btn);
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.step_Aheadeatil), getString(R.string.sARequestCallBackSubmit));
				// Validation and sending run only while the dialog is still on screen.
				if (dialog.isShowing()) {

					// matches("") is true only for an empty string, so a name of just spaces
					// passes this check.
					if (nameText.getText().toString().matches("")) {
						Toast.makeText(mThisActivity, "Name not entered ", Toast.LENGTH_SHORT).show();
						return;
					}
					if (mobileText.getText().toString().matches("")) {
						Toast.makeText(mThisActivity, "Mobile no. not entered ", Toast.LENGTH_SHORT).show();
						return;
					}
					// The pager keeps its current item within the adapter's range, 0 to 7.
					String categoryName = mOptions[mViewPager.getCurrentItem()];
					ArrayList<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
					try {
						// Only the category name is URL-encoded here; name and mobile go in as
						// typed. If encoding throws, no request is sent but the dialog is still
						// dismissed below.
						mNameValuePairs.add(new BasicNameValuePair("p", URLEncoder.encode(categoryName, "UTF-8")));
						mNameValuePairs.add(new BasicNameValuePair("s", "TJANDRD"));
						mNameValuePairs.add(new BasicNameValuePair("n", nameText.getText().toString()));
						mNameValuePairs.add(new BasicNameValuePair("m", mobileText.getText().toString()));
						mNameValuePairs.add(new BasicNameValuePair("exp", ""));
						mNameValuePairs.add(new BasicNameValuePair("e", ""));
						mNameValuePairs.add(new BasicNameValuePair("fa", ""));
						mNameValuePairs.add(new BasicNameValuePair("source", "TJANDRD"));
						// A new client is made for each submit, and its reply arrives in
						// mCallBackListener.
						vollyClient = new VollyClient(mThisActivity, mCallBackListener);
						vollyClient.perFormStringGetRequest(true, HttpServiceType.CS_LEAD_CAPTURE_URL, "CS_LEAD_CAPTURE_URL", mNameValuePairs);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					dialog.dismiss();
				}
			}
		});
		dialog.show();

	}

	/**
	 * Casts the reply to CallBackJson and shows its message only when the result equals "Success",
	 * ignoring case; a null reply throws inside the try and is only printed, and the exception
	 * argument is not read.
	 */
	AsyncThreadListener mCallBackListener = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO baseDTO, Exception e) {
			try {
				CallBackJson callBackJson = (CallBackJson) baseDTO;
				if (callBackJson.getResult() != null && callBackJson.getResult().equalsIgnoreCase("Success")) {
					Utility.showToast(mThisActivity, callBackJson.getMsg());
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		}
	};

	/**
	 * Returns true when no time is stored yet or the stored time passes checkUpdateTimeSA; a
	 * stored time that check rejects gives false.
	 */
	private boolean checkTimeUpdate() {
		if (managedDate != null && !TextUtils.isEmpty(prefManager.getString("stepahead widget time"))
				&& ManagedDate.checkUpdateTimeSA(prefManager.getString("stepahead widget time"))) {
			return true;
		} else {
			if (TextUtils.isEmpty(prefManager.getString("stepahead widget time"))) {
				return true;
			} else {
				return false;
			}

		}
	}

	private void putStepAheadTimeIntoDB() {
		// Writes under the same key checkTimeUpdate reads, so the next tap is judged against this
		// time.
		prefManager.putString("stepahead widget time", managedDate.getDateTime());
	}
}
