/*
 * Runs a company search screen that shows an autocomplete box over a swipeable deck of company
 * cards. onCreate only requests the card list, and the layout is inflated only when that response
 * arrives non-null: onLoadView builds the search header and may start a database sync, then
 * LoadSwipView fills the deck. Typing at least three non-blank characters queries suggestions, and
 * picking one opens the company detail screen. The header slides between an expanded and a
 * collapsed position using offsets measured on the first draw, with mflag recording which one is
 * showing. Site-wide totals are fetched separately into four counters.
 */
package com.cytavia.elderia.jobbuzz;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.cytavia.adapters.AdapterListener;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.ManagedDate;
import com.cytavia.model.BaseDTO;
import com.cytavia.elderia.FeedConstants;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.jobbuzz.adapter.CustomJobSuggestionAdapterWithId;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.elderia.jobbuzz.dtos.CardComapnyListDTO;
import com.cytavia.elderia.jobbuzz.dtos.CompanyListDTO;
import com.cytavia.elderia.jobbuzz.dtos.JBAllCountDTO;
import com.cytavia.elderia.jobbuzz.dtos.JBCompanyAutoSuggWithIdDTO;
import com.cytavia.elderia.jobbuzz.swipcontrol.FlingCardListener;
import com.cytavia.elderia.jobbuzz.swipcontrol.SwipeFlingAdapterView;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoLightAutoCompleteTextClearButton;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.RobotoRegularTextView;
import com.util.AppPreference;
import com.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class JobBuzzSearchActivity.
 */
public class JobBuzzSearchActivity extends JBBaseActivity implements View.OnClickListener,FlingCardListener.ActionDownInterface {
	/**
	 * Bottom panel holding the card deck; onLoadView resizes it to a fraction of the screen
	 * height.
	 */
	private RelativeLayout mCardViewLayout;
	/**
	 * Vertical offsets for the logo, search block and background image. They stay 0 until the
	 * first pre-draw pass measures the views, so an animation started earlier moves nothing.
	 */
	private float mLogoOffset;
	private float mSearchOffset;
	private float mbgImageOffset;
	private RobotoLightAutoCompleteTextClearButton search_job_type;
	private int width;
	private int height;
	private LinearLayout mLandingLogo;
	private ImageView bgSlideImage;
	private RelativeLayout mParentView;
	private LinearLayout search_company_name;
	private CustomJobSuggestionAdapterWithId mSuggestionAdapter;
	/**
	 * Current suggestion rows. The field is replaced with a new list on each query and on each
	 * response instead of being changed in place.
	 */
	private List<JSONObject> finalList = new ArrayList<JSONObject>();
	private String firstString;
	/**
	 * True while the header is expanded, which is the layout's initial position. mExpendCollapse
	 * flips it after starting the matching animation.
	 */
	private boolean mflag = true; 
	 private SwipeFlingAdapterView flingContainer;
	 private ArrayList<String> al;
	 private ArrayList<CardComapnyListDTO> ComapnyListDTOs;
	 RobotoLightTextView jobCount;
	 RobotoLightTextView interviewCount;
	 RobotoLightTextView total_review_count;
	 RobotoLightTextView reviewCount;
	 /**
	  * Static so that removeBackground can reach the adapter; LoadSwipView sets it.
	  */
	 public static MyAppAdapter myAppAdapter;
	 /**
	  * Static slot overwritten by every getView call, so it always refers to the holder of the
	  * card bound most recently.
	  */
	 public static ViewHolder viewHolder;
	 private AppPreference prefManager;
	 private String mAccessToken="";
	 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the card list request starts here. The content view is set later by
		// jb_card_list_result, so every view field below stays null until a non-null response
		// arrives.
		getComapnyCardList();

	}

	 
	  
	/**
	 * Builds the screen once the card list has loaded: it records the screen size, inflates the
	 * layout, may start a database sync, wires the search box and sets up the header. LoadSwipView
	 * must run after this because it looks up views in the layout inflated here.
	 */
	private void onLoadView() {

		Display display = getWindowManager().getDefaultDisplay();
		android.graphics.Point screenSise = new android.graphics.Point();

		display.getSize(screenSise);
		this.width = screenSise.x;
		this.height = screenSise.y;
		setContentView(R.layout.job_buzz_search_activity);
		AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.jb_Search_Screen));
		
		prefManager = AppPreference.getInstance(mThisActivity);
		if (prefManager.isLogin()) {
			mAccessToken = prefManager.getString("TOKEN", "");
		}
		try {
			
				// DB Sync
				String jb_SyncDate = prefManager.getString("Jb_DB_SYNC");
				ManagedDate today = new ManagedDate();
				ManagedDate jbSyncDate = null;
				int days = 0;
				if(jb_SyncDate!=null){
				// The stored sync value is parsed with the legacy Date(String) constructor. A
				// value it cannot parse throws IllegalArgumentException, which the catch below
				// swallows, so the screen still loads.
				Date syncDate = new Date(jb_SyncDate);
				 jbSyncDate = new ManagedDate(syncDate);
				 days = ManagedDate.getInBWDates(jbSyncDate.toMonthString(),today.toMonthString()).size();
				}
				// A sync is requested unless a stored date exists and getInBWDates between its
				// month string and today's returns exactly one entry. A logged-in user with a
				// non-null token is also required.
				if ( !(jbSyncDate!=null && days == 1) && prefManager.isLogin() && mAccessToken != null) {
					if(prefManager!=null){
						JBSyncDB jbSyncDb = new JBSyncDB(mThisActivity,mAccessToken,prefManager);
						jbSyncDb.apiDBSYNCServiceRequest();
					}
				}
		} catch (NullPointerException ne) {
			ne.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		
		mCardViewLayout = (RelativeLayout) findViewById(R.id.mCardViewLayout);
		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mCardViewLayout.getLayoutParams();
		// The deck panel takes height/2.7 pixels pinned to the bottom. For example, a
		// 1920-pixel-tall screen gives (int) 711.1 = 711.
		RelativeLayout.LayoutParams numPicerParms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (height/2.7));
		numPicerParms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mCardViewLayout.setLayoutParams(numPicerParms);
		mLandingLogo = (LinearLayout) findViewById(R.id.landing_logo);
		bgSlideImage = (ImageView) findViewById(R.id.bgSlideImage);
		mParentView = (RelativeLayout) findViewById(R.id.mParentView);
		search_company_name = (LinearLayout) findViewById(R.id.search_company_name);
	    search_job_type = (RobotoLightAutoCompleteTextClearButton) findViewById(R.id.search_job_type);
		// Labels the keyboard action key; the listener below treats either Enter or the Done
		// action as a submit.
		search_job_type.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);
		search_job_type.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Enter from a hardware keyboard arrives with a non-null event, and the soft
                    // Done key arrives with a null event and IME_ACTION_DONE. Both hide the
                    // keyboard and toggle the header.
                    if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    	hideKeyBoard();
                    	mExpendCollapse();
                    }
                // Returning false leaves the action unconsumed, so the widget's default handling
                // still runs.
                return false;
            }
        });
		
		reviewCount =  (RobotoLightTextView) findViewById(R.id.reviewCount);
		interviewCount =  (RobotoLightTextView) findViewById(R.id.interviewCount);
		total_review_count =  (RobotoLightTextView) findViewById(R.id.total_review_count);
		jobCount =  (RobotoLightTextView) findViewById(R.id.jobCount);
		// Requests the totals now; LoadSwipView requests them again.
		jbAllCount();
		search_job_type.setOnClickListener(this);
		search_job_type.addTextChangedListener(msearchTextWatcher);
		search_job_type.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				 // Gaining focus toggles rather than forces collapse. If the header is already
				 // collapsed, focusing the field expands it again.
				 if (hasFocus) {
				 	mExpendCollapse();
                }
	        }
    });
		search_job_type.setOnKeyListener(new View.OnKeyListener() {
	        @Override
	        public boolean onKey(View v, int keyCode, KeyEvent event) {
	        	com.util.Log.d("actionId","OnKeyListener: "+keyCode +" - "+KeyEvent.KEYCODE_ENTER);
	        	if (keyCode == KeyEvent.KEYCODE_ENTER) 
	        	{
	              hideKeyBoard();
                 
	        	}
	        	// Not consuming the key lets the text field still receive Enter after the keyboard
	        	// is hidden.
	        	return false;
	        }
	    });
		
		mParentView.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						// Listen to the first layout pass to capture the
						// animation offsets
						mParentView.getViewTreeObserver().removeOnPreDrawListener(this);

						// The logo moves up by its own full height. The search block moves so its
						// top sits at y = 200; for example, at y = 560 the offset is -360.
						mLogoOffset = -mLandingLogo.getHeight(); 
						mSearchOffset = 200 - search_company_name.getY();
						// Integer division truncates toward zero: a height of 803 gives -803/4 =
						// -200.
						mbgImageOffset = -bgSlideImage.getHeight()/4;
						
						// Returning true lets this first frame draw as normal; the listener has
						// already removed itself, so measuring happens once.
						return true;
					}
				});
		
		// Header
		setHeader(
				getString(R.string.lable_jobbuzz_company_search),
				R.drawable.ic_white_back, 0, 0,false,false,false);
		mMenuButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
	}
	
	/**
	 * Get Company Card list 
	 */
	private void getComapnyCardList() {
		// Posts an empty JSON body with no parameters; the response is delivered to
		// jb_card_list_result.
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		JSONObject jObjReq = new JSONObject();
		VollyClient client = new VollyClient(JobBuzzSearchActivity.this,jb_card_list_result);
		client.perFormRequestPostEntity(true, HttpServiceType.JBCARDlIST, "JB_COMPANY_LIST", jObjReq.toString(), nameValuePairs, true);
	}
	
	/**
	 * Handle textwathcher listner search autocomplete as user enter text (charecter by charecter)
	 * Api call for result display in autocomplete
	 */
	TextWatcher msearchTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			String cs = s.toString();
			// The text is trimmed before counting, so "ab " (two characters plus a space) sends
			// nothing while "abc" sends a query.
			if (cs.toString().trim().length() > 2) {
				updateAutoComplete(s);
				}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			//Not required
		}
		@Override
		public void afterTextChanged(Editable s) {
			//Not required
		}

	};
	
	
	/**
	 * Remembers the typed text and attaches a new adapter over an empty list, so old suggestions
	 * vanish at once. It then sends the query, and the response installs the new rows.
	 */
	private void updateAutoComplete(CharSequence characters) {
		firstString = characters.toString();
		finalList = new ArrayList<JSONObject>();
		mSuggestionAdapter = new CustomJobSuggestionAdapterWithId(
				this, finalList, mSearchAutoClickListener,true);
		search_job_type.setAdapter(mSuggestionAdapter);
		apiServiceRequest(characters);
	}
	
	/**
	 * Search box object result  
	 */
	AsyncThreadListener mCompanyListResponse = new AsyncThreadListener() {
		@Override
		public void onComplete(BaseDTO dto, Exception exception) {
			// A null dto leaves the empty adapter from updateAutoComplete in place, so nothing is
			// suggested.
			if (dto != null) {
				JBCompanyAutoSuggWithIdDTO jbComapnyAutoDto = (JBCompanyAutoSuggWithIdDTO) dto;
				finalList = new ArrayList<JSONObject>();
				finalList = jbComapnyAutoDto.getmParseAutoList();
				// The old adapter is refreshed and then replaced by a new one built over the list
				// from the response, which is what the box shows from then on.
				mSuggestionAdapter.notifyDataSetChanged();
				mSuggestionAdapter = new CustomJobSuggestionAdapterWithId(
						JobBuzzSearchActivity.this, finalList, mSearchAutoClickListener,true);
				search_job_type.setAdapter(mSuggestionAdapter);
			}
		}
	};
	
	/**
	 * Api called for Autocomplete 
	 */
	private void apiServiceRequest(CharSequence s) {
		VollyClient client = new VollyClient(mThisActivity, mCompanyListResponse);
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// The typed text is sent as the "term" parameter, converted to a String by concatenation.
		nameValuePairs.add(new BasicNameValuePair("term", s + ""));
		client.perFormRequest(false, HttpServiceType.JB_COMPANY_LIST,
				"JobBuzzSearchActivity", nameValuePairs,true);
	}
	/**
	 * Hide Key Board
	 */
	private void hideKeyBoard() {
	    View view = this.getCurrentFocus();
	    if (view != null) {
	        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	        // Hides the keyboard for whichever view has focus; nothing happens when no view is
	        // focused.
	        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	    }
	}
	 /*
     * Listener when search item is clicked from the list
     */
    AdapterListener.OnCompleteListenerObject mSearchAutoClickListener = new AdapterListener.OnCompleteListenerObject() {
			@Override
			public void onComplete(final JSONObject jSuggestionObject) {
				if(jSuggestionObject!=null){
					try {
						// The watcher is detached while the chosen name is written into the box,
						// so the program's own setText does not start another suggestion query. It
						// is reattached just below.
						search_job_type.removeTextChangedListener(msearchTextWatcher);
						AnalyticsTracker.sendGAFlurryHomeEvent(mThisActivity, getString(R.string.jb_Screen), getString(R.string.jb_Search_Event));
						String suggestedText = jSuggestionObject.getString("name").toString();
						search_job_type.setText(suggestedText);
					} catch (JSONException e) {
						e.printStackTrace();
						
					}
					
					// Puts the cursor after the inserted name. This runs even if reading "name"
					// failed, in which case it uses the existing text.
					search_job_type.setSelection(search_job_type.getText().length());
					search_job_type.addTextChangedListener(msearchTextWatcher);
					//LaunchCompanyDetail
					try {
						// openCompanyDetail clears the box with the watcher attached again. Empty
						// text is below the three-character threshold, so no query follows.
						openCompanyDetail(jSuggestionObject.getString("id"));
					} catch (JSONException e) {
						e.printStackTrace();
						
					}
					// If the header was collapsed for typing, it is expanded again so the screen
					// is back in its first state on return.
					if(!mflag){
						searchExpandAnimation();
						mflag = true;
					}
				}
			}
		};
		
	    Animator.AnimatorListener mSearchAnimListener = new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {}
			
			@Override
			public void onAnimationRepeat(Animator animation) {}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				// Runs when a collapse animation finishes and sets a fade in and fade out for the
				// next activity transition.
				overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {}
		};
		
	/*
     * Open Company Detail
     */
    private void openCompanyDetail(String jSuggestionObject) {
			// Clears the box before leaving, so the screen comes back with an empty search.
			search_job_type.setText("");
			int location[] = { 0, 0 };
			// The x coordinate becomes 150 and y stays 0. The array and the id string in
			// jSuggestionObject are passed to
			// JBCompanyDetailActivity.startUserProfileFromLocation.
			location[0] = location[0] + 150;
			JBCompanyDetailActivity.startUserProfileFromLocation(location,
					JobBuzzSearchActivity.this, jSuggestionObject, "", 0);

			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// Only the search box registers this activity as its click listener, so this runs when the
		// box is tapped.
		mExpendCollapse();

	}

	
	/**
	 * Toggles the header. While expanded it collapses, sliding the views up by their offsets;
	 * otherwise it expands them back to their layout positions. mflag is updated to match.
	 */
	private void mExpendCollapse() {
		if (mflag) {
			searchCollapseAnimation();
			mflag = false;

		} else {
			searchExpandAnimation();
			mflag = true;

		}
	}
	protected void searchCollapseAnimation() {
		AnimatorSet mAnimatorSet = new AnimatorSet();
		// Moves all three views together from their layout positions (translation 0) to the
		// measured offsets.
		mAnimatorSet.playTogether(
				createCollapseAnimator(mLandingLogo, mLogoOffset),
				createCollapseAnimator(search_company_name, mSearchOffset),
				createCollapseAnimator(bgSlideImage, mbgImageOffset)
				);
		mAnimatorSet.start();
		// The listener is added after start(), so it misses onAnimationStart. It still receives
		// onAnimationEnd, which is the only callback that does anything.
		mAnimatorSet.addListener(mSearchAnimListener);
	}
	protected void searchExpandAnimation() {
		AnimatorSet mAnimatorSet = new AnimatorSet();
		// Reverse of the collapse: each view returns from its offset to translation 0. The
		// keyboard is hidden as the field slides back.
		mAnimatorSet.playTogether(
				createExpandAnimator(mLandingLogo, mLogoOffset),
				createExpandAnimator(search_company_name, mSearchOffset),
				createExpandAnimator(bgSlideImage, mbgImageOffset)
				);
		mAnimatorSet.start();
		hideKeyBoard(); 
	}
	  /**
	   * Property name that ObjectAnimator uses to call View.setTranslationY on each frame.
	   */
	  private static final String TRANSLATION_Y = "translationY";
	  

	private Animator createCollapseAnimator(View view, float offset) {
		// The duration comes from the platform's config_mediumAnimTime resource. Because start and
		// end values are given explicitly, the animation always begins from translation 0, even if
		// the view is currently elsewhere.
		return ObjectAnimator
				.ofFloat(view, TRANSLATION_Y, 0, offset)
				.setDuration(
						getResources().getInteger(
								android.R.integer.config_mediumAnimTime));
	}

	private Animator createExpandAnimator(View view, float offset) {
		return ObjectAnimator
				.ofFloat(view, TRANSLATION_Y, offset, 0)
				.setDuration(
						getResources().getInteger(
								android.R.integer.config_mediumAnimTime));
	}
	
	
	 /**
	  * Sets up the card deck on the list from the response. The adapter wraps that same ArrayList
	  * object, so reordering ComapnyListDTOs reorders what the deck shows.
	  */
	 private void LoadSwipView(ArrayList<CardComapnyListDTO> mList) {
   		 flingContainer = (SwipeFlingAdapterView) findViewById(R.id.frame);
   		 jbAllCount();
		  ComapnyListDTOs =  mList;
		  myAppAdapter = new MyAppAdapter(this, ComapnyListDTOs);
		AnalyticsTracker.sendGAFlurryHomeEvent(mThisActivity, getString(R.string.jb_Info_Screen), getString(R.string.jb_Top_Companies));
		  flingContainer.setAdapter(myAppAdapter);
	        flingContainer.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
	            @Override
	            public void removeFirstObjectInAdapter() {
	            }

	            @Override
	            public void onLeftCardExit(Object dataObject) {
	            	// Move the swiped card to the end of the list
	            	CardComapnyListDTO dummyCompanyCardListDTO = ComapnyListDTOs.get(0);
	            	ComapnyListDTOs.remove(0);
	            	ComapnyListDTOs.add(dummyCompanyCardListDTO);
	            	myAppAdapter.notifyDataSetChanged();
	                
	            }

	            @Override
	            public void onRightCardExit(Object dataObject) {
	                // A right swipe does the same rotation as a left swipe; the direction has no
	                // other effect.
	                CardComapnyListDTO dummyCompanyCardListDTO = ComapnyListDTOs.get(0);
	            	ComapnyListDTOs.remove(0);
	            	ComapnyListDTOs.add(dummyCompanyCardListDTO);
	            	myAppAdapter.notifyDataSetChanged();
	            }

	            @Override
	            public void onAdapterAboutToEmpty(int itemsInAdapter) {
	            }

	            @Override
	            public void onScroll(float scrollProgressPercent) {
	                // While a card is being dragged, its background frame is kept fully
	                // transparent.
	                View view = flingContainer.getSelectedView();
	                if (view!=null) {
	                	View backgroundView =view.findViewById(R.id.background);
	                	backgroundView.setAlpha(0);
					}
	            }
	        });


	        flingContainer.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
	            @Override
				public void onItemClicked(int itemPosition, Object dataObject) {
	                View view = flingContainer.getSelectedView();
	                View backgroundView = view.findViewById(R.id.background);
	                backgroundView.setAlpha(0);
	                
	               myAppAdapter.notifyDataSetChanged();
	               // The detail screen opens for the item at index 0, the front card, rather than
	               // for itemPosition or dataObject.
	               CardComapnyListDTO dummyCompanyCardListDTO = ComapnyListDTOs.get(0);
	               
					Intent intent = new Intent(mThisActivity,JBCompanyDetailActivity.class);
					intent.putExtra("id", dummyCompanyCardListDTO.getCompanyid());
					startActivity(intent);
					overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
	               
	            }
	        });
	  }
	 /**
	  * Hides the background frame of the card inflated most recently, since getView writes
	  * ViewHolder.background only when it inflates a new view. It then refreshes the deck adapter.
	  */
	 public static void removeBackground() {

			ViewHolder.background.setVisibility(View.GONE);
			myAppAdapter.notifyDataSetChanged();
		}

	 
		/**
		 * View holder
		 */
		public static class ViewHolder {
			 public RobotoLightTextView companyjobscount;
			 public RobotoLightTextView companyinterviewcount;
			 public RobotoLightTextView companyreviewcount;
			 public ImageView companylogo;
			 public RobotoRegularTextView companyname;
			 public RobotoLightTextView companylocation;
			 public RobotoRegularTextView companyratingtext;
			 public RobotoRegularTextView salaryrating;
			 public RobotoRegularTextView workliferating;
			 public RobotoRegularTextView culturerating;
			 public RobotoRegularTextView growthrating;
			
			 /**
			  * Static, so one slot is shared by all holders and replaced on every inflation.
			  */
			 public static FrameLayout background;
			 public LinearLayout star_layout;

		}
	 
		/**
		 * Set Array adpater
		 */
public class MyAppAdapter extends ArrayAdapter<CardComapnyListDTO> {
		 public  ArrayList<CardComapnyListDTO> mListData;
	    private final LayoutInflater layoutInflater;
	    public Context context;

	    public MyAppAdapter(Context context, ArrayList<CardComapnyListDTO> objects) {
	        // Passing 0 as the resource id is fine because getView inflates company_card_view
	        // itself.
	        super(context, 0, objects);
	        this.mListData = objects;
	        this.layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    }


	    @Override
	    public int getCount() {
	        return this.mListData.size();
	    }

	    @Override
	    public CardComapnyListDTO getItem(int position) {
	        return this.mListData.get(position);
	    }

	    @Override
	    public long getItemId(int position) {
	        // The position is used as the id, so ids follow the current list order and change when
	        // the deck rotates.
	        return position;
	    }

	    @Override
		public View getView(int position, View convertView, ViewGroup parent) {
	    	// Standard holder reuse. A view is inflated and its children looked up only when no
	    	// recycled view is offered; otherwise the holder stored in the tag is reused.
	    	if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.company_card_view, parent, false);
				viewHolder = new ViewHolder();
				
				viewHolder.companylogo = (ImageView) convertView.findViewById(R.id.company_logo);
				viewHolder.companyname = (RobotoRegularTextView) convertView.findViewById(R.id.company_name);
				viewHolder.companylocation = (RobotoLightTextView) convertView.findViewById(R.id.company_location);
				viewHolder.companyratingtext = (RobotoRegularTextView) convertView.findViewById(R.id.company_rating_text);
				viewHolder.salaryrating = (RobotoRegularTextView) convertView.findViewById(R.id.salary_rating);
				viewHolder.workliferating = (RobotoRegularTextView) convertView.findViewById(R.id.worklife_rating);
				viewHolder.culturerating = (RobotoRegularTextView) convertView.findViewById(R.id.culture_rating);
				viewHolder.growthrating = (RobotoRegularTextView) convertView.findViewById(R.id.growth_rating);
				viewHolder.companyreviewcount = (RobotoLightTextView) convertView.findViewById(R.id.company_review_count);
				viewHolder.companyinterviewcount = (RobotoLightTextView) convertView.findViewById(R.id.company_interview_count);
				viewHolder.companyjobscount = (RobotoLightTextView) convertView.findViewById(R.id.company_jobs_count);
				ViewHolder.background = (FrameLayout)convertView.findViewById(R.id.background);
				viewHolder.star_layout = (LinearLayout)convertView.findViewById(R.id.star_layout);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			CardComapnyListDTO dummyCompanyCardListDTO = mListData.get(position);
			RequestCreator requestCreator = Picasso.with(JobBuzzSearchActivity.this.mThisActivity).load(dummyCompanyCardListDTO.getCompanylogourl());
			// The logo is scaled to fit inside a 200 x 200 box, keeping its aspect ratio.
			requestCreator.resize(200,200);
			requestCreator.centerInside();
			// Captured in a local because the callback runs later, after later getView calls may
			// have changed the static viewHolder. This keeps the fallback image on this card's
			// logo view.
			final ViewHolder holder = viewHolder;
			requestCreator.into(viewHolder.companylogo,new Callback() {
				@Override
				public void onSuccess() {
					
				}
				@Override
				public void onError() {
					// If the logo fails to load, a bundled image is shown in its place.
					holder.companylogo.setImageResource(R.drawable.jobbuzz);
					
				}
				
			});

			viewHolder.companyname.setText(dummyCompanyCardListDTO.getCompanyname());
			viewHolder.companylocation.setText(dummyCompanyCardListDTO.getCompanyname());
			// Location is hidden
			viewHolder.companylocation.setVisibility(View.GONE);
			viewHolder.companyratingtext.setText(dummyCompanyCardListDTO.getIndividualratings().getOverAllRating()+"");
			// Rating1 to Rating4 fill the salary, work-life, culture and growth fields in that
			// order. Each is turned into text by appending "".
			viewHolder.salaryrating.setText(dummyCompanyCardListDTO.getIndividualratings().getRating1()+"");
			viewHolder.workliferating.setText(dummyCompanyCardListDTO.getIndividualratings().getRating2()+"");
			viewHolder.culturerating.setText(dummyCompanyCardListDTO.getIndividualratings().getRating3()+"");
			viewHolder.growthrating.setText(dummyCompanyCardListDTO.getIndividualratings().getRating4()+"");
			// Each count is written only when present. Otherwise the view shows the layout's zero
			// count, as a newly inflated card does.
			if(null!=dummyCompanyCardListDTO.getCounts().getReview()){
				// The count is formatted by FeedConstants.jbFollowing and followed by a
				// capitalised label. A missing count shows "0 reviews" in lower case instead.
				viewHolder.companyreviewcount.setText(FeedConstants.jbFollowing(dummyCompanyCardListDTO.getCounts().getReview().intValue(), true,true)+""+ " Reviews");
			} else {
				viewHolder.companyreviewcount.setText("0 reviews");
			}
			if(null!=dummyCompanyCardListDTO.getCounts().getInterview()){
				viewHolder.companyinterviewcount.setText(FeedConstants.jbFollowing(dummyCompanyCardListDTO.getCounts().getInterview().intValue(), true,true)+""+ " Interviews");
			} else {
				viewHolder.companyinterviewcount.setText("0 interviews");
			}
			if(null!=dummyCompanyCardListDTO.getCounts().getJob()){
				viewHolder.companyjobscount.setText(FeedConstants.jbFollowing(dummyCompanyCardListDTO.getCounts().getJob().intValue(), true,true)+""+ " Jobs");
			} else {
				viewHolder.companyjobscount.setText("0 jobs");
			}
			// Draws the star row from the same overall rating that is shown as text above.
			Utility.showStarRating(viewHolder.star_layout, dummyCompanyCardListDTO.getIndividualratings().getOverAllRating());
		

	        return convertView;
	    }
	}

	@Override
	public void onActionDownPerform() {
		// Callback from FlingCardListener.ActionDownInterface; it only writes a log line.
		android.util.Log.e("action","bingo");
	}
	
	private void jbAllCount() {
		// Asks for site-wide totals with no parameters; mallCount receives the result.
		VollyClient client = new VollyClient(mThisActivity, mallCount);
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		client.perFormRequest(false, HttpServiceType.JB_ALL_COUNT,
				"AllCount", nameValuePairs, false);
	}
	
	/**
	 * Fills the total review, job, interview and company counts
	 */
	AsyncThreadListener mallCount = new AsyncThreadListener() {
		@Override
		public void onComplete(BaseDTO AllCountDTO, Exception exception) {
			// Each total is written only when present. A missing value leaves that view's previous
			// text unchanged.
			if (AllCountDTO != null) {
				JBAllCountDTO counntDto = (JBAllCountDTO) AllCountDTO;
				if(null != counntDto.getReviewCount()){
					reviewCount.setText(FeedConstants.jbFollowing(counntDto.getReviewCount().intValue(), true,true)+" Reviews");
				}
				if(null != counntDto.getJobCount()){
					jobCount.setText(FeedConstants.jbFollowing(counntDto.getJobCount().intValue(), true,true)+" Jobs");
				}
				if(null !=counntDto.getInterviewQuestionCount()){
					interviewCount.setText(FeedConstants.jbFollowing(counntDto.getInterviewQuestionCount().intValue(), true,true)+" Interviews");
				}
				if(null != counntDto.getCompanyCount()){
					// The company total goes into total_review_count with a "Companies Reviews"
					// label.
					total_review_count.setText(FeedConstants.jbFollowing(counntDto.getCompanyCount().intValue(), true,true)+" Companies Reviews");
				}
			}
		}
	};
	
	/**
	 * Company card list result: builds the screen and loads the cards
	 * */
	AsyncThreadListener jb_card_list_result = new AsyncThreadListener() {
		@Override
		public void onComplete(BaseDTO dto, Exception exception) {
			// A null result builds nothing: onLoadView never runs, so the layout is not inflated
			// and the deck is not set up.
			if (dto != null) {
				CompanyListDTO CompanyListDTO = (CompanyListDTO) dto;
				// This local shadows the field of the same name; LoadSwipView copies it into the
				// field.
				ArrayList<CardComapnyListDTO> ComapnyListDTOs =  CompanyListDTO.getmList();
				// The order matters: onLoadView inflates the layout, and only then can
				// LoadSwipView find the deck container in it.
				onLoadView();
				LoadSwipView(ComapnyListDTOs);
			}
		}
	};
	
}
