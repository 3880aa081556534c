/*
 * Shows a RecyclerView of FilterBySort entries whose payload is a JSON object, displaying its
 * "actualName" and, when present, its "count". Each row's cell carries the JSON object as its tag,
 * so the single click listener from the caller can tell which entry was tapped.
 */
package com.cytavia.elderia.jobbuzz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavia.model.FilterBySort;
import com.cytavia.elderia.R;
import com.cytavia.widgets.RobotoMediumTextView;

import java.util.ArrayList;

import org.json.JSONObject;

public class JobsAdapter extends RecyclerView.Adapter<JobsAdapter.MyViewHolder> {

	Context mContext;
	ArrayList<FilterBySort> myList;

	View.OnClickListener mclick;

	public JobsAdapter(ArrayList<FilterBySort> data, Context context, View.OnClickListener clicK) {

		this.mContext = context;

		this.myList = data;

		this.mclick = clicK;

	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.jobs_cell, parent, false);
		return new MyViewHolder(itemView);

	}

	@Override
	public void onBindViewHolder(JobsAdapter.MyViewHolder holder, int position) {

		holder.position = position;

		FilterBySort dataFilter = myList.get(position);

		if (dataFilter != null) {

			try {
				// A null payload leaves the row's text and tag unset, but the row still gets the
				// click listener below.
				if (dataFilter.getmObject() != null) {

					JSONObject jsonObject = (JSONObject) dataFilter.getmObject();

					holder.job_textview.setText("" + jsonObject.getString("actualName"));

					holder.cell.setTag(jsonObject);
					// Without a "count" key, the count view keeps whatever text it already had.
					if (jsonObject.has("count")) {
						holder.jobsCount.setText(jsonObject.getString("count"));
					}

				}

				// Marking the holder non-recyclable keeps RecyclerView from reusing this row's
				// views for another position. If getString throws for a missing "actualName", this
				// line and the listener are skipped, since the catch only logs.
				holder.setIsRecyclable(false);
				holder.cell.setOnClickListener(mclick);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public int getItemCount() {
		return myList.size();
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {
		RobotoMediumTextView job_textview;
		RobotoMediumTextView jobsCount;
		LinearLayout cell;

		public int position;

		public MyViewHolder(View view) {
			super(view);
			job_textview = (RobotoMediumTextView) view.findViewById(R.id.job_textview);
			jobsCount = (RobotoMediumTextView) view.findViewById(R.id.jobsCount);

			cell = (LinearLayout) view.findViewById(R.id.cell);

		}
	}
}
