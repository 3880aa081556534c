/*
 * Shows a full-screen splash layout, registers the notification channel on Android 8.0+, and turns
 * any launch extras into a push Message before it chooses the next screen. With a network and a
 * stored login, it chains two requests. The first is answered by mgetUserData, which caches
 * verification and profile fields and then starts the second. The second is answered by
 * mgetUserProfile, which copies the profile into preferences and opens Home after mSplashTime.
 * Without a login it opens LandingActivity after the same delay, and without a network it only
 * shows a dialog. Dynamic links are resolved when the activity stops.
 */
package com.cytavia.elderia;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.gson.Gson;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.UpdateLoginData;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.JsonApiPostResumeFormBean;
import com.cytavia.model.UserProfileStatus;
import com.cytavia.elderia.fcm.NotificationUtil;
import com.cytavia.elderia.gcm.dto.Message;
import com.cytavia.elderia.home.Home;
import com.cytavia.elderia.jobbuzz.JobDetailActivitys;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.util.AppPreference;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SplashActivity extends BaseActivity {
	private AppPreference prefManager;
	private BroadcastReceiver mRegistrationBroadcastReceiver;

	/**
	 * Delay in milliseconds before each delayed navigation; 3000 means the splash stays about
	 * three seconds once the decision is made.
	 */
	private int mSplashTime = 3000;
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	/**
	 * Set only by mgetUserData on a successful first response. mgetUserProfile reads its title, so
	 * the second request must not be issued before this is assigned.
	 */
	UserProfileStatus userProfileData;
	private static final String TAG = SplashActivity.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView below, otherwise Android throws
		// when the feature is requested after content was added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.spash_screen_layout);


		// Runs on every launch; creating a channel whose id already exists is allowed by the
		// platform and just updates its name and description.
		createChannel();
		// Check if Activity is given Click action intent
		Bundle bundle = getIntent().getExtras();
		// Extras are read as notification data. The optional keys "ui", "fo" and "ji" leave their
		// Message fields at their defaults when absent.
		if (bundle != null) {
			Message message = new Message();
			message.content = bundle.getString("s");
			message.subject = "EldeRia";
			message.messageId = bundle.getString("id");

			if (bundle.containsKey("ui")) {
				message.uId = bundle.getString("ui");
			}

			if (bundle.containsKey("fo")) {
				message.folder = bundle.getString("fo");
			}

			if (bundle.containsKey("ji")) {
				message.jobId = bundle.getString("ji");
			}

			message.isPushMessage = true;
			// A key of 0 is treated as an unknown folder, so such a message is not passed to
			// NotificationUtil.
			short fkey = FeedConstants.getFolderKeyOf(message.folder);
			if (fkey != 0) {
				NotificationUtil.filterMessage(mThisActivity, fkey, message, true);
			}
		}
		prefManager = AppPreference.getInstance(mThisActivity);
		VollyClient vollyClient = new VollyClient(mThisActivity);
		// When offline, no request is sent and no screen is started; the dialog is the only
		// outcome.
		if (vollyClient.isNetworkAvailable(mThisActivity)) {
			// The stored TOKEN is sent with both chained requests, so a logged-in user always goes
			// through the two-step fetch before reaching Home.
			if (prefManager.isLogin()) {
				apiUserData(prefManager.getString("TOKEN"));

			} else {
				// A Handler built without a Looper binds to the current thread's looper, which is
				// the main thread here because onCreate runs on it.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						/* Create an Intent that will start the Landing Activity. */
						Intent mainIntent = new Intent(SplashActivity.this, LandingActivity.class);
						startActivity(mainIntent);
						finish();
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					}
				}, mSplashTime);
			}
		} else {
			Utility.customDialogNetwork(mThisActivity,
					getString(R.string.no_network_found), true);
		}
		AnalyticsTracker
				.sendGAFlurryScreenName(mThisActivity,getString(R.string.splash_screen));
	}

	// Notification channel for Android 8.0+
	private void createChannel() {
		// NotificationChannel exists only from API 26, so older devices skip channel setup
		// entirely.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager notificationManager = (NotificationManager)
					getSystemService(NOTIFICATION_SERVICE);

			String name = "EldeRia Alerts";
			String description = "User will get instant Job Alerts, Resume View & Recruiter Messages";
			int importance = NotificationManager.IMPORTANCE_DEFAULT;
			NotificationChannel mChannel = new NotificationChannel("com.cytavia.elderia.ANDROID", name, importance);

			mChannel.setDescription(description);
			mChannel.setLightColor(Color.BLUE);
			// VISIBILITY_PRIVATE hides the notification's content on a secure lock screen and
			// shows only a redacted version.
			mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
			notificationManager.createNotificationChannel(mChannel);
		}
	}

	/**
	 * Resolves a dynamic link carried by the launch intent. A null result means there was no link.
	 * Otherwise the link's "adId" query parameter, which is null if absent, is passed as JobId to
	 * the job detail screen with the page name "DynamicLink". Failures are only logged.
	 */
	private void checkDynamicLink(){
		FirebaseDynamicLinks.getInstance()
			.getDynamicLink(getIntent())
			.addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
				@Override
				public void onSuccess(PendingDynamicLinkData data) {
					if (data == null) {
						return;
					}
					Uri link = data.getLink();

					if (link != null) {
						String id = link.getQueryParameter("adId");
						Bundle bundle = new Bundle();
						bundle.putString("JobId", id);
						getResources()
							.getString(R.string.search_results);
						bundle.putString("mPageName", "DynamicLink");
						DirectActivity(JobDetailActivitys.class, bundle);
					}
				}
			})
			.addOnFailureListener(this, new OnFailureListener() {
				@Override
				public void onFailure(Exception e) {
					Log.w(TAG, "getDynamicLink:onFailure", e);
				}
			});
	}

		/**
		 * Second callback in the chain. On success it merges the title, updates the login date,
		 * then after the delay copies non-null fields into preferences and opens Home. A null
		 * result opens LandingActivity at once, with no delay.
		 */
		AsyncThreadListener mgetUserProfile = new AsyncThreadListener() {
		@Override
		public void onComplete(BaseDTO result, Exception ex) {
			if (result != null) {
				final JsonApiPostResumeFormBean data = (JsonApiPostResumeFormBean) result;
				Utility.checkOldUser(data, prefManager);
				// The title from the first response overrides the one in this bean, and this bean
				// is what gets serialized into "usersemp" below.
				data.setTitle(userProfileData.getTitle());
				if (data.getLoginId() != null) {
					new UpdateLoginData(mThisActivity,data.getLoginId()).updateLoginDate();
					prefManager.putString("update_login_date", data.getLoginId());
				}
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (data.getTokenId() != null) {
							prefManager.putString("TOKEN", data.getTokenId());
						}
						if (data.getCommunicationEmail() != null) {
							prefManager.putString("email", data.getCommunicationEmail());
						}
						// A first name of "-", compared case-insensitively, counts as no name, so
						// the previously stored value is kept.
						if (data.getFirstName() != null && !data.getFirstName().equalsIgnoreCase("-")) {
							prefManager.putString("firstname", data.getFirstName());
						}
						// Only the first functional area id is kept; an empty array leaves the
						// stored value unchanged.
						if (data.getFunctionalAreaId() != null && data.getFunctionalAreaId().length > 0) {
							prefManager.putString("functionalareaid", data.getFunctionalAreaId()[0]);
						}
						if (data.getMobileNumber() != null) {
							prefManager.putString("mobilenumber", data.getMobileNumber());
						}
						if (data.getCurLocationId() != null) {
							prefManager.putString("currentlocationid", data.getCurLocationId());
						}
						if (data.getMobileCountryCode() != null) {
							prefManager.putString("mobilecountrycode", data.getMobileCountryCode());
						}
						if (data.getGender() != null) {
							prefManager.putString("gender", data.getGender());
						}
						if (data.getUsrAdNetStatus() != null) {
							// Concatenating with "" stores the status as text whatever its type.
							prefManager.putString("userstatus","" + data.getUsrAdNetStatus());
						}
						// Always written as YES or NO; UiBlock reads this flag to decide whether
						// to show its resume section.
						if (data.isResumeUploaded()) {
							prefManager.putString("isresumeuploaded","YES");
						} else {
							prefManager.putString("isresumeuploaded","NO");
						}
						Gson gson = new Gson();
						// The whole bean, not just the list, is stored as JSON; UiBlock parses it
						// back. When the list is null, nothing is written and any older value
						// remains.
						if (data.getEmploymentDetailList()!= null) {
							String json = gson.toJson(data);
							prefManager.putString("usersemp", json);
						}
						Intent mainIntent = new Intent(mThisActivity,Home.class);
						startActivity(mainIntent);
						finish();
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					}
				}, mSplashTime);
			} else {
				Intent mainIntent = new Intent(SplashActivity.this, LandingActivity.class);
				startActivity(mainIntent);
				finish();
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}
	};
	/**
	 * First callback in the chain. Its getter values go straight into preferences without null
	 * checks. On failure it still opens Home after the delay, unlike the second callback, which
	 * falls back to LandingActivity.
	 */
	AsyncThreadListener mgetUserData = new AsyncThreadListener() {
		@Override
		public void onComplete(final BaseDTO result, Exception ex) {
			if (result != null) {
				userProfileData = (UserProfileStatus) result;
				prefManager.putString("email_verify", userProfileData.getEmailVerified());
				prefManager.putString("mobile_verify", userProfileData.getMobileVerified());
				prefManager.putString("profile_img_url", userProfileData.getProfileUrl());
				prefManager.putString("profile_title", userProfileData.getTitle());
				prefManager.putString("hibernate_status", userProfileData.getHibernateStatus());
				prefManager.putString("userstatus", userProfileData.getNetStatus());

				if(userProfileData.getProfileUrl() != null) {
					// The profile URL arrives as a relative path and is prefixed with the service
					// host to make an absolute image address shared through FeedConstants.
					FeedConstants.profileImageUrl = "https://ws.jobportal.example/"+userProfileData.getProfileUrl();
				}
				prefManager.putBoolean("fake_email",userProfileData.isFakeEmail());

				// The second request is started only here, after userProfileData has been set,
				// because mgetUserProfile depends on it.
				apiProfileData(prefManager.getString("TOKEN"));
			} else {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent mainIntent = new Intent(mThisActivity, Home.class);
						startActivity(mainIntent);
						finish();
						overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					}
				}, mSplashTime);
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	private void apiUserData(String mToken) {
		ArrayList<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("tokenId", mToken));
		// The same source value is sent in both requests here and in UiBlock's widget updates.
		params.add(new BasicNameValuePair("source", "TJANDRD"));
		VollyClient client1 = new VollyClient(mThisActivity, mgetUserData);
		client1.perFormRequest(false, HttpServiceType.TJ_GET_PROFILE_DATA, "TJ_GET_PROFILE_DATA", params, false);

	}

	private void apiProfileData(String tokenId) {
		ArrayList<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("tokenId", tokenId));
		params.add(new BasicNameValuePair("source", "TJANDRD"));
		VollyClient client = new VollyClient(mThisActivity, mgetUserProfile);
		client.perFormRequest(true, HttpServiceType.TJ_MY_PROFILE_STATUS, "TJ_MY_PROFILE_STATUS", params, false);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Runs on each stop, so the launch intent is checked for a dynamic link once the splash
		// leaves the foreground, typically after it has started its next screen.
		checkDynamicLink();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
