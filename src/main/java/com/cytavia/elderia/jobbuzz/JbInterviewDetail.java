/*
 * Shows one interview question with its answers, loaded in pages, and lets the user upvote the
 * question, upvote an answer, share the question or post an answer. Question, answer and vote
 * requests are built in the apiServiceRequest overloads or in onActivityResult and sent with a
 * VollyClient. Each reply arrives in one of the AsyncThreadListener fields, which update the
 * header views, the list adapter and the result returned to the caller. onCreate asks for page 0,
 * and the scroll listener asks for each later page. Actions that need a session first open
 * LoginActivity for a result with a request code, and onActivityResult carries out the action once
 * login succeeds.
 */
package com.cytavia.elderia.jobbuzz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.ManagedDate;
import com.cytavia.model.BaseDTO;
import com.cytavia.elderia.LoginActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.jobbuzz.adapter.JBInterviewDetailsAdapter;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.elderia.jobbuzz.dtos.Answer;
import com.cytavia.elderia.jobbuzz.dtos.InterviewDetailsDTO;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoEditText;
import com.cytavia.widgets.RobotoRegularTextView;
import com.util.AppPreference;

import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class JbInterviewDetail extends JBBaseActivity implements View.OnClickListener{

	/**
	 * Question id from the "commentID" extra; it is the commentId for page requests, the objectId
	 * of question upvotes and the parentId of posted answers.
	 */
	String id;
	
	ListView mListView;
	JBInterviewDetailsAdapter adapter;
	RobotoRegularTextView question_textview,upvote_count,views_count,
	upvote_textview,share_textview,answers_count,postedby;
    private AppPreference prefManager;
	
	private RobotoEditText nameText;
	private ImageView submit;
	/**
	 * Last values seen by onScroll and onScrollStateChanged; isScrollCompleted treats first plus
	 * visible equal to total as the last row being on screen, e.g. first 5, visible 5, total 10.
	 */
	int currentFirstVisibleItem, currentVisibleItemCount, totalItemCounts,currentScrollState;
	private Dialog dialog;
	private ImageButton mCancelBtn1;
	/**
	 * Set after a successful question upvote or a posted answer; setResultForBack turns them into
	 * the result extra.
	 */
	private boolean upvote,answer;
	String module;
	
	boolean isLoading;
	/**
	 * Index of the last requested page; reset to 0 after an answer is posted.
	 */
	int sequence=0;
	private String mAccessToken="";
	/**
	 * Stays 0 until a first page with answers has been rendered; while it is 0, a page reply
	 * replaces the adapter instead of appending to it.
	 */
	int count=0;
	/**
	 * Request codes for LoginActivity: 1001 resumes a question upvote, 1002 an answer upvote, 1003
	 * opens the answer dialog.
	 */
	private int UPVOTES=1001;
	private final int UPVOTESA=1002,UPVOTESANSWER=1003;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jb_interviewdetaiils);
		AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.jb_Interview_Detials));
		setHeader(getString(R.string.interview_info), R.drawable.close_icon, 0,
				0, false, false, false);
		prefManager =AppPreference.getInstance(mThisActivity);
        // With no login the token stays empty, and page requests then carry an empty token.
        if (prefManager.isLogin()) {
            mAccessToken = prefManager
                    .getString("TOKEN", "");
        }	
		mListView = (ListView) findViewById(R.id.jobbuzreview_list);
		question_textview=(RobotoRegularTextView)findViewById(R.id.question_textview);
		upvote_count=(RobotoRegularTextView)findViewById(R.id.upvote_count);
		views_count=(RobotoRegularTextView)findViewById(R.id.views_count);
		upvote_textview=(RobotoRegularTextView)findViewById(R.id.upvote_textview);
		share_textview=(RobotoRegularTextView)findViewById(R.id.share_textview);
		answers_count=(RobotoRegularTextView)findViewById(R.id.answers_count);
		postedby=(RobotoRegularTextView)findViewById(R.id.postedby);
		findViewById(R.id.apply_btn).setOnClickListener(this);
		id=getIntent().getStringExtra("commentID");
		module= getIntent().getStringExtra("module");
		try{
			// With module "db_sync", a sync runs after login unless getInBWDates, from the stored
			// "Jb_DB_SYNC" month to the current month, returns exactly one entry; a missing stored
			// date always leads to the sync.
			if(module!=null&&!module.equalsIgnoreCase("")&&module.equalsIgnoreCase("db_sync")){
			ManagedDate date = null;
			int cou = 0;
			String lastDate = prefManager.getString(
					"Jb_DB_SYNC");
			ManagedDate mCurrentDate = new ManagedDate();
			if (lastDate != null) {
				// new Date(String) throws IllegalArgumentException on an unparsable value, which
				// the catch below logs, and then the sync is skipped.
				Date sDate = new Date(lastDate);
				date = new ManagedDate(sDate);
				cou = ManagedDate.getInBWDates(
						date.toMonthString(), mCurrentDate.toMonthString()).size();
			}
			if (date == null || cou != 1) {
				if (prefManager.isLogin()
						&& mAccessToken != null&&prefManager!=null) {
					new JBSyncDB(mThisActivity, mAccessToken,prefManager)
							.apiDBSYNCServiceRequest();
				}
			}	
			}
		}catch(NullPointerException e){e.printStackTrace();}
		catch(IllegalArgumentException e){e.printStackTrace();}
				
		mMenuButton.setOnClickListener(this);
		upvote_textview.setOnClickListener(this);
		share_textview.setOnClickListener(this);
				
		// Gives the list an empty adapter; the first page with answers replaces it through
		// renderListData, and later pages append to that adapter.
		renderListData(new ArrayList<Answer>());

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				currentScrollState = scrollState;
				this.isScrollCompleted();
			}

			// Loads the next page once the list rests at its last item
			private void isScrollCompleted() {
				// The next page is requested only when the list is idle with its last row visible
				// and isLoading is false. isLoading is true while a page request is pending, and
				// stays true once a page returns no answers, which ends paging. Pages count up
				// from 0, the page onCreate requests.
				if (currentVisibleItemCount > 0
						&& currentScrollState == SCROLL_STATE_IDLE
						&& (currentFirstVisibleItem + currentVisibleItemCount == totalItemCounts)
						&& !isLoading) {
					isLoading = true;
					sequence++;
					apiServiceRequest(id, sequence + "", "",1);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				currentFirstVisibleItem = firstVisibleItem;
				currentVisibleItemCount = visibleItemCount;
				totalItemCounts = totalItemCount;

				if (mListView != null && mListView.getChildCount() > 0) {

					int pos = mListView.getFirstVisiblePosition();
					int top = mListView.getChildAt(0).getTop();
				}
			}
		});
		try{
		// Requests page 0; its reply fills the header and the first answers.
		apiServiceRequest(id, "0", "",1);
		}catch(NullPointerException e){e.printStackTrace();}
			
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The login that just finished may have stored a new token, so the token is read again
		// before any request.
		prefManager =AppPreference.getInstance(mThisActivity);
        if (prefManager.isLogin()) {
            mAccessToken = prefManager
                    .getString("TOKEN", "");
        }	
		if(requestCode==UPVOTES){
			
			// UPVOTES: the login started from the question upvote, so the upvote is sent now with
			// the status in the upvote_textview tag.
			if (resultCode == Activity.RESULT_OK) {
				if(prefManager.isLogin()){
				try{
				if(prefManager.isLogin()&&mAccessToken!=null&&prefManager!=null){
					new JBSyncDB(mThisActivity,mAccessToken,prefManager).apiDBSYNCServiceRequest();
				}	
				JSONObject jObj = new JSONObject();
				jObj.accumulate("objectId", id);
				jObj.accumulate("objectType", "IQ");
				jObj.accumulate("voteStatus", upvote_textview.getTag() + "");
				ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("token", mAccessToken));
				VollyClient client = new VollyClient(this, jb_Upvote);
				client.perFormRequestPostEntity(true,
						HttpServiceType.JB_UPVOTE_, "jb_upvote",
						jObj.toString(), params, false);
				}catch(JSONException e){e.printStackTrace();}	
				}
			}
			
		}
		else if(requestCode==UPVOTESANSWER){
			
			// UPVOTESANSWER: the login started from the answer button, so the answer dialog opens.
			if (resultCode == Activity.RESULT_OK) {
				if(prefManager.isLogin()){
				if(prefManager.isLogin()&&mAccessToken!=null&&prefManager!=null){
				new JBSyncDB(mThisActivity,mAccessToken,prefManager).apiDBSYNCServiceRequest();
				}
				callBackDialog();
				}
		}}
		else if(resultCode==Activity.RESULT_OK){
			// Other request codes with RESULT_OK, such as UPVOTESA, send the answer upvote for the
			// row that mListener saved in mCurrentHolder.
			if(prefManager.isLogin()){
			try{
				if(prefManager.isLogin()&&mAccessToken!=null&&prefManager!=null){
					new JBSyncDB(mThisActivity,mAccessToken,prefManager).apiDBSYNCServiceRequest();
				}
				JSONObject jObj = new JSONObject();
				jObj.accumulate("objectId",mCurrentHolder.mCommentId);
				jObj.accumulate("objectType", "IA");
				jObj.accumulate("voteStatus", mCurrentHolder.mCommentTextTag+"");
				ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("token", mAccessToken));
				VollyClient client = new VollyClient(mThisActivity,jbUpvote);
				client.perFormRequestPostEntity(true, HttpServiceType.JB_UPVOTE_,"jb_upvote",
						jObj.toString(), params, false);
			}catch(JSONException e){e.printStackTrace();}
			
		}}
		
	}
	
	/**
	 * The value of i picks the request: 1 fetches the given page of answers for question id, five
	 * per page; 2 upvotes the question, or opens login with UPVOTES when signed out; any other
	 * value posts message as a new answer. In modes 2 and 3 the page argument carries the token,
	 * not a page number.
	 */
	public void apiServiceRequest(String id,String page,String message,int i) throws NullPointerException{
			if(i==1){	
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("page", page));
			params.add(new BasicNameValuePair("commentId", id));
			params.add(new BasicNameValuePair("size", 5 + ""));
			if(mAccessToken!=null)
				params.add(new BasicNameValuePair("token", mAccessToken));
			VollyClient client = new VollyClient(this, jb_CompanyinterviewDetails);
			client.perFormRequest(true,HttpServiceType.JBCOMPANYINTERVIEWDETAILS, "jb_CompanyinterviewDetails", params, false);
			}
			else if(i==2){
				if(prefManager.isLogin()){
					try{
						JSONObject jObj = new JSONObject();
						jObj.accumulate("objectId", id);
						jObj.accumulate("objectType", "IQ");
						// message is the upvote_textview tag, which is "1" while the question is
						// not yet voted.
						jObj.accumulate("voteStatus", message);
						ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("token", page));
						VollyClient client = new VollyClient(this, jb_Upvote);
						client.perFormRequestPostEntity(true,
								HttpServiceType.JB_UPVOTE_, "jb_upvote",
								jObj.toString(), params, false);
						}catch(JSONException e){e.printStackTrace();}	
						}
				else{
					Bundle params = new Bundle();
					params.putBoolean("isLogin", true);
					params.putString("Module", "UPVOTESIQ");
					Intent intent = new Intent(mThisActivity, LoginActivity.class);
					intent.putExtras(params);
					startActivityForResult(intent, UPVOTES);
				}
			}
			else{
				try{
					JSONObject jObj = new JSONObject();
					// The answer is posted as a child of the question, and the reply goes to
					// jb_postAnswer.
					jObj.accumulate("parentId", id);
					jObj.accumulate("commentText", message);
					ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("token", page));
					VollyClient client = new VollyClient(this, jb_postAnswer);
					client.perFormRequestPostEntity(true,
							HttpServiceType.JB_POST_ANSWER, "postAnswer",
							jObj.toString(), params, false);
					}catch(JSONException e){e.printStackTrace();}	
			}
		}
	
	

	/**
	 * Appends a later page to the current adapter rather than replacing it.
	 */
	private void notifylistData(ArrayList<Answer> mList) {
		adapter.addmSearchListData(mList);
	}
	/**
	 * Reuses the launching intent as the result. When both flags are set the last put wins, so the
	 * extra reads "both"; otherwise it reads "upvote" or "answer".
	 */
	private void setResultForBack(){
		Intent intent = getIntent();
		if(upvote){
			intent.putExtra("interviewResult", "upvote");
			} 
		 if(answer){
			intent.putExtra("interviewResult", "answer");
		} 
		 if(upvote&&answer){
		    intent.putExtra("interviewResult", "both");
		}
		setResult(Activity.RESULT_OK, intent);
	}
	/**
	 * Builds a new adapter on each call, dropping any rows shown before; mListener is passed in so
	 * that upvote clicks on rows reach this activity.
	 */
	private void renderListData(ArrayList<Answer> interviewList) {

		adapter = new JBInterviewDetailsAdapter(this,mAccessToken,interviewList,mListener);
		mListView.setAdapter(adapter);

	}
	
	View.OnClickListener mListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// Each row view carries its ViewHolder as its tag; it is kept in mCurrentHolder so
			// that jbUpvote, or onActivityResult after a login, knows which row and position to
			// update.
			mCurrentHolder = (JBInterviewDetailsAdapter.ViewHolder) v.getTag();
			apiServiceRequest(mCurrentHolder.mCommentId,mAccessToken,""+mCurrentHolder.mCommentTextTag);
			AnalyticsTracker.sendGAFlurryHomeEvent(mThisActivity,
					getString(R.string.jb_Interview_Detials),
					getString(R.string.InterviewQsDetailsAnswerUpvote));
		}
	};
	
	/**
	 * Sends an answer upvote (objectType "IA") with the given token and vote status, and the reply
	 * goes to jbUpvote; when signed out it opens login with UPVOTESA instead.
	 */
	public void apiServiceRequest(String id,String token,String votesan) throws NullPointerException{
		if(prefManager.isLogin()){	
		try{
		JSONObject jObj = new JSONObject();
		jObj.accumulate("objectId", id);
		jObj.accumulate("objectType", "IA");
		jObj.accumulate("voteStatus", votesan);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", token));
		VollyClient client = new VollyClient(mThisActivity, jbUpvote);
		client.perFormRequestPostEntity(true, HttpServiceType.JB_UPVOTE_,
				"jb_upvote", jObj.toString(), params, false);
		}catch(JSONException e){e.printStackTrace();}}
		else{
			Bundle params = new Bundle();
			params.putBoolean("isLogin", true);
			params.putString("Module", "UPVOTESIQ");
			Intent intent = new Intent(mThisActivity, LoginActivity.class);
			intent.putExtras(params);
			startActivityForResult(intent, UPVOTESA);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_btn:
			onBackPressed();
			break;
		case R.id.upvote_textview:
			// The tag is "1" until the question is voted; after that the view is disabled.
			apiServiceRequest(id, mAccessToken, upvote_textview.getTag()+"",2);
			AnalyticsTracker.sendGAFlurryHomeEvent(mThisActivity,
					getString(R.string.jb_Interview_Detials),
					getString(R.string.jb_Interview_upvote_Deatils));
			break;
		case R.id.share_textview:
			AnalyticsTracker.sendGAFlurryHomeEvent(mThisActivity,
					getString(R.string.jb_Interview_Detials),
					getString(R.string.jb_Interview_share_Deatils));
			// The share link is the question_textview tag, which the details reply sets to the
			// interview URL.
			Utility.shareIntent(question_textview.getTag()+"","Interview", question_textview.getText()+"",mThisActivity);
			break;
		case R.id.apply_btn:
			// Posting needs a session; without one, login returns with UPVOTESANSWER and
			// onActivityResult opens the dialog.
			if (prefManager.isLogin()) {
			AnalyticsTracker.sendGAFlurryScreenName(mThisActivity,
					"Post Answer Screen");
			callBackDialog();
			} else {
				Bundle params = new Bundle();
				params.putBoolean("isLogin", true);
				params.putString("Module", "UPVOTESIQ");
				Intent intent = new Intent(mThisActivity, LoginActivity.class);
				intent.putExtras(params);
				startActivityForResult(intent, UPVOTESANSWER);
			}
			break;	
		default:
			break;
		}
	}

	/**
	 * Builds and shows a new dialog on each call, replacing the dialog, nameText and submit
	 * fields.
	 */
	private void callBackDialog() {
		dialog = new Dialog(mThisActivity, R.style.DialogTheme);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		dialog.setContentView(R.layout.jb_post_answer_dialog);

		nameText = (RobotoEditText) dialog.findViewById(R.id.name);
		mCancelBtn1 = (ImageButton) dialog.findViewById(R.id.cancel_btn1);
		mCancelBtn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		submit = (ImageView) dialog.findViewById(R.id.submit_btn);

		submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (dialog.isShowing()) {
					// matches("") is true only for an empty string, so text made only of spaces
					// still gets posted.
					if(nameText.getText().toString().matches("")){
						Utility.showToast(mThisActivity,"Please enter your answer");
					}
					else{
					// Mode 3 posts the text as an answer; the list reloads when jb_postAnswer sees
					// success.
					apiServiceRequest(id, mAccessToken, nameText.getText().toString()+"",3);
					AnalyticsTracker.sendGAFlurryHomeEvent(mThisActivity, getString(R.string.jb_Interview_Detials),
							getString(R.string.jb_Interview_posting_Deatils));
					dialog.dismiss();
					}
				}
			}
		});

		dialog.show();

	}
	
	private JBInterviewDetailsAdapter.ViewHolder mCurrentHolder;
	
	/**
	 * Reply to a question upvote. On vote status "1" it adds one to the shown count, e.g. "12"
	 * becomes "13", marks the button as voted and disabled, and records the upvote in the result;
	 * nothing changes when the count text is empty.
	 */
	AsyncThreadListener jb_Upvote = new AsyncThreadListener() {
		
		
		@Override
		public void onComplete(BaseDTO bean, Exception e) {
			if(bean!=null)
			 if(bean.getVoteStatus()!=null&&bean.getVoteStatus().equalsIgnoreCase("1")){
				String votecount=upvote_count.getText().toString();
				if(votecount!=null&&votecount.length()>0){
				int vote=Integer.parseInt(votecount);
				vote++;
				upvote_count.setText(vote+"");
				
				upvote_textview.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.upvote_red_icon), null,
                        null, null);
				upvote_textview.setTag("0");
				upvote_textview.setText("Upvoted");
				upvote_textview.setTextColor(getResources().getColor(R.color.tab_host_red));
				upvote_textview.setEnabled(false);
				upvote=true;
				setResultForBack();
			}
			
		}}
	};
	AsyncThreadListener jb_CompanyinterviewDetails = new AsyncThreadListener() {
		

		@Override
		public void onComplete(BaseDTO bean, Exception e) {
			// Cleared on every reply so that scrolling can request further pages.
			isLoading = false;
			if (bean != null) {
				InterviewDetailsDTO details=(InterviewDetailsDTO) bean;
				// The first page with answers creates the adapter. An empty or missing first page
				// leaves count at 0, so a later reply is still handled as a first page; after
				// that, pages append.
				if(count==0){
					ArrayList<Answer> answer=(ArrayList<Answer>) details.getAnswers();
						if(answer!=null&&answer.size()>0){
						renderListData(answer);
						if(answer.size()==0){
							isLoading = true;
						}
						count++;
						}
				}
				else{
					notifylistData((ArrayList<Answer>)details.getAnswers());
					if(((ArrayList<Answer>)details.getAnswers()).size()==0){
						isLoading = true;
					}
				}
				// The header is refreshed from every page reply, not only the first.
				question_textview.setText(details.getCommentText());
				question_textview.setTag(details.getInterviewURL());
				if(details.getTotalAnswers()!=null){
				// The plural appears only above one: 3 gives "3 Answers", 1 gives "1 Answer", 0
				// gives "0 Answer".
				if(details.getTotalAnswers()>1)
					answers_count.setText(details.getTotalAnswers()+" "+"Answers");
				else
					answers_count.setText(details.getTotalAnswers()+" "+"Answer");
				}
				else{
					answers_count.setVisibility(View.GONE);
				}
				// Html.fromHtml renders the bold date and the colored username from this markup.
				String post_by="<b><font  color=#434343>"+details.getFancyPostDate()+"</font></b>"+" Posted by"+" "+
						"<font  color=#3892C9>"+details.getUsername()+"</font>";
				postedby.setText(Html.fromHtml(post_by));
				if(details.getUpVoteCount()!=null)
				upvote_count.setText(details.getUpVoteCount()+"");
				if(details.getViewCount()!=null)
				views_count.setText(details.getViewCount()+"");
				// Tag "0" with the button disabled marks a question that is already voted; tag "1"
				// is the status the next upvote click sends.
				if(details.getIsUserVoted()){
					upvote_textview.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.upvote_red_icon), null,
	                        null, null);
					upvote_textview.setTag("0");
					upvote_textview.setText("Upvoted");
					upvote_textview.setTextColor(getResources().getColor(R.color.tab_host_red));
					upvote_textview.setEnabled(false);
				}else{
					upvote_textview.setTag("1");
					upvote_textview.setText("Upvote");
					upvote_textview.setTextColor(getResources().getColor(R.color.graydarrk));
				}	
				
				
			}
		}
	};
	
	AsyncThreadListener jb_postAnswer = new AsyncThreadListener() {
		
		@Override
		public void onComplete(BaseDTO bean, Exception e) {
			if(bean!=null){
				Answer answers=(Answer) bean;
				if(answers.getStatus()!=null&&answers.getStatus().equalsIgnoreCase("1")){
					// After a successful post, the counters reset and page 0 is fetched again.
					// Because count is 0, its reply rebuilds the adapter and the new answer shows;
					// isLoading stays true until that reply arrives, so scrolling requests no page
					// in the meantime.
					count=0;
					sequence=0;
					isLoading=true;
					apiServiceRequest(id, "0", "",1);
					answer=true;
					setResultForBack();
					Utility.showToast(mThisActivity,"Answer successfully posted!");
				}
			}
		}
	};
	/**
	 * Reply to an answer upvote for the row in mCurrentHolder. On vote status "1" it updates that
	 * row's views, then the Answer at the holder's position in adapter.reviewsList, e.g. 4 upvotes
	 * becomes 5; notifyDataSetChanged then redraws the rows from the updated model.
	 */
	AsyncThreadListener jbUpvote = new AsyncThreadListener() {
		@Override
		public void onComplete(BaseDTO bean, Exception e) {
			if(bean!=null)
			 if(bean.getVoteStatus()!=null&&bean.getVoteStatus().equalsIgnoreCase("1")){
				mCurrentHolder.upvote_textview.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.upvote_red_icon), null,
		                        null, null);
				mCurrentHolder.question_textview.setTag("0");
				 mCurrentHolder.upvote_textview.setText("Upvoted");
				 mCurrentHolder.upvote_textview.setTextColor(getResources().getColor(R.color.tab_host_red));
				 mCurrentHolder.upvote_textview.setEnabled(false);
				adapter.reviewsList.get(mCurrentHolder.position).setIsUserVoted(true);
				int votecount=adapter.reviewsList.get(mCurrentHolder.position).getUpVoteCount();
				votecount=votecount+1;
				adapter.reviewsList.get(mCurrentHolder.position).setUpVoteCount(votecount);
				mCurrentHolder.upvotecount_textview.setText(votecount+"");
				adapter.notifyDataSetChanged();
			}
		}
	};

}
