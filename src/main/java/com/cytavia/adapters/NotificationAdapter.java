/*
 * Binds notification entries to list rows with a type icon, heading, sub-heading, date and a
 * background that marks read items. The notification type code chooses the icon. On a tap, it also
 * chooses which ListItemClickedButtonEnum value is sent to the listener along with the row's
 * holder. Row views are reused through a ViewHolder kept as the row's tag, so each bind sets text
 * and visibility again.
 */
package com.cytavia.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cytavia.model.NotificationDataDTO;
import com.cytavia.elderia.R;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.RobotoRegularTextView;

import java.util.ArrayList;

public class NotificationAdapter extends BaseAdapter {

	ArrayList<NotificationDataDTO> mNotificationList;
	Context mContext;
	AdapterListener.OnListItemButtonsClickListener mListener;
	View convertView;

	public NotificationAdapter(Context context,
			ArrayList<NotificationDataDTO> notificationList,
			AdapterListener.OnListItemButtonsClickListener listener) {
		this.mContext = context;
		this.mNotificationList = notificationList;
		this.mListener = listener;
	}

	@Override
	public int getCount() {
		return mNotificationList.size();
	}

	@Override
	public Object getItem(int position) {
		return mNotificationList.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		View mainView;

		final NotificationDataDTO mNotificationData = (NotificationDataDTO) getItem(position);
		// A new row inflates the layout and caches its views in a holder stored as the row's tag;
		// a reused row takes the holder back from that tag.
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			LayoutInflater mInflater = LayoutInflater.from(mContext);
			mainView = mInflater.inflate(R.layout.notification_row, parent,
					false);
			mViewHolder.mMainLinear = (RelativeLayout) mainView
					.findViewById(R.id.main_linear);
			mViewHolder.mNotificationImage = (ImageView) mainView
					.findViewById(R.id.notification_icon);
			mViewHolder.mNotificationHeadText = (RobotoRegularTextView) mainView
					.findViewById(R.id.notification_head);
			mViewHolder.mNotificationSubHeadText = (RobotoLightTextView) mainView
					.findViewById(R.id.notification_sub_head);

			mViewHolder.mNotificationDate = (RobotoRegularTextView) mainView
					.findViewById(R.id.date_text);

			mViewHolder.mDividerView = (LinearLayout) mainView
					.findViewById(R.id.rowmainview);

			mainView.setTag(mViewHolder);
		} else {
			mainView = convertView;
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		// Codes are compared case-insensitively. A null type throws here. Any other type clears
		// the icon, so a reused row does not keep the icon it had before.
		if (mNotificationData.getmNotificationType().equalsIgnoreCase("ja")) {
			mViewHolder.mNotificationImage
					.setImageResource(R.drawable.experience_red);
		} else if (mNotificationData.getmNotificationType().equalsIgnoreCase(
				"j")) {
			mViewHolder.mNotificationImage
					.setImageResource(R.drawable.recuiter_notification);
		} else if (mNotificationData.getmNotificationType().equalsIgnoreCase(
				"rv")) {
			mViewHolder.mNotificationImage
					.setImageResource(R.drawable.profile_view_notification);
		} else {
			mViewHolder.mNotificationImage.setImageDrawable(null);
		}

		// The layout depends on which of heading and sub-heading are non-blank. If both are, each
		// gets one line. If only one is, it gets up to two lines and the other is hidden. If
		// neither is, both are hidden. For example, only the heading "New job posted" shows that
		// heading on up to two lines with no sub-heading.
		if (mNotificationData.getmNotificationSubHead() != null
				&& !"".equals(mNotificationData.getmNotificationSubHead()
						.trim())
				&& mNotificationData.getmNotificationHead() != null
				&& !"".equals(mNotificationData.getmNotificationHead().trim())) {
			mViewHolder.mNotificationSubHeadText.setText(mNotificationData
					.getmNotificationSubHead());
			mViewHolder.mNotificationSubHeadText.setVisibility(View.VISIBLE);
			mViewHolder.mNotificationSubHeadText.setMaxLines(1);
			mViewHolder.mNotificationSubHeadText
					.setEllipsize(TextUtils.TruncateAt.END);

			mViewHolder.mNotificationHeadText.setText(mNotificationData
					.getmNotificationHead());
			mViewHolder.mNotificationHeadText.setVisibility(View.VISIBLE);
			mViewHolder.mNotificationHeadText.setMaxLines(1);
			mViewHolder.mNotificationHeadText
					.setEllipsize(TextUtils.TruncateAt.END);

		} else {
			if (mNotificationData.getmNotificationHead() != null
					&& !"".equals(mNotificationData.getmNotificationHead()
							.trim())) {
				mViewHolder.mNotificationHeadText.setText(mNotificationData
						.getmNotificationHead());
				mViewHolder.mNotificationHeadText.setVisibility(View.VISIBLE);
				mViewHolder.mNotificationHeadText.setMaxLines(2);
				mViewHolder.mNotificationHeadText
						.setEllipsize(TextUtils.TruncateAt.END);
				mViewHolder.mNotificationSubHeadText.setVisibility(View.GONE);
			} else if (mNotificationData.getmNotificationSubHead() != null
					&& !"".equals(mNotificationData.getmNotificationSubHead()
							.trim())) {
				mViewHolder.mNotificationSubHeadText
						.setText(mNotificationData.getmNotificationSubHead());
				mViewHolder.mNotificationSubHeadText.setVisibility(View.VISIBLE);
				mViewHolder.mNotificationSubHeadText.setMaxLines(2);
				mViewHolder.mNotificationSubHeadText
						.setEllipsize(TextUtils.TruncateAt.END);
				mViewHolder.mNotificationHeadText.setVisibility(View.GONE);
			} else {
				mViewHolder.mNotificationHeadText.setVisibility(View.GONE);
				mViewHolder.mNotificationSubHeadText.setVisibility(View.GONE);
			}

		}

		// A null date clears whatever text the reused row already had.
		if (mNotificationData.getmDate() != null) {
			mViewHolder.mNotificationDate.setText(mNotificationData.getmDate());
		} else {
			mViewHolder.mNotificationDate.setText("");
		}

		// Read items turn the sub-heading gray and take the read background colour; unread items
		// only set a white background.
		if (mNotificationData.isRead()) {
			mViewHolder.mNotificationSubHeadText
					.setTextColor(mContext.getResources().getColor(
							R.color.text_color_light_gray));
			mViewHolder.mDividerView.setBackgroundColor(
					mContext.getResources().getColor(R.color.notification_read_color));
		} else {
			mViewHolder.mDividerView.setBackgroundColor(
					mContext.getResources().getColor(R.color.white));
		}
		// The holder is also stored on the clickable layout so the click handler can read it back
		// from the clicked view and pass it to the listener.
		mViewHolder.mMainLinear.setTag(mViewHolder);
		mViewHolder.mPosition = position;
		mViewHolder.mMainLinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewHolder holder = (ViewHolder) v.getTag();
				// Uses the same codes as the icon choice: "ja" sends NOTIFICATION_JOB, "j" sends
				// NOTIFICATION_RECRUITER and "rv" sends NOTIFICATION_PROFILE_VIEW. Any other code
				// makes the tap do nothing.
				if (mNotificationData.getmNotificationType()
						.equalsIgnoreCase("ja")) {
					mListener.onListItemButtonClick(position,
							ListItemClickedButtonEnum.NOTIFICATION_JOB, holder);
				} else if (mNotificationData.getmNotificationType()
						.equalsIgnoreCase("j")) {
					mListener.onListItemButtonClick(position,
							ListItemClickedButtonEnum.NOTIFICATION_RECRUITER,
							holder);
				} else if (mNotificationData.getmNotificationType()
						.equalsIgnoreCase("rv")) {
					mListener.onListItemButtonClick(position,
							ListItemClickedButtonEnum.NOTIFICATION_PROFILE_VIEW,
							holder);
				}
			}
		});
		return mainView;
	}

	/**
	 * Public fields let the listener read the row's views and position from the holder it
	 * receives.
	 */
	public static class ViewHolder {
		/**
		 * Set on every bind, so it holds the position this row currently shows.
		 */
		public int mPosition;
		public RobotoRegularTextView mNotificationDate;
		public ImageView mNotificationImage;
		public RobotoRegularTextView mNotificationHeadText;
		public RobotoLightTextView  mNotificationSubHeadText;
		public RelativeLayout mMainLinear;
		public LinearLayout mDividerView;
	}

}
