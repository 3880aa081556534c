/*
 * Runs a chat-style job search screen. Typed text goes to postComment, which either runs a command
 * on a listed job (apply, shortlist, job detail, share, more) or starts a free-text search. A
 * free-text search is sent first to a magic-search service and then re-sent as a parametric search
 * built from the fields it extracted. Each network call uses a new VollyClient bound to one
 * AsyncThreadListener field, and that listener appends bot bubbles through mAdapter and hides the
 * pulse loaders. Results are kept in mSearchResultList and shown five at a time through
 * startIndex, with commands naming a job by its 1-based number in that list. Tapping a job card
 * fills the options menu, and a menu choice only writes a command into editText1 for the user to
 * send.
 */
package com.cytavia.elderia.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cytavia.adapters.AdapterListener;
import com.cytavia.adapters.ListItemClickedButtonEnum;
import com.cytavia.model.ApplyDTO;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.JobDetailDTO;
import com.cytavia.model.SearchResultDTO;
import com.cytavia.model.SearchResultListDTO;
import com.cytavia.model.SyncShortlistDTO;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.chat.ScrollView.ScrollAdapter;
import com.cytavia.elderia.chat.dto.ExtractedData;
import com.cytavia.elderia.chat.dto.MagicSearchDTO;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.util.AppPreference;
import com.util.Log;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChatBotActivity extends AppCompatActivity{

	private EditText editText1;
	/**
	 * Set to this in onCreate; the anonymous listeners use it as the Context for toasts and
	 * clients.
	 */
	private ChatBotActivity mThisActivity;
	private ImageButton chatCommentButton;
	private RelativeLayout chathelpMarque,dimlayer;

	private Context context;
	private RecyclerView mRecyclerView;
	private RecyclerAdapter mAdapter;
	private LinearLayoutManager mLayoutManager;
	/**
	 * Handed to RecyclerAdapter in onCreate. postComment and apiServiceRequest append user bubbles
	 * to it directly, while the callbacks add bubbles through mAdapter.addNewData.
	 */
	private ArrayList<GetterSetter> feedItemList;
	/**
	 * Jobs from the current search, in server order. A command number n picks element n-1.
	 */
	private ArrayList<SearchResultDTO> mSearchResultList;
	private RecyclerView marqueList;
	private String mRefineTxtKeywords;
	private String vSearchTxtKeywords;
	/**
	 * These three are only written by startMarqueeView, from the marquee's new layout manager.
	 */
	private int visibleItemCount;
	private int totalItemCount;
	private int pastVisiblesItems;
	private int totalPixel;
	private int totalMovedPixel;
	/**
	 * Number of result pages, as ceil(resultCount / page length). For example, 52 results with 25
	 * per page gives 3.
	 */
	private int totalCalls;
	/**
	 * At 1, mSearchResult takes its first-page branch and replaces the list. Any other value takes
	 * the branch that appends a page.
	 */
	private int sequence=1;
	private AppPreference prefManager;
	/**
	 * Job that the current command or menu action targets. The apply, shortlist and detail
	 * callbacks read its title, so it has to be set before the request goes out.
	 */
	private SearchResultDTO vTempAppliedObject;
	/**
	 * Card that was last tapped. Its vJobPosition builds the menu commands, and clearDimLayer
	 * resets its background.
	 */
	private CustomViewHolder mCurrentHolder;
	/**
	 * Total number of matches reported by the server, which can be larger than one page.
	 */
	int mresultCount=0;
	private Object jodId;
	/**
	 * Index in mSearchResultList of the first job in the shown block of five. A new first page
	 * sets it to 0, and each "more" adds 5.
	 */
	private int startIndex=0;
	private VollyClient vollyClient;
	/**
	 * Main-looper handler on which SCROLLING_RUNNABLE reschedules itself.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean foundTotalPixel=true;
	/**
	 * Reads the apply response id as a status: 0 for success, 1 for already applied, -1 for
	 * failure. Each of these posts a bot bubble with vTempAppliedObject's title. Any other status
	 * posts nothing, a null dto only shows a toast, and every path hides both loaders.
	 */
	AsyncThreadListener mJobApplied=new AsyncThreadListener() {
		
		@Override
		public void onComplete(BaseDTO dto, Exception excep) {
			if (dto!=null){
				ApplyDTO apply = (ApplyDTO) dto;
				int statusCode=Integer.parseInt(apply.getId());
				if (statusCode == 0) {
					GetterSetter Successfully =new GetterSetter();
					Successfully.setDataType("OnlyText");
					Successfully.setComment("Applied Successfully " + vTempAppliedObject.getTitle());
					Successfully.setPostion(true);
					mAdapter.addNewData(Successfully);
					// Only the success case scrolls to the new bubble.
					updatetolastpostion();
				} else if (statusCode == 1) {
					Utility.showToast(mThisActivity, getString(R.string.already_applied));
					GetterSetter AlreadyApplied =new GetterSetter();
					AlreadyApplied.setDataType("OnlyText");
					AlreadyApplied.setComment(getString(R.string.already_applied) + " " + vTempAppliedObject.getTitle());
					AlreadyApplied.setPostion(true);
					mAdapter.addNewData(AlreadyApplied);
				} else if (statusCode == -1) {
					Utility.showToast(mThisActivity, getString(R.string.error_applied));
					GetterSetter FailedtoApply =new GetterSetter();
					FailedtoApply.setDataType("OnlyText");
					FailedtoApply.setComment(getString(R.string.error_applied) + " " + vTempAppliedObject.getTitle());
					FailedtoApply.setPostion(true);
					mAdapter.addNewData(FailedtoApply);
				}
				ballPulseAnimLoaderTJ(false);
				ballPulseAnimLoaderUser(false);
			} else {
				Utility.showToast(mThisActivity, getString(R.string.error_applied));
				ballPulseAnimLoaderTJ(false);
				ballPulseAnimLoaderUser(false);
			}
		}
	};

	/**
	 * Posts the fixed list of command help lines as bot text and clears the input.
	 */
	View.OnClickListener onHelpClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ArrayList<String> helpTextList = getStartHelpTextList();
			mAddHelpTextToChat(helpTextList);
		}
	};
	/**
	 * Switches the send button between send and like modes. The Boolean tag set here is what
	 * onPostCommentListener reads to choose between postComment and postLikeToChat.
	 */
	TextWatcher onTextChangeListener=new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// Shows the user's typing indicator on every edit, before the change is applied.
			ballPulseAnimLoaderUser(true);
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (s.length() > 0) {
				chatCommentButton.setImageDrawable(getDrawable(R.drawable.c_sent));
				chatCommentButton.setTag(true);
			} else {
				chatCommentButton.setImageDrawable(getDrawable(R.drawable.c_like));
				chatCommentButton.setTag(false);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	/**
	 * A null dto reaches the same error toast as a result other than success.
	 */
	AsyncThreadListener mSyncShortlistResult=new AsyncThreadListener() {
		@Override
		public void onComplete(BaseDTO dto, Exception excep) {
			if (dto!=null){
				SyncShortlistDTO object= (SyncShortlistDTO)dto;
				String result=object.getResult();
				// Only a "success" result, in any case, posts the confirmation. Any other result
				// shows an error. Both hide the loaders.
				if (result.equalsIgnoreCase("success")){
					GetterSetter mShortlist=new GetterSetter();
					mShortlist.setDataType("OnlyText");
					mShortlist.setComment(getResources().getString(R.string.shortlist_msg_txt)+ " " + vTempAppliedObject.getTitle());
					mShortlist.setPostion(true);
					mAdapter.addNewData(mShortlist);
					updatetolastpostion();
					ballPulseAnimLoaderTJ(false);
					ballPulseAnimLoaderUser(false);
					return;
				}
			}
			Utility.showToast(mThisActivity, "Unable to shortlist job, Please try again");
			ballPulseAnimLoaderTJ(false);
			ballPulseAnimLoaderUser(false);
		}
	};
	/**
	 * Scrolls the marquee 20 px to the right and posts itself again after 10 ms. Once posted, it
	 * keeps running until it is removed from mHandler.
	 */
	private final Runnable SCROLLING_RUNNABLE = new Runnable() {
		@Override
		public void run() {
			marqueList.smoothScrollBy(20, 0);
			mHandler.postDelayed(this, 10);
		}
	};

	/**
	 * On the first page, replaces mSearchResultList and stores the total count and the refine
	 * keywords. It then shows the first five jobs with a marquee of commands for them, or a
	 * no-jobs tip when the page is empty. On any other page, it appends the jobs and shows the
	 * next block of five.
	 */
	AsyncThreadListener mSearchResult = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO dto, Exception excep) {
			if (dto != null) {
				SearchResultListDTO searchResultList = (SearchResultListDTO) dto;
				if (sequence==1) {
					mSearchResultList = searchResultList.getmSearchResultList();
					mresultCount = searchResultList.getResultCount();
					mRefineTxtKeywords = searchResultList.getRefineTxtKeywords();
					int pageSize = mSearchResultList.size();
					// With an empty page the division is by 0.0. Zero results gives NaN, which
					// casts to 0, and a positive count gives infinity, which casts to
					// Integer.MAX_VALUE.
					double ceil = Math.ceil(mresultCount / (double) pageSize);
					totalCalls = (int) ceil;
					if (pageSize != 0) {//check if result found or not
						startIndex=0;
						mAdapter.addjobs(searchResultList.getmSearchResultList(), mListener, startIndex, vSearchTxtKeywords);
						ArrayList<String> arrayList = getHelpTextList(mSearchResultList);
						startMarqueeView(arrayList);
						// Scrolls to the item five places before the end of feedItemList, clamped
						// at 0 when the feed is shorter than five.
						mRecyclerView.smoothScrollToPosition(Math.max(feedItemList.size() - 5, 0));

						ballPulseAnimLoaderUser(false);
					} else {
						GetterSetter NoJobFound=new GetterSetter();
						NoJobFound.setDataType("OnlyTips");
						NoJobFound.setComment("It seems there are no jobs matching your search criteria.");
						NoJobFound.setPostion(true);
						mAdapter.addNewData(NoJobFound);
						updatetolastpostion();
						// Clearing the input also fires the TextWatcher, which sets the button
						// back to like mode.
						editText1.setText("");
					}
				}else {
					ArrayList<SearchResultDTO> arrayList = searchResultList.getmSearchResultList();
					int size = arrayList.size();
					for (int i = 0; i < size; i++) {
						mSearchResultList.add(arrayList.get(i));
					}
					// Moves to the next block of the enlarged list. For example, 0 becomes 5, so
					// jobs 6 to 10 are shown.
					startIndex=startIndex+5;
					mAdapter.addjobs(mSearchResultList,mListener,startIndex, vSearchTxtKeywords);
					ArrayList<String> arrayListjobtext =getHelpTextList(mSearchResultList);
					startMarqueeView(arrayListjobtext);
				}
			}
			// Runs for every outcome, including a null dto, which otherwise posts nothing.
			ballPulseAnimLoaderTJ(false);
			ballPulseAnimLoaderUser(false);
		}
	};
    /**
     * Runs when a job card is tapped. It stores the holder and the card's SearchResultDTO (the
     * first extra object), inflates the job actions into the options menu, and places the given
     * view in the dim overlay.
     */
    AdapterListener.OnChatJobClickListener mListener = new AdapterListener.OnChatJobClickListener() {

        @Override
        public void onJobClick(int position, ListItemClickedButtonEnum listItemClickedButtonEnum, CustomViewHolder holder, View vMainLayout, Object... extractObjects) {
			MenuInflater inflater = getMenuInflater();
			// Needs vMenu to have been set by onCreateOptionsMenu.
			vMenu.clear();
			mCurrentHolder=holder;
			vTempAppliedObject=(SearchResultDTO) extractObjects[0];

			inflater.inflate(R.menu.chat_action, vMenu);
			dimlayer.removeAllViews();
			dimlayer.setVisibility(View.VISIBLE);
			dimlayer.addView(vMainLayout, vMainLayout.getLayoutParams());
        }
    };

    /**
     * inti sets the tag to false and the TextWatcher only sets true or false, so the unboxing
     * below always finds a Boolean.
     */
    private View.OnClickListener onPostCommentListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean isChatMsgAvilable= (boolean) chatCommentButton.getTag();
            if (isChatMsgAvilable){
                postComment();
            }else{
                postLikeToChat();
            }
        }
    };

	/**
	 * Appends the detail card for the requested job, or shows a toast on a null dto. Both paths
	 * hide the loaders.
	 */
	AsyncThreadListener mJobDetailResult=new AsyncThreadListener() {
		@Override
		public void onComplete(BaseDTO dto, Exception excep) {
			if (dto!=null){
				JobDetailDTO jobViewDTO = (JobDetailDTO) dto;
				mAdapter.addJobDetail(jobViewDTO);
				updatetolastpostion();
				editText1.setText("");
				ballPulseAnimLoaderUser(false);
				ballPulseAnimLoaderTJ(false);
			} else {
				Utility.showToast(mThisActivity, "Unable to load job detail, Please try again");
				ballPulseAnimLoaderUser(false);
				ballPulseAnimLoaderTJ(false);
			}
		}
	};
	/**
	 * Second step of a free-text search. The extracted keyskill, location, experience and
	 * functional area become a parametric search through apiServiceRequest, whose reply
	 * mSearchResult shows.
	 */
	AsyncThreadListener mMagicSearchResult = new AsyncThreadListener() {
		@Override
		public void onComplete(BaseDTO dto, Exception excep) {
			if ( dto != null) {

				MagicSearchDTO magicSearchDTO = (MagicSearchDTO) dto;
				ExtractedData extractedData = magicSearchDTO.getExtractedData();
				String keyskill=extractedData.getKeyskill();
				String experince=extractedData.getExperince();
				String location=extractedData.getLocation();
				String functionalArea=extractedData.getFunctionalArea();

				apiServiceRequest(keyskill, location, experince, functionalArea);
			} else {
				Utility.showToast(mThisActivity, "Unable to search jobs, Please try again");
				ballPulseAnimLoaderTJ(false);
				ballPulseAnimLoaderUser(false);
			}
		}
	};
	/**
	 * Captured in onCreateOptionsMenu and empty until a card is tapped. Home and clearDimLayer
	 * test whether it has visible items to tell whether a card is selected.
	 */
	private Menu vMenu;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Nothing is inflated here; onJobClick inflates the job actions when a card is tapped.
		vMenu=menu;
		return true;
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Home first closes an open job menu and only finishes the activity when no menu is shown.
	 * Each job action writes a command into the input, "Apply " plus the card's vJobPosition for
	 * example, and postComment parses it only after the user sends it.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				if (vMenu.hasVisibleItems()){
					clearDimLayer();
				}else {
					finish();
				}
				return true;
			case R.id.action_apply:
				mAddComment("Apply "+mCurrentHolder.vJobPosition);
				return true;
			case R.id.action_job_detail:
				mAddComment("Job Detail "+mCurrentHolder.vJobPosition);
				return true;
			case R.id.action_share:
				mAddComment("Share "+mCurrentHolder.vJobPosition);
				return true;
			case R.id.action_shortlist:
				mAddComment("shortlist "+mCurrentHolder.vJobPosition);
				return true;
			default:
				return true;
		}
	}

	/**
	 * Setting the text fires the TextWatcher, which switches the button to send mode.
	 */
	private void mAddComment(String command) {
		editText1.setText(command);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_bot);

		mThisActivity=this;
		ActionBar actionBar =getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("TJCHATBOT");
		actionBar.setSubtitle(getSpannableString());
		prefManager=AppPreference.getInstance(mThisActivity);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
		mRecyclerView.setHasFixedSize(true);
		mLayoutManager = new LinearLayoutManager(this);
		// Stacking from the end keeps the feed anchored to the bottom, as in a chat.
		mLayoutManager.setStackFromEnd(true);
		mRecyclerView.setLayoutManager(mLayoutManager);
		feedItemList = new ArrayList<>();

		GetterSetter Welcome=new GetterSetter();
		Welcome.setDataType("OnlyText");
		// The greeting uses the stored first name preference.
		Welcome.setComment("Hi "+prefManager.getString("firstname")+", Welcome to TimesJob");
		Welcome.setPostion(true);
		feedItemList.add(Welcome);
		mAdapter = new RecyclerAdapter(this, feedItemList);
		mRecyclerView.setAdapter(mAdapter);

		// inti has to run after setContentView, because it looks up the input, the buttons and the
		// overlay.
		inti();
	}

	/**
	 * Looks the loader view up on every call; true shows it and false removes it from layout.
	 */
	void ballPulseAnimLoaderUser(boolean show) {
		if (show) {
			findViewById(R.id.pulse_loader_user).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.pulse_loader_user).setVisibility(View.GONE);
		}
	}
	void ballPulseAnimLoaderTJ(boolean show) {
		if (show) {
			findViewById(R.id.pulse_loader_tjchat).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.pulse_loader_tjchat).setVisibility(View.GONE);
		}
	}
	/**
	 * Sends an apply request with the stored token and the job's ad id. The response is handled by
	 * mJobApplied.
	 */
	private void mAppliedJob(int adId) {

		// Without an applied login no request is sent, so mJobApplied never runs. The user is
		// told instead and the loaders shown by postComment are hidden.
		if (prefManager.isAppliedLogin()) {
			String token = prefManager.getString("TOKEN", "");
			ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("tokenId", token));
			params.add(new BasicNameValuePair("jobId", adId + ""));
			params.add(new BasicNameValuePair("featureName", "TJANDRD_SRP"));
			params.add(new BasicNameValuePair("source", "TJANDRD"));

			// Each request gets a new client bound to the listener that should handle its
			// response.
			vollyClient=new VollyClient(this,mJobApplied);
			vollyClient.perFormRequest(false, HttpServiceType.TJ_APPLY,	"TJ_APPLY", params, false );
		} else {
			Utility.showToast(mThisActivity, "Please login to apply");
			ballPulseAnimLoaderTJ(false);
			ballPulseAnimLoaderUser(false);
		}
	}

	/**
	 * Scrolls to the newest feed item and hides the user's typing indicator.
	 */
	private void updatetolastpostion() {

		mRecyclerView.smoothScrollToPosition(feedItemList.size() - 1);
		ballPulseAnimLoaderUser(false);
	}

	private void mAddHelpTextToChat(ArrayList<String> helpTextArraylist) {
		mAdapter.mAddHelpText(helpTextArraylist);
		updatetolastpostion();
		editText1.setText("");
	}

	private void inti() {
		editText1 = (EditText) findViewById(R.id.editText1);

		ImageButton btn = (ImageButton) findViewById(R.id.help_btn);
		btn.setOnClickListener(onHelpClickListener);

		chatCommentButton = (ImageButton) findViewById(R.id.clike);
		// The initial false tag means that an empty box sends a like.
		chatCommentButton.setTag(false);
		chatCommentButton.setOnClickListener(onPostCommentListener);
		chathelpMarque=(RelativeLayout) findViewById(R.id.chathelpMarque);

		dimlayer = (RelativeLayout) findViewById(R.id.dimlayer);
		dimlayer.setVisibility(View.GONE);
		dimlayer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearDimLayer();
			}
		});
		chathelpMarque.setVisibility(View.GONE);
		editText1.addTextChangedListener(onTextChangeListener);
		// Tapping the input shows the typing indicator and closes any open card selection.
		editText1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ballPulseAnimLoaderUser(true);
				clearDimLayer();
			}
		});

		// Enter on key down sends the message. Returning true consumes the key, so the EditText
		// does not handle it itself.
		editText1.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
					postComment();
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Undoes a card selection: empties the menu, hides the overlay and restores the white
	 * background of the selected card. Needs vMenu to be set already.
	 */
	private void clearDimLayer() {
		if (vMenu.hasVisibleItems()){
			vMenu.clear();
		}
		if (dimlayer!=null){
			dimlayer.setVisibility(View.GONE);
		}
		if (mCurrentHolder!=null){
			mCurrentHolder.mMainLinear.setBackgroundResource(R.drawable.white_chat_bg);

		}
	}

	/**
	 * Posts a JSON body with the token and a one-element job id array, sends source in the header
	 * list, and lets mSyncShortlistResult handle the reply.
	 */
	private void apiSyncShortlistedJobs(String JofId){
		String token=prefManager.getString("TOKEN","");
		ArrayList<NameValuePair> headerList = new ArrayList<NameValuePair>();
		headerList.add(new BasicNameValuePair("source", "TJANDRD"));

		SyncShortlistDTO mObj=new SyncShortlistDTO();
		String[] Jobarray={JofId};
		mObj.setTokenId(token);
		mObj.setJobIdArray(Jobarray);
		Gson g = new Gson();
		String json = g.toJson(mObj);
		vollyClient=new VollyClient(mThisActivity,mSyncShortlistResult);
		vollyClient.perFormRequestPostEntity(false, HttpServiceType.TJ_SYNC_SHORTLIST_JOB,"TJ_SYNC_SHORTLIST_JOB", json.toString(), headerList, false);

	}

	/**
	 * Shows the strip of command suggestions and replaces its adapter with one built from the
	 * given list. It also resets totalMovedPixel and records the new layout manager's counts in
	 * the scroll fields.
	 */
	private void startMarqueeView(ArrayList<String> arrayList) {
		chathelpMarque.setVisibility(View.VISIBLE);
		marqueList = (RecyclerView) findViewById(R.id.marqueList);
		LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(this);
		horizontalLayoutManagaer.setOrientation(LinearLayoutManager.HORIZONTAL);
		marqueList.setLayoutManager(horizontalLayoutManagaer);
		marqueList.setAdapter(null);
		ScrollAdapter adapter= new ScrollAdapter(arrayList);
		marqueList.setAdapter(adapter);
		totalMovedPixel=0;
		visibleItemCount = horizontalLayoutManagaer.getChildCount();
		totalItemCount = horizontalLayoutManagaer.getItemCount();
		pastVisiblesItems = horizontalLayoutManagaer.findFirstVisibleItemPosition();
	}

	/**
	 * Builds and sends a parametric search. Location, experience and functional area are each sent
	 * only when non-null, non-empty and not "NA". The user's echo bubble is appended to
	 * feedItemList before the request goes out.
	 */
	private void apiServiceRequest( String txtKeywords,
									String locationCombo, String cboWorkExp1, String cboPresFuncArea) {
		vSearchTxtKeywords=txtKeywords;
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// echoText is the echo shown as the user's bubble, not a request parameter. The request gets the
		// decoded keywords, while the echo uses the raw text with '+' turned into spaces. For
		// example, "java+developer" with experience "3" echoes "java developer jobs 3 yrs exp".
		// Location and functional area are sent but not echoed.
		String echoText = "";
		if (txtKeywords != null) {
			try {
				if (!"".equals(txtKeywords)) {
					echoText = URLDecoder.decode(txtKeywords, "UTF-8");
					echoText = Utility.fromCodes(echoText);
					params.add(new BasicNameValuePair("txtKeywords", echoText));
					echoText = txtKeywords.replace("+", " ");
					echoText += " jobs";
				}
			} catch (Exception e) {
				e.printStackTrace();
				echoText = "";
			}
		}
		if (locationCombo != null && !"".equals(locationCombo.trim())
				&& !"NA".equals(locationCombo)) {
			params.add(new BasicNameValuePair("locationCombo", locationCombo ));
		}
		if (cboWorkExp1 != null && !"".equals(cboWorkExp1.trim()) && !"NA".equals(cboWorkExp1)) {
			params.add(new BasicNameValuePair("cboWorkExp1", cboWorkExp1));
			echoText+=" " + cboWorkExp1 + " yrs exp";
		}
		if (cboPresFuncArea != null && !"".equals(cboPresFuncArea) && !"NA".equals(cboPresFuncArea)) {
			params.add(new BasicNameValuePair("cboPresFuncArea", cboPresFuncArea));
		}
		GetterSetter searchKeyword=new GetterSetter();
		searchKeyword.setDataType("OnlyText");
		searchKeyword.setComment(echoText);
		searchKeyword.setPostion(false);
		feedItemList.add(searchKeyword);

		editText1.setText("");
		updatetolastpostion();
		// Adds the fixed parameters after the search-specific ones, in the same list.
		params = addCommonSearchParams(params);
		vollyClient=new VollyClient(this,mSearchResult);
		vollyClient.perFormRequest(false, HttpServiceType.TJ_SEARCHRESULT,	"TJ_SEARCHRESULT", params, false);
	}

	/**
	 * Appends the fixed parameters to the given list in place and returns that same list. The
	 * token is added only when logged in, and each request asks for 25 results.
	 */
	private ArrayList<NameValuePair> addCommonSearchParams(ArrayList<NameValuePair> params) {
		params.add(new BasicNameValuePair("from", "parametricSearch"));
		params.add(new BasicNameValuePair("searchType", "json"));
		params.add(new BasicNameValuePair("source", "TJANDRD"));
		if (prefManager.isLogin()) {
			String token = prefManager.getString("TOKEN", "");
			params.add(new BasicNameValuePair("tokenId", token));
		}
		params.add(new BasicNameValuePair("count", "25"));
		return params;
	}

	/**
	 * Fixed help lines that name the commands postComment understands.
	 */
	private ArrayList<String> getStartHelpTextList() {
		ArrayList<String> helplist= new ArrayList<String>();
		helplist.add("Type Apply (JOBID) to apply job from the list");
		helplist.add("Type Shortlist (JOBID) to shortlist job from the list");
		helplist.add("Type Job Detail (JOBID) to see the job detail of job from the list");
		helplist.add("Type Share (JOBID) to share job from the list");
		helplist.add("Type More to see more result for your search");
		return helplist;
	}
	/**
	 * Builds four command suggestions for each job in the current block of five, numbered from
	 * startIndex+1. With startIndex 5 and 12 jobs it gives "Apply 06" through "Share 10", twenty
	 * entries. With 7 jobs it covers only jobs 6 and 7, eight entries.
	 */
	private ArrayList<String> getHelpTextList(	ArrayList<SearchResultDTO> searchResultList) {
		int size=searchResultList.size();
		String index;
		ArrayList<String> helplist= new ArrayList<String>();
		for (int i=startIndex; i<size && (i < startIndex+5); i++){
			// The test is on i, so the shown number i+1 is padded only up to 9. For example, i=8
			// gives "09" and i=9 gives "10".
			if (i<9)
				index="0"+(i+1);
			else
				index=""+(i+1);

			helplist.add("Apply "+index);
			helplist.add("Shortlist "+index);
			helplist.add("Job Detail "+index);
			helplist.add("Share "+index);
		}
		return helplist;
	}
	/**
	 * Posts an empty like bubble on the user's side.
	 */
	private void postLikeToChat() {
		GetterSetter vLike=new GetterSetter();
		vLike.setDataType("OnlyLike");
		vLike.setComment("");
		vLike.setPostion(false);
		mAdapter.addNewData(vLike);
		updatetolastpostion();
		editText1.setText("");
	}
	/**
	 * Picks the command by the first keyword the lowercased text contains, checked in this order:
	 * apply, shortlist, more, job detail or jd, share. Anything else is a free-text search.
	 * Because matching is by substring, a text containing one of these words anywhere is taken as
	 * that command. Each job command takes the first number in the text as a 1-based index into
	 * mSearchResultList.
	 */
	private void postComment() {
		ballPulseAnimLoaderTJ(true);
		ballPulseAnimLoaderUser(false);
		String msg = editText1.getText().toString();
		clearDimLayer();
		// For "Apply 03", getJodId gives "03", which parses as 3, so id is 2. No digits, or a
		// number outside the list, ends in the catch's toast, and any bubble added before the
		// failure stays.
		if (msg.toLowerCase().contains("apply")) {
			String job_id = "";
			try {
				job_id=getJodId(msg);
				int id = 0;
				id = Integer.parseInt(job_id)-1;
				GetterSetter applyreq = new GetterSetter();
				applyreq.setDataType("OnlyText");
				applyreq.setComment("I want to apply job number "+(id+1)+" from the list");
				applyreq.setPostion(false);
				feedItemList.add(applyreq);

				editText1.setText("");
				Log.e("Index", "" + id);

				vTempAppliedObject = mSearchResultList.get(id);
				GetterSetter applyjobdetail = new GetterSetter();
				applyjobdetail.setDataType("OnlyText");
				applyjobdetail.setComment("Applying job at postion " + (id + 1) + " with the title "
						+vTempAppliedObject.getTitle()+ " for the company name " + vTempAppliedObject.getCompanyName());
				applyjobdetail.setPostion(true);
				feedItemList.add(applyjobdetail);

				updatetolastpostion();
				mAppliedJob(vTempAppliedObject.getAdId());
			} catch (Exception e) {
				Utility.showToast(mThisActivity, "Invalid Apply format, Please correct it and apply");
			}
			// Hides the suggestion strip after every apply command, whether or not it succeeded.
			chathelpMarque.setVisibility(View.GONE);
		} else if (msg.toLowerCase().contains("shortlist")) {
			String job_id = "";
			try {
				job_id=getJodId(msg);
				int id = 0;
				id = Integer.parseInt(job_id)-1;
				GetterSetter applyreq = new GetterSetter();
				applyreq.setDataType("OnlyText");
				applyreq.setComment("I want to shortlist job number "+(id+1)+" from the list");
				applyreq.setPostion(false);
				feedItemList.add(applyreq);

				editText1.setText("");
				Log.e("Index", "" + id);

				vTempAppliedObject = mSearchResultList.get(id);
				GetterSetter applyjobdetail = new GetterSetter();
				applyjobdetail.setDataType("OnlyText");
				applyjobdetail.setComment("Shortlisting job at postion " + (id + 1) + " with the title "
						+vTempAppliedObject.getTitle()+ " for the company name " + vTempAppliedObject.getCompanyName());
				applyjobdetail.setPostion(true);
				feedItemList.add(applyjobdetail);

				updatetolastpostion();
				apiSyncShortlistedJobs(vTempAppliedObject.getAdId()+ "");
			} catch (Exception e) {
				Utility.showToast(mThisActivity, "Invalid shortlist format, Please correct it and shortlist");
			}
			chathelpMarque.setVisibility(View.GONE);
		} else if (msg.toLowerCase().contains("more")) {

				GetterSetter applyjobdetail = new GetterSetter();
				applyjobdetail.setDataType("OnlyText");
				applyjobdetail.setComment("Show more job with same Search");
				applyjobdetail.setPostion(false);
				feedItemList.add(applyjobdetail);
				editText1.setText("");
				updatetolastpostion();

				ballPulseAnimLoaderTJ(false);
			startIndex=startIndex+5;
			mAdapter.addjobs(mSearchResultList, mListener, startIndex, vSearchTxtKeywords);
		} else if (msg.toLowerCase().contains("job detail ")||msg.toLowerCase().contains("jd ")) {
			String job_id="";
			try {
				job_id=getJodId(msg);
				int id=0;
				id=Integer.parseInt(job_id)-1;
				GetterSetter jdreq = new GetterSetter();
				jdreq.setDataType("OnlyText");
				jdreq.setComment("I want to see job detail of job number "+(id+1)+" from the list");
				jdreq.setPostion(false);
				feedItemList.add(jdreq);
				editText1.setText("");
				Log.e("Index",""+id);

				vTempAppliedObject=mSearchResultList.get(id);
				GetterSetter tempJobdetail = new GetterSetter();
				tempJobdetail.setDataType("OnlyText");
				tempJobdetail.setComment("Job detail of job at postion "+(id+1)+" with the title "+vTempAppliedObject.getTitle()+ " for the company name "+vTempAppliedObject.getCompanyName());
				tempJobdetail.setPostion(true);
				feedItemList.add(tempJobdetail);

				updatetolastpostion();
				apiJobDetailServiceRequest(""+vTempAppliedObject.getAdId());
			}catch (Exception e){
				Utility.showToast(mThisActivity, "Invalid job detail format, Please correct it");
			}
			chathelpMarque.setVisibility(View.GONE);

		}else if (msg.toLowerCase().contains("share")) {
			String job_id="";
			try {
				job_id=getJodId(msg);
				int id=0;
				id=Integer.parseInt(job_id)-1;
				GetterSetter jdreq = new GetterSetter();
				jdreq.setDataType("OnlyText");
				jdreq.setComment("I want to share job number "+(id+1)+" from the list");
				jdreq.setPostion(false);
				feedItemList.add(jdreq);
				editText1.setText("");
				Log.e("Index",""+id);

				vTempAppliedObject=mSearchResultList.get(id);
				updatetolastpostion();
				shareJob(vTempAppliedObject);
			}catch (Exception e){
				Utility.showToast(mThisActivity, "Invalid share Job format, Please correct it");
			}
			chathelpMarque.setVisibility(View.GONE);

		} else {

			// Free text goes to the magic-search service first, and that reply drives
			// apiServiceRequest. No user bubble is added until apiServiceRequest adds its echo.
			getDetailMagicSearch(msg);
		}
	}

	/**
	 * Builds an HTML message with the job title and a link carrying the ad id, turns it into plain
	 * text, and opens the system share chooser. The bot bubble is posted at once, without waiting
	 * for the share's outcome.
	 */
	private void shareJob(SearchResultDTO job) {
		String sub=job.getTitle();
		String intro="I have found an exciting job opportunity on EldeRia which may be relevant to you. Here is the link to apply to the Job.\nGive it a try!";

		String link="https://careers.example/candidate/JobDetailView.html?adId="+job.getAdId()+"&bc=EXT&from=submit&searchName=inner";
		String intr="Hi,<br/><br/>"+intro+"<br/><br/><a href="+link+"><b>Click below</b></a> to proceed!<br/><br/>"+sub+"<br/><br/>"+link+"<br/><br/>Regards";
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, sub);
		// toString on the Spanned drops the markup, so the anchor becomes the plain words "Click
		// below" and the link remains only as its own line.
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(intr).toString());
		startActivity(Intent.createChooser(emailIntent, "Share Job via"));
		GetterSetter sharetjchat =new GetterSetter();
		sharetjchat.setDataType("OnlyText");
		sharetjchat.setComment("Share Job via Social Platform ..... ");
		sharetjchat.setPostion(true);
		mAdapter.addNewData(sharetjchat);
		updatetolastpostion();
		editText1.setText("");
		ballPulseAnimLoaderUser(false);
		ballPulseAnimLoaderTJ(false);
	}

	/**
	 * Requests the detail of one ad id. The token is sent only under applied login, and
	 * mJobDetailResult shows the result.
	 */
	private void apiJobDetailServiceRequest(String adId) {
		ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("jobId",adId));

		if (prefManager.isAppliedLogin()) {
			param.add(new BasicNameValuePair("tokenId", prefManager
					.getString("TOKEN")));
		}
		param.add(new BasicNameValuePair("source", "TJANDRD"));
		vollyClient=new VollyClient(mThisActivity,mJobDetailResult);
		vollyClient.perFormRequest(false, HttpServiceType.TJ_JOBDETAIL, "TJ_JOBDETAIL", param, false);

	}

	/**
	 * Covers the first three of the five leading spaces with the active-now icon at its intrinsic
	 * size, leaving a gap before the text.
	 */
	public android.text.Spanned getSpannableString()
	{
		SpannableString ss = new SpannableString("     active now");
		Drawable d = getResources().getDrawable(R.drawable.chat_active_now);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
		ss.setSpan(span, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return ss;
	}

	/**
	 * Turns each run of non-digits into a space, trims, splits and returns the first number.
	 * "Apply 12 now" gives "12" and "share 3 and 4" gives "3". With no digits the split gives a
	 * single empty string, so "" is returned and Integer.parseInt fails in the caller.
	 */
	public String getJodId(String msg){
		String[] split = msg.replaceAll("[^0-9]+", " ").trim().split(" ");
		String dummytxt="";
		List<String> myItemList = Arrays.asList(split);
		if (myItemList.size()>0)
			dummytxt=myItemList.get(0);
		else
			dummytxt = null;
		return dummytxt;
	}

	/**
	 * Sends the decoded text as searchTerm along with the common parameters. On a decode failure
	 * the term is left out, but the request is still sent. vSearchTxtKeywords holds the raw text
	 * until apiServiceRequest replaces it with the extracted keyskill.
	 */
	private void getDetailMagicSearch(String txtKeywords) {
		vSearchTxtKeywords=txtKeywords;
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		if (txtKeywords != null) {
			try {
				if (!"".equals(txtKeywords)) {
					txtKeywords = URLDecoder.decode(txtKeywords, "UTF-8");
					txtKeywords = Utility.fromCodes(txtKeywords);
					params.add(new BasicNameValuePair("searchTerm", txtKeywords));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		params = addCommonSearchParams(params);
		vollyClient=new VollyClient(this,mMagicSearchResult);
		vollyClient.perFormRequest(false, HttpServiceType.TJ_MAGIC_SEARCH,	"TJ_MAGIC_SEARCH", params, false);
	}

}
