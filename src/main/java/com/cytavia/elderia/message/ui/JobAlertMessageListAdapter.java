/*
 * Binds JsonDescMap entries to rows of the job alert message layout, reusing a supplied
 * convertView and inflating a new row only when none is given. Each row shows the entry's content
 * value as HTML and its desc value as plain text.
 */
package com.cytavia.elderia.message.ui;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cytavia.elderia.R;
import com.cytavia.elderia.message.dto.JsonDescMap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class JobAlertMessageListAdapter extends ArrayAdapter<JsonDescMap> {

	ArrayList<JsonDescMap> jobDescription;
	/**
	 * Held weakly so the adapter does not keep the Context alive; getView inflates new rows only
	 * while the referent can still be reached.
	 */
	private WeakReference<Context> mContext = null;
	private short mMessageType = 0;

	public JobAlertMessageListAdapter(Context context, int textViewResourceId,
			ArrayList<JsonDescMap> jobDescription, short messageType) {
		super(context, textViewResourceId, jobDescription);
		this.mContext = new WeakReference<Context>(context);
		this.jobDescription = jobDescription;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null && (mContext != null && mContext.get() != null)) {
			LayoutInflater vi = (LayoutInflater) mContext.get()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.job_alert_message_layout, null);
		}
		JsonDescMap descMap = getItem(position);
		String summary = descMap.content.value;
		String desc = descMap.desc.value;
		TextView contentTxtView = (TextView) view
				.findViewById(R.id.message_content);
		TextView descTxtView = (TextView) view
				.findViewById(R.id.message_description);
		// The creation-time view is part of the layout but is hidden on every row built here.
		view.findViewById(R.id.msg_creation_time).setVisibility(View.GONE);
		// The summary is parsed as HTML markup, while the description below is set as literal
		// text.
		contentTxtView.setText(Html.fromHtml(summary));
		descTxtView.setText(desc);

		return view;
	}
}
