/*
 * Shows a profile card for the logged-in user and lets them either open the profile tab or confirm
 * that their profile is current. onCreateView binds the views, reads the stored token and sends a
 * profile-details request through VollyClient. Its listener casts the reply to
 * JsonApiPostResumeFormBean and hands it to five update methods, and each of these fills one group
 * of views. The two buttons share one click listener. One selects the profile item in the host's
 * bottom navigation. The other posts a modified-time update, and that update's listener shows a
 * toast and, on a "success" message, selects the home item.
 */
package com.cytavia.elderia.home.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cytavia.helper.ManagedDate;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.CandidateEmploymentDetailsFormBean;
import com.cytavia.model.JsonApiPostResumeFormBean;
import com.cytavia.model.JsonObjectSortingUtil;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.home.Home;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoBoldTextView;
import com.cytavia.widgets.RobotoEditText;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.RobotoRegularTextView;
import com.util.AppPreference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CovidProfileFragment extends Fragment {

    private FragmentActivity mThisActivity;
    private ViewGroup flowContainer;
    private RobotoBoldTextView mUser_Name;
    private RobotoEditText  resumeText;

    private RobotoLightTextView mUser_Mobile,mUser_Email;
    private RobotoLightTextView mUser_Current_Designation;
    private RobotoRegularTextView mUser_Current_Location,profileLastUpdateStr;
    private RobotoRegularTextView mUser_Preferred_Location;
    private RobotoRegularTextView mUser_Fucational_Area;
    private RobotoRegularTextView mUser_Specialzation;
    private RobotoRegularTextView mUser_Total_Experience;
    private RobotoRegularTextView mUser_ComapanyName;
    private RobotoRegularTextView mUser_Current_Salary;
    private AppPreference prefManager;
    /**
     * Set by getCurrentEmployerIndex to the position of the last entry flagged as current
     * employer, and read by updateExperience to pick the entry that fills the company and
     * designation views.
     */
    private int index;
    /**
     * Stays null unless prefManager reports a login, and is sent as tokenId by both requests
     * either way.
     */
    private String mAccessToken;
    private LinearLayout mUpdateNow,mAlreadyUpdate;
    private BottomNavigationView navigation;

    /**
     * Looks up every view in the inflated layout and wires both buttons to clickListener. The
     * bottom navigation is found in the host activity instead, and the cast means the host must be
     * a Home or a ClassCastException is thrown.
     */
    private void init(ViewGroup rootView)
    {
        mUser_Name=rootView.findViewById(R.id.userName);
        profileLastUpdateStr=rootView.findViewById(R.id.profileLastUpdateStr);
        mUser_Mobile=rootView.findViewById(R.id.user_mobile);
        mUser_Email=rootView.findViewById(R.id.user_email);
        mUser_Current_Designation=rootView.findViewById(R.id.current_designation);
        flowContainer = rootView.findViewById(R.id.flow_container);
        navigation =  ((Home)getActivity()).findViewById(R.id.navigation);
        mUser_Current_Location=rootView.findViewById(R.id.user_current_location);
        mUser_Preferred_Location=rootView.findViewById(R.id.user_preferred_location);
        mUser_Fucational_Area=rootView.findViewById(R.id.user_functional_area);
        mUser_Specialzation=rootView.findViewById(R.id.user_specialzation);
        mUser_Total_Experience=rootView.findViewById(R.id.total_experience);
        mUser_Current_Salary=rootView.findViewById(R.id.current_salary);
        mUser_ComapanyName=rootView.findViewById(R.id.current_companyName);
        resumeText=rootView.findViewById(R.id.resumeText);
        mUpdateNow = rootView.findViewById(R.id.updatenow_btn);
        mAlreadyUpdate = rootView.findViewById(R.id.alreadyUpdate_btn);


        mUpdateNow.setOnClickListener(clickListener);
        mAlreadyUpdate.setOnClickListener(clickListener);
    }

    public static CovidProfileFragment newInstance() {

        return new CovidProfileFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.covid_profile_fragment, container, false);
        init(rootView);
        // init runs before this assignment, which is why it calls getActivity() directly.
        // mThisActivity must be set before apiServiceRequest, because the VollyClient is built
        // with it.
        mThisActivity = getActivity();
        prefManager = AppPreference.getInstance(mThisActivity);
        if (prefManager.isLogin()) {
            mAccessToken = prefManager.getString("TOKEN", "");
        }
        apiServiceRequest(mAccessToken);
        return rootView;
    }

    /**
     * Builds the form pairs for the profile-details call and starts it. The result comes back
     * later in mjProfileDeatilsResult, not as a return value.
     */
    public void apiServiceRequest(String mAccessToken) throws NullPointerException {
        ArrayList<NameValuePair> mlvlist = new ArrayList<NameValuePair>();
        mlvlist.add(new BasicNameValuePair("tokenId", mAccessToken));
        mlvlist.add(new BasicNameValuePair("source","TJANDRD"));
        VollyClient vollyClient = new VollyClient(mThisActivity, mjProfileDeatilsResult);
        vollyClient.perFormRequest(true, HttpServiceType.TJ_PROFILE_DETAILS, "TJ_PROFILE_DETAILS", mlvlist, false);
    }
    public AsyncThreadListener mjProfileDeatilsResult = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO baseModal, Exception exception)
                throws NullPointerException {
            // A null result, such as a failed request, leaves every field as laid out. A reply that
            // arrives after the user has left the card has no screen to go on.
            if (baseModal != null && getActivity() != null) {
                // Any other BaseDTO subtype would throw ClassCastException here, outside every
                // catch in the update methods.
                JsonApiPostResumeFormBean bean = (JsonApiPostResumeFormBean) baseModal;
                if (bean != null) {
                    updateContactDetail(bean);
                    updateSkills(bean);
                    updateLocations(bean);
                    updateFunctional(bean);
                    updateExperience(bean);
                }
            }
        }
    };

    public void updateContactDetail(JsonApiPostResumeFormBean bean) throws NullPointerException {
        try {
            // Any null reached below jumps to the catch. The remaining fields of this method are
            // then left unset. The other update methods still run because each has its own catch.
            // A first name without a last name shows the first name alone.
            if(bean.getFirstName()!=null)
            {
                // Both parts are trimmed and joined by one space. For example, first " Sam " with
                // a null last name shows "Sam " with a trailing space.
                mUser_Name.setText(bean.getFirstName().trim()+ " "+(bean.getLastName() != null ? bean.getLastName().trim() : ""));
            }
            if(bean.getUsrAdLastModifiedTime() !=null)
            {
                profileLastUpdateStr.setText("Profile Last Updated on "+  new ManagedDate(new Date(bean.getUsrAdLastModifiedTime())).toDateMonthYearString());
            }

            if (bean.getCommunicationEmail() != null) {
                // Addresses of 30 characters or more get a fixed width of 400 pixels. Shorter ones
                // set the layout width back to wrap_content, which undoes a fixed width left by an
                // earlier reply.
                if (bean.getCommunicationEmail().length() >= 30) {
                    mUser_Email.setWidth(400);
                } else {
                    ViewGroup.LayoutParams layoutParams = mUser_Email.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mUser_Email.setLayoutParams(layoutParams);
                }
                mUser_Email.setText(bean.getCommunicationEmail());
            }
            if (bean.getMobileNumber() != null) {
                String mobilenumber;
                // With a country code present it is joined by a hyphen, so "+1" and "5550100" show
                // "+1-5550100". A null code falls back to the "+91-" prefix.
                if (bean.getMobileCountryCode() != null) {
                    mobilenumber = bean.getMobileCountryCode() + "-";

                } else {

                    mobilenumber = "+91-";

                }
                mobilenumber = mobilenumber + bean.getMobileNumber();

                mUser_Mobile.setText(mobilenumber);

            }
            if(bean.getTxtDescription()!=null)
            {
                // The description is parsed as HTML, so its tags show as formatting rather than as
                // literal text.
                resumeText.setText(Html.fromHtml(bean.getTxtDescription()));
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void updateSkills(JsonApiPostResumeFormBean bean) throws NullPointerException {
        try {
            if (bean.getSkillSet() != null) {
                // A case-insensitive TreeSet sorts the skills alphabetically and drops entries
                // that differ only in case. TreeSet.add does not replace, so the first spelling
                // added is the one kept.
                Set<String> mustHave = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
                // The regex splits on commas and eats the whitespace around them. For example,
                // "Java , sql,SQL, ,Kotlin" yields "Java", "sql", "SQL", "" and "Kotlin", and the
                // set then holds "", "Java", "Kotlin", "sql".
                mustHave.addAll(Arrays.asList(bean.getSkillSet().split("\\s*,\\s*")));
                createViewChild(mustHave);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void updateLocations(JsonApiPostResumeFormBean bean) throws NullPointerException {
        try {
            if (bean.getCurLocationName() != null) {
                mUser_Current_Location.setText(bean.getCurLocationName());
            }

            if(bean.getPrefLocationName()!=null){
                StringBuilder sb = new StringBuilder();

                String[] prefLocArray = bean.getPrefLocationName();
                for (String prefloc : prefLocArray) {
                    // Each entry gets a leading space, and then every "|" becomes ", ". For
                    // example, {"A|B","C"} shows " A, B C".
                    sb.append(" ").append(prefloc);
                }
                mUser_Preferred_Location.setText(sb.toString().replaceAll("\\|",", "));
            }else{

                // A null array shows the not_updated string, whereas a null current location
                // leaves that view as laid out.
                mUser_Preferred_Location.setText(getResources().getString(R.string.not_updated));


            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void updateFunctional(JsonApiPostResumeFormBean bean) throws NullPointerException {
        try {
            String funcArea = null;

            // Only the first functional area name is used, and any further entries are ignored.
            if (bean.getFunctionalAreaName() != null && bean.getFunctionalAreaName().length > 0) {
                funcArea = bean.getFunctionalAreaName()[0];

            }

            if (!TextUtils.isEmpty(bean.getFunctionalAreaOther())) {
                // A non-empty other text is appended in parentheses with no space. For example,
                // area "IT" and other "QA" give "IT(QA)", and a missing area gives "(QA)".
                funcArea = (funcArea != null ? funcArea : "") + "(" + bean.getFunctionalAreaOther() + ")";
            }

            // When neither source supplies text, the view keeps whatever the layout gave it.
            if (!TextUtils.isEmpty(funcArea)) {
                mUser_Fucational_Area.setText(funcArea);
            }

            if (bean.getFuncAreaSpecName() != null) {
                StringBuilder sb = new StringBuilder();
                String[] specalizationsArray = bean.getFuncAreaSpecName();
                // Joined the same way as preferred locations, so {"X","Y"} becomes " X Y".
                for (String specalizations : specalizationsArray) {
                    sb.append(" ").append(specalizations);
                }
                String specialization = sb.toString();
                // The trim check also skips an other text made only of whitespace, which isEmpty
                // alone would let through.
                if (!TextUtils.isEmpty(bean.getFuncAreaSpecOther()) && bean.getFuncAreaSpecOther().trim().length() > 0) {
                    specialization = specialization + "(" + bean.getFuncAreaSpecOther() + ")";
                }
                mUser_Specialzation.setText(specialization);
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }



    private void updateExperience(JsonApiPostResumeFormBean bean) throws NullPointerException {
            try {
            if (bean.getWorkExpInYear() != null)
                mUser_Total_Experience.setText(bean.getWorkExpInYear() + " Years " + bean.getWorkExpInMonth() + " Months ");
            if (bean.getLacSalary() != null)
                mUser_Current_Salary.setText(bean.getLacSalary() + " lacs " + bean.getThousandSalary() + " thousand");
            if (bean.getEmploymentDetailList() != null) {
                // The current employer is moved to the front before the join-date sort. The sort
                // can move it again, so its position is found afresh inside the loop.
                List<CandidateEmploymentDetailsFormBean> empList = getCurrentAndPrevEmpDetails(bean.getEmploymentDetailList());
                JsonObjectSortingUtil.sortEmploymentHistoryJoinDate(empList); // Sorting based on Joining Date
                // The reordered list is written back into the reply bean.
                bean.setEmploymentDetailList(empList);
                for (int i = 0; i < empList.size(); i++) {
                    CandidateEmploymentDetailsFormBean empDetailsBean = empList.get(i);
                    // getCurrentEmployerIndex rescans the sorted list and sets index as a side
                    // effect before the right side of && reads it. Only the flagged entry fills
                    // the views, and with several flagged it is the last one. With none flagged,
                    // nothing is set.
                    if (getCurrentEmployerIndex(empList) && i == index) {
                        mUser_ComapanyName.setText(empDetailsBean.getOrganizationName());
                        mUser_Current_Designation.setText(empDetailsBean.getDesignation());
                        // A non-empty designation makes the view visible. An empty one is replaced
                        // with the not_updated string.
                        if (mUser_Current_Designation.getText().length() > 0) {
                            mUser_Current_Designation.setVisibility(View.VISIBLE);
                        } else {

                                mUser_Current_Designation.setText(getResources().getString(R.string.not_updated));

                        }

                    }
                }
            }
            }catch (NullPointerException e) {
                e.printStackTrace();
                }
    }

    /**
     * Rebuilds the skill chips. The container is cleared first so that a second reply does not add
     * duplicates. One wrap_content view is added per non-empty entry, in the set's sorted order.
     */
    private void createViewChild(Set<String> dummyText) {

        flowContainer.removeAllViews();

        for (String aDummyText : dummyText) {
            if (!aDummyText.isEmpty()) {
                View textView = createDummyTextView(aDummyText);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                flowContainer.addView(textView, params);
            }
        }
    }

    /**
     * Builds one chip: 11sp gray text, a fixed height of 55 pixels, vertically centred, on the
     * keyskill background.
     */
    private View createDummyTextView(String aDummyText){
        RobotoRegularTextView dummyTextView = new RobotoRegularTextView(mThisActivity);
        dummyTextView.setText(aDummyText);
        dummyTextView.setTextSize(11.0f);
        dummyTextView.setHeight(55);
        dummyTextView.setTag("");
        dummyTextView.setGravity(Gravity.CENTER_VERTICAL);
        // getActivity() is non-null here only because the profile listener checks it before any
        // update method runs.
        dummyTextView.setTextColor(getActivity().getResources().getColor(R.color.gray));
        dummyTextView.setBackgroundResource(R.drawable.edit_box_keyskill_new);
        return dummyTextView;
    }

    /**
     * Besides returning a flag, stores in index the position of the last entry whose
     * isCurrentEmployer equals 1. It returns true if at least one such entry exists and otherwise
     * leaves index unchanged.
     */
    private boolean getCurrentEmployerIndex(List<CandidateEmploymentDetailsFormBean> jsonApiEmploymentDetailsFormBeanList) {
        boolean flag = false;
        for (int i = 0; i < jsonApiEmploymentDetailsFormBeanList.size(); i++) {
            if (jsonApiEmploymentDetailsFormBeanList.get(i).getIsCurrentEmployer() == 1) {
                index = i;
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Each current entry is inserted at position 0 and the others are appended in order. For
     * example, [A, B(current), C] becomes [B, A, C]. With two current entries, the later one ends
     * up first. An empty input gives an empty list.
     */
    private List<CandidateEmploymentDetailsFormBean> getCurrentAndPrevEmpDetails(List<CandidateEmploymentDetailsFormBean> jsonApiEmploymentDetailsFormBeanList) {
        // Replacing Current Employer At Index Zero.
        List<CandidateEmploymentDetailsFormBean> employmentDetailsArrayList = new ArrayList<CandidateEmploymentDetailsFormBean>();

        if (jsonApiEmploymentDetailsFormBeanList.size() != 0) {
            for (CandidateEmploymentDetailsFormBean empDetailsBean : jsonApiEmploymentDetailsFormBeanList) {
                if (empDetailsBean.getIsCurrentEmployer()==1) {
                    employmentDetailsArrayList.add(0, empDetailsBean);
                } else {
                    employmentDetailsArrayList.add(empDetailsBean);
                }
            }
        }

        return employmentDetailsArrayList;
    }


    /**
     * Tells the buttons apart by comparing the clicked view with each layout. Any other view does
     * nothing.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.equals(mUpdateNow)) {
                goToProfile();
            }
            else if (v.equals(mAlreadyUpdate)) {
                updateUserModifiedTime();
            }

        }
    };
    private void goToProfile() {
        // Switches screens by selecting the profile item in the host's bottom navigation, not by a
        // fragment transaction here.
        navigation.setSelectedItemId(R.id.navigation_profile);
    }

    /**
     * Sends the same tokenId and source pairs as the profile request to the modified-time service,
     * and mResult handles the reply.
     */
    public void updateUserModifiedTime()
    {
        ArrayList<NameValuePair> mlvlist = new ArrayList<NameValuePair>();
        mlvlist.add(new BasicNameValuePair("tokenId", mAccessToken));
        mlvlist.add(new BasicNameValuePair("source", "TJANDRD"));
        VollyClient vollyClientObject =new VollyClient(mThisActivity,mResult);
        vollyClientObject.perFormRequest(true, HttpServiceType.TJ_UPDATE_USER_MODIFIED_TIME, "TJ_UPDATE_USER_MODIFIED_TIME", mlvlist, false);
    }

    public AsyncThreadListener mResult = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO baseModal, Exception e) {

            // A reply that arrives after the user has left the card has no screen to go on.
            if(baseModal!=null && getActivity() != null) {
                // Only a message equal to "success", ignoring case, counts as success. A null or
                // different message shows the failure toast, and a null reply shows nothing.
                if (baseModal.getMessage() != null && baseModal.getMessage().equalsIgnoreCase("success")) {

                    Utility.showToast(mThisActivity, getResources().getString(R.string.usertimeModifiedSuccesstxt));
                    // After success the bottom navigation goes back to the home item.
                    navigation.setSelectedItemId(R.id.navigation_home);

                } else {

                    Utility.showToast(mThisActivity, getResources().getString(R.string.showinterestfail));

                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

    }
}
