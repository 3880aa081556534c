/*
 * Activity that adds one employment entry to a resume bean received in the "beanJson" extra, posts
 * the updated profile, and hands the bean back to the caller. onCreate reads the bean and
 * InitControls wires every click to mClick, while typing in the company field requests suggestions
 * that fill its autocomplete adapter. The date fields open a picker whose result goes to joinDate1
 * or endDate1, chosen by dialogID. On submit, checkStatus validates and addValuesOnBean builds the
 * entry. The entry is then merged around the existing current employer, which
 * getCurrentEmployerIndex finds and records in the shared index field. The profile is posted under
 * "profileDetails", and on a "Success" reply the bean is saved to preferences and returned with
 * RESULT_OK.
 */
package com.cytavia.elderia.myprofile;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytavia.adapters.CustomSuggestionAdapter;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.ManagedDate;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.CandidateEmploymentDetailsFormBean;
import com.cytavia.model.JsonApiPostResumeFormBean;
import com.cytavia.model.ParseAutoList;
import com.cytavia.model.UpdateUserDetails;
import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.FeedConstants;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoEditTextClearButton;
import com.cytavia.widgets.RobotoLightAutoCompleteTextClearButton;
import com.cytavia.widgets.RobotoLightEditText;
import com.util.AppPreference;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddEmployer extends BaseActivity
{

    /**
     * Resume bean taken from the intent; submit edits it in place and the success handler sends
     * the same object back as the result.
     */
    private JsonApiPostResumeFormBean beanObject;
    private RobotoLightAutoCompleteTextClearButton mCompanyName1;
    private RobotoEditTextClearButton mDesignation1;
    /** Marks the entry as the current employer */
    private CheckBox isAgree1;
    private DatePickerDialog.OnDateSetListener datePickerListener;
    /**
     * 10 means the start date and 11 the end date; onDateSet reads it when the date is chosen, not
     * when the dialog opens.
     */
    private int dialogID;
    /**
     * Both stay null until a date is picked, and checkStatus and addValuesOnBean treat null as
     * "not chosen".
     */
    private Date joinDate1, endDate1;
    private RobotoLightEditText from_Month1, to_Month1, from_Year1, to_Year1;
    private LinearLayout toView1;
    private CustomSuggestionAdapter mCompanySuggestionAdapter;
    /**
     * Written only by getCurrentEmployerIndex when it returns true, so it is only meaningful right
     * after such a call.
     */
    private int index;
	private AppPreference prefManager;
	private JsonApiPostResumeFormBean sendBeanObject;
	/**
	 * Null until the first submit that passes checkStatus; later submits update this same object,
	 * so containsBean finds it in the list by identity and the list is not merged a second time.
	 */
	private CandidateEmploymentDetailsFormBean mPreviousDetail1;
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.add_employer );
        prefManager = AppPreference.getInstance(mThisActivity);
        Intent intent = getIntent();
        // InitControls dereferences beanObject at once, so the caller must supply this extra.
        beanObject = (JsonApiPostResumeFormBean) intent.getSerializableExtra( "beanJson" );
        InitControls();
        AnalyticsTracker.sendGAFlurryScreenName( mThisActivity, getString(R.string.profile_edit_experience_screen));
    }

    private void InitControls()
    {
        setHeader( getString( R.string.edit_add_employer_head_txt ), R.drawable.ic_white_back, 0, 0, false, false, false);

        mCompanyName1 = (RobotoLightAutoCompleteTextClearButton) findViewById( R.id.financial_edit_1 );
        mDesignation1 = (RobotoEditTextClearButton) findViewById( R.id.designation_1 );

        from_Month1 = (RobotoLightEditText) findViewById( R.id.edit_from_month_1 );
        from_Year1 = (RobotoLightEditText) findViewById( R.id.edit_from_year_1 );

        to_Month1 = (RobotoLightEditText) findViewById( R.id.edit_to_month_1 );
        to_Year1 = (RobotoLightEditText) findViewById( R.id.edit_to_year_1 );

        isAgree1 = (CheckBox) findViewById( R.id.agree_check_1 );
        if ( beanObject.getEmploymentDetailList() != null && beanObject.getEmploymentDetailList().size() != 0 )
        {
            List<CandidateEmploymentDetailsFormBean> employmentDetailList = beanObject.getEmploymentDetailList();

            if ( employmentDetailList != null && employmentDetailList.size() != 0 )
            {
                // The found current employer's position is stored in index and read on the next
                // line.
                if ( getCurrentEmployerIndex( employmentDetailList ) )
                {
                    CandidateEmploymentDetailsFormBean mPrevious = employmentDetailList.get( index );
                    // If the existing current employer has employment type "2", the
                    // current-employer checkbox is hidden, so the new entry cannot be marked
                    // current.
                    if ( mPrevious.getEmploymentType() != null && mPrevious.getEmploymentType().toString().trim().equalsIgnoreCase( "2" ) )
                    {
                        isAgree1.setVisibility(View.GONE);
                    }
                }
            }
        }

        // Every click handled here goes through the single mClick listener, which switches on the
        // view id.
        mMenuButton.setOnClickListener( mClick );
        findViewById( R.id.submit_btn ).setOnClickListener( mClick );

        toView1 = (LinearLayout) findViewById( R.id.toView1 );

        from_Month1.setOnClickListener( mClick );
        from_Year1.setOnClickListener( mClick );
        to_Year1.setOnClickListener( mClick );
        to_Month1.setOnClickListener( mClick );
        isAgree1.setOnClickListener( mClick );

        mCompanyName1.addTextChangedListener( new TextWatcher()
            {
                @Override
                public void onTextChanged( CharSequence s, int start, int before, int count )
                {
                    // Suggestions are fetched only from two characters on, and every further
                    // keystroke sends another request.
                    if ( s.length() > 1 )
                    {
                        // The argument is a CharSequence, so Java picks the suggestion overload of
                        // apiServiceRequest rather than the String payload overload.
                        apiServiceRequest( s );
                    }

                }

                @Override
                public void beforeTextChanged( CharSequence s, int start, int count, int after )
                {

                }

                @Override
                public void afterTextChanged( Editable s )
                {
                }
            } );
    }

    /**
     * Builds a fresh bean holding only these fields, so the posted JSON carries the token, ids,
     * widget name, experience, salary and employment list, and nothing else from beanObj.
     */
    private JsonApiPostResumeFormBean getSendBeanObject(JsonApiPostResumeFormBean beanObj) 
	{
		sendBeanObject = new JsonApiPostResumeFormBean();
		sendBeanObject.setTokenId(beanObj.getTokenId());
		sendBeanObject.setAdId(beanObj.getAdId());
		sendBeanObject.setWidgetName(beanObj.getWidgetName());
		sendBeanObject.setWorkExpInYear(beanObj.getWorkExpInYear());
		sendBeanObject.setWorkExpInMonth(beanObj.getWorkExpInMonth());
		sendBeanObject.setLacSalary(beanObj.getLacSalary());
		sendBeanObject.setThousandSalary(beanObj.getThousandSalary());
		sendBeanObject.setEmploymentDetailList(beanObj.getEmploymentDetailList());
		return sendBeanObject;
	}

	View.OnClickListener mClick = new View.OnClickListener()
    {

        @Override
        public void onClick( View v )
        {
            switch ( v.getId() )
            {
                case R.id.menu_btn:
                    onBackPressed();
                    break;

                case R.id.submit_btn:
                    AnalyticsTracker.sendGAFlurryEvent( mThisActivity, getString( R.string.my_Profile ), getString( R.string.edit_Exp_Submit ) );
                    // These values are set on beanObject before it is copied; only the widget name
                    // is among the fields that getSendBeanObject passes on.
                    beanObject.setPresSalary( "" );
                    beanObject.setWidgetName( "employmentDetailsWidget" );
                    // This check only shows a toast; checkStatus repeats it and returns false
                    // offline, which is what stops the request.
                    if ( !Utility.isNetworkConnected( mThisActivity ) )
                    {
                        Utility.showToast( mThisActivity, "No internet connection" );
                    }

                    if ( checkStatus( mCompanyName1, mDesignation1, mPreviousDetail1, joinDate1, endDate1 ))
                    {
                        // Creates the entry on the first submit and refreshes the same object on
                        // later ones.
                        mPreviousDetail1 = addValuesOnBean( mPreviousDetail1, mCompanyName1, mDesignation1, joinDate1, endDate1, isAgree1 );

                        CandidateEmploymentDetailsFormBean currentEmployer = null;
                        // Compares references, so on a repeated submit the already-inserted entry
                        // is found and the list is left unchanged.
                        if ( !containsBean( beanObject.getEmploymentDetailList(), mPreviousDetail1 ) )
                        {
                            List<CandidateEmploymentDetailsFormBean> employmentDetailList = beanObject.getEmploymentDetailList();

                            // Decides whether the new entry has to be placed relative to an
                            // existing current employer.
                            if ( getCurrentEmployerIndex( beanObject.getEmploymentDetailList() ) )
                            {
                                currentEmployer =  beanObject.getEmploymentDetailList().get( index );
                                if ( isAgree1.isChecked() )
                                {
                                    currentEmployer.setIsCurrentEmployer( 0 );
                                    ManagedDate mDate = new ManagedDate();
                                    currentEmployer.setEndDate( mDate.toServerDateString() );
                                    employmentDetailList.set( index, mPreviousDetail1 );
                                    if ( employmentDetailList.size() > 2)
									{
                                        // When the new entry is marked current, the old current
                                        // employer is demoted with today's end date and
                                        // re-inserted. With more than 2 entries it goes to
                                        // position 1; otherwise it is appended. For example, a
                                        // list of 3 becomes 4 with the old entry at position 1.
                                        // The new entry has already taken the position in index,
                                        // before this insert.
                                        employmentDetailList.add( 1, currentEmployer );
									} else {
										employmentDetailList.add( currentEmployer );
									}
                                    
                                }
                                else
                                {
                                	// Not marked current: the current employer keeps its slot and
                                	// the new entry goes to position 1 when the list has more than
                                	// 2 entries, otherwise to the end. For example, [A current, B]
                                	// becomes [A, B, new], and [A current, B, C] becomes [A, new,
                                	// B, C].
                                	employmentDetailList.set( index, currentEmployer );
    								if (employmentDetailList.size() > 2)
    								{
    									employmentDetailList.add( 1, mPreviousDetail1 );
    								} else {
    									employmentDetailList.add( mPreviousDetail1 );
    								}
                                }
                            }
                            else
                            {
                                // No current employer in the list, so the entry is simply
                                // appended.
                                employmentDetailList.add( mPreviousDetail1 );
                            }
                            beanObject.setEmploymentDetailList( employmentDetailList );
                        }
                        Gson gson = new Gson();
    					Map<String, JsonApiPostResumeFormBean> maps = new HashMap<String, JsonApiPostResumeFormBean>();
    					// The posted JSON has the shape {"profileDetails": {...}} built from the
    					// trimmed copy.
    					maps.put("profileDetails", getSendBeanObject(beanObject));
    					String payload = gson.toJson(maps);
                        // A String argument selects the overload that posts the profile.
                        apiServiceRequest(payload);
                    }
                    break;
                case R.id.agree_check_1:
                    // By the time this runs the checkbox has already toggled itself, so
                    // isCurrentEmployer only reacts to the new state.
                    isCurrentEmployer( 1 );
                    break;
                case R.id.edit_from_month_1:
                    // Month and year fields share one picker; the dialog id alone decides which
                    // date is written.
                    dialogID = 10;
                    DateDialog();
                    break;
                case R.id.edit_from_year_1:
                    dialogID = 10;
                    DateDialog();
                    break;
                case R.id.edit_to_month_1:
                    dialogID = 11;
                    DateDialog();
                    break;
                case R.id.edit_to_year_1:
                    dialogID = 11;
                    DateDialog();
                    break;
            }
        }
    };

    /**
     * A null bean is replaced by a new one; the dates are overwritten only when picked, so a
     * reused bean keeps its earlier dates. When isCurrent is checked, any picked end date is
     * ignored, the end date is cleared, the current flag is set to 1 and the notice period to
     * "-1".
     */
    public CandidateEmploymentDetailsFormBean addValuesOnBean( CandidateEmploymentDetailsFormBean bean, RobotoLightAutoCompleteTextClearButton cmp, RobotoEditTextClearButton dsg,
        Date startDate, Date endDate, CheckBox isCurrent )
    {
        if ( bean == null )
            bean = new CandidateEmploymentDetailsFormBean();

        bean.setOrganizationName( cmp.getText().toString() );
        bean.setDesignation( dsg.getText().toString() );

        if ( startDate != null )
            bean.setJoinDate( new ManagedDate( startDate ).toServerDateString() );
        if ( endDate != null && !isCurrent.isChecked() )
            bean.setEndDate( new ManagedDate( endDate ).toServerDateString() );
        if ( isCurrent.isChecked() )
        {
            bean.setIsCurrentEmployer( 1 );
            bean.setEndDate( null );
            bean.setNoticePeriod( "-1" );
        }
        return bean;
    }

    /**
     * Scans from the start and stops at the first entry whose flag is 1, storing its position in
     * index. With an empty list or no match it returns false and leaves index as it was.
     */
    public boolean getCurrentEmployerIndex( List<CandidateEmploymentDetailsFormBean> beanList )
    {
        boolean isPresent = false;
        for ( int i = 0; i < beanList.size(); i++ )
        {
            if ( beanList.get( i ).getIsCurrentEmployer() == 1 )
            {
                isPresent = true;
                index = i;
                break;
            }
        }
        return isPresent;
    }

    /**
     * Uses ==, not equals, so only the same object counts as contained.
     */
    private boolean containsBean( List<CandidateEmploymentDetailsFormBean> beanList, CandidateEmploymentDetailsFormBean bean )
    {
        for ( CandidateEmploymentDetailsFormBean item : beanList )
        {
            if ( item == bean )
                return true;
        }
        return false;
    }

    /**
     * Builds a new listener on every call, and opens the picker on today's date within the range
     * built below.
     */
    private void DateDialog()
    {

        datePickerListener = new DatePickerDialog.OnDateSetListener()
        {

            @Override
            public void onDateSet( DatePicker view, int year, int monthOfYear, int dayOfMonth )
            {
                // DatePicker supplies a zero-based month, which is also the index into
                // FeedConstants.months, so January maps to months[0].
                ManagedDate managedDate = new ManagedDate( dayOfMonth, monthOfYear, year );
                switch ( dialogID )
                {
                    case 10:

                        joinDate1 = managedDate.toTJDateString();
                        // Only month and year are shown, though the stored date keeps the day,
                        // which checkStatus uses when comparing dates.
                        from_Month1.setText( FeedConstants.months[monthOfYear] );
                        from_Year1.setText( year + "" );

                        break;
                    case 11:

                        endDate1 = managedDate.toTJDateString();

                        to_Month1.setText( FeedConstants.months[monthOfYear] );
                        to_Year1.setText( year + "" );
                        break;
                }

            }
        };

        // earliestCal is set to 68 years before today and latestCal to today. The picker opens on today's
        // date.
        ManagedDate earliestDate = new ManagedDate();
        earliestDate.addYear( -68 );
        Calendar earliestCal = Calendar.getInstance();
        earliestCal.set( earliestDate.getYear(), earliestDate.getMonth(), earliestDate.getDay() );

        ManagedDate latestDate = new ManagedDate();

        Calendar latestCal = Calendar.getInstance();
        latestCal.set( latestDate.getYear(), latestDate.getMonth(), latestDate.getDay() );

        // The start year, month and day come from latestCal, so the picker opens on today, with
        // earliestCal and latestCal passed as its range.
        MyDatePickerDialog mDialog = new MyDatePickerDialog( mThisActivity, datePickerListener, latestCal.get( Calendar.YEAR ), latestCal.get( Calendar.MONTH ), latestCal.get( Calendar.DAY_OF_MONTH ),
            earliestCal, latestCal );
        mDialog.show();
    }

    /**
     * Marks both empty fields in one pass so the user sees every missing field, while checkStatus
     * then stops at the first.
     */
    private void setInLineError()
    {
        if ( TextUtils.isEmpty( viewValue( mCompanyName1 ) ) )
        {
            mCompanyName1.setError( "Enter company name" );
        }
        if ( TextUtils.isEmpty( viewValue( mDesignation1 ) ) )
        {
            mDesignation1.setError( "Enter designation" );
        }
    }

    // this function retrieve value from view
    private String viewValue( View view )
    {
        // EditText and AutoCompleteTextView both extend TextView, so this first branch serves
        // every text field; any other view yields "".
        if ( view instanceof TextView )
        {
            return ( (TextView) view ).getText().toString().trim();
        }
        else if ( view instanceof EditText )
        {
            return ( (EditText) view ).getText().toString().trim();
        }
        else if ( view instanceof AutoCompleteTextView )
        {
            return ( (AutoCompleteTextView) view ).getText().toString().trim();
        }
        return "";
    }

    /**
     * Checks in order: network, company, designation, then dates, and stops at the first failure.
     * With an earlier entry and no newly picked dates, the stored dates must exist. With no
     * earlier entry, a join date is required, an end date is required unless the entry is current,
     * and the end date must be later than the join date. Any other case passes.
     */
    public boolean checkStatus( RobotoLightAutoCompleteTextClearButton mCompanyName, RobotoEditTextClearButton mDesignation,
                                CandidateEmploymentDetailsFormBean mPreviousDetail, Date joinDate, Date endDate )
    {
        setInLineError();
        if ( !Utility.isNetworkConnected( mThisActivity ) )
        {
            Utility.showToast( mThisActivity, "No internet connection" );
            return false;
        }
        else if ( ( mCompanyName.getText().toString() == null || mCompanyName.getText().toString().trim().equals( "" ) ) )
        {
            mCompanyName.requestFocus();
            mCompanyName.setError( "Enter company name" );
            return false;
        }
        else if ( ( mDesignation.getText().toString() == null || mDesignation.getText().toString().trim().equals( "" ) ) )
        {
            mDesignation.requestFocus();
            mDesignation.setError( "Enter designation" );
            return false;
        }
        else if ( mPreviousDetail != null && joinDate == null && endDate == null )
        {
            if ( mPreviousDetail.getJoinDate() == null )
            {
                Utility.showToast( mThisActivity, "Joining date is mandatory" );
                return false;
            }
            else if ( mPreviousDetail.getEndDate() == null )
            {
                Utility.showToast( mThisActivity, "End date is mandatory" );
                return false;
            }
            else
            {
                return true;
            }
        }
        else if ( mPreviousDetail == null )
        {
            if ( joinDate == null )
            {
                Utility.showToast( mThisActivity, "Joining date is mandatory" );
                return false;
            }
            else if ( endDate == null && !isAgree1.isChecked() )
            {
                Utility.showToast( mThisActivity, "End date is mandatory" );
                return false;
            }
            else if ( joinDate != null && endDate != null && !isAgree1.isChecked() && endDate.compareTo( joinDate ) <= 0 )
            {
                Utility.showToast( mThisActivity, "Joining date must be less than end date" );
                return false;
            }
            return true;
        }
        else
        {
            return true;
        }
    }

    /**
     * Re-applies the checkbox's own state and hides the end-date row while the entry is marked
     * current, showing it again when unchecked.
     */
    public void isCurrentEmployer( int formNum )
    {

        if ( isAgree1.isChecked() )
        {
            isAgree1.setChecked( true );
            toView1.setVisibility( View.GONE );
        }
        else
        {
            isAgree1.setChecked( false );
            toView1.setVisibility( View.VISIBLE );
        }
    }
    
    /**
	 * 
	 * Service Hitting to upload user details
	 */
	private void apiServiceRequest(String payload)
	{
		   // The payload is posted as the request body to UPDATE_USER_WIDGET along with the source
		   // parameter, and the reply goes to mjProfileDeatilsResult.
		   ArrayList<NameValuePair> elementsList = new ArrayList<NameValuePair>();
		   elementsList.add(new BasicNameValuePair("source", "TJANDRD"));
		   new VollyClient(mThisActivity, mjProfileDeatilsResult).perFormRequestPostEntity(true,
				   HttpServiceType.UPDATE_USER_WIDGET, "UPDATE_USER_WIDGET", payload.toString(), elementsList, false);
	}

    private AsyncThreadListener mjProfileDeatilsResult = new AsyncThreadListener()
    {
        @Override
        public void onComplete( BaseDTO feedList, Exception e )
        {
            // Acts only on a reply whose result is "Success" (case-insensitive); a null reply or
            // any other result leaves the activity open, so the user can submit again.
            if ( feedList != null && ( (UpdateUserDetails) feedList ).getResult().equalsIgnoreCase( "Success" ) )
            {
            	
            	// To set updated data in shared preference
            	Gson gson = new Gson();
            	if(beanObject != null){
            		String beanJson = gson.toJson(beanObject);
            		// The whole updated bean is stored as JSON under "usersemp" before the
            		// modified time is set on the next lines.
            		prefManager.putString("usersemp",beanJson);
            	}
            	Bundle bundle = new Bundle();
            	// Setting modified time
            	ManagedDate mDate=new ManagedDate();
            	beanObject.setUsrAdLastModifiedTime(mDate.toDateMonthYearString());
            	bundle.putSerializable( "beanJson", beanObject );
              
                Intent intent = getIntent();
                intent.putExtras( bundle );
                Utility.showToast(mThisActivity, "Updated successfully");
                // The caller receives the updated bean in the "beanJson" extra of the original
                // intent.
                setResult( RESULT_OK, intent );
                finish();
                overridePendingTransition( R.anim.slide_in_left, R.anim.slide_out_right );
            }
        }
    };

    /**
     * Handles company suggestions: if the reply's list is null, a one-item list holding the typed
     * text is used instead, and each reply installs a new adapter on the company field.
     */
    AsyncThreadListener mfunctionalAreaResult = new AsyncThreadListener()
	{
	      @Override
	      public void onComplete(BaseDTO arg0, Exception arg1) {
	            if(arg0!=null){
	                  ParseAutoList feedList = (ParseAutoList) arg0;
	                  ArrayList<String> mParseAutoList = new ArrayList<String>();
	                  mParseAutoList = feedList.getmParseAutoList();
	                  if( mParseAutoList == null )
					  {
						  mParseAutoList = new ArrayList<String>();
						  mParseAutoList.add( 0, mCompanyName1.getText().toString().trim() );
					  }
	                   mCompanySuggestionAdapter = new CustomSuggestionAdapter(mThisActivity,mParseAutoList);
	                   mCompanyName1.setAdapter(mCompanySuggestionAdapter);
	                   
	            }
	      }
	}; 

	/**
	 * Sends the typed text as searchTerm together with the fixed domain and source parameters; the
	 * reply goes to mfunctionalAreaResult.
	 */
	private void apiServiceRequest (CharSequence keywordsToSearch)
	{
			ArrayList<NameValuePair> elementsList = new ArrayList<NameValuePair>();
			elementsList.add(new BasicNameValuePair("searchTerm", keywordsToSearch.toString()));
			elementsList.add(new BasicNameValuePair("autoSuggDomain", "cm"));
			elementsList.add(new BasicNameValuePair("source", "TJANDRD"));
			new VollyClient(mThisActivity,
			mfunctionalAreaResult).perFormRequest(false, HttpServiceType.TJ_COMPANY_SUGGESTIONS_AUTO,
			"TJ_COMPANY_SUGGESTIONS_AUTO", elementsList,false);
	}
}
