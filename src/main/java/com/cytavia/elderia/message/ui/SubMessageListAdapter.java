/*
 * Backs a list of job or resume-view messages: each JsonMap entry supplies a row key and a title,
 * and for job alerts the static Desc list supplies a pipe-separated description at the same index.
 * getView fills a row by calling populateView, which parses the description into the
 * jobDescription field; getView then reads that field for the experience suffix, so it only ever
 * holds the row drawn most recently. Each row's apply icon calls applyForJob, which checks login
 * and applied state and then starts an asynchronous request. That request's callback marks the job
 * applied in statusList, in JobAlertUtils and, if the row still shows that job, on screen.
 */
package com.cytavia.elderia.message.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytavia.elderia.ApplyForJob;
import com.cytavia.elderia.R;
import com.cytavia.elderia.ResumeSecure;
import com.cytavia.elderia.message.dto.JsonMap;
import com.cytavia.elderia.message.dto.MessageUrlType;
import com.util.JobAlertUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

class SubMessageListAdapter extends ArrayAdapter<JsonMap> {

	private WeakReference<Context> mContext = null;
	/**
	 * Shared by every instance and indexed by list position; getView reads it only for job alerts
	 * and only when it is non-empty, so its entries must line up with the adapter's items.
	 */
	public static ArrayList<JsonMap> Desc = null;

	private short mMessageType = 0;

	public ArrayList<JsonMap> mJsonMap;
	/**
	 * Built in the constructor with one entry per item in the same order, so one list position
	 * indexes both; appliedStatus starts as "" and becomes "Y" after a successful apply.
	 */
	private ArrayList<JobStatus> statusList = null;

	boolean applyStatusFlag = false;

	/**
	 * Written by populateView during each getView call and read right after it; null when the row
	 * has no description.
	 */
	HashMap<String, String> jobDescription = null;

	public SubMessageListAdapter(Context context, int textViewResourceId,
			ArrayList<JsonMap> jsonMap, short type) {
		super(context, textViewResourceId, jsonMap);
		mContext = new WeakReference<Context>(context);
		mMessageType = type;
		this.mJsonMap = jsonMap;

		statusList = new ArrayList<SubMessageListAdapter.JobStatus>();
		for (int i = 0; i < mJsonMap.size(); i++) {
			JobStatus jobStatus = new JobStatus();
			jobStatus.setJobid(mJsonMap.get(i).key);
			jobStatus.setAppliedStatus("");
			statusList.add(jobStatus);
		}
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		View rowView = view;
		if (rowView == null) {
			if (mContext != null && mContext.get() != null) {
				LayoutInflater inflater = (LayoutInflater) mContext.get()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.search_listitem_layout,
						null);
			}
		}
		String itemStr = "";
		String itemDescription = null;
		String exp = "";
		switch (mMessageType) {
		// Job alerts take the title from the item and the description from Desc. Resume-view
		// messages have only a title, so itemDescription stays null and populateView hides every
		// detail field.
		case MessageUrlType.JOB_ALERT_MESSAGE:
			itemStr = getItem(position).value;
			if (null != Desc && !Desc.isEmpty() && Desc.size() > 0) {
				itemDescription = Desc.get(position).value;
			}
			break;
		case MessageUrlType.RESUME_VIEWED_MESSAGE:
			itemStr = getItem(position).value;
			break;

		default:
			break;
		}

		populateView(itemDescription, rowView);
		final TextView contentTxtView = (TextView) rowView
				.findViewById(R.id.sl_job_title);

		final ImageView applyBtnView = (ImageView) rowView
				.findViewById(R.id.applybtnicon);

		final TextView applyJob = (TextView) rowView
				.findViewById(R.id.sl_jobapply);
		
		
		// The experience is appended to the title unless parsing left it at the "-1" placeholder;
		// for example, title "Java Developer" with experience "2-4 yrs" shows as "Java Developer
		// 2-4 yrs".
		if (jobDescription != null) {
			if (jobDescription.get("Experience").trim().equals("-1")) {

			} else {
				
				exp = jobDescription.get("Experience");
				
			}
		}

		contentTxtView.setTextColor(mContext.get().getResources()
				.getColor(R.color.blue));
		contentTxtView.setText(Html.fromHtml(itemStr + " " + exp));

		
		//TO override the apply status if already applied
		if (JobAlertUtils.getJobStatus(mContext.get(),
				mJsonMap.get(position).key)) {

			applyJob.setVisibility(View.VISIBLE);
			applyJob.setText("Applied");
			applyJob.setTextColor(Color.parseColor("#bdbebd"));
			applyBtnView.setVisibility(View.VISIBLE);
			applyBtnView.setImageResource(R.drawable.btn_apply_disabled);

		} else {

			// Both branches set every property, so a recycled row never keeps the other state.
			applyJob.setVisibility(View.VISIBLE);
			applyJob.setTextColor(Color.parseColor("#228b22"));
			applyJob.setText(R.string.apply_for_job);
			applyBtnView.setImageResource(R.drawable.btn_apply);
			applyBtnView.setVisibility(View.VISIBLE);
		}

		// The tag records which job this row currently shows, so the success callback can tell
		// whether the row has since been reused for another job.
		applyBtnView.setTag(mJsonMap.get(position).key);
		applyBtnView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				applyForJob(position, applyJob, applyBtnView);
			}
		});

		return rowView;
	}

	/**
	 * Returns true when the request was started, not when it succeeded; the outcome arrives later
	 * through the listener. The checks run in order: missing login token, no status entry for the
	 * row, already applied in memory or in JobAlertUtils, and only then the request.
	 */
	public boolean applyForJob(final int position, final TextView applyJob,
			final ImageView applyBtnView) {

		boolean response = true;

		String statusAlreadyApplied = null;
		String jId = null;
		// statusAlreadyApplied stays null only when statusList is empty, which leads to the "No
		// details found" branch.
		if (statusList.size() > 0) {
			statusAlreadyApplied = statusList.get(position).getAppliedStatus();
			jId = statusList.get(position).getJobid();

		}

		final Context context = mContext.get();
		SharedPreferences mPreferences = context.getSharedPreferences(
				"TjPrefs", Context.MODE_PRIVATE);
		String token = mPreferences.getString("token", "");
		final String jobId = jId;
		if (TextUtils.isEmpty(token)) {

			Toast.makeText(context, "Please log in first", Toast.LENGTH_SHORT)
					.show();

			response = false;
		}

		else if (statusAlreadyApplied == null) {

			Toast.makeText(context, "No details found for the job",
					Toast.LENGTH_SHORT).show();
			response = false;
		}

			else if (statusAlreadyApplied.equalsIgnoreCase("Y")
					|| JobAlertUtils.getJobStatus(context, jobId)) {

			Toast.makeText(context, "Already Applied", Toast.LENGTH_SHORT)
					.show();

			response = false;

		}

		else {
			String Url = "https://m.portal.example/mobile/getListResumeSecure.html?"
					+ "token=" + token + "&source=TJANDRD";
			ApplyForJob.ApplyForJobListener mJTaskListener = new ApplyForJob.ApplyForJobListener() {

				@Override
				public void onSuccess(String jid, int position) {

					Toast.makeText(context,
							"You have successfully applied for this job",
							Toast.LENGTH_SHORT).show();
					statusList.get(position).setAppliedStatus("Y");
					// Views change only if the icon's tag still equals this job id, because the
					// row may have been recycled for another job while the request ran.
					if (jobId != null && jobId.equals(applyBtnView.getTag())) {
						applyJob.setVisibility(View.VISIBLE);
						applyJob.setText("Applied");
						applyJob.setTextColor(Color.parseColor("#bdbebd"));
						applyBtnView
								.setImageResource(R.drawable.btn_apply_disabled);
					}
			
					applyStatusFlag = false;
					// Persisting the id makes later getView and applyForJob calls treat the job as
					// applied.
					JobAlertUtils.addJobId(context, jid, "Y");

				}

				@Override
				public void onFail(String message) {
					Toast.makeText(context, message, Toast.LENGTH_LONG).show();

				}
			};
			ResumeSecure resumeSecure = new ResumeSecure();
			resumeSecure.requestResumeId(context, Url, token, jobId,
					mJTaskListener, position);
			response = true;

		}
		return response;
	}

	class JobStatus {

		String jobid;
		String appliedStatus;

		public String getJobid() {
			return jobid;
		}

		public void setJobid(String jobid) {
			this.jobid = jobid;
		}

		public String getAppliedStatus() {
			return appliedStatus;
		}

		public void setAppliedStatus(String appliedStatus) {
			this.appliedStatus = appliedStatus;
		}
	}

	public ArrayList<JobStatus> jobStatusList() {

		return statusList;

	}

	/**
	 * Hides every detail field first, so a recycled row never keeps text from its previous job,
	 * then shows each field whose parsed value is not "-1". Company, location and skills use
	 * INVISIBLE and keep their space; the salary and key-skills labels use GONE.
	 */
	public void populateView(String description, View view) {
		
		
		TextView textView_Company_name = (TextView) view
				.findViewById(R.id.sl_companyname);
		TextView textView_location = (TextView) view
				.findViewById(R.id.sl_job_location);

		TextView textView_Salary_text = (TextView) view
				.findViewById(R.id.salary_text);

		TextView textView_Salary = (TextView) view
				.findViewById(R.id.salary_textview);

		TextView textView_key_skills = (TextView) view
				.findViewById(R.id.sl_key_skills_view);

		TextView textView_skills = (TextView) view
				.findViewById(R.id.sl_job_skills);

		textView_Company_name.setVisibility(View.INVISIBLE);
		textView_location.setVisibility(View.INVISIBLE);
		textView_Salary_text.setVisibility(View.GONE);
		textView_Salary.setVisibility(View.GONE);
		textView_skills.setVisibility(View.INVISIBLE);
		textView_key_skills.setVisibility(View.GONE);

		jobDescription = null;

		if (description != null && !description.equals("")) {

			jobDescription = parseJobDescription(description);

			if (jobDescription.get("Company name").trim().equals("-1")) {

			} else {
				textView_Company_name.setVisibility(View.VISIBLE);
				textView_Company_name.setText(jobDescription
						.get("Company name"));
			}

			if (jobDescription.get("CTC").trim().equals("-1")) {

			} else {
				textView_Salary_text.setVisibility(View.VISIBLE);
				textView_Salary.setVisibility(View.VISIBLE);
				textView_Salary.setText(jobDescription.get("CTC"));
			}

			if (jobDescription.get("Location").trim().equals("-1")) {

			} else {
				textView_location.setVisibility(View.VISIBLE);
				textView_location.setText(jobDescription.get("Location"));
			}

			if (jobDescription.get("Key skills").trim().equals("-1")) {

			} else {

				textView_key_skills.setVisibility(View.VISIBLE);
				textView_skills.setVisibility(View.VISIBLE);
				textView_skills.setText(jobDescription.get("Key skills"));
			}
		}

	}

	/**
	 * Splits on "|" into at most five fields (company, CTC, experience, location, key skills);
	 * missing fields stay "-1" and a sixth token is ignored. For example, "A|B|C" leaves Location
	 * and Key skills at "-1". StringTokenizer skips empty tokens, so "A||C" puts C under CTC.
	 */
	public HashMap<String, String> parseJobDescription(String description) {

		String jobDescriptionArray[] = new String[] { "-1", "-1", "-1", "-1", "-1" };

		HashMap<String, String> descriptionmap = new HashMap<String, String>();

		int i = 0;

		StringTokenizer st = new StringTokenizer(description, "|");

		while (st.hasMoreElements() && i < jobDescriptionArray.length) {

			jobDescriptionArray[i] = st.nextToken();

			i++;
		}

		descriptionmap.put("Company name", jobDescriptionArray[0].toString());
		descriptionmap.put("CTC", jobDescriptionArray[1].toString());

		descriptionmap.put("Experience", jobDescriptionArray[2].toString());

		descriptionmap.put("Location", jobDescriptionArray[3].toString());
		descriptionmap.put("Key skills", jobDescriptionArray[4].toString());

		return descriptionmap;
	}
}
