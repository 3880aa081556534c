/*
 * Runs the job-search screen. Keywords go in the action-bar SearchView, location in a text field
 * with suggestions and a GPS fill button, and experience comes from a picker dialog. Saved and
 * recent searches are loaded from the local database into two lists. Starting a search (button,
 * Enter or Done) stores it in the database and opens SearchResultActivityNew with URL-encoded
 * extras; tapping a stored search replays it the same way. The keyword box only exists once
 * onCreateOptionsMenu has run, so the search, suggestion and "view all" paths depend on the menu
 * having been created. prefManager is set in onResume, which also reloads both lists and replaces
 * the landing fragment each time.
 */
package com.cytavia.elderia.search;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentTransaction;

import com.til.colombia.dmp.android.DmpManager;
import com.cytavia.adapters.AdapterListener;
import com.cytavia.adapters.CustomJobSuggestionAdapter;
import com.cytavia.adapters.CustomSuggestionAdapter;
import com.cytavia.adapters.ListItemClickedButtonEnum;
import com.cytavia.adapters.SavedSearchAdapter;
import com.cytavia.database.CreateDatabase;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.GPSTracker;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.DialogDataDTO;
import com.cytavia.model.JobSearchDTO;
import com.cytavia.model.ParseAutoList;
import com.cytavia.elderia.R;
import com.cytavia.elderia.SearchResultActivityNew;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.fragments.LandingListsFragment;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.webservice.ShowValue;
import com.cytavia.widgets.RobotoLightAutoCompleteText;
import com.cytavia.widgets.RobotoLightButton;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.RobotoMediumButton;
import com.cytavia.widgets.RobotoRegularTextView;
import com.cytavia.widgets.SingleSelectionDialog;
import com.util.AppPreference;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SearchActivity extends AppCompatActivity implements LandingListsFragment.whichViewAllCliecked {


    static {
        // Runs once when the class loads, before any instance inflates a layout, so AppCompat can
        // draw vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    /**
     * Set true whenever a recent or saved tab is chosen in whichClicked. Reset to false in
     * save_searchclick, which also returns both tab buttons to their unselected look.
     */
    boolean mIsExpanded = false;
    AppCompatImageView compatImageView;
    private RobotoLightAutoCompleteText mCurrentLocation;
    private RobotoLightButton mSavedSearch;
    private RobotoLightButton mRecentSearch;
    private RobotoRegularTextView experienceText;
    private LinearLayout mOuterview;
    private RobotoMediumButton mSearchBtn;
    private LinearLayout mSavedSearchLinear;
    private LinearLayout mRecentSearchLinear;
    private SearchActivity mThisActivity;
    private AppPreference prefManager;
    private CreateDatabase mDatabaseObj;
    private ListView mSavedSearchList;
    private ListView mRecentSearchList;
    private RobotoLightTextView mNoSavedSearchTxt;
    private RobotoLightTextView mNoRecentSearchTxt;
    private ArrayList<JobSearchDTO> mSavedSearchData;
    private ArrayList<JobSearchDTO> mRecentSearchData;
    private ArrayList<DialogDataDTO> arrayListExperience;
    private ImageView mLocationIcon;
    /**
     * Passed unchanged as the size argument of both GetSavedSearch calls in onResume.
     */
    private int LIST_SIZE = -1;
    private SavedSearchAdapter mSavedSearchAdapater;
    private SavedSearchAdapter mRecentSearchAdapter;
    private GPSTracker tracker;
    /**
     * Keyword text up to and including its last comma, kept by mPerformSearch.
     * mSearchAutoClickListener puts it in front of a chosen suggestion so the earlier terms are
     * kept.
     */
    private String prevString = "";
    /**
     * The SearchView's inner text field. It is assigned only in onCreateOptionsMenu and stays null
     * until the menu exists.
     */
    private SearchView.SearchAutoComplete mSearchJobType;
    private ImageView imgclose;
    private LinearLayout mFooterView;
    private CustomJobSuggestionAdapter mSuggestionAdapter;
    private CustomSuggestionAdapter mSuggestionAdapterLocation;
    private LinearLayout mSearchLinear;

    /**
     * Keyword text saved before getWhichClicked turns the box into a title, and written back when
     * home-up leaves that mode. It is also refreshed after each search.
     */
    String searchvalue="";
    private VollyClient vollyClient;
    /**
     * Replaced wholesale by each location suggestion response.
     */
    private List<String> finalListLocation = new ArrayList<>();
    private List<String> finalList = new ArrayList<>();
    /**
     * Id of the chosen experience entry, set by responseShowValue. It stays null until the user
     * picks one, so searchPressed sends no experience before that.
     */
    private String experienceID;
    /**
     * Kept so that a second tap on the experience text closes the open dialog instead of stacking
     * a new one.
     */
    private SingleSelectionDialog experience_Dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        mThisActivity = this;
        // The database object is created here, before onResume reads the saved and recent lists
        // from it.
        this.mDatabaseObj = new CreateDatabase(mThisActivity);
        // The experience entries are built before inti wires the click that can open the dialog
        // showing them.
        setExperienceList();
        inti();
        // Styles the action bar white with a black-tinted back arrow. Home-up in
        // onOptionsItemSelected restores this same look after the title mode.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            ActionBar actionBar = getSupportActionBar();
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
            upArrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(upArrow);
        }
    }

    /**
     * Walks the whole view tree recursively. Each view that is not an EditText gets a touch
     * listener that hides the keyboard, which replaces any touch listener the view had before. The
     * listener returns false, so the touch still reaches the view's normal handling.
     */
    public void setupUI(View view) {

        //Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideKeyBoard();
                    return false;
                }

            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }


    /**
     * Looks up the screen's views and attaches their listeners. It must run after setContentView,
     * because every findViewById here reads the inflated layout.
     */
    private void inti() {
        experienceText = (RobotoRegularTextView) findViewById(R.id.experience_text);

        mCurrentLocation = (RobotoLightAutoCompleteText) findViewById(R.id.currentlocation);
        mCurrentLocation.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Location suggestions are requested only from the third character on. For
                // example, "De" sends nothing and "Del" sends one request. Every later keystroke
                // sends another.
                if (s.length() > 2)
                    updateLocationAutoComplete(s);

                // Clearing the field puts back the plain GPS icon, undoing the red icon set after
                // a GPS fill.
                if (s.length() == 0)
                    mLocationIcon.setImageResource(R.drawable.ic_gps);
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });


        mOuterview =  (LinearLayout) findViewById(R.id.search_view);
        setupUI(mOuterview);

        mLocationIcon= (ImageView) findViewById(R.id.location_icon);
        mLocationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // A new GPSTracker is made on every tap. If no location is available, the
                    // settings alert is shown; otherwise the location is read and the city filled
                    // in. Any exception is printed and swallowed, so a failed lookup leaves the
                    // field unchanged.
                    tracker = new GPSTracker(mThisActivity);

                    // check if GPS enabled
                    if(!tracker.canGetLocation()) {
                        // can't get location, ask user to enable it in settings
                        tracker.showSettingsAlert();
                    } else {

                        tracker.getLocation();
                        // Only a non-null, non-empty city overwrites the field and turns the icon
                        // red.
                        if(tracker.city()!=null && !"".equals(tracker.city())) {
                            mCurrentLocation.setText(tracker.city());
                            mLocationIcon.setImageResource(R.drawable.ic_gps_red);
                        }

                    }


                } catch(Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
        // The experience text, the search button and both tab buttons share mClick, which tells
        // them apart by view id.
        experienceText.setOnClickListener(mClick);

        mSearchLinear = (LinearLayout)findViewById(R.id.search_linear);
        // Passing null still marks the panel clickable, so taps on it are consumed by the panel
        // instead of falling through to the views beneath.
        mSearchLinear.setOnClickListener(null);

        mFooterView = (LinearLayout) findViewById(R.id.footer_view);
        mSearchBtn = (RobotoMediumButton) findViewById(R.id.search_button);
        // Html.fromHtml renders the button label in bold.
        mSearchBtn.setText(Html.fromHtml("<b>Search</b>"));
        mSearchBtn.setOnClickListener(mClick);

        mSavedSearch = (RobotoLightButton) findViewById(R.id.saved_search_btn);
        mRecentSearch = (RobotoLightButton) findViewById(R.id.recent_search_btn);
        mSavedSearchLinear = (LinearLayout) findViewById(R.id.savedsearch_linear);
        mRecentSearchLinear = (LinearLayout) findViewById(R.id.recentsearch_linear);
        mSavedSearchList = (ListView) findViewById(R.id.savedsearch);
        mRecentSearchList = (ListView) findViewById(R.id.recentsearch);
        mNoSavedSearchTxt = (RobotoLightTextView) findViewById(R.id.no_saved_msg_text);
        mNoRecentSearchTxt = (RobotoLightTextView) findViewById(R.id.no_recent_msg_text);


        mRecentSearch.setOnClickListener(mClick);
        mSavedSearch.setOnClickListener(mClick);
    }


    /**
     * Sends the typed text with fixed domain and source values through a new VollyClient. The
     * result is delivered to mfunctionalLocationAreaResult.
     */
    private void updateLocationAutoComplete(CharSequence text) {

        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("searchTerm", "" + text));
        params.add(new BasicNameValuePair("autoSuggDomain", "ls"));
        params.add(new BasicNameValuePair("source", "TJANDRD"));
        vollyClient = new VollyClient(this, mfunctionalLocationAreaResult);
        vollyClient.perFormRequest(false, HttpServiceType.TJ_SEARCH_AUTO_SUGGESTION, "TJ_SEARCH_AUTO_SUGGESTION", params, false);

    }
    /**
     * Runs when a location suggestion request finishes. A null object leaves the current
     * suggestions in place, and the exception argument is not inspected. Otherwise the result is
     * cast to ParseAutoList and a fresh CustomSuggestionAdapter is put on the location field.
     */
    AsyncThreadListener mfunctionalLocationAreaResult = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO object, Exception exception) {

            if (object != null) {
                ParseAutoList mObj = (ParseAutoList) object;

                finalListLocation = new ArrayList<String>();
                finalListLocation = mObj.getmParseAutoList();

                mSuggestionAdapterLocation = new CustomSuggestionAdapter(mThisActivity, finalListLocation);
                mCurrentLocation.setAdapter(mSuggestionAdapterLocation);
            }

        }      };

    /**
     * Every edit of the keyword box goes to mPerformSearch. mSearchAutoClickListener detaches this
     * watcher while it writes a chosen suggestion.
     */
    TextWatcher msearchTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String str = s.toString();
            mPerformSearch(str);
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start,
                                      int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Runs when a keyword suggestion request finishes. A null list in the result is replaced by an
     * empty one, so the new CustomJobSuggestionAdapter always gets a non-null list. The previous
     * adapter is notified before the new one takes its place on the keyword box.
     */
    AsyncThreadListener mfunctionalAreaResult = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO object, Exception exception) {

            if (object != null) {
                ParseAutoList mObj = (ParseAutoList) object;

                finalList = new ArrayList<String>();
                finalList = mObj.getmParseAutoList();
                if(finalList==null) {
                    finalList = new ArrayList<String>();
                }

                mSuggestionAdapter.notifyDataSetChanged();

                mSuggestionAdapter = new CustomJobSuggestionAdapter(mThisActivity, finalList, mSearchAutoClickListener);
                mSearchJobType.setAdapter(mSuggestionAdapter);
            }

        }
    };

    /**
     * Called with the suggestion the user picked. It appends the pick to prevString and adds a
     * comma; for example, box "java,spr" with prevString "java," and pick "Spring" becomes
     * "java,Spring,". The watcher is removed during setText so this write does not start another
     * lookup. The cursor is then moved to the end and the watcher re-attached.
     */
    AdapterListener.OnCompleteListener mSearchAutoClickListener = new AdapterListener.OnCompleteListener() {

        @Override
        public void onComplete(String searchText) {
            mSearchJobType.removeTextChangedListener(msearchTextWatcher);
            if (prevString.equals("")) {
                mSearchJobType.setText(searchText+",");
            } else {
                mSearchJobType.setText(prevString + searchText+",");
            }
            mSearchJobType.setSelection(mSearchJobType.getText().length());
            mSearchJobType.addTextChangedListener(msearchTextWatcher);
            hideKeyBoard();

        }
    };
    /**
     * Experience choices: a leading "-", then 0 through 20, then "20+". Each value serves both as
     * the dialog id and as the base of its label.
     */
    private String[] dataObjects = {"-", "0", "1", "2", "3",
            "4", "5", "6", "7", "8",
            "9", "10", "11", "12", "13",
            "14", "15", "16", "17", "18",
            "19", "20", "20+"};

    /**
     * One click handler for the views wired in inti, chosen by view id.
     */
    View.OnClickListener mClick = new View.OnClickListener() {


        @Override
        public void onClick(View v) throws NullPointerException {
            switch (v.getId()) {


                case R.id.search_button:
                    searchPressed();
                    break;

                case R.id.saved_search_btn:
                    // The saved tab maps to 1 and the recent tab to 0, matching the branches in
                    // whichClicked.
                    whichClicked(1);
                    break;

                case R.id.recent_search_btn:
                    whichClicked(0);
                    break;

                case R.id.experience_text:
                    try {
                        // Toggles the dialog: a tap while it is showing dismisses it, and any
                        // other tap builds and shows a new one.
                        if (experience_Dialog != null && experience_Dialog.isShowing()) {
                            experience_Dialog.dismiss();
                        } else {
                            // The dialog gets the experience entries and responseShowValue as its
                            // selection callback. The remaining arguments are passed as they
                            // stand.
                            experience_Dialog = new SingleSelectionDialog(mThisActivity, arrayListExperience, responseShowValue, true, "hidesearch");
                            experience_Dialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


            }


        }
    };

    /**
     * Called with the chosen label and id. For example, picking "5 years" shows that text and sets
     * experienceID to "5". Picking "-" stores "-", which searchPressed does not send as
     * cboWorkExp1.
     */
    ShowValue responseShowValue = new ShowValue() {
        @Override
        public void setText(String displayText, String Id, String dataId) {


            experienceText.setText(displayText);
            experienceID = Id;


        }
    };



    /**
     * Both list adapters report item button clicks here. Only SAVED_SEARCH_CLICK acts, replaying
     * the stored search via save_searchclick; other button types are ignored.
     */
    AdapterListener.OnListItemButtonsClickListener mSavedListener = new AdapterListener.OnListItemButtonsClickListener() {

        @Override
        public void onListItemButtonClick(int position, ListItemClickedButtonEnum buttonType, Object... extraData) {
            switch (buttonType) {
                case SAVED_SEARCH_CLICK:
                    save_searchclick(extraData);
                    break;

                default:
                    break;
            }

        }

    };

    /**
     * Builds one DialogDataDTO per entry of dataObjects, all selectable. Index 0 keeps "-" as its
     * label, index 1 ("0") becomes "0 year", and every later index adds " years". For example,
     * index 2 ("1") becomes "1 years" and the last becomes "20+ years".
     */
    private void setExperienceList() {
        int size = dataObjects.length;

        arrayListExperience = new ArrayList<DialogDataDTO>();
        for (int i = 0; i < size; i++) {

            DialogDataDTO srchList = new DialogDataDTO();
            srchList.setDataId(dataObjects[i]);
            if(i==0){
                srchList.setDataString(dataObjects[i]);
            } else if(i==1){
                srchList.setDataString(dataObjects[i] + " year");
            } else {
                srchList.setDataString(dataObjects[i] + " years");
            }
            srchList.setSelectable(true);
            arrayListExperience.add(srchList);
        }
    }

    /**
     * Replaces whatever occupies frame_landing with a new LandingListsFragment.
     * commitAllowingStateLoss lets the commit go through even after state has been saved. It is
     * called on every resume and when removals leave both lists empty.
     */
    private void setFragment() {
        LandingListsFragment fragment = new LandingListsFragment();
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        mTransaction.replace(R.id.frame_landing, fragment, "LandingListsFragment");
        mTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.guestuser_screen));
        // prefManager is first set here, so saveJobSearch works only after the first onResume.
        prefManager = AppPreference.getInstance(mThisActivity);
        setFragment();
        /**
         * Get the Saved search and recent search value from db and check is it empty or not.
         * if it have values it will add on variables and display on screen.
         */
        ArrayList<JobSearchDTO> savedSearchdataArray;
        ArrayList<JobSearchDTO> recentSearchdataArray;

        try {
            // true selects saved searches and false selects recent ones. Both calls use LIST_SIZE
            // and an empty third argument.
            savedSearchdataArray = mDatabaseObj.GetSavedSearch(true, LIST_SIZE, "");
            recentSearchdataArray = mDatabaseObj.GetSavedSearch(false, LIST_SIZE, "");

            // A non-empty result gets a new SavedSearchAdapter and a visible list. A null or empty
            // result hides the list and shows the no-saved message.
            if (savedSearchdataArray != null && !savedSearchdataArray.isEmpty()) {
                mNoSavedSearchTxt.setVisibility(View.GONE);
                mSavedSearchList.setVisibility(View.VISIBLE);
                mSavedSearchData = savedSearchdataArray;
                mSavedSearchAdapater = new SavedSearchAdapter(mThisActivity, mSavedSearchData, mSavedListener);
                mSavedSearchList.setAdapter(mSavedSearchAdapater);
            } else {
                mSavedSearchList.setVisibility(View.GONE);
                mNoSavedSearchTxt.setVisibility(View.VISIBLE);
            }

            // Logs a saved-search view event only when saved searches exist. The saved list and
            // its message end in the same state as after the block above.
            if (savedSearchdataArray != null && !savedSearchdataArray.isEmpty()) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.guest_User_Page), getString(R.string.saved_Search_View));
                mNoSavedSearchTxt.setVisibility(View.GONE);
                mSavedSearchList.setVisibility(View.VISIBLE);
                mSavedSearchData = savedSearchdataArray;
                mSavedSearchAdapater = new SavedSearchAdapter(mThisActivity, mSavedSearchData, mSavedListener);
                mSavedSearchList.setAdapter(mSavedSearchAdapater);
            } else {
                mSavedSearchList.setVisibility(View.GONE);
                mNoSavedSearchTxt.setVisibility(View.VISIBLE);
            }

            // Logs a recent-search view event only when recent searches exist, and fills the
            // recent list.
            if (recentSearchdataArray != null && !recentSearchdataArray.isEmpty()) {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.guest_User_Page), getString(R.string.recent_Search_View));
                mNoRecentSearchTxt.setVisibility(View.GONE);
                mRecentSearchList.setVisibility(View.VISIBLE);
                mRecentSearchData = recentSearchdataArray;
                mRecentSearchAdapter = new SavedSearchAdapter(mThisActivity, mRecentSearchData, mSavedListener);
                mRecentSearchList.setAdapter(mRecentSearchAdapter);
            }


            // Settles the recent list's visibility: the list when it has entries, otherwise the
            // no-recent message.
            if (recentSearchdataArray != null && !recentSearchdataArray.isEmpty()) {
                mNoRecentSearchTxt.setVisibility(View.GONE);
                mRecentSearchList.setVisibility(View.VISIBLE);
                mRecentSearchData = recentSearchdataArray;
                mRecentSearchAdapter = new SavedSearchAdapter(mThisActivity, mRecentSearchData, mSavedListener);
                mRecentSearchList.setAdapter(mRecentSearchAdapter);
            } else {
                mRecentSearchList.setVisibility(View.GONE);
                mNoRecentSearchTxt.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * LandingListsFragment calls this when "view all" is tapped. The keyword text is saved in
     * searchvalue first, then the box becomes a disabled, centered white title showing the
     * my-searches string. The close button is hidden and the action bar recolored.
     * "recent_view_all" (any case) opens the recent tab; any other value opens the saved tab. This
     * needs mSearchJobType and imgclose from onCreateOptionsMenu.
     */
    @Override
    public void getWhichClicked(String whichviewAll) {
        mSearchLinear.setVisibility(View.VISIBLE);
        searchvalue = mSearchJobType.getText().toString();
        Typeface poppinsSemibold_Text = Typeface.createFromAsset(mThisActivity.getAssets(), "Poppins-SemiBold.ttf");
        mSearchJobType.setTypeface(poppinsSemibold_Text);
        mSearchJobType.setText(getResources().getString(R.string.my_searches));
        mSearchJobType.setTextSize(18f);
        mSearchJobType.setEnabled(false);
        mSearchJobType.setGravity(Gravity.CENTER);
        mSearchJobType.setTextColor(Color.WHITE);
        imgclose.setVisibility(View.INVISIBLE);
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.header_bg_color)));
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_white_back);
            upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(upArrow);
        }
        if (whichviewAll.equalsIgnoreCase("recent_view_all"))
            whichClicked(0);
        else
            whichClicked(1);

    }

    /**
     * @param i used to select what type of button is clicked.
     *          if clicked is on saved or recent button. Inside it we set what to display on screen like selection of button.
     *          And also call other methods to display the list view.
     */

    private void whichClicked(int i) {


        // 0 highlights the recent tab and any other value the saved tab. The chosen tab gets a
        // filled background and white text, the other gets an outline and gray text, and only the
        // chosen panel stays visible.
        if (i == 0) {
            AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.guest_User_Page), getString(R.string.recent_Search_Action));
            if (!mIsExpanded) {
                mIsExpanded = !mIsExpanded;
            }

            mRecentSearch.setBackgroundResource(R.drawable.button_border_right_filled);
            mRecentSearch.setTextColor(getResources().getColor(R.color.white));
            mRecentSearchLinear.setVisibility(View.VISIBLE);
            mSavedSearch.setBackgroundResource(R.drawable.button_border_left);
            mSavedSearch.setTextColor(getResources().getColor(R.color.text_color_gray));
            mSavedSearchLinear.setVisibility(View.GONE);
            mRecentSearchList.setVisibility(View.VISIBLE);
            // The condition reduces to "data non-null and non-empty". Otherwise the empty message
            // shows and both lists are hidden.
            if (mRecentSearchData != null && (mRecentSearchData == null || mRecentSearchData.size() != 0)) {
                mNoRecentSearchTxt.setVisibility(View.GONE);
            } else {
                mNoRecentSearchTxt.setVisibility(View.VISIBLE);
                mRecentSearchList.setVisibility(View.GONE);
                mSavedSearchList.setVisibility(View.GONE);
            }
        } else {
            AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.guest_User_Page), getString(R.string.saved_Search_Action));
            if (!mIsExpanded) {
                mIsExpanded = !mIsExpanded;
            }
            mSavedSearch.setBackgroundResource(R.drawable.button_border_left_filled);
            mSavedSearch.setTextColor(getResources().getColor(R.color.white));
            mSavedSearchLinear.setVisibility(View.VISIBLE);
            mRecentSearch.setBackgroundResource(R.drawable.button_border_right);
            mRecentSearch.setTextColor(getResources().getColor(R.color.text_color_gray));
            mRecentSearchLinear.setVisibility(View.GONE);
            mSavedSearchList.setVisibility(View.VISIBLE);
            // Same test for saved data: with no saved entries, the no-saved message shows and both
            // lists are hidden.
            if (mSavedSearchData != null && (mSavedSearchData == null || mSavedSearchData.size() != 0)) {
                mNoSavedSearchTxt.setVisibility(View.GONE);
            } else {
                mNoSavedSearchTxt.setVisibility(View.VISIBLE);
                mRecentSearchList.setVisibility(View.GONE);
                mSavedSearchList.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Forwards the fragment's item click to save_searchclick; extraData[0] must be a JobSearchDTO.
     */
    @Override
    public void getWhichClicked(Object[] extraData) {
        save_searchclick(extraData);
    }

    /**
     * Called after an item is removed from one of the lists. It drops the entry at position from
     * the in-memory list and refreshes that adapter. If both lists are then empty, the landing
     * fragment is replaced again. If the list was already empty or has no adapter, its empty
     * message shows instead. A position out of range throws, and the error is printed and
     * swallowed.
     */
    @Override
    public void getWhichClicked(boolean fromRecentList, int position) {
        try {
            if (fromRecentList) {
                if (mRecentSearchData != null && mRecentSearchData.size() > 0 && mRecentSearchAdapter != null) {
                    mRecentSearchData.remove(position);
                    mRecentSearchAdapter.notifyDataSetChanged();
                    if (getsetFragment()) {
                        setFragment();
                    }
                } else {
                    mNoRecentSearchTxt.setVisibility(View.VISIBLE);
                    mRecentSearchList.setVisibility(View.GONE);
                }
            } else {
                if (mSavedSearchData != null && mSavedSearchData.size() > 0 && mSavedSearchAdapater != null) {
                    mSavedSearchData.remove(position);
                    mSavedSearchAdapater.notifyDataSetChanged();
                    if (getsetFragment()) {
                        setFragment();
                    }
                } else {
                    mSavedSearchList.setVisibility(View.GONE);
                    mNoSavedSearchTxt.setVisibility(View.VISIBLE);
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * True only when both the recent and saved lists are null or empty.
     */
    private boolean getsetFragment() {
        boolean setFragment = false;
        if ((mRecentSearchData == null || mRecentSearchData.size() <= 0) && (mSavedSearchData == null || mSavedSearchData.size() <= 0)) {
            setFragment = true;
        }
        return setFragment;
    }

    /**
     * Replays a stored search in SearchResultActivityNew. Location, experience and search id are
     * always sent. If the stored search has an mcodeFunc, that value is sent along with the search
     * text as mcode_Landing_FA and, when present, the company id as txtCompName. Otherwise the
     * URL-encoded text goes as txtKeywords. An encoding failure is printed and the activity still
     * starts.
     */
    private void save_searchclick(Object[] extraData) {

        AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.guest_User_Page), getString(R.string.saved_recent_search_clicked));
        JobSearchDTO jobSearchDTO = ((JobSearchDTO) extraData[0]);
        Intent mIntentObj = new Intent(mThisActivity, SearchResultActivityNew.class);

        try {
            // URL-encoding with UTF-8 turns spaces into "+"; for example, "New Delhi" becomes
            // "New+Delhi".
            mIntentObj.putExtra("txtLocation", URLEncoder.encode(jobSearchDTO.getmJobSearchLocation(), "UTF-8"));
            mIntentObj.putExtra("cboWorkExp1", jobSearchDTO.getmJobSearchExperience());
            mIntentObj.putExtra("jobSearchId", "" + jobSearchDTO.getmJobSearchID());

            if(!TextUtils.isEmpty(jobSearchDTO.getMcodeFunc())) {
                mIntentObj.putExtra("mcodeFunc", "" + jobSearchDTO.getMcodeFunc());
                mIntentObj.putExtra("mcode_Landing_FA", "" + jobSearchDTO.getmJobSearchText());
                if(!TextUtils.isEmpty(jobSearchDTO.getmCompId())){
                    mIntentObj.putExtra("txtCompName",""+jobSearchDTO.getmCompId());
                }
            }
            else {
                mIntentObj.putExtra("txtKeywords", URLEncoder.encode(jobSearchDTO.getmJobSearchText(), "UTF-8"));
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Before leaving, both tab buttons are returned to their unselected look and mIsExpanded
        // is cleared.
        if (mIsExpanded) {
            mIsExpanded = !mIsExpanded;
            mRecentSearch.setBackgroundResource(R.drawable.button_border_right);
            mRecentSearch.setTextColor(getResources().getColor(R.color.tab_host_gray));
            mSavedSearch.setBackgroundResource(R.drawable.button_border_left);
            mSavedSearch.setTextColor(getResources().getColor(R.color.tab_host_gray));

        }

        startActivity(mIntentObj);
    }

    /**
     * Reads the keyword box, location and experience, then saves the search and opens
     * SearchResultActivityNew. If the keywords are blank, a toast is shown instead.
     */
    private void searchPressed() {
        AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.unified_SearchPage), getString(R.string.unified_SearchJobs));
        int randomInt = 0;
        hideKeyBoard();
        String location = mCurrentLocation.getText().toString();
        String jobtype = mSearchJobType.getText().toString();
        String experience = "";
        if(jobtype!=null && !"".equals(jobtype)){
            if(jobtype.contains(",")){
                // Drops one trailing comma left by suggestion picks. For example, "java,spring,"
                // trims to length 12 with its last comma at 11 = k-1, so it becomes "java,spring".
                int k = jobtype.trim().length();
                if(k>=1&&jobtype.trim().lastIndexOf(",")==k-1){
                    jobtype=jobtype.trim().substring(0, k-1);
                }
            }
        }
        // The random number becomes the stored search's mJobSearchID. The intent instead carries
        // the integer returned by the database insert.
        randomInt = Utility.randInt();
        boolean experiencePassed = false;
        boolean locationPassed = false;
        boolean searchPassed = false;

        Intent intent = new Intent(mThisActivity, SearchResultActivityNew.class);
        try {
            intent.putExtra("txtLocation", URLEncoder.encode(location, "UTF-8"));
            intent.putExtra("txtKeywords", URLEncoder.encode(jobtype, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // A "-" choice is not sent as cboWorkExp1, but it still counts toward experiencePassed.
        // experiencePassed becomes true whether or not keywords exist.
        if(!TextUtils.isEmpty(experienceID)) {

            experience = experienceID.toString();
            if(!experience.trim().equalsIgnoreCase("-"))
            intent.putExtra("cboWorkExp1", experience);
            if (experience != null && !"".equals(experience.trim())) {
                if (jobtype != null && !"".equals(jobtype.trim())) {
                    experiencePassed = true;
                } else {
                    experiencePassed = true;
                }
            }
        }
        if (location != null && !"".equals(location.trim())) {
            locationPassed = true;
        }
        if (jobtype != null && !"".equals(jobtype.trim())) {
            searchPassed = true;
        }
        // Both sides require searchPassed, so the search goes ahead exactly when the keywords are
        // not blank, whatever the location and experience. For example, blank keywords with
        // location "Pune" show the toast.
        if ((searchPassed && (locationPassed || experiencePassed)) || (searchPassed && !locationPassed && !experiencePassed)) {
            // The keyword event is always logged. Experience and location events are logged only
            // when those strings are non-empty.
            DmpManager.getInstance().addEvents("Srch",jobtype);
            if(!experience.isEmpty())
                DmpManager.getInstance().addEvents("Srch","Experience:"+experience);
            if(!location.isEmpty())
                DmpManager.getInstance().addEvents("Srch","Location:"+location);

            // The search is written to the database before the launch, so its returned id can
            // travel as jobSearchId.
            int jobsearchID = saveJobSearch(location, jobtype, experience, randomInt);
            intent.putExtra("jobSearchId", "" + jobsearchID);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            // Keeps the submitted text so that leaving the title mode restores it.
            searchvalue = mSearchJobType.getText().toString();
        } else {
            Utility.showToast(mThisActivity,"Please provide skills, designation, role in keywords.");
        }
    }

    /**
     * Hides the soft keyboard only when some view holds focus, using that view's window token.
     */
    private void hideKeyBoard() {
        // hide the key pad
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Stores a recent (not saved) search with a timestamp in seconds. mcodeFunc and company id are
     * empty, so replaying it through save_searchclick takes the keyword branch. When logged in,
     * the stored token is saved as the login id. The method returns InsertSearchedJob's result,
     * and prefManager must already be set by onResume.
     */
    private int saveJobSearch(String location, String jobtype, String experience, int randomInt) {
        long timestamp = System.currentTimeMillis() / 1000;
        JobSearchDTO jobsearch = new JobSearchDTO();
        jobsearch.setmJobSearchText(jobtype);
        jobsearch.setmJobSearchLocation(location);
        jobsearch.setmJobSearchExperience(experience);
        jobsearch.setmJobSearchID("" + randomInt);
        jobsearch.setmUpdateTimestamp("" + timestamp);
        jobsearch.setmIsSaved(false);
        jobsearch.setMcodeFunc("");
        jobsearch.setmCompId("");
        if (prefManager.isLogin()) {
            String loginToken = prefManager.getString("TOKEN");
            Utility.getLoginSrlNoFromToken(prefManager.getString("TOKEN"));
            jobsearch.setmLoginId(loginToken);
        }
        int jobId = mDatabaseObj.InsertSearchedJob(jobsearch);
        return jobId;
    }

    /**
     * Ends the DmpManager session every time the activity leaves the foreground.
     */
    @Override
    protected void onStop() {
        super.onStop();
        DmpManager.getInstance().completeSession();
    }

    /**
     * Home-up has two behaviors. While the my-searches panel is visible, it hides the panel and
     * restores the keyword box: saved text, 15sp size, enabled, black text and white action bar.
     * Otherwise it hides the keyboard and goes back. Of the two gravity calls, the later one wins,
     * leaving the box vertically centered.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()) {
            case android.R.id.home:
                if(mSearchLinear.getVisibility()==View.VISIBLE){
                    mSearchLinear.setVisibility(View.GONE);
                    mSearchJobType.setText(searchvalue);
                    mSearchJobType.setTextSize(15f);
                    mSearchJobType.setEnabled(true);
                    mSearchJobType.setGravity(Gravity.LEFT);
                    mSearchJobType.setTextColor(Color.BLACK);
                    mSearchJobType.setGravity(Gravity.CENTER_VERTICAL);
                    if (getSupportActionBar() != null) {
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        getSupportActionBar().setDisplayShowHomeEnabled(true);

                        ActionBar actionBar = getSupportActionBar();
                        actionBar.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
                        upArrow.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
                        actionBar.setHomeAsUpIndicator(upArrow);
                    }

                }else {
                    hideKeyBoard();
                    onBackPressed();
                }


                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }
    /**
     * Inflates the menu and adjusts the AppCompat SearchView by looking up its inner views by id.
     * This is where mSearchJobType and imgclose are assigned. The view is then expanded and given
     * focus, so the keyword box is open on arrival.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Associate searchable configuration with the SearchView
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem item = menu.findItem(R.id.menu_search);
        SearchView searchView = (SearchView) item.getActionView();

        LinearLayout searchLinearLayout = (LinearLayout) searchView.findViewById(R.id.search_edit_frame);
        searchLinearLayout.setPadding(0, 0, 0, 0);

        mSearchJobType = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        mSearchJobType.setGravity(Gravity.CENTER_VERTICAL);
        imgclose = (ImageView) searchView.findViewById(R.id.search_close_btn);
        Typeface poppinsSemibold_Text = Typeface.createFromAsset(mThisActivity.getAssets(), "Poppins-SemiBold.ttf");
        mSearchJobType.setTypeface(poppinsSemibold_Text);
        // Found by the same id as mSearchJobType, so this is the same field under another type.
        EditText searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.black));
        searchEditText.setHintTextColor(getResources().getColor(R.color.silver));
        searchEditText.setTextSize(15f);
        mSearchJobType.setPadding(0,0,0,0);
        mSearchJobType.setHint(R.string.hint_landing_search);
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));
        searchView.setFocusable(true);
        searchView.setIconified(false);
        searchView.requestFocusFromTouch();

        // A TextView holds one editor action listener, so this one is replaced by the listener set
        // in setJobSearchListeners. Both run searchPressed on Enter or Done and return false,
        // letting default handling continue.
        mSearchJobType.setImeActionLabel("Search", EditorInfo.IME_ACTION_DONE);
        mSearchJobType
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                                || (actionId == EditorInfo.IME_ACTION_DONE)) {
                            searchPressed();
                        }
                        return false;
                    }
                });
        // Attaches the keyword watcher and the final editor action listener once the box exists.
        setJobSearchListeners();

        return true;
    }

    private void setJobSearchListeners() {

        // From here on, each edit of the keyword box reaches mPerformSearch.
        mSearchJobType.addTextChangedListener(msearchTextWatcher);

        mSearchJobType.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    searchPressed();
                }
                return false;
            }
        });
    }

    /**
     * Installs an adapter over a new empty list before the request goes out, so suggestions for
     * older text disappear while the new ones load.
     */
    private void updateAutoComplete(CharSequence text) {
        finalList = new ArrayList<String>();
        mSuggestionAdapter = new CustomJobSuggestionAdapter(mThisActivity, finalList, mSearchAutoClickListener);
        mSearchJobType.setAdapter(mSuggestionAdapter);
        apiServiceRequest(text);
    }

    /**
     * Same request shape as the location lookup but with a different domain value. The result goes
     * to mfunctionalAreaResult.
     */
    private void apiServiceRequest(CharSequence text) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("searchTerm", "" + text));
        params.add(new BasicNameValuePair("autoSuggDomain", "ks"));
        params.add(new BasicNameValuePair("source", "TJANDRD"));
        vollyClient = new VollyClient(this, mfunctionalAreaResult);
        vollyClient.perFormRequest(false, HttpServiceType.TJ_SEARCH_AUTO_SUGGESTION, "TJ_SEARCH_AUTO_SUGGESTION", params, false);
    }


    /**
     * Looks up only the term after the last comma. For example, "java, spri" sets prevString to
     * "java," and leaves " spri", which trims to "spri" (4 characters) and is sent. "java,sp"
     * still updates prevString, but its 2-character "sp" sends nothing. Text without a comma
     * clears prevString and needs at least 3 trimmed characters to be sent.
     */
    private void mPerformSearch(String s) {
        if (s.contains(",")) {
            prevString = "";
            String select_options = s.substring(s.lastIndexOf(","), s.length()).replace(",", "");
            prevString = s.substring(0, s.lastIndexOf(",") + 1);
            if (select_options.trim().length() > 2) {
                updateAutoComplete(select_options.trim());
            }
        } else {
            prevString = "";
            if (s.toString().trim().length() > 2) {
                updateAutoComplete(s.trim());
            }

        }
    }

}
