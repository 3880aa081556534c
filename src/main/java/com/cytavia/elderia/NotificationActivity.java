/*
 * Fetches the logged-in user's notifications, lists them, and, when a row button is tapped, marks
 * that notification as read and opens the matching screen. A user who is not logged in is sent to
 * the login screen with a message instead. The layout is set only inside onCompleteListener, so
 * every view field and the header's back button exist only after the list request returns. A tap
 * calls readNotification, which stores the tapped row's view holder in a field. onReadListener
 * later reads that field to flag the row and rebuild the adapter.
 */
package com.cytavia.elderia;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cytavia.adapters.AdapterListener;
import com.cytavia.adapters.ListItemClickedButtonEnum;
import com.cytavia.adapters.NotificationAdapter;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.NotificationDataDTO;
import com.cytavia.model.NotificationListDTO;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoLightTextView;
import com.util.AppPreference;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NotificationActivity extends BaseActivity {

	private ListView mNotificationList;
	private NotificationAdapter mAdapter;
	private RobotoLightTextView noNotificationTxt;
	private ArrayList<NotificationDataDTO> mNotificationListData = new ArrayList<NotificationDataDTO>();
	private int mCuurentLocation;
	private AppPreference prefManager;
	private Bundle mbundle;
	/**
	 * Holds the most recently tapped row. A second tap before the first read reply arrives
	 * replaces it, so the reply then acts on the newer row.
	 */
	private NotificationAdapter.ViewHolder viewHolder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// setContentView is not called here. The layout is inflated only when the list response
		// arrives or fails, so views and mMenuButton bindings do not exist until then.
		prefManager = AppPreference.getInstance(mThisActivity);
		// The stored TOKEN preference is what the requests send as their loginId parameter.
		if (prefManager.isLogin()) {
			String mLoginId = prefManager.getString("TOKEN");
			getNotificationList(mLoginId);
		} else {
			finish();
			Bundle bundle = new Bundle();
			bundle.putBoolean("isLogin", true);
			bundle.putString("Module", "Notification");
			bundle.putString("loginScreenMessage", getString(R.string.notificationLoginScreenMsg));
			if (getIntent().getExtras() != null)
				mbundle = getIntent().getExtras();

			// The login screen receives isLogin, the module name and a message explaining why
			// login is needed.
			DirectActivity(LoginActivity.class, bundle);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.notificatio_hub));
	}

	/**
	 * Sends the list request with the stored TOKEN as loginId. The reply goes to
	 * onCompleteListener, which inflates the layout.
	 */
	private void getNotificationList(String token) {
		String loginId = prefManager.getString("TOKEN");

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("loginId", loginId));
		params.add(new BasicNameValuePair("src", "mytj"));
		params.add(new BasicNameValuePair("dataType", "c_m"));

		new VollyClient(this, onCompleteListener).perFormRequest(true, HttpServiceType.TJ_NOTIFICATION_LIST, "TJ_NOTIFICATION_LIST", params, false);

	}

	/**
	 * Marks the notifications with the given ids as read.
	 */
	private void readNotification(String ids, int position, NotificationAdapter.ViewHolder viewHolder) {
		this.viewHolder = viewHolder;
		mCuurentLocation = position;
		String loginId = prefManager.getString("TOKEN");

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("ids", ids));
		params.add(new BasicNameValuePair("loginId", loginId));

		// The reply goes to onReadListener, which depends on the viewHolder field assigned above.
		new VollyClient(this, onReadListener).perFormStringGetRequest(false, HttpServiceType.TJ_NOTIFICATION_READ, "TJ_NOTIFICATION_READ", params);

	}

	AdapterListener.OnListItemButtonsClickListener mListener = new AdapterListener.OnListItemButtonsClickListener() {

		@Override
		public void onListItemButtonClick(int position, ListItemClickedButtonEnum button, Object... baseBeans) {

			// The first extra argument is taken to be the row's ViewHolder and is passed on to
			// readNotification.
			NotificationAdapter.ViewHolder viewHolder = (NotificationAdapter.ViewHolder) baseBeans[0];
			NotificationDataDTO mData = mNotificationListData.get(position);
			// The read request is sent for every button, including any the switch below does not
			// handle.
			readNotification(mData.getmNotificationId(), position, viewHolder);
			Bundle bundleData = new Bundle();
			switch (button) {
			case NOTIFICATION_JOB:
				AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.notificatio_hub), getString(R.string.job_alert_notification_view));
				DirectActivity(JobInboxActivity.class, null);
				// The row is flagged unread and redrawn at once. When the read reply later reports
				// "Readed", onReadListener flags it read.
				mNotificationListData.get(position).setRead(false);
				mAdapter.notifyDataSetChanged();
				break;
			case NOTIFICATION_PROFILE_VIEW:
				AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.notificatio_hub), getString(R.string.resume_view_Notification_Details));
				bundleData.putBoolean("isRecruiterMessage", false);
				DirectActivity(RecruiterActionActivity.class, bundleData);
				mNotificationListData.get(position).setRead(false);
				mAdapter.notifyDataSetChanged();
				break;

			case NOTIFICATION_RECRUITER:
				AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.notificatio_hub), getString(R.string.recruiter_message_notification_view));
				// Opens the same screen as NOTIFICATION_PROFILE_VIEW; the two cases differ only in
				// the isRecruiterMessage flag.
				bundleData.putBoolean("isRecruiterMessage", true);
				DirectActivity(RecruiterActionActivity.class, bundleData);
				mNotificationListData.get(position).setRead(false);
				mAdapter.notifyDataSetChanged();
				break;
				
			}

		}
	};

	View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			// Only the header's back button is handled; any other view id is ignored.
			case R.id.menu_btn:
				onBackPressed();
				break;

			default:
				break;
			}

		}
	};

	AsyncThreadListener onReadListener = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO obj, Exception exception) {

			if (obj != null) {

				// Only a message equal to "Readed", ignoring case, updates the list. An empty
				// message or any other text leaves it unchanged.
				if (!"".equals(obj.getMessage())) {
					if (obj.getMessage().equalsIgnoreCase("Readed")) {
						if (mNotificationListData != null && !mNotificationListData.isEmpty()) {
							// The row index comes from the stored view holder, not from
							// mCuurentLocation.
							int mPosition = viewHolder.mPosition;
							mNotificationListData.get(mPosition).setRead(true);
							// A new adapter is built and set here rather than notifying the
							// existing one.
							mAdapter = new NotificationAdapter(mThisActivity, mNotificationListData, mListener);
							mNotificationList.setAdapter(mAdapter);
						}
					}
				}

			}

		}
	};

	AsyncThreadListener onCompleteListener = new AsyncThreadListener() {
		public void onComplete(BaseDTO obj, Exception exception) {

            // The layout is inflated on a failed request too, so its header and back button
            // show. InitControls must follow setContentView because it looks up views in this
            // layout.
            setContentView(R.layout.notifications_layout);
            InitControls();
            if (obj != null) {
                // The result is cast to NotificationListDTO, the type this request is expected to
                // return.
                NotificationListDTO mNotificationObject = (NotificationListDTO) obj;
                mNotificationListData = mNotificationObject.getNotificationDataList();
				if (mNotificationListData != null && !mNotificationListData.isEmpty()) {
					mAdapter = new NotificationAdapter(mThisActivity, mNotificationListData, mListener);
                    mNotificationList.setAdapter(mAdapter);
				} else {
                    // Reached when the list is null or empty, so the user sees the no-notification
                    // text instead of rows.
                    noNotificationTxt.setVisibility(View.VISIBLE);
				}
            } else {
                // A null result means the request failed; the empty layout stays on screen and a
                // toast reports an unknown error.
                Utility.showToast(mThisActivity, getString(R.string.error_msg_unknown));
            }
		}

	};

	private void InitControls() {

		setHeader(getString(R.string.notification_head_text), R.drawable.main_back, 0, 0, false, false, false);
        noNotificationTxt = (RobotoLightTextView) findViewById(R.id.no_notification_txt);
        noNotificationTxt.setVisibility(View.GONE);
        mNotificationList = (ListView) findViewById(R.id.notifications_list);
        // With this empty view set, the list also shows the no-notification text whenever its
        // adapter holds no rows.
        mNotificationList.setEmptyView(noNotificationTxt);
		mMenuButton.setOnClickListener(mClick);
		
	}
}
