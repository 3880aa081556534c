/*
 * Lets the user edit their key skills as a row of removable chips and save them to the server. The
 * screen is started with a serialized resume bean under "beanJson", and that bean's
 * comma-separated skill set becomes the shared `skills` list behind the chip row. Typing fetches
 * auto-suggestions into a second row, and tapping one appends it to the list and the chip row.
 * Submit checks the list, joins it back into the bean and posts a reduced copy. On success it
 * returns the bean to the caller, caches it in preferences and finishes. Every chip's view id must
 * equal its position in `skills`, because removal works by that index.
 */
package com.cytavia.elderia.myprofile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.ManagedDate;
import com.cytavia.model.BaseDTO;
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
import com.cytavia.widgets.FlowLayout;
import com.cytavia.widgets.RobotoEditTextClearButton;
import com.util.AppPreference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EditKeySkillActivity extends BaseActivity {

    /**
     * The first row shows one chip per current skill; the second shows suggestion items for the
     * text being typed.
     */
    private FlowLayout flowContainer, mSuggestSkills;
    /**
     * Current skills in chip order; the position of each entry is also the view id of its chip.
     */
    private ArrayList<String> skills;
    private RobotoEditTextClearButton mEdit_Skils;

    private AppPreference prefManager;
    /**
     * Bean received from the caller; submit writes the joined skills into it, and the success
     * callback returns and caches it.
     */
    private JsonApiPostResumeFormBean beanObject;
    /**
     * Reduced copy that is actually posted, rebuilt on every submit by getSendBeanObject.
     */
    private JsonApiPostResumeFormBean sendBeanObject;
    /**
     * Comma-joined skills from the last submit attempt, without a trailing comma.
     */
    private String skillsSet = "";
    /**
     * Replaced on every request, so it refers only to the most recent save or suggestion call.
     */
    VollyClient vollyClient;

    @Override
    protected void onResume() {
        super.onResume();
        // Reported on every resume, not only on first creation, so returning to this screen counts
        // again.
        AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.profile_edit_skills_screen));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_keyskill_view);

        prefManager = AppPreference.getInstance(mThisActivity);

        // May be null when the extra is absent; renderingData then leaves the list empty, and
        // submit catches the resulting NullPointerException.
        beanObject = (JsonApiPostResumeFormBean) getIntent().getSerializableExtra("beanJson");
        InitControls();
    }

    private void InitControls() {

        setHeader(getString(R.string.edit_skills_head_txt), R.drawable.ic_white_back, 0, 0, false, false, false);
        flowContainer = (FlowLayout) findViewById(R.id.flow_container);
        //Add for suggest skill flow layout
        mSuggestSkills = (FlowLayout) findViewById(R.id.suggest_skill_flow);

        mEdit_Skils = (RobotoEditTextClearButton) findViewById(R.id.skill_edit);
        findViewById(R.id.login_btn).setOnClickListener(mClick);

        flowContainer.setPadding((int) getResources().getDimension(R.dimen.child_tab_margin),
                (int) getResources().getDimension(R.dimen.child_tab_margin));
        //Add for suggest skill flow layout
        mSuggestSkills.setPadding((int) getResources().getDimension(R.dimen.child_tab_margin),
                (int) getResources().getDimension(R.dimen.child_tab_margin));

        // If a NullPointerException reaches this point, the screen closes through onBackPressed
        // instead of staying half set up.
        try {
            renderingData();
        } catch (NullPointerException e) {
            e.printStackTrace();
            onBackPressed();
        }
        mMenuButton.setOnClickListener(mClick);
        // Request skill suggestions as soon as at least one character is typed.
        mEdit_Skils.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Each keystroke that leaves text starts a new suggestion request; stale replies
                // are filtered where the request is built.
                if (s.length() >= 1) {
                    updateAutoComplete(s);
                }
                // Clearing the field empties the suggestion row, and the reply guard stops a late
                // reply for older text from filling it again.
                if (s.length() == 0) {
                    mSuggestSkills.removeAllViews();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void renderingData() throws NullPointerException {
        // Starts empty, so a missing bean or skill set yields no chips.
        skills = new ArrayList<String>();
        // Case-insensitive set so every skill appears only once.
        Set<String> set = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
        try {
            if (beanObject != null && beanObject.getSkillSet() != null) {
                // "Java, sql,JAVA" splits to Java, sql and JAVA. The set keeps the first "Java",
                // drops "JAVA" and orders the rest case-insensitively, giving [Java, sql]. An
                // empty skill set splits to a single "", which submit treats as no skills.
                set.addAll(Arrays.asList(beanObject.getSkillSet().split("\\s*,\\s*")));
                skills.addAll(set);
                createViewChild(skills);
            }
        } catch (NullPointerException e) {

            e.printStackTrace();
        }

    }

    public void createViewChild(final ArrayList<String> skills) {

        // Rebuilds the whole row, so after a removal every chip gets an id matching its new index.
        flowContainer.removeAllViews();

        for (int i = 0; i < skills.size(); i++) {

            final String skill_str = skills.get(i);

            if (!skill_str.isEmpty()) {

                View subView = createDummyTextView(skill_str);

                // The index i still advances past skipped empty entries, so ids keep matching list
                // positions even then.
                subView.setId(i);
                subView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // getId returns an int, so this calls remove(int index), not
                        // remove(Object). Tapping B in [A, B, C] removes index 1 and leaves [A,
                        // C], and the rebuild gives C id 1.
                        skills.remove(v.getId());
                        createViewChild(skills);
                    }
                });

                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                flowContainer.addView(subView, params);
            }
        }
    }

    /**
     * Builds a removable chip, a gray label followed by a cross icon. The icon gets its own copy of
     * the label's layout params.
     */
    public View createDummyTextView(String str) {

        LinearLayout layout = new LinearLayout(this);
        // Unlike suggestion items, chips get a background drawable.
        layout.setBackgroundResource(R.drawable.spliteview_background);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParam);

        TextView text = new TextView(this);
        text.setText(str);
        text.setTextSize(12);
        text.setTextColor(getResources().getColor(R.color.text_color_gray));
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.CENTER_VERTICAL;
        params1.setMargins((int) getResources().getDimension(R.dimen.child_tab_internal_margin),
                (int) getResources().getDimension(R.dimen.child_tab_internal_margin),
                (int) getResources().getDimension(R.dimen.child_tab_internal_margin),
                (int) getResources().getDimension(R.dimen.child_tab_internal_margin));
        text.setLayoutParams(params1);

        layout.addView(text);

        ImageView cancelImage = new ImageView(this);
        cancelImage.setBackgroundResource(R.drawable.cross_icon);

        // The copy keeps WRAP_CONTENT and CENTER_VERTICAL; only the margins are replaced, leaving
        // the icon without top or bottom margin.
        params1 = new LinearLayout.LayoutParams(params1);
        params1.setMargins((int) getResources().getDimension(R.dimen.child_tab_internal_margin), 0,
                (int) getResources().getDimension(R.dimen.child_tab_internal_margin), 0);
        cancelImage.setLayoutParams(params1);

        layout.addView(cancelImage);

        return layout;
    }

    View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) throws NullPointerException {
            // Any click that is not the header menu button is treated as submit, since the only
            // other view using this listener is login_btn.
            if (v == mMenuButton) {
                onBackPressed();
            } else {
                AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.my_Profile), getString(R.string.edit_Skills_Submit));
                // The submit event is tracked before any validation, so rejected attempts are
                // counted too.
                if (Utility.isNetworkConnected(mThisActivity)) {
                    if (skills.size() == 0) {
                        Utility.showToast(mThisActivity, "Please enter skills");
                    } else if (skills.size() == 1 && skills.contains("")) {
                        Utility.showToast(mThisActivity, "Please enter skills");
                    } else if (checkskilllength(skills)) {
                        try {
                            // Both values are set on the caller's bean. Only the widget name
                            // reaches the request, because getSendBeanObject does not copy the
                            // salary field.
                            beanObject.setWidgetName("skillsResumeWidget");
                            beanObject.setPresSalary("");
                            skillsSet = "";
                            // Joins in list order with a comma after each entry; [Java, SQL] gives
                            // "Java,SQL," before the last comma is cut.
                            for (String skills_details : skills) {
                                skillsSet = skillsSet + skills_details + ",";
                            }
                            // The list is non-empty here and every entry is followed by a comma,
                            // so this cuts the trailing one.
                            if (skillsSet.charAt(skillsSet.length() - 1) == ',')
                                skillsSet = skillsSet.substring(0, skillsSet.length() - 1);
                            beanObject.setSkillSet(skillsSet);

                            Gson gson = new Gson();
                            Map<String, JsonApiPostResumeFormBean> map = new HashMap<String, JsonApiPostResumeFormBean>();
                            // The posted body is an object with the single key "profileDetails"
                            // wrapping the reduced copy, not the full bean.
                            map.put("profileDetails", getSendBeanObject(beanObject));
                            String json = gson.toJson(map);
                            apiServiceRequest(json);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Utility.showToast(mThisActivity, "Key skills should be less than 800 characters");
                    }
                } else {
                    Utility.showToast(mThisActivity, "No internet connection");
                }
            }
        }

    };
    private AsyncThreadListener mjProfileDeatilsResult = new AsyncThreadListener() {

        @Override
        public void onComplete(BaseDTO baseDTO, Exception e) {

            // The Exception argument is not inspected; a null result is the only failure case that
            // shows a message.
            if (baseDTO != null) {
                // The reply is cast to UpdateUserDetails. Any result other than "success",
                // compared ignoring case, leaves the screen open and shows nothing.
                if (((UpdateUserDetails) baseDTO).getResult().equalsIgnoreCase("success")) {
                    Bundle args = new Bundle();
                    // The stamp comes from the client's ManagedDate, not from the server reply.
                    beanObject.setUsrAdLastModifiedTime(new ManagedDate().toDateMonthYearString());
                    args.putSerializable("beanJson", beanObject);
                    Gson gson = new Gson();
                    if (beanObject != null) {
                        String json = gson.toJson(beanObject);
                        // Caches the full updated bean, including skills and salary, as JSON under
                        // "usersemp".
                        prefManager.putString("usersemp", json);
                    }
                    // The launching intent is reused as the result, carrying the updated bean
                    // under the same "beanJson" key it arrived with.
                    Intent intent = getIntent();
                    intent.putExtras(args);
                    setResult(Activity.RESULT_OK, intent);
                    Utility.showToast(mThisActivity, "Updated successfully");
                    // Records in a static field shared across screens that the skills were
                    // changed.
                    FeedConstants.SKILLSUPDATE = true;
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                }

            } else {
                Utility.showToast(mThisActivity, "Something went wrong");
            }
        }
    };

    private JsonApiPostResumeFormBean getSendBeanObject(JsonApiPostResumeFormBean beanObject) {
        // Copies only token id, ad id, widget name, title and skill set; every other field is left
        // at its default in the payload.
        sendBeanObject = new JsonApiPostResumeFormBean();
        sendBeanObject.setTokenId(beanObject.getTokenId());
        sendBeanObject.setAdId(beanObject.getAdId());
        sendBeanObject.setWidgetName(beanObject.getWidgetName());
        sendBeanObject.setTitle(beanObject.getTitle());
        sendBeanObject.setSkillSet(beanObject.getSkillSet());
        return sendBeanObject;
    }

    public void createSuggestSkills(final ArrayList<String> suggestskills) {
        // Suggestion ids index into suggestskills, which is never changed afterwards, so removing
        // one view leaves the other ids valid.
        mSuggestSkills.removeAllViews();
        for (int i = 0; i < suggestskills.size(); i++) {
            final String suggest_str = suggestskills.get(i);
            if (!suggest_str.isEmpty()) {
                View subView = createSuggestSkillText(suggest_str);
                subView.setId(i);
                subView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first entry is the trimmed typed text, so tapping it adds the user's
                        // own wording as a skill.
                        String sugSkill = suggestskills.get(v.getId());
                        mSuggestSkills.removeView(v);
                        // This duplicate check ignores case, like the set used when loading, and
                        // it compares the trimmed text. The untrimmed suggestion is what gets added.
                        Set<String> existing = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
                        existing.addAll(skills);
                        if (!existing.contains(sugSkill.trim())) {
                            // The list must grow before addSkill runs, because addSkill takes the
                            // chip id from the new list size.
                            skills.add(sugSkill);
                            addSkill(sugSkill);
                        }
                    }
                });
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                mSuggestSkills.addView(subView, params);
            }
        }
    }

    /**
     * Builds a suggestion item, a blue label followed by an arrow icon with its own copy of the
     * label's layout params.
     */
    public View createSuggestSkillText(String str) {
        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParam);
        TextView text = new TextView(this);
        text.setText(str);
        text.setTextSize(12);
        text.setTextColor(getResources().getColor(R.color.linked_blue));
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.CENTER_VERTICAL;
        params1.setMargins((int) getResources().getDimension(R.dimen.child_tab_internal_margin),
                (int) getResources().getDimension(R.dimen.child_tab_internal_margin),
                (int) getResources().getDimension(R.dimen.child_tab_internal_margin),
                (int) getResources().getDimension(R.dimen.child_tab_internal_margin));
        text.setLayoutParams(params1);
        layout.addView(text);

        ImageView arrowImage = new ImageView(this);
        arrowImage.setBackgroundResource(R.drawable.skill_arrow);

        params1 = new LinearLayout.LayoutParams(params1);
        // Only a left margin, so the arrow sits right after the label with no space after it.
        params1.setMargins((int) getResources().getDimension(R.dimen.child_tab_internal_margin), 0, 0, 0);
        arrowImage.setLayoutParams(params1);
        layout.addView(arrowImage);
        return layout;
    }

    private void apiServiceRequest(String jsonString) {
        ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
        // The same source value is also sent with every suggestion request.
        list.add(new BasicNameValuePair("source", "TJANDRD"));
        vollyClient = new VollyClient(mThisActivity, mjProfileDeatilsResult);
        // The String overload is chosen here because json is a String; updateAutoComplete passes a
        // CharSequence and reaches the suggestion overload.
        vollyClient.perFormRequestPostEntity(true, HttpServiceType.UPDATE_USER_WIDGET, "UPDATE_USER_WIDGET", jsonString.toString(),list, false);
    }

    AsyncThreadListener mfunctionalAreaResult = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO dto, Exception e) {
            if (dto != null) {
                ParseAutoList mAutoSuggestItems = (ParseAutoList) dto;
                // Replaced right away by the parsed list, which can be null when the reply has no
                // items.
                finalList = new ArrayList<String>();

                finalList = mAutoSuggestItems.getmParseAutoList();

                // Reply [Python, PyTorch] for typed " py" becomes [py, Python, PyTorch], so the
                // trimmed typed text always comes first.
                if (finalList == null) {
                    finalList = new ArrayList<String>();
                    finalList.add(0, firstString.trim());
                } else {
                    finalList.add(0, firstString.trim());
                }
                mSuggestSkills.removeAllViews();
                createSuggestSkills(finalList);
            }

        }

    };

    /**
     * Holds the latest suggestion list; the reply callback replaces it with the parsed one.
     */
    private ArrayList<String> finalList = new ArrayList<String>();

    private void updateAutoComplete(CharSequence s) {
        // Read later by the reply callback; because of the reply guard it matches the text the
        // reply was requested for.
        firstString = s.toString();
        finalList = new ArrayList<String>();
        // The typed text is offered first among the suggestions.
        finalList.add(0, firstString);
        apiServiceRequest(s);
    }

    /**
     * Last text passed to updateAutoComplete, untrimmed.
     */
    private String firstString;

    private void apiServiceRequest(CharSequence chars) {
        ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
        // Concatenating with "" turns the Editable into a String, a snapshot of the text at
        // request time.
        list.add(new BasicNameValuePair("searchTerm", "" + chars));
        list.add(new BasicNameValuePair("autoSuggDomain", "ks"));
        list.add(new BasicNameValuePair("source", "TJANDRD"));
        final String term = "" + chars;
        // term is fixed per request. If "ja" is sent, then "jav" is typed, the "ja" reply no
        // longer matches the field and is dropped.
        vollyClient = new VollyClient(mThisActivity, new AsyncThreadListener() {
            @Override
            public void onComplete(BaseDTO dto, Exception e) {
                // Replies for text that is no longer in the field are dropped.
                if (term.equals(mEdit_Skils.getText().toString())) {
                    mfunctionalAreaResult.onComplete(dto, e);
                }
            }
        });
        vollyClient.perFormRequest(false, HttpServiceType.TJ_SEARCH_AUTO_SUGGESTION, "TJ_SEARCH_AUTO_SUGGESTION", list,false);
    }

    public void addSkill(String str) {

        View subView = createDummyTextView(str);
        // After skills grows from 3 to 4 entries, the new chip gets id 3, its index in the list.
        subView.setId(skills.size() - 1);
        subView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing and rebuilding the whole row renumbers the chips, so ids stay in step
                // with the list.
                skills.remove(v.getId());
                createViewChild(skills);
            }
        });
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        flowContainer.addView(subView, params);
    }

    boolean checkskilllength(ArrayList<String> skills) {
        // Joined the same way as on submit, but the trailing comma is kept in the count.
        String skillsSet = "";
        for (String skills_details : skills) {
            skillsSet = skillsSet + skills_details + ",";
        }
        // The count includes a comma after every skill, the last one too. ["Java", "SQL"] counts 9
        // for "Java,SQL,", and anything over 800, a saved text over 799, is rejected.
        if (skillsSet.length() <= 800)
            return true;
        else
            return false;
    }
}
