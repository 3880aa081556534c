/*
 * Lists the signed-in user's notifications and routes taps to other tabs of the Home activity.
 * When the user is logged in, onCreateView builds the list and requests notifications with the
 * stored "TOKEN". Otherwise it sends the user to LoginActivity with a message bundle. The list
 * reply fills mNotificationListData and the adapter. Each row tap goes through mListener, which
 * sends a read request, marks the row read and switches the bottom navigation to jobs or messages.
 * A "Readed" reply to the read request marks the row at mCurrentPosition as read and rebuilds the
 * adapter.
 */
package com.cytavia.elderia.home.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cytavia.adapters.AdapterListener;
import com.cytavia.adapters.ListItemClickedButtonEnum;
import com.cytavia.adapters.NotificationAdapter;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.NotificationDataDTO;
import com.cytavia.model.NotificationListDTO;
import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.LoginActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.home.Home;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoLightTextView;
import com.util.AppPreference;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NotificationFragment extends Fragment {

	private View mParentView;
	private ListView mNotificationList;
	private Bundle mbundle;
	/**
	 * Only one row index is held at a time: the latest tap's, which the read reply then uses.
	 */
	private int mCurrentPosition;
	private NotificationAdapter.ViewHolder viewHolder;

	private NotificationAdapter mAdapter;
	/**
	 * The list reply replaces this list as a whole, and taps index into it by adapter position, so
	 * the list and the adapter must stay in the same order.
	 */
	private ArrayList<NotificationDataDTO> mNotificationListData = new ArrayList<NotificationDataDTO>();
	private FragmentActivity mThisActivity;
	private RobotoLightTextView noNotificationTxt;
	private AppPreference prefManager;
	BottomNavigationView navigation;


	public static NotificationFragment newInstance() {
		NotificationFragment fragment = null;

		fragment = new NotificationFragment();

		return fragment;
	}
 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mParentView = inflater.inflate(R.layout.notifications_fragment_layout,
				container, false);
		prefManager = AppPreference.getInstance(getActivity());
		mThisActivity = getActivity();
		// The cast requires Home as the host activity; its bottom navigation is used to switch
		// tabs after a tap.
		navigation = (BottomNavigationView) ((Home) getActivity()).findViewById(R.id.navigation);

		// When logged out, InitControls never runs, so the list and empty-text fields stay unset
		// and no request is made.
		if (prefManager.isLogin())
		{
			String result = prefManager.getString("TOKEN");
			InitControls();
			getNotificationList(result);
		}
		else
		{
			// The bundle tells LoginActivity which module sent the user there and which message to
			// show, and it is handed to the BaseActivity host.
			Bundle bundleLogin = new Bundle();
			bundleLogin.putBoolean("isLogin", true);
			bundleLogin.putString("Module","Notification");
			bundleLogin.putString("loginScreenMessage", getString(R.string.notificationLoginScreenMsg));
			((BaseActivity) mThisActivity).DirectActivity(LoginActivity.class, bundleLogin);
		}

		return mParentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsTracker.sendGAFlurryScreenName(mThisActivity,
				getString(R.string.notificatio_hub));
	}

	/**
	 * The result argument is not used; the token is read again and sent as loginId, together with
	 * the fixed src and dataType values.
	 */
	private void getNotificationList(String result) {

		String userId = prefManager.getString("TOKEN");

		ArrayList<NameValuePair> parameterList = new ArrayList<NameValuePair>();
		parameterList.add(new BasicNameValuePair("loginId", userId));
		parameterList.add(new BasicNameValuePair("src", "mytj"));
		parameterList.add(new BasicNameValuePair("dataType", "c_m"));
		VollyClient onetimeclient = new VollyClient(mThisActivity,
				onCompleteListener);
		onetimeclient.perFormRequest(true,
				HttpServiceType.TJ_NOTIFICATION_LIST,
				"TJ_NOTIFICATION_LIST",parameterList,false);

	}

	/**
	 * The exception is not examined: a null result leaves the screen unchanged; a non-empty list
	 * gets a new adapter; a null or empty list shows the no-notification text.
	 */
	AsyncThreadListener onCompleteListener = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO result, Exception ex) {

			if (result != null) {
				// The cast assumes the client returns a NotificationListDTO for this service type.
				NotificationListDTO object = (NotificationListDTO) result;
				mNotificationListData = object.getNotificationDataList();

				if (mNotificationListData != null && !mNotificationListData.isEmpty()) {

					mAdapter = new NotificationAdapter(mThisActivity,
							mNotificationListData, mListener);
					mNotificationList.setAdapter(mAdapter);

				} else {
					noNotificationTxt.setVisibility(View.VISIBLE);
				}

			}
		}
	};

	AdapterListener.OnListItemButtonsClickListener mListener = new AdapterListener.OnListItemButtonsClickListener() {

		@Override
		public void onListItemButtonClick(int position,
										  ListItemClickedButtonEnum functionType, Object... params) {
			// params[0] must be the tapped row's ViewHolder, and position indexes
			// mNotificationListData.
			NotificationAdapter.ViewHolder holder = (NotificationAdapter.ViewHolder) params[0];
			NotificationDataDTO dto = mNotificationListData.get(position);

			// A read request is sent for every tap, including types that hit the default branch,
			// before the switch runs.
			readNotification(dto.getmNotificationId(),position,holder);
			Bundle bundle = new Bundle();
			switch (functionType) {
				case NOTIFICATION_JOB:
					AnalyticsTracker.sendGAFlurryEvent(mThisActivity,
							getString(R.string.notificatio_hub),
							getString(R.string.job_alert_notification_view));
					// The row is marked read on tap; a "Readed" reply in onReadListener also sets it.
					mNotificationListData.get(position).setRead(true);
					mAdapter.notifyDataSetChanged();
					((Home) getActivity()).setJobSelectedTab("JobsAlert");
					navigation.setSelectedItemId(R.id.navigation_jobs);
					break;
				case NOTIFICATION_PROFILE_VIEW:
					AnalyticsTracker.sendGAFlurryEvent(
							mThisActivity,
							getString(R.string.notificatio_hub),
							getString(R.string.resume_view_Notification_Details));
					mNotificationListData.get(position).setRead(true);
					mAdapter.notifyDataSetChanged();
					((Home) getActivity()).setMessageSelectedTab(false);
					navigation.setSelectedItemId(R.id.navigation_messages);
					break;
				case NOTIFICATION_RECRUITER:
					AnalyticsTracker
							.sendGAFlurryEvent(
									mThisActivity,
									getString(R.string.notificatio_hub),
									getString(R.string.recruiter_message_notification_view));
					mNotificationListData.get(position).setRead(true);
					mAdapter.notifyDataSetChanged();
					((Home) getActivity()).setMessageSelectedTab(true);
					navigation.setSelectedItemId(R.id.navigation_messages);
					break;

				default:
					break;
			}

		}
	};

	/**
	 * The holder and position go into fields because onReadListener gets only the reply and has no
	 * other way to find the row.
	 */
	private void readNotification(String id,int position,NotificationAdapter.ViewHolder holder) {

		viewHolder = holder;
		mCurrentPosition = position;

		String userId = prefManager.getString("TOKEN");

		ArrayList<NameValuePair> parameterList = new ArrayList<NameValuePair>();
		parameterList.add(new BasicNameValuePair("ids", id));
		parameterList.add(new BasicNameValuePair("loginId", userId));
		VollyClient onetimeclient = new VollyClient(mThisActivity, onReadListener);
		onetimeclient.perFormStringGetRequest(false,
				HttpServiceType.TJ_NOTIFICATION_READ, "TJ_NOTIFICATION_READ", parameterList);

	}

	AsyncThreadListener onReadListener = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO result, Exception ex) {

			// Acts only when the reply message equals "Readed", ignoring case, and the list has
			// rows.
			if (result != null && !"".equals(result.getMessage()) && result.getMessage().equalsIgnoreCase("Readed")
					&& mNotificationListData != null && !mNotificationListData.isEmpty()) {
				// The row index comes from mCurrentPosition, not from the stored holder's
				// mPosition.
				int position = mCurrentPosition;
				mNotificationListData.get(position).setRead(true);
				// A new adapter is built over the same list instead of notifying the current one.
				mAdapter = new NotificationAdapter(mThisActivity,
						mNotificationListData, mListener);
				mNotificationList.setAdapter(mAdapter);
			}
		}
	};

	private void InitControls() {

		noNotificationTxt = (RobotoLightTextView) mParentView
				.findViewById(R.id.no_notification_txt);
		noNotificationTxt.setVisibility(View.GONE);

		mNotificationList = (ListView) mParentView
				.findViewById(R.id.notifications_list);
		// Since no adapter is set yet, ListView treats the list as empty and can show this text
		// until a non-empty list arrives.
		mNotificationList.setEmptyView(noNotificationTxt);

	}

}
