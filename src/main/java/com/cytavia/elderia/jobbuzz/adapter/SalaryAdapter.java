/*
 * Abstract RecyclerView adapter for salary rows built from Result objects. Each row shows
 * designation, functional area, role group and mean, minimum and maximum salary, plus company
 * name, logo, rating and stars when the constructor flag turns on the company view. Binding the
 * last row calls the subclass's load(), and because callsDetails is public and read by
 * getItemCount, rows the subclass adds to it are counted. With the company view on, each row is
 * kept non-recyclable and a tap sends an analytics event. With it off, the company block is
 * hidden.
 */
package com.cytavia.elderia.jobbuzz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.model.Result;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.widgets.RobotoMediumTextView;
import com.cytavia.widgets.RobotoRegularTextView;

import java.util.ArrayList;

public abstract class SalaryAdapter extends RecyclerView.Adapter<SalaryAdapter.MyViewHolder> {

	Context mContext;
	public ArrayList<Result> callsDetails;
	private boolean isShowComapnyView;

	public SalaryAdapter(ArrayList<Result> data, Context context, boolean isShowComapnyView) {
		this.mContext = context;
		this.isShowComapnyView = isShowComapnyView;
		this.callsDetails = data;

	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.salary_cell, parent, false);
		return new MyViewHolder(itemView);

	}

	@Override
	public void onBindViewHolder(SalaryAdapter.MyViewHolder holder, int position) {

		// Reaching the last row asks the subclass for the next page
		if (position >= getItemCount() - 1) {
			load();
		}

		holder.position = position;

		Result callsCellslist = callsDetails.get(position);

		if (callsCellslist != null) {

			try {
				// Keeps the bound Result on the holder, so code holding the holder can reach the
				// row's data.
				holder.callsCell = callsCellslist;

				// Each text field is set only when its value is non-null. A null leaves that view
				// with its existing text.
				if (callsCellslist.getEmployeeDesignation() != null)
					holder.job_textview.setText(callsCellslist.getEmployeeDesignation().trim());

				if (callsCellslist.getFaName() != null)
					holder.func_textview.setText(callsCellslist.getFaName().trim());

				if (callsCellslist.getRoleGroupName() != null)
					holder.spec_textview.setText(callsCellslist.getRoleGroupName().trim());

				// Salaries are shown as the Rs string resource followed by Utility.salaryFormat
				// applied to the value's string form.
				if (callsCellslist.getSalaryMean() != null)
					holder.aveg_sal.setText(mContext.getResources().getString(R.string.Rs) + Utility.salaryFormat("" + callsCellslist.getSalaryMean()));

				if (callsCellslist.getSalaryMin() != null)
					holder.min_sal.setText(mContext.getResources().getString(R.string.Rs) + Utility.salaryFormat("" + callsCellslist.getSalaryMin()));

				if (callsCellslist.getSalaryMax() != null)
					holder.max_sal.setText(mContext.getResources().getString(R.string.Rs) + Utility.salaryFormat("" + callsCellslist.getSalaryMax()));

				if (isShowComapnyView) {

					if (callsCellslist.getCompanyName() != null)
						holder.companyName.setText("" + callsCellslist.getCompanyName());

					// A rating of 4.5 shows as "4.5/5", and a null rating hides the text.
					if (callsCellslist.getCmpRating() != null)
						holder.rating_text.setText(callsCellslist.getCmpRating() + "/5");
					else
						holder.rating_text.setVisibility(View.GONE);

					// Picasso loads the logo into the icon and puts the jobbuzz drawable there if
					// loading fails.
					if (callsCellslist.getCompanyLogo() != null)

						Picasso.with(mContext)
								.load(callsCellslist.getCompanyLogo())
								.error(R.drawable.jobbuzz)

								.into(holder.companyIcon);

					// Utility.showStarRating draws the rating into star_layout, which is shown
					// only when a rating exists.
					if (callsCellslist.getCmpRating() != null) {

						Float rating = callsCellslist.getCmpRating();


						Utility.showStarRating(holder.star_layout, rating);

						holder.star_layout.setVisibility(View.VISIBLE);
					}

					else {
						holder.star_layout.setVisibility(View.GONE);
					}

					// This is set only on the company-view branch, so rows without the company
					// view can still be reused.
					holder.setIsRecyclable(false);
					holder.cell.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AnalyticsTracker.sendGAFlurryEvent(mContext, mContext.getString(R.string.jb_SalaryScreen), mContext.getString(R.string.jb_SalaryEvent));
						}
					});

				} else {
					holder.comapny_info.setVisibility(View.GONE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Called from onBindViewHolder whenever the last position is bound.
	 */
	public abstract void load();

	@Override
	public int getItemCount() {
		return callsDetails.size();
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {
		RobotoMediumTextView job_textview;
		RobotoRegularTextView func_textview;
		RobotoRegularTextView spec_textview;
		RobotoMediumTextView aveg_sal;
		RobotoRegularTextView min_sal, max_sal;

		private ImageView companyIcon;
		private RobotoRegularTextView companyName;

		private LinearLayout star_layout;
		private RobotoRegularTextView rating_text;
		private LinearLayout comapny_info;

		LinearLayout cell;

		public Result callsCell;

		public int position;

		public MyViewHolder(View view) {
			super(view);
			job_textview = (RobotoMediumTextView) view.findViewById(R.id.job_textview);
			func_textview = (RobotoRegularTextView) view.findViewById(R.id.func_textview);
			spec_textview = (RobotoRegularTextView) view.findViewById(R.id.spec_textview);
			aveg_sal = (RobotoMediumTextView) view.findViewById(R.id.aveg_sal);

			min_sal = (RobotoRegularTextView) view.findViewById(R.id.min_sal);
			max_sal = (RobotoRegularTextView) view.findViewById(R.id.max_sal);

			companyIcon = (ImageView) view.findViewById(R.id.shortlist_icon);
			companyName = (RobotoRegularTextView) view.findViewById(R.id.company_text);
			star_layout = (LinearLayout) view.findViewById(R.id.star_layout);
			rating_text = (RobotoRegularTextView) view.findViewById(R.id.rating_text);
			comapny_info = (LinearLayout) view.findViewById(R.id.comapny_info);
			cell = (LinearLayout) view.findViewById(R.id.cell);

		}
	}
}
