/*
 * Shows a paged list of interview questions found by a search, built from the "searchText" intent
 * extra plus optional company, skill, role and sort filters kept in fields. Every search request
 * goes through VollyClient to search_interview_list_Result, which turns the results into Interview
 * rows, updates the header count, and either builds a new adapter when sequence is 0 or appends a
 * page. The adapter asks for the next page when it binds its last row while fewer rows than
 * totalResultsCount are shown, and isLoading keeps that to one request per page. The filter
 * screen, the login screen and the detail screen all report back through onActivityResult, and
 * mCurrentHolder records which row a vote or detail visit applies to.
 */
package com.cytavia.elderia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.model.BaseDTO;
import com.cytavia.elderia.jobbuzz.JBSyncDB;
import com.cytavia.elderia.jobbuzz.JbInterviewDetail;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.elderia.jobbuzz.dtos.CompanyFacet;
import com.cytavia.elderia.jobbuzz.dtos.Interview;
import com.cytavia.elderia.jobbuzz.dtos.InterviewSearchDTO;
import com.cytavia.elderia.jobbuzz.dtos.Result;
import com.cytavia.elderia.jobbuzz.dtos.RoleFacet;
import com.cytavia.elderia.jobbuzz.dtos.SkillFacet;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.RobotoRegularTextView;
import com.util.AppPreference;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultInterviewActivity extends BaseActivity{
	private RecyclerView recyclerView;
	private ImageButton mFilterBtn;
	private RobotoLightTextView mtitleString;
	private String searchText;
	private SimpleStringRecyclerViewAdapter mAdapterRecycler;
	/**
	 * Number of rows held by the adapter; setupRecyclerView compares it with totalResultsCount to
	 * decide whether more pages may be requested.
	 */
	private int updatedlistCount;
	private TextView empty;
	/**
	 * True while another page may be requested; load() clears it before sending, so repeated binds
	 * of the last row send only one request until the next response sets it again.
	 */
	private boolean isLoading;
	/**
	 * Request codes: mFilterApply for the filter screen, UPVOTES for the login screen opened by an
	 * upvote without a login.
	 */
	private int mFilterApply=1002,UPVOTES = 1001;
	String mAccessToken = "";
	AppPreference prefManager;
	/**
	 * Zero-based page index sent as pageIndex; 0 makes the next response replace the list, any
	 * higher value makes it append.
	 */
	int sequence = 0;
	/**
	 * Filter values last applied; apiServiceRequest sends them again with every later page, and an
	 * empty or null value leaves that parameter out.
	 */
	private String mCompanyId="";
	private String mRoleIds="";
	private String mSkillId="";
	private String mSorting="";
	private final int INTERVIEWDEATIL=1000;
	/**
	 * Total hit count parsed from the latest response; it drives the header text and the end of
	 * paging.
	 */
	private Integer totalResultsCount=0;
	/**
	 * Facets from the latest search response, handed to the filter screen so it can offer only
	 * values present in the results.
	 */
	private List<CompanyFacet> mCompanyFilter=new ArrayList<CompanyFacet>();
    private List<SkillFacet> mSkillFilter=new ArrayList<SkillFacet>();
    private List<RoleFacet> mRoleFilter=new ArrayList<RoleFacet>();
	/**
	 * Row last clicked for a detail visit or an upvote; increaseUpvoteCount updates this row when
	 * a vote succeeds.
	 */
	public SimpleStringRecyclerViewAdapter.ViewHolder mCurrentHolder;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==mFilterApply){
			if(resultCode==RESULT_OK){
				 // A false "ApplyPress" is handled as a reset, which clears every filter below.
				 boolean isApplyPress=data.getBooleanExtra("ApplyPress", false);
				 if(isApplyPress){
					 // Setting sequence back to 0 makes the response rebuild the adapter instead
					 // of appending to the old list.
					 sequence=0;
					 String currentSkill=data.getStringExtra("mCurrentSkill");
					 String currentRole=data.getStringExtra("mCurrentRole");
					 String currentCompany=data.getStringExtra("mCurrentComapny");
					 mSorting=data.getStringExtra("Sorting");
					 ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("pageSize", "10"));
						params.add(new BasicNameValuePair("pageIndex", ""+sequence));
						
						
						if(searchText!=null && searchText.length()>0){
							params.add(new BasicNameValuePair("searchText", searchText));
						}
						
						// The field is stored even when the value is empty or null, so later pages
						// requested through apiServiceRequest use exactly this filter set;
						// clearing the company on the filter screen drops compids from later pages
						// too.
						if(currentCompany!=null && currentCompany.length()>0){
							mCompanyId=currentCompany;
							params.add(new BasicNameValuePair("compids", currentCompany));
						}else{
							mCompanyId=currentCompany;
						}
						
						if(currentSkill!=null && currentSkill.length()>0){
							mSkillId=currentSkill;
							params.add(new BasicNameValuePair("skillnames", currentSkill));
						}else{
							mSkillId=currentSkill;
						}
						
						if(currentRole!=null && currentRole.length()>0){
							mRoleIds=currentRole;
							params.add(new BasicNameValuePair("roleids", currentRole));
						}else{
							mRoleIds=currentRole;
						}
						if(mSorting!=null && mSorting.length()>0){
							params.add(new BasicNameValuePair("sortBy", mSorting));
						}
						if(prefManager.isLogin()){
							String token=prefManager.getString("TOKEN", "");
							params.add(new BasicNameValuePair("token", token));
						}
						
						
						// The parameters built here match what apiServiceRequest would build from
						// the fields just stored, so page 0 and later pages share one filter set.
						VollyClient req = new VollyClient(mThisActivity,
								search_interview_list_Result);
						req.perFormRequest(true,
								HttpServiceType.INTERVIEW_SEARCH_RESULT,"INTERVIEW_SEARCH_RESULT", params, false);
				}else{
					// Clears every filter and the sort, then reloads page 0 for the plain search
					// text.
					sequence=0;
		 				try {
							mCompanyId="";
							mSkillId="";
							mRoleIds="";
							mSorting = "";
		 				apiServiceRequest(searchText, ""+sequence);
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
				}
			
			}
	}else if(requestCode==UPVOTES){
		// The token is read again here because the user may have just logged in on the screen that
		// returned.
		prefManager = AppPreference.getInstance(mThisActivity);
		if (prefManager.isLogin()) {
			mAccessToken = prefManager.getString("TOKEN", "");		
		}
		if (resultCode == RESULT_OK) {
			if (prefManager.isLogin()) {
				try {
					if (prefManager.isLogin() && mAccessToken != null
							&& prefManager != null) {
						// Runs a sync request with the new token before the vote is posted.
						new JBSyncDB(mThisActivity, mAccessToken, prefManager)
								.apiDBSYNCServiceRequest();
					}
					// The vote body is rebuilt from mCurrentHolder's tags: mlikes carries the
					// question id and upvote_textview carries "1" for not yet voted or "0" for
					// voted, both set in onBindViewHolder; the reply goes to jb_Upvote.
					JSONObject postObject = new JSONObject();
					postObject.accumulate("objectId",
							"" + mCurrentHolder.mlikes.getTag());
					postObject.accumulate("objectType", "IQ");
					postObject.accumulate("voteStatus",
							"" + mCurrentHolder.upvote_textview.getTag());
					ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("token", mAccessToken));
					VollyClient req = new VollyClient(mThisActivity,
							jb_Upvote);
					req.perFormRequestPostEntity(true,
							HttpServiceType.JB_UPVOTE_, "jb_upvote",
							postObject.toString(), params, false);
				} catch (JSONException e1) {
					e1.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}
	}	
	
	else if(requestCode == INTERVIEWDEATIL)
	{
		// Only a return that reports an upvote ("upvote" or "both") marks the last opened row as
		// upvoted.
		if (resultCode == RESULT_OK && data != null) {
			String mCommentResult = data.getStringExtra("interviewResult");
			if ("upvote".equals(mCommentResult) || "both".equals(mCommentResult))
				this.increaseUpvoteCount();
		}
	}
	}
	/**
	 * Marks mCurrentHolder's row as upvoted in both the view and the model. The shown count is
	 * parsed and raised by one, so "4" becomes "5". The button turns red, reads "Upvoted", gets
	 * tag "0" and is disabled, and the model's upVoteCount rises by one, with null counted as 0.
	 * Any exception, such as non-numeric count text, is caught and printed.
	 */
	private void increaseUpvoteCount()
	{
		try {
			// Success Response
		 
			String currentLikeCount = "" + mCurrentHolder.mlikes.getText();
			if (currentLikeCount != null && currentLikeCount.length() > 0) {
				int count = Integer.parseInt(currentLikeCount);
				count++;
				mCurrentHolder.mlikes.setText(count + "");
				mCurrentHolder.upvote_textview
						.setCompoundDrawablesWithIntrinsicBounds(
								getResources().getDrawable(
										R.drawable.upvote_red_icon), null,
								null, null);
		 
							mCurrentHolder.upvote_textview.setTag("0");
							mCurrentHolder.upvote_textview.setText("Upvoted");
							mCurrentHolder.upvote_textview
									.setTextColor(getResources().getColor(
											R.color.tab_host_red));
							mCurrentHolder.upvote_textview.setEnabled(false);
							// The model row is found by holder.position, so the change survives
							// the rebind that notifyDataSetChanged triggers.
							mAdapterRecycler.mlist.get(mCurrentHolder.position)
									.setIsUpVoted(true);
							int upvoteCount = mAdapterRecycler.mlist
									.get(mCurrentHolder.position)
									.getUpVoteCount() != null ? mAdapterRecycler.mlist
									.get(mCurrentHolder.position)
									.getUpVoteCount() : 0;
							mAdapterRecycler.mlist.get(mCurrentHolder.position)
									.setUpVoteCount(upvoteCount + 1);
							mAdapterRecycler.notifyDataSetChanged(); 
							}
		 
			}catch (Exception e) {
				e.printStackTrace();
			}
	}
	/**
	 * Sends a search for page pageIndex with 10 rows per page, built from the search text and the
	 * current filter fields; each optional parameter is added only when non-empty, and the token
	 * only when logged in. The response handler reads the sequence field, not pageIndex, to decide
	 * between replacing and appending, so callers keep the two in step: load() raises sequence to
	 * 1 and passes "1".
	 */
	public void apiServiceRequest(String mSearchText,String pageIndex) throws NullPointerException {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("pageSize", "10"));
		params.add(new BasicNameValuePair("pageIndex", pageIndex));
		
		
		if(mSearchText!=null && mSearchText.length()>0){
			params.add(new BasicNameValuePair("searchText", mSearchText));
		}
		if(mRoleIds!=null && mRoleIds.length()>0){
			params.add(new BasicNameValuePair("roleids", this.mRoleIds));
		}
		if(mCompanyId!=null && mCompanyId.length()>0){
			params.add(new BasicNameValuePair("compids", this.mCompanyId));
		}
		if(mSorting!=null && mSorting.length()>0){
			params.add(new BasicNameValuePair("sortBy", this.mSorting));
		}
		if(mSkillId!=null && mSkillId.length()>0){
			params.add(new BasicNameValuePair("skillnames", this.mSkillId));
		}
		if(prefManager.isLogin()){
			String token=prefManager.getString("TOKEN", "");
			params.add(new BasicNameValuePair("token", token));
		}
		
		
		VollyClient req = new VollyClient(mThisActivity,
				search_interview_list_Result);
		req.perFormRequest(true,
				HttpServiceType.INTERVIEW_SEARCH_RESULT,"INTERVIEW_SEARCH_RESULT", params, false);
	
	}

	
	/**
	 * On success it refreshes the facets and the total, sets the header (a total of 25 gives "25 "
	 * followed by the interviews string), converts each Result into an Interview by parsing its
	 * numeric strings to int and isUserVoted to boolean, and hands the rows to setupRecyclerView.
	 * A null DTO only sets the header to a count of 0 and leaves the list as it is.
	 */
	AsyncThreadListener search_interview_list_Result = new AsyncThreadListener() {
		
		@Override
		public void onComplete(BaseDTO baseDTO, Exception error) {
			if (baseDTO != null) {
				final InterviewSearchDTO mInterviewList = (InterviewSearchDTO) baseDTO;
				mCompanyFilter=mInterviewList.getCompanyFacets();
				mSkillFilter=mInterviewList.getSkillFacets();
				mRoleFilter=mInterviewList.getRoleFacets();
				totalResultsCount=Integer.parseInt(mInterviewList.getTotalResultsCount());
				String header=totalResultsCount+" "+getString(R.string.interviews);
				setHeader(header, R.drawable.ic_white_back,0,0,false,false,false);
				// Both branches convert rows the same way; setupRecyclerView picks replace or
				// append from the sequence passed in.
				if(sequence==0){
				// Success Response
				List<com.cytavia.elderia.jobbuzz.dtos.Result> results = mInterviewList
						.getResults();
				ArrayList<Interview> list = new ArrayList<Interview>();
				for (int i = 0; i < results.size(); i++) {
					Result result = results.get(i);
					Interview mQuestions = new Interview();
					mQuestions.setAnswersNo(Integer.parseInt(result
							.getTotalAnswers()));
					mQuestions.setInterviewUrl(result.getInterviewURL());
					mQuestions.setIsUpVoted(Boolean.parseBoolean(result
							.getIsUserVoted()));
					mQuestions.setPostedBy(result.getUsername() + "");
					mQuestions.setPostTime(result.getFancyPostDate() + "");
					mQuestions.setQuestion(result.getCommentText());
					mQuestions.setQuestionId(Integer.parseInt(result
							.getCommentId()));
					mQuestions.setViewCount(Integer.parseInt(result
							.getViewCount()));
					mQuestions.setRole(result.getRoleName());
					mQuestions.setSkills(result.getSkills());
					mQuestions.setUpVoteCount(Integer.parseInt(result
							.getUpVoteCount()));
					list.add(mQuestions);
				}

		
				setupRecyclerView(list,sequence);}
				else if(sequence>0){

					List<com.cytavia.elderia.jobbuzz.dtos.Result> results = mInterviewList
							.getResults();
					ArrayList<Interview> list = new ArrayList<Interview>();
					for (int i = 0; i < results.size(); i++) {
						Result result = results.get(i);
						Interview mQuestions = new Interview();
						mQuestions.setAnswersNo(Integer.parseInt(result
								.getTotalAnswers()));
						mQuestions.setInterviewUrl(result.getInterviewURL());
						mQuestions.setIsUpVoted(Boolean.parseBoolean(result
								.getIsUserVoted()));
						mQuestions.setPostedBy(result.getUsername() + "");
						mQuestions.setPostTime(result.getFancyPostDate() + "");
						mQuestions.setQuestion(result.getCommentText());
						mQuestions.setQuestionId(Integer.parseInt(result
								.getCommentId()));
						mQuestions.setViewCount(Integer.parseInt(result
								.getViewCount()));
						mQuestions.setRole(result.getRoleName());
						mQuestions.setSkills(result.getSkills());
						mQuestions.setUpVoteCount(Integer.parseInt(result
								.getUpVoteCount()));
						list.add(mQuestions);
					}

			
					setupRecyclerView(list,sequence);
					
				}
			} else {
				// Error Response
				String header="0 "+getString(R.string.interviews);
				setHeader(header, R.drawable.ic_white_back,0,0,false,false,false);
			}
		}

		
	};

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Binds the views and the shared click handler, reads the token when logged in, shows the
		// decoded search text as the title and requests page 0.
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_interview_search_result);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
		mtitleString = (RobotoLightTextView) findViewById(R.id.exp);
		mFilterBtn = (ImageButton) findViewById(R.id.filter_btn);
		mMenuButton = (AppCompatImageView) findViewById(R.id.menu_btn);
		empty = (TextView) findViewById(R.id.empty);
		mFilterBtn.setOnClickListener(mClick);
		mMenuButton.setOnClickListener(mClick);
		 prefManager=AppPreference.getInstance(mThisActivity);
		 if(prefManager.isLogin()){
			 mAccessToken=prefManager.getString("TOKEN", "");
		 }
		searchText=getIntent().getStringExtra("searchText");
		try {
			// Only the title is URL-decoded; the raw extra is what gets sent in searchText, so
			// "java%20developer" is shown as "java developer" but sent unchanged.
			mtitleString.setText(URLDecoder.decode(searchText, "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		try {
			apiServiceRequest(searchText, ""+sequence);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
			
		
		
	}

	/**
	 * For page 0 it counts the rows, shows the empty view when there are none, and installs a new
	 * adapter whose load() fetches the next page; later pages go through addDataToView, which also
	 * updates updatedlistCount. It then allows more paging while rows are fewer than the total:
	 * with a total of 25, 10 rows after page 0 set isLoading true, and 25 rows after page 2 set it
	 * false.
	 */
	private void setupRecyclerView(ArrayList<Interview> list,int sequence) {
		if (sequence==0) {
			updatedlistCount=list.size();
			recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView
					.getContext()));
			if (updatedlistCount == 0) {
				empty.setVisibility(View.VISIBLE);
				// With no results and no filters applied the filter button stops responding.
				if ((mCompanyId == null || mCompanyId.length() == 0)
						&& (mSkillId == null || mSkillId.length() == 0)
						&& (mRoleIds == null || mRoleIds.length() == 0)) {
					mFilterBtn.setOnClickListener(null);
				}
			} else {
				empty.setVisibility(View.GONE);
				
			}

			mAdapterRecycler = new SimpleStringRecyclerViewAdapter(
					mThisActivity, list) {
				@Override
				public void load() {
					// Checking and clearing the flag before the request keeps the repeated binds
					// of the last row from requesting the same page twice.
					if (isLoading) {
						isLoading = false;
						SearchResultInterviewActivity.this.sequence++;
						apiServiceRequest(searchText, ""+SearchResultInterviewActivity.this.sequence);
						
					}
				}
			};
			recyclerView.setAdapter(mAdapterRecycler);
		} else {
			mAdapterRecycler.addDataToView(list);
		}

		if (updatedlistCount < totalResultsCount) {
			isLoading = true;
		} else {
			isLoading = false;
		}

	}

	/**
	 * Adapter for the interview rows; the activity supplies load() for paging. Each row shows the
	 * question, answer count, posting time and author, upvote and view counts and the vote state,
	 * and its clicks open the detail screen, post an upvote or share.
	 */
	public abstract class SimpleStringRecyclerViewAdapter extends
			RecyclerView.Adapter<SimpleStringRecyclerViewAdapter.ViewHolder> {

		private int mBackground;
		private final TypedValue mTypedValue = new TypedValue();
		Context context;
		ArrayList<Interview> mlist;

		public SimpleStringRecyclerViewAdapter(Context context,
				ArrayList<Interview> list) {
			// selectableItemBackground is resolved once from the given context's theme and applied
			// to every inflated row as its touch feedback background.
			context.getTheme().resolveAttribute(
					R.attr.selectableItemBackground, mTypedValue, true);
			mBackground = mTypedValue.resourceId;

			this.mlist = list;
		}

		/**
		 * The super call binds the row through the two-argument overload, then paging is checked:
		 * with 10 rows and a total of 25, binding position 9 calls load().
		 */
		@Override
		public void onBindViewHolder(ViewHolder viewHolder, int i,
				List<Object> objects) {
			super.onBindViewHolder(viewHolder, i, objects);
			if (getItemCount() < totalResultsCount
					&& i >= getItemCount() - 1) {
				load();
			}

		}

		public Interview getValueAt(int position) {
			return mlist.get(position);
		}

		public abstract void load();

		/**
		 * Appends to the same list the adapter was built with and syncs updatedlistCount, which
		 * setupRecyclerView then compares with the total.
		 */
		public void addDataToView(List<Interview> list) {
			this.mlist.addAll(list);
			updatedlistCount = mlist.size();
			notifyDataSetChanged();
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.jb_interviewcell, parent, false);
			view.setBackgroundResource(mBackground);
			// The parent's context is kept for the bind code, which uses it for drawables, strings
			// and the upvote request.
			context = parent.getContext();
			return new ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(final ViewHolder holder,
				final int position) {
			// The position is kept on the holder so increaseUpvoteCount can find the model row
			// behind it.
			holder.position = position;
			Interview question = mlist.get(position);
			holder.mheader.setText(question.getQuestion());
			// The singular "Answer" is used for counts of 0 and 1, so 0 shows "0 Answer" and 3
			// shows "3 Answers".
			if (question.getAnswersNo() != null)
				if (question.getAnswersNo() > 1) {
					holder.manswers.setText("" + question.getAnswersNo()
							+ " Answers");
				} else {
					holder.manswers.setText("" + question.getAnswersNo()
							+ " Answer");
				}
			// Html.fromHtml renders the posting time in bold dark grey and the author's name in
			// blue.
			String dateString = "<b><font  color=#434343>"
					+ question.getPostTime()
					+ "</font></b> Posted by <font  color=#3892C9>"
					+ question.getPostedBy() + "</font>";
			holder.mpostedby.setText(Html.fromHtml(dateString));
			if (question.getUpVoteCount() != null) {
				holder.mlikes.setText("" + question.getUpVoteCount());
			} else {
				holder.mlikes.setText("0");
			}
			if (question.getViewCount() != null) {
				holder.mviews.setText("" + question.getViewCount());
			} else {
				holder.mviews.setText("0");
			}
			// The tag holds the vote state that is sent as voteStatus: "0" for a row already
			// voted, shown red and disabled, and "1" for a row that can still be upvoted.
			if (question.getIsUpVoted()) {
				holder.upvote_textview.setCompoundDrawablesWithIntrinsicBounds(
						context.getResources().getDrawable(
								R.drawable.upvote_red_icon), null, null, null);

				holder.upvote_textview.setTag("0");
				holder.upvote_textview.setText("Upvoted");
				holder.upvote_textview.setTextColor(getResources().getColor(
						R.color.tab_host_red));
				holder.upvote_textview.setEnabled(false);
			} else {
				holder.upvote_textview.setTag("1");
				holder.upvote_textview.setText("Upvote");
				holder.upvote_textview.setTextColor(getResources().getColor(
						R.color.graydarrk));
			}

			// mheader's tag holds the holder itself so click handlers can recover it for
			// mCurrentHolder, and mlikes's tag holds the question id that the post-login vote
			// sends as objectId.
			holder.mheader.setTag(holder);
			holder.mlikes.setTag(question.getQuestionId());
			// A holder that is not recyclable is not reused for another position, so the listeners
			// below, which capture position, stay tied to their own row.
			holder.setIsRecyclable(false);
			holder.mView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AnalyticsTracker.sendGAFlurryEvent(mThisActivity,
							getString(R.string.search_result_page),
							getString(R.string.unified_InterviewDetails));
					Intent intent = new Intent(v.getContext(),
							JbInterviewDetail.class);
					intent.putExtra("commentID",
							""+mlist.get(position).getQuestionId());
					// The holder is recorded before the detail screen opens, so its returned
					// result can update this row.
					mCurrentHolder = (ViewHolder) holder.mheader.getTag();
					startActivityForResult(intent, INTERVIEWDEATIL);
					overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
					AnalyticsTracker.sendGAFlurryHomeEvent(context, context
							.getString(R.string.jb_Interview_Screen),
							context.getString(R.string.jb_Interview_Details));
				}
			});
			holder.upvote_textview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					prefManager = AppPreference.getInstance(v.getContext());
					if (prefManager.isLogin()) {
						mAccessToken = prefManager.getString(
								"TOKEN", "");
					}
					final Interview question = mlist.get(position);
					mCurrentHolder = (ViewHolder) holder.mheader.getTag();
					// Posts the upvote through the adapter's postUpvote, not the activity's search
					// request. It passes the question id, the token and the current vote tag.
					postUpvote(question.getQuestionId().toString(),
							mAccessToken, holder.upvote_textview.getTag() + "");
					AnalyticsTracker.sendGAFlurryHomeEvent(context, context
							.getString(R.string.jb_Interview_Screen),
							context.getString(R.string.jb_Upvote_Interview));
				}
			});
			holder.share_textview.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AnalyticsTracker.sendGAFlurryHomeEvent(context, context
							.getString(R.string.jb_Interview_Screen),
							context.getString(R.string.jb_Share_Interview));
					Interview question = mlist.get(position);
 					// Shares the interview URL and question text through Utility.shareIntent.
 					Utility.shareIntent(question.getInterviewUrl(),"Interview",question.getQuestion(),mThisActivity);
				}
			});

		}
		
		/**
		 * Posts a vote for a question: questionId is the object id, token is the token. Without
		 * a login it opens the login screen with UPVOTES, and the vote is posted from
		 * onActivityResult when that screen returns RESULT_OK.
		 */
		private void postUpvote(String questionId,
				String token, String voteStatus) throws NullPointerException {
					// prefManager here is the field the click handler set just before calling this
					// method.
					if (prefManager.isLogin()) {
						try {
							JSONObject postObject = new JSONObject();
							postObject.accumulate("objectId", questionId);
							postObject.accumulate("objectType", "IQ");
							postObject.accumulate("voteStatus", voteStatus);
							ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
							params.add(new BasicNameValuePair("token", token));
							VollyClient req = new VollyClient(context,
									jb_Upvote);
							req.perFormRequestPostEntity(true,
									HttpServiceType.JB_UPVOTE_, "jb_upvote",
									postObject.toString(), params, false);
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					} else {
						Bundle bundlePrevious = new Bundle();
						bundlePrevious.putBoolean("isLogin", true);
						bundlePrevious.putString("Module", "UPVOTES_I");
						Intent i = new Intent(context, LoginActivity.class);
						i.putExtras(bundlePrevious);
						overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
						startActivityForResult(i, UPVOTES);
	
					}			
	
			

		}

		@Override
		public int getItemCount() {
			return mlist.size();
		}

		public class ViewHolder extends RecyclerView.ViewHolder {
			
			public final View mView;
			RobotoRegularTextView mheader;
			RobotoRegularTextView manswers;
			RobotoRegularTextView mpostedby;
			RobotoRegularTextView mlikes;
			RobotoRegularTextView mviews;
			RobotoRegularTextView upvote_textview;
			RobotoRegularTextView share_textview;
			public int position;

			public ViewHolder(View view) {
				super(view);
				mView = view;
				
				mheader = (RobotoRegularTextView) view
						.findViewById(R.id.question_textview);
				manswers = (RobotoRegularTextView) view
						.findViewById(R.id.answers);
				mpostedby = (RobotoRegularTextView) view
						.findViewById(R.id.postedby);
				mlikes = (RobotoRegularTextView) view.findViewById(R.id.like);
				mviews = (RobotoRegularTextView) view.findViewById(R.id.views);
				upvote_textview = (RobotoRegularTextView) view
						.findViewById(R.id.upvote_textview);
				share_textview = (RobotoRegularTextView) view
						.findViewById(R.id.share_textview);
			}

			@Override
			public String toString() {
				return super.toString() + " '" + mheader.getText();
			}
		}
	}
	
	/**
	 * Only a response whose voteStatus equals "1", ignoring case, updates the row; any other
	 * status or a null DTO leaves it unchanged.
	 */
	AsyncThreadListener jb_Upvote = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO baseDTO, Exception error) {

			if (baseDTO != null) {
				if (baseDTO.getVoteStatus() != null
						&& baseDTO.getVoteStatus().equalsIgnoreCase("1")) {
					
					increaseUpvoteCount();
						
				}
				
			}
		}

	};
	/**
	 * The filter button opens the filter screen with the facets from the last response and the
	 * current filter and sort values, and its result returns under mFilterApply; the menu button
	 * acts as back.
	 */
	View.OnClickListener mClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v==mFilterBtn){
				Intent i = new Intent(SearchResultInterviewActivity.this,
						FilterSortInterviewActivity.class);
				i.putParcelableArrayListExtra("CompanyFilter", (ArrayList<? extends Parcelable>) mCompanyFilter);
				i.putParcelableArrayListExtra("SkillFilter", (ArrayList<? extends Parcelable>) mSkillFilter);
				i.putParcelableArrayListExtra("RoleFilter", (ArrayList<? extends Parcelable>) mRoleFilter);
				i.putExtra("mCompanyId", mCompanyId);
				i.putExtra("mRoleIds", mRoleIds);
				i.putExtra("mSkillId", mSkillId);
				i.putExtra("Sorting", mSorting);
				startActivityForResult(i, mFilterApply);
			}else if(v==mMenuButton){
				onBackPressed();
			}
		}
	};
}
