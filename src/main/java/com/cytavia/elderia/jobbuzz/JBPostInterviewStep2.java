/*
 * Collects interview questions, each with a list of skills, as the second step of posting an
 * interview, and sends them with the data carried over from step one. The screen starts with one
 * QuestionLayout row. The add button validates the newest row before appending another, and the
 * remove listener drops a row and renumbers the rest. mQNumber and mAllQuestionArray track the
 * rows and must change together with the children of QuestionviewAdd. Submitting, or returning
 * from a successful login, rebuilds mQuestionArray1 through AddAllQuestion, wraps it with
 * getFormTwoData and posts it, and the reply decides which screen opens next.
 */
package com.cytavia.elderia.jobbuzz;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.ManagedDate;
import com.cytavia.model.BaseDTO;
import com.cytavia.elderia.FeedConstants;
import com.cytavia.elderia.LoginActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.home.Home;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.elderia.jobbuzz.dtos.PostInterviewDTO;
import com.cytavia.elderia.jobbuzz.fragment.QuestionLayout;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoMediumButton;
import com.util.AppPreference;

import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JBPostInterviewStep2 extends JBBaseActivity {

	private AppPreference prefManager;
	private String mAccessToken;
	/**
	 * mCardNumber is set to 0 in both login branches of onCreate and nowhere else, so cardNo in
	 * the payload is 0.
	 */
	private int mCardNumber, height;
	private LinearLayout QuestionviewAdd;
	private RobotoMediumButton mSubmit_interview;
	/**
	 * Data from step one, read from the FormOneData extra; getFormTwoData dereferences it, so the
	 * extra must be present before submitting.
	 */
	private PostInterviewDTO vPostInterviewDTO;
	private ArrayList<String> finalList = new ArrayList<String>();
	private String id, bClassIntent,module;
	/**
	 * mQuestionArray collects rows as the add button accepts them, while mQuestionArray1 is
	 * rebuilt from every row by AddAllQuestion and is the array that gets posted.
	 */
	private JSONArray mQuestionArray = new JSONArray();
	private JSONArray mQuestionArray1 = new JSONArray();
	/**
	 * Request code that ties the login screen's result back to onActivityResult.
	 */
	private int mLoginDone = 1001;
	/**
	 * 1-based number of the row being edited; mQNumber - 1 is that row's index in
	 * mAllQuestionArray.
	 */
	private int mQNumber = 1;
	private LinearLayout Add_newQuestion;
	/**
	 * Holds the QuestionLayout rows in the same order as the children of QuestionviewAdd.
	 */
	ArrayList<QuestionLayout> mAllQuestionArray = new ArrayList<QuestionLayout>();
	private int width;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jb_post_interview_step2);

		/** For Analytic */
		AnalyticsTracker.sendGAFlurryScreenName(mThisActivity,
				"AddInterviewQs_Step2_AddQs");

		// Screen width and height are kept only to be passed to each new QuestionLayout.
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		width = size.x;
		height = size.y;

		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		bClassIntent = intent
				.getStringExtra(FeedConstants.BASE_ADD_INT_CLASS_INTENT);
		module=intent.getStringExtra("module");
		vPostInterviewDTO = (PostInterviewDTO) getIntent().getSerializableExtra(
				"FormOneData");
		prefManager = AppPreference.getInstance(mThisActivity);
		if (prefManager.isLogin()) {
			mCardNumber = 0;
			mAccessToken = prefManager.getString("TOKEN", "");
		} else {
			mCardNumber = 0;
		}

		init();
		setHeader(getString(R.string.post_a_interview), R.drawable.ic_white_back,
				0, 0, false, false, false);
		mMenuButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}

	private void init() {

		mSubmit_interview = (RobotoMediumButton) findViewById(R.id.mSubmit_interview);
		mSubmit_interview.setOnClickListener(mSubmit_interview_listener);

		QuestionviewAdd = (LinearLayout) findViewById(R.id.QuestionviewAdd);

		// The first row is numbered 1 because mQNumber starts at 1.
		QuestionLayout questionLayout = new QuestionLayout(mThisActivity,
				width, height, mQNumber, mRemoveListener);

		mAllQuestionArray.add(questionLayout);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 20, 0, 20);

		QuestionviewAdd.addView(questionLayout, layoutParams);

		Add_newQuestion = (LinearLayout) findViewById(R.id.Add_newQuestion);
		Add_newQuestion.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only the newest row is validated; the rows above it were checked when they were
				// added.
				QuestionLayout question = mAllQuestionArray.get(mQNumber - 1);

				String error = question.mQuestionValidation();
				if (TextUtils.isEmpty(error)) {
					// addNewQuestion advances mQNumber, so the row built next by
					// addNewQuestionView gets the following number, e.g. 1 becomes 2.
					addNewQuestion(question);
					addNewQuestionView();
				} else {
					Utility.showToast(mThisActivity, error);
				}
			}
		});

	}

	private void addNewQuestionView() {

		QuestionLayout questionLayout = new QuestionLayout(mThisActivity,
				width, height, mQNumber, mRemoveListener);

		mAllQuestionArray.add(questionLayout);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 20, 0, 20);

		QuestionviewAdd.addView(questionLayout, layoutParams);

	}

	View.OnClickListener mRemoveListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// The clicked view's tag holds the number of the row to drop. Every child of
			// QuestionviewAdd must also carry a tag that parses as an int, or Integer.parseInt
			// throws NumberFormatException.
			int toRemove = Integer.parseInt(v.getTag().toString());

			boolean isRemoved = false;

			int count = QuestionviewAdd.getChildCount();
			for (int iLoop = 0; iLoop < count; iLoop++) {

				View child = QuestionviewAdd.getChildAt(iLoop);
				int index = Integer.parseInt(child.getTag().toString());

				if (index == toRemove) {

					QuestionLayout layout = (QuestionLayout) QuestionviewAdd
							.getChildAt(iLoop);
					isRemoved = false;
					int size = mAllQuestionArray.size();
					for (int i = 0; i < size; i++) {
						QuestionLayout layout2 = mAllQuestionArray.get(i);
						// The view is matched back to its entry in mAllQuestionArray so that the
						// list and the container stay aligned.
						if (layout2.equals(layout)) {
							mAllQuestionArray.remove(i);
							isRemoved = true;
							break;
						}
					}

					if (isRemoved) {

						// The counter and the view change only when the list entry was found,
						// which keeps mQNumber in step with the number of rows.
						mQNumber--;
						QuestionviewAdd.removeViewAt(iLoop);
						break;
					}
				}
			}

			// renumber the remaining questions
			count = QuestionviewAdd.getChildCount();
			for (int iLoop = 0; iLoop < count; iLoop++) {

				QuestionLayout child = (QuestionLayout) QuestionviewAdd
						.getChildAt(iLoop);
				// Numbers follow position, so removing row 2 of 3 turns the old row 3 into row 2.
				child.setQuestionNumber(iLoop + 1);

			}

		}
	};

	private View.OnClickListener mSubmit_interview_listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Submits only while mQNumber does not exceed the number of rows; otherwise the
			// counter is pulled back by one and nothing is sent.
			if (mQNumber <= mAllQuestionArray.size()) {
				if (prefManager.isLogin()) {
					// For the db_sync module, the last sync date stored by JBSyncDB decides
					// whether a new sync starts before posting.
					if (module != null && !module.equalsIgnoreCase("") && module.equalsIgnoreCase("db_sync")) {
						try {
							String data = prefManager
								.getString("Jb_DB_SYNC");
							ManagedDate date= null;
							ManagedDate presentDate = new ManagedDate();
							int i = 0;
							// new Date(String) throws IllegalArgumentException for text it cannot
							// parse; the catch below absorbs it, so the post still goes ahead.
							if(data != null) {
								Date dd = new Date(data);
								date = new ManagedDate(dd);
								i= ManagedDate.getInBWDates(date.toMonthString(), presentDate.toMonthString()).size();
							}
							// Sync is skipped only when a stored date exists and getInBWDates,
							// called with its month and the current month, returns exactly one
							// entry.
							if(date == null || i != 1){
								if (prefManager.isLogin() && mAccessToken != null
										&& prefManager != null) {
									JBSyncDB dbsync =new JBSyncDB(mThisActivity, mAccessToken, prefManager);
									dbsync.apiDBSYNCServiceRequest();
								}
							}
						} catch (NullPointerException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						}
					}
					// Validation and the building of mQuestionArray1 must come before
					// getFormTwoData, which reads that array.
					String retVal = AddAllQuestion(mAllQuestionArray);
					if (!TextUtils.isEmpty(retVal)) {
						Utility.showToast(mThisActivity, retVal);
						return;
					}
					JSONObject ss = getFormTwoData();
					postFormData(ss);
					/** For Analytic */
					AnalyticsTracker.sendGAFlurryHomeEvent(mThisActivity,
							"AddInterviewQs_Step2_AddQs",
							"AddInterviewQs_Step2_Submit");
				} else {
					// Without a login the user is sent to LoginActivity, and posting resumes in
					// onActivityResult.
					Bundle bundle = new Bundle();
					bundle.putBoolean("isLogin", true);
					bundle.putString("Module", "JBADDAREVIEW");
					Intent loginIntent = new Intent(mThisActivity,
							LoginActivity.class);
					loginIntent.putExtras(bundle);
					startActivityForResult(loginIntent, mLoginDone);
				}
			} else {
				mQNumber--;
			}

		}
	};

	/**
	 * Records an accepted row in mQuestionArray and advances mQNumber. A row with no skills shows
	 * a toast and returns before the counter moves.
	 */
	private void addNewQuestion(QuestionLayout mQuestionLayout) {

		try {

			String question = mQuestionLayout.mQuestion.getText().toString();

			JSONObject job = new JSONObject();
			job.put("question", question);

			JSONArray jArray = new JSONArray();
			ArrayList<String> skills = mQuestionLayout.skills;
			int count = skills.size();

			if (count == 0) {
				Utility.showToast(mThisActivity,
						"Please type skill and then tap to add from suggestions");
				return;
			}
			for (int iLoop = 0; iLoop < count; iLoop++) {

				jArray.put(skills.get(iLoop));

			}

			job.put("skills", jArray);

			mQNumber++;
			mQuestionArray.put(job);

		} catch (JSONException e) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == mLoginDone) {
			if (resultCode == RESULT_OK) {

				// After a successful login the token is read again and a sync starts regardless of
				// module. The same validate-and-post path as the submit button then runs.
				prefManager = AppPreference.getInstance(mThisActivity);
				if (prefManager.isLogin()) {
					mAccessToken = prefManager.getString("TOKEN", "");
					if (mAccessToken != null && prefManager != null) {
						JBSyncDB dbsync =new JBSyncDB(mThisActivity, mAccessToken, prefManager);
						dbsync.apiDBSYNCServiceRequest();
					}
					
					String retVal = AddAllQuestion(mAllQuestionArray);
					if (!TextUtils.isEmpty(retVal)) {
						Utility.showToast(mThisActivity, retVal);
						return;
					}
					JSONObject ss = getFormTwoData();
					postFormData(ss);
				} else {
					// If the login screen returned OK but no login is stored, the login screen is
					// opened again.
					Bundle bundle = new Bundle();
					bundle.putBoolean("isLogin", true);
					bundle.putString("Module", "JBADDAREVIEW");
					Intent loginIntent = new Intent(mThisActivity,
							LoginActivity.class);
					loginIntent.putExtras(bundle);
					startActivityForResult(loginIntent, mLoginDone);
				}

			}

		}

	}

	public void postFormData(JSONObject object) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		// The token is read fresh from preferences and travels as a request parameter, while the
		// form goes as the JSON body.
		mAccessToken = prefManager.getString("TOKEN", "");
		params.add(new BasicNameValuePair("token", mAccessToken));

		VollyClient vollyClient = new VollyClient(this, jb_add_a_interview);
		vollyClient.perFormRequestPostEntity(true,
				HttpServiceType.JB_ADD_A_INTERVIEW, "JB_ADD_A_INTERVIEW",
				object.toString(), params, false);
	}

	AsyncThreadListener jb_add_a_interview = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO result, Exception e) {

			// A null result, for example after a network failure, shows a message to the user.
			if (result != null) {
				PostInterviewDTO aInterviewDTO = (PostInterviewDTO) result;
				// Status "1" counts as success; any other status shows the server's message.
				if (aInterviewDTO.getStatus().equalsIgnoreCase("1")) {
					Intent intent = null;
					// The pcFragment origin returns to Home. Any other origin, including none,
					// goes to the company detail screen. Both carry the id extra and
					// FLAG_ACTIVITY_CLEAR_TOP.
					if (bClassIntent != null
							&& "pcFragment".equals(bClassIntent)) {
						intent = new Intent(mThisActivity, Home.class);
					} else {
						intent = new Intent(mThisActivity,
								JBCompanyDetailActivity.class);
					}
					intent.putExtra("id", id);

					intent.addFlags(
							Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);

					Utility.showToast(
							mThisActivity,
							"Thank you! Your interview question has been submitted for moderation.");
				} else {
					Utility.showToast(mThisActivity, aInterviewDTO.getMessage());
				}
			} else {
				Utility.showToast(mThisActivity,
						"Your interview question could not be submitted. Please try again.");
			}
		}
	};

	/**
	 * Rebuilds mQuestionArray1 from scratch on each call so that repeated submits do not duplicate
	 * rows. It stops at the first invalid row and returns a message with that row's 1-based
	 * number; for example, an empty question in the third row gives "For Q.3, Please type the
	 * question". An empty string means every row passed, which also holds for an empty list.
	 */
	public String AddAllQuestion(ArrayList<QuestionLayout> mAllQuestionArray) {

		mQuestionArray1 = new JSONArray();
		for (int i = 0; i < mAllQuestionArray.size(); i++) {

			QuestionLayout mQuestionLayout = mAllQuestionArray.get(i);
			try {

				String question = mQuestionLayout.mQuestion.getText()
						.toString();

				if (TextUtils.isEmpty(question)) {
					return "For Q." + (1 + i)
							+ ", Please type the question";
				}

				JSONObject job = new JSONObject();
				job.put("question", question);

				JSONArray jArray = new JSONArray();
				ArrayList<String> skills = mQuestionLayout.skills;
				int count = skills.size();

				if (count == 0) {
					return "For Q."
							+ (1 + i)
							+ ", Please type skill and then tap to add from suggestions";
				}

				for (int iLoop = 0; iLoop < count; iLoop++) {

					jArray.put(skills.get(iLoop));

				}

				job.put("skills", jArray);

				mQuestionArray1.put(job);

			} catch (JSONException e) {
			}
		}

		return "";
	}

	public JSONObject getFormTwoData() {

		JSONObject obj = new JSONObject();

		try {
			// On a fresh object accumulate acts like put, since no key repeats.
			obj.accumulate("cardNo", mCardNumber);
			obj.accumulate("interviewPostId",
					vPostInterviewDTO.getInterviewpostid());

			// Expects AddAllQuestion to have filled mQuestionArray1 already.
			obj.put("interviewQuestions", mQuestionArray1);
			obj.accumulate("companyName", vPostInterviewDTO.getCompanyname());
			obj.accumulate("role", vPostInterviewDTO.getRole());
			obj.accumulate("locationName",
					vPostInterviewDTO.getLocationname());

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return obj;

	}
}
