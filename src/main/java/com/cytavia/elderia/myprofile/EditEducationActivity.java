/*
 * Loads a candidate's saved education entries from the "beanJson" intent extra into up to three
 * graduation rows and three post-graduation rows. The user can add or clear rows and fill them
 * through pick-list dialogs, and the visible rows are then posted back to the server. One shared
 * listener, mClick, handles every tap: before asking for a list it records the tapped field in one
 * of the mGlobal* fields, and the matching ShowValue callback later writes the chosen label and id
 * into that field. On submit each visible row is checked in order, turned into a bean by
 * getEducationdata, wrapped by Gson under "profileDetails" and sent. A successful reply stores the
 * updated bean in preferences and hands it back to the caller with RESULT_OK. Rows are addressed
 * by position throughout: 1 to 3 for graduation, 4 to 6 for post-graduation.
 */
package com.cytavia.elderia.myprofile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.ManagedDate;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.CandidateSelectedEducationFormBean;
import com.cytavia.model.DialogDataDTO;
import com.cytavia.model.GetCoursesDTO;
import com.cytavia.model.JsonApiPostResumeFormBean;
import com.cytavia.model.UpdateUserDetails;
import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.webservice.ShowValue;
import com.cytavia.widgets.RobotoEditTextClearButton;
import com.cytavia.widgets.RobotoLightEditText;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.RobotoMediumButton;
import com.cytavia.widgets.SingleSelectionDialog;
import com.util.AppPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * it is for editing profile education details of candidate 
 * 
 */
public class EditEducationActivity extends BaseActivity {
	/**
	 * Add buttons for the two kinds of row. showaddbutton turns a button's background gray once
	 * its count reaches three, but the button stays clickable; the add methods then find no hidden
	 * row and do nothing.
	 */
	private RobotoLightTextView mAddGradBtn, mAddPostGradBtn;
	/**
	 * Row containers, three per kind. A container's visibility is the only thing
	 * submitEducationDetail and getEducationdata look at to decide whether a row is validated and
	 * sent, so hiding a row removes it from the request whatever its fields still hold.
	 */
	private LinearLayout mAddGradLinear1, mAddGradLinear2, mAddGradLinear3,
			mAddPostGradLinear1, mAddPostGradLinear2, mAddPostGradLinear3;
	/**
	 * One remove button per row. In mClick each one hides its row, lowers the matching count and
	 * clears the row's text through set_Null. It does nothing to a row that is already hidden.
	 */
	private ImageButton mRemoveGradBtn1, mRemoveGradBtn2, mRemoveGradBtn3,
			mRemovePostGradBtn1, mRemovePostGradBtn2, mRemovePostGradBtn3;
	/**
	 * Count of visible graduation and post-graduation rows. The add and remove handlers keep each
	 * count between 0 and 3, and the add methods raise it for each row they open.
	 */
	private int mViewIndex, mPostGradViewIndex;
	/**
	 * Preference store, written only after a successful update: the whole updated bean is saved
	 * there as JSON under the "usersemp" key.
	 */
	private AppPreference prefManager;
	/**
	 * Submit button. mClick sends an analytics event for it and then runs submitEducationDetail.
	 */
	private RobotoMediumButton mlogin_btn;
	/**
	 * Pick-list dialogs, one per kind of list. The three course-related dialogs are shared by all
	 * six rows; the row that receives a choice is decided by the mGlobal* target, not by the
	 * dialog. The network listeners and updateYear treat a dialog that is already showing as a
	 * toggle: they dismiss it and set the reference to null rather than opening a second one.
	 */
	private SingleSelectionDialog courseDialog, specializationDialog,
			instituteDialog, courseTypeDialog, passingYearDialog;
	/**
	 * currentBeanObject is the profile bean received in the intent. submitEducationDetail changes
	 * it in place and the success callback returns it. sendBeanObject is rebuilt on every submit
	 * by getSendBeanObject and holds only the token, ad id, widget name and the two lists.
	 */
	private JsonApiPostResumeFormBean currentBeanObject, sendBeanObject;
	/**
	 * Text fields of the six rows, named by kind and row number. Each field's text is what the
	 * user sees. Its view tag holds the id of the item picked for it (course, specialization,
	 * course type, institute, year). The institute field also carries a second tag under
	 * R.id.othervalue. getEducationdata reads both the text and the tags when it builds the
	 * request.
	 */
	private RobotoLightEditText eGraduationCourse_postgraduation_1,
			eGraduationCourse_graduation_1, ePaasingYear_graduation_1,
			ePaasingYear_graduation_2, ePaasingYear_postgraduation_2,
			ePaasingYear_postgraduation_1, eGraduationCourse_postgraduation_2,
			eGraduationCourse_graduation_2, eSpecialization_postgraduation_2,
			eSpecialization_graduation_2, eCourseType_postgraduation_2,
			eCourseType_graduation_2, eUniversitySchool_postgraduation_2,
			eUniversitySchool_graduation_2, eGraduationCourse_graduation_3,
			eGraduationCourse_postgraduation_3, ePaasingYear_graduation_3,
			ePaasingYear_postgraduation_3, eSpecialization_graduation_3,
			eSpecialization_postgraduation_3, eUniversitySchool_graduation_3,
			eUniversitySchool_postgraduation_3, eCourseType_graduation_3,
			eCourseType_postgraduation_3, eSpecialization_graduation_1,
			eSpecialization_postgraduation_1, eCourseType_graduation_1,
			eCourseType_postgraduation_1, eUniversitySchool_graduation_1,
			eUniversitySchool_postgraduation_1;
	/**
	 * GPA, percentage or division fields, one per row. They get no click listener, so nothing
	 * opens a dialog for them. setDatatoView sets their tag, but only their text is sent.
	 */
	private RobotoEditTextClearButton eGpaDivision_graduation_1,
			eGpaDivision_graduation_2, eGpaDivision_graduation_3,
			eGpaDivision_postgraduation_1, eGpaDivision_postgraduation_2,
			eGpaDivision_postgraduation_3;

	/**
	 * After renderingData these lists hold the bean's entries. getEducationdata copies the
	 * EduSeqId of the entry at the same index as the row: graduation row 2 takes entry 1 of
	 * mGradList when the list has at least two entries, and otherwise gets no sequence id.
	 */
	private List<CandidateSelectedEducationFormBean> mPostGradList = new ArrayList<CandidateSelectedEducationFormBean>();
	private List<CandidateSelectedEducationFormBean> mGradList = new ArrayList<CandidateSelectedEducationFormBean>();
	/**
	 * The field tapped last for each kind of pick list. The ShowValue callbacks write into
	 * whatever field these point to, so a tap must set the target before its request is sent. If
	 * the user taps another field of the same kind before the reply arrives, the reply fills that
	 * later field.
	 */
	private RobotoLightEditText mGlobalUniversitySchool, mGlobalGraduationId,
			mGlobalGradSpecialization, mGlobalCourseType, mGlobalPassing;

	/**
	 * Reports the screen name to the analytics tracker on every resume, so returning to this
	 * screen from another one is counted again, not only the first creation.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.profile_edit_education_screen)); 

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_education_view);
		// The bean must arrive as a serializable extra under "beanJson". When it is missing,
		// renderingData throws on the first access, and InitControls catches that by printing the
		// trace and leaving through onBackPressed.
		currentBeanObject = (JsonApiPostResumeFormBean) getIntent()
				.getSerializableExtra("beanJson");
		prefManager = AppPreference.getInstance(mThisActivity);
		// Must run after setContentView: every findViewById in InitControls looks up views in
		// edit_education_view and would return null before the layout is set.
		InitControls();
	}

	/**
	 * for initializing all views and componets of this activity.
	 */
	private void InitControls() {
		// Binds every view and points the menu, add, remove, pick-list and submit taps at the one
		// mClick listener. It then hides all six rows and fills them from the bean. setHeader and
		// mMenuButton are not declared in this class and are used as inherited from BaseActivity.
		setHeader(getString(R.string.edit_education_head_txt),
				R.drawable.ic_white_back, 0, 0, false, false, false);
		mAddGradBtn = (RobotoLightTextView) findViewById(R.id.grad_add_btn);
		mAddGradLinear1 = (LinearLayout) findViewById(R.id.graduation_additional_linear_1);
		mAddGradLinear2 = (LinearLayout) findViewById(R.id.graduation_additional_linear_2);
		mAddGradLinear3 = (LinearLayout) findViewById(R.id.graduation_additional_linear_3);
		mRemoveGradBtn1 = (ImageButton) findViewById(R.id.cancel_grad_btn_1);
		mRemoveGradBtn2 = (ImageButton) findViewById(R.id.cancel_grad_btn_2);
		mRemoveGradBtn3 = (ImageButton) findViewById(R.id.cancel_grad_btn_3);
		mAddPostGradBtn = (RobotoLightTextView) findViewById(R.id.post_grad_add_btn);
		mAddPostGradLinear1 = (LinearLayout) findViewById(R.id.post_graduation_additional_linear_1);
		mAddPostGradLinear2 = (LinearLayout) findViewById(R.id.post_graduation_additional_linear_2);
		mAddPostGradLinear3 = (LinearLayout) findViewById(R.id.post_graduation_additional_linear_3);
		mRemovePostGradBtn1 = (ImageButton) findViewById(R.id.cancel_post_grad_btn_1);
		mRemovePostGradBtn2 = (ImageButton) findViewById(R.id.cancel_post_grad_btn_2);
		mRemovePostGradBtn3 = (ImageButton) findViewById(R.id.cancel_post_grad_btn_3);
		// mClick treats a tap on the header's menu button as back navigation, so this screen's
		// header button leaves without saving.
		mMenuButton.setOnClickListener(mClick);

		mAddGradBtn.setOnClickListener(mClick);
		mRemoveGradBtn1.setOnClickListener(mClick);
		mRemoveGradBtn2.setOnClickListener(mClick);
		mRemoveGradBtn3.setOnClickListener(mClick);
		mAddPostGradBtn.setOnClickListener(mClick);
		mRemovePostGradBtn1.setOnClickListener(mClick);
		mRemovePostGradBtn2.setOnClickListener(mClick);
		mRemovePostGradBtn3.setOnClickListener(mClick);
		mlogin_btn = (RobotoMediumButton) findViewById(R.id.login_btn);

		eGraduationCourse_graduation_1 = (RobotoLightEditText) findViewById(R.id.eGraduationCourse_graduation_1);
		ePaasingYear_graduation_1 = (RobotoLightEditText) findViewById(R.id.ePaasingYear_graduation_1);
		eGpaDivision_graduation_1 = (RobotoEditTextClearButton) findViewById(R.id.eGpaDivision_graduation_1);
		eSpecialization_graduation_1 = (RobotoLightEditText) findViewById(R.id.eSpecialization_graduation_1);
		eCourseType_graduation_1 = (RobotoLightEditText) findViewById(R.id.eCourseType_graduation_1);
		eUniversitySchool_graduation_1 = (RobotoLightEditText) findViewById(R.id.eUniversitySchool_graduation_1);

		eGraduationCourse_graduation_2 = (RobotoLightEditText) findViewById(R.id.eGraduationCourse_graduation_2);
		ePaasingYear_graduation_2 = (RobotoLightEditText) findViewById(R.id.ePaasingYear_graduation_2);
		eGpaDivision_graduation_2 = (RobotoEditTextClearButton) findViewById(R.id.eGpaDivision_graduation_2);
		eSpecialization_graduation_2 = (RobotoLightEditText) findViewById(R.id.eSpecialization_graduation_2);
		eCourseType_graduation_2 = (RobotoLightEditText) findViewById(R.id.eCourseType_graduation_2);
		eUniversitySchool_graduation_2 = (RobotoLightEditText) findViewById(R.id.eUniversitySchool_graduation_2);

		eGraduationCourse_graduation_3 = (RobotoLightEditText) findViewById(R.id.eGraduationCourse_graduation_3);
		ePaasingYear_graduation_3 = (RobotoLightEditText) findViewById(R.id.ePaasingYear_graduation_3);
		eGpaDivision_graduation_3 = (RobotoEditTextClearButton) findViewById(R.id.eGpaDivision_graduation_3);
		eSpecialization_graduation_3 = (RobotoLightEditText) findViewById(R.id.eSpecialization_graduation_3);
		eCourseType_graduation_3 = (RobotoLightEditText) findViewById(R.id.eCourseType_graduation_3);
		eUniversitySchool_graduation_3 = (RobotoLightEditText) findViewById(R.id.eUniversitySchool_graduation_3);

		eGraduationCourse_postgraduation_1 = (RobotoLightEditText) findViewById(R.id.eGraduationCourse_postgraduation_1);
		ePaasingYear_postgraduation_1 = (RobotoLightEditText) findViewById(R.id.ePaasingYear_postgraduation_1);
		eGpaDivision_postgraduation_1 = (RobotoEditTextClearButton) findViewById(R.id.eGpaDivision_postgraduation_1);
		eSpecialization_postgraduation_1 = (RobotoLightEditText) findViewById(R.id.eSpecialization_postgraduation_1);
		eCourseType_postgraduation_1 = (RobotoLightEditText) findViewById(R.id.eCourseType_postgraduation_1);
		eUniversitySchool_postgraduation_1 = (RobotoLightEditText) findViewById(R.id.eUniversitySchool_postgraduation_1);

		eGraduationCourse_postgraduation_2 = (RobotoLightEditText) findViewById(R.id.eGraduationCourse_postgraduation_2);
		ePaasingYear_postgraduation_2 = (RobotoLightEditText) findViewById(R.id.ePaasingYear_postgraduation_2);
		eGpaDivision_postgraduation_2 = (RobotoEditTextClearButton) findViewById(R.id.eGpaDivision_postgraduation_2);
		eSpecialization_postgraduation_2 = (RobotoLightEditText) findViewById(R.id.eSpecialization_postgraduation_2);
		eCourseType_postgraduation_2 = (RobotoLightEditText) findViewById(R.id.eCourseType_postgraduation_2);
		eUniversitySchool_postgraduation_2 = (RobotoLightEditText) findViewById(R.id.eUniversitySchool_postgraduation_2);

		eGraduationCourse_postgraduation_3 = (RobotoLightEditText) findViewById(R.id.eGraduationCourse_postgraduation_3);
		ePaasingYear_postgraduation_3 = (RobotoLightEditText) findViewById(R.id.ePaasingYear_postgraduation_3);
		eGpaDivision_postgraduation_3 = (RobotoEditTextClearButton) findViewById(R.id.eGpaDivision_postgraduation_3);
		eSpecialization_postgraduation_3 = (RobotoLightEditText) findViewById(R.id.eSpecialization_postgraduation_3);
		eCourseType_postgraduation_3 = (RobotoLightEditText) findViewById(R.id.eCourseType_postgraduation_3);
		eUniversitySchool_postgraduation_3 = (RobotoLightEditText) findViewById(R.id.eUniversitySchool_postgraduation_3);

		// Course, specialization, institute, passing-year and course-type fields of every row open
		// pick lists through mClick. The six GPA fields are not registered, so they are typed in
		// directly.
		eGraduationCourse_graduation_1.setOnClickListener(mClick);
		eSpecialization_graduation_1.setOnClickListener(mClick);
		eUniversitySchool_graduation_1.setOnClickListener(mClick);
		ePaasingYear_graduation_1.setOnClickListener(mClick);
		eCourseType_graduation_1.setOnClickListener(mClick);

		eGraduationCourse_graduation_2.setOnClickListener(mClick);
		ePaasingYear_graduation_2.setOnClickListener(mClick);
		eSpecialization_graduation_2.setOnClickListener(mClick);
		eCourseType_graduation_2.setOnClickListener(mClick);
		eUniversitySchool_graduation_2.setOnClickListener(mClick);

		eGraduationCourse_graduation_3.setOnClickListener(mClick);
		ePaasingYear_graduation_3.setOnClickListener(mClick);
		eSpecialization_graduation_3.setOnClickListener(mClick);
		eCourseType_graduation_3.setOnClickListener(mClick);
		eUniversitySchool_graduation_3.setOnClickListener(mClick);

		eGraduationCourse_postgraduation_1.setOnClickListener(mClick);
		ePaasingYear_postgraduation_1.setOnClickListener(mClick);
		eSpecialization_postgraduation_1.setOnClickListener(mClick);
		eCourseType_postgraduation_1.setOnClickListener(mClick);
		eUniversitySchool_postgraduation_1.setOnClickListener(mClick);

		eGraduationCourse_postgraduation_2.setOnClickListener(mClick);
		ePaasingYear_postgraduation_2.setOnClickListener(mClick);
		eSpecialization_postgraduation_2.setOnClickListener(mClick);
		eCourseType_postgraduation_2.setOnClickListener(mClick);
		eUniversitySchool_postgraduation_2.setOnClickListener(mClick);

		eGraduationCourse_postgraduation_3.setOnClickListener(mClick);
		ePaasingYear_postgraduation_3.setOnClickListener(mClick);
		eSpecialization_postgraduation_3.setOnClickListener(mClick);
		eCourseType_postgraduation_3.setOnClickListener(mClick);
		eUniversitySchool_postgraduation_3.setOnClickListener(mClick);
		mlogin_btn.setOnClickListener(mClick);
		// All six rows start hidden. Only rows filled by renderingData, or opened later with the
		// add buttons, become visible, and since visibility decides what is submitted, this reset
		// must happen before the rows are filled.
		mAddGradLinear1.setVisibility(View.GONE);
		mAddGradLinear2.setVisibility(View.GONE);
		mAddGradLinear3.setVisibility(View.GONE);

		this.mAddPostGradLinear1.setVisibility(View.GONE);
		this.mAddPostGradLinear2.setVisibility(View.GONE);
		this.mAddPostGradLinear3.setVisibility(View.GONE);

		// Any exception while filling the rows, for example a missing bean, is printed and closes
		// the screen through onBackPressed instead of leaving a partly filled form.
		try {
			renderingData();
		} catch (Exception e) {
			e.printStackTrace();
			onBackPressed();
		}
	}

	/**
	 * for setting the received data into the views
	 */
	private void renderingData() {

		// Graduation entries go to rows 1 to 3 and post-graduation entries to rows 4 to 6 through
		// setDatatoView, and each entry raises the matching count once. Example: a bean with two
		// graduation entries and one post-graduation entry makes rows 1, 2 and 4 visible and
		// leaves mViewIndex at 2 and mPostGradViewIndex at 1.
		if (mGradList != null) {
			if (currentBeanObject.getGradList() != null) {

				// The field list is replaced by the bean's list. getEducationdata later reads
				// sequence ids from it by row position, so the order of entries in the bean
				// decides which row keeps which EduSeqId.
				mGradList = currentBeanObject.getGradList();
				for (int i = 0; i < mGradList.size(); i++) {
					setDatatoView(i + 1, mGradList.get(i));
					this.mViewIndex++;

				}
			}

		}
		if (mPostGradList != null) {
			if (currentBeanObject.getPostGradList() != null) {
				this.mPostGradList = currentBeanObject.getPostGradList();
				for (int i = 0; i < mPostGradList.size(); i++) {
					// The offset of 4 maps the first post-graduation entry to position 4, the
					// first post-graduation row in setDatatoView.
					setDatatoView(i + 4, mPostGradList.get(i));
					this.mPostGradViewIndex++;

				}
			}
		}
		// Refreshes both add-button backgrounds from the counts just raised. Example: three loaded
		// graduation entries leave mViewIndex at 3 and turn the graduation add button gray.
		showaddbutton();

	}

	/**
	 * action on submit button click event listener for submitting the
	 * education details.
	 */
	private void submitEducationDetail() {
		// The widget name is set and the salary value blanked before any check runs. These two
		// changes therefore stay on currentBeanObject even when a row fails validation and nothing
		// is sent.
		currentBeanObject.setWidgetName("educationDetailsWidget");
		currentBeanObject.setPresSalary("");

		boolean status = false;
		List<CandidateSelectedEducationFormBean> mSaveGradList = new ArrayList<CandidateSelectedEducationFormBean>();
		List<CandidateSelectedEducationFormBean> mSavePostGradList = new ArrayList<CandidateSelectedEducationFormBean>();
		// status starts true and turns false at the first visible row that fails check_Status.
		// Each later row tests status first and skips both validation and collection, so errors
		// are reported for one row at a time.
		status = true;

		// Row 1 is checked without looking at status because nothing has failed yet. A row that
		// passes produces a bean from getEducationdata at the same position. A null bean, which
		// getEducationdata returns after an exception, is left out silently while status stays
		// true.
		if (this.mAddGradLinear1 != null) {
			if (this.mAddGradLinear1.getVisibility() == View.VISIBLE) {
				if (check_Status(eGraduationCourse_graduation_1,
						ePaasingYear_graduation_1,
						eSpecialization_graduation_1, eCourseType_graduation_1,
						eUniversitySchool_graduation_1,
						eGpaDivision_graduation_1)) {

					CandidateSelectedEducationFormBean sEducationFormBean = getEducationdata(1);
					if (sEducationFormBean != null) {
						mSaveGradList.add(sEducationFormBean);
					}

				} else {
					status = false;
				}
			}
		}

		// Rows 2 and 3 follow the row 1 pattern but are only checked while every earlier visible
		// row has passed. Example: if row 1 is visible and its passing year is empty, rows 2 and 3
		// are neither checked nor collected.
		if (this.mAddGradLinear2 != null) {
			if (this.mAddGradLinear2.getVisibility() == View.VISIBLE) {
				if (status) {
					if (check_Status(eGraduationCourse_graduation_2,
							ePaasingYear_graduation_2,
							eSpecialization_graduation_2,
							eCourseType_graduation_2,
							eUniversitySchool_graduation_2,
							eGpaDivision_graduation_2)) {
						CandidateSelectedEducationFormBean sEducationFormBean = getEducationdata(2);
						if (sEducationFormBean != null) {
							mSaveGradList.add(sEducationFormBean);
						}
					} else {
						status = false;
					}
				}
			}
		}
		if (this.mAddGradLinear3 != null) {
			if (this.mAddGradLinear3.getVisibility() == View.VISIBLE) {
				if (status) {
					if (check_Status(eGraduationCourse_graduation_3,
							ePaasingYear_graduation_3,
							eSpecialization_graduation_3,
							eCourseType_graduation_3,
							eUniversitySchool_graduation_3,
							eGpaDivision_graduation_3)) {
						CandidateSelectedEducationFormBean sEducationFormBean = getEducationdata(3);
						if (sEducationFormBean != null) {
							mSaveGradList.add(sEducationFormBean);
						}
					} else {
						status = false;
					}
				}
			}
		}

		// Post-graduation rows use positions 4 to 6 in getEducationdata and fill
		// mSavePostGradList. They are still gated by the same status, so a failing graduation row
		// also stops every post-graduation row.
		if (this.mAddPostGradLinear1 != null) {
			if (this.mAddPostGradLinear1.getVisibility() == View.VISIBLE) {
				if (status) {
					if (check_Status(eGraduationCourse_postgraduation_1,
							ePaasingYear_postgraduation_1,
							eSpecialization_postgraduation_1,
							eCourseType_postgraduation_1,
							eUniversitySchool_postgraduation_1,
							eGpaDivision_postgraduation_1)) {
						CandidateSelectedEducationFormBean sPostEducationFormBean = getEducationdata(4);
						if (sPostEducationFormBean != null) {
							mSavePostGradList.add(sPostEducationFormBean);
						}
					} else {
						status = false;
					}
				}
			}
		}

		if (this.mAddPostGradLinear2 != null) {
			if (this.mAddPostGradLinear2.getVisibility() == View.VISIBLE) {
				if (status) {
					if (check_Status(eGraduationCourse_postgraduation_2,
							ePaasingYear_postgraduation_2,
							eSpecialization_postgraduation_2,
							eCourseType_postgraduation_2,
							eUniversitySchool_postgraduation_2,
							eGpaDivision_postgraduation_2)) {
						CandidateSelectedEducationFormBean sPostEducationFormBean = getEducationdata(5);
						if (sPostEducationFormBean != null) {
							mSavePostGradList.add(sPostEducationFormBean);
						}
					} else {
						status = false;
					}
				}
			}
		}

		if (this.mAddPostGradLinear3 != null) {
			if (this.mAddPostGradLinear3.getVisibility() == View.VISIBLE) {
				if (status) {
					if (check_Status(eGraduationCourse_postgraduation_3,
							ePaasingYear_postgraduation_3,
							eSpecialization_postgraduation_3,
							eCourseType_postgraduation_3,
							eUniversitySchool_postgraduation_3,
							eGpaDivision_postgraduation_3)) {
						CandidateSelectedEducationFormBean sPostEducationFormBean = getEducationdata(6);
						if (sPostEducationFormBean != null) {
							mSavePostGradList.add(sPostEducationFormBean);
						}
					} else {
						status = false;
					}
				}
			}
		}

		// When every visible row passed but neither list got a bean, the user is told to pick a
		// course and nothing is sent. Example: with all six rows hidden both lists stay empty
		// while status is still true, so this branch runs. A failed row never reaches it, because
		// status is already false.
		if ((mSaveGradList.size() == 0) && (mSavePostGradList.size() == 0)
				&& status) {
			Utility.showToast(mThisActivity,
					"Please select either a graduation or post graduation course");
			status = false;
		}
		if (status) {
			// The bean's lists are replaced only after every visible row passed. The request body
			// is a JSON object with one key, "profileDetails", holding the reduced bean from
			// getSendBeanObject, not the whole profile.
			currentBeanObject.setGradList(mSaveGradList);
			currentBeanObject.setPostGradList(mSavePostGradList);
			Gson gson = new Gson();
			Map<String, JsonApiPostResumeFormBean> profileObjmap = new HashMap<String, JsonApiPostResumeFormBean>();

			profileObjmap.put("profileDetails",
					getSendBeanObject(currentBeanObject));
			String jsonstring = gson.toJson(profileObjmap);
			// The request runs asynchronously. The screen stays open until mjProfileDeatilsResult
			// handles the reply, and a second tap on submit before then builds and sends another
			// request.
			apiServiceRequest(jsonstring);
		}
		// Runs after every submit tap, whether or not a request was sent, so the add-button
		// backgrounds always match the counts after a submit.
		showaddbutton();
	}

	/**
	 * builds the object sent to the server, holding only the fields needed
	 * for updating the education details
	 * 
	 * @param currentBeanObject
	 * @return the object to send
	 */
	private JsonApiPostResumeFormBean getSendBeanObject(
			JsonApiPostResumeFormBean currentBeanObject) {
		// Builds a fresh bean with only the token id, ad id, widget name and both lists, so the
		// other profile fields of currentBeanObject are left out of the request. The parameter
		// shares its name with the field, so currentBeanObject inside this method is the argument.
		sendBeanObject = new JsonApiPostResumeFormBean();
		sendBeanObject.setTokenId(currentBeanObject.getTokenId());
		sendBeanObject.setAdId(currentBeanObject.getAdId());
		sendBeanObject.setWidgetName(currentBeanObject.getWidgetName());

		sendBeanObject.setGradList(currentBeanObject.getGradList());
		sendBeanObject.setPostGradList(currentBeanObject.getPostGradList());

		return sendBeanObject;
	}

	/**
	 * for sending the service request to the server
	 * 
	 * @param jsonstring
	 */
	private void apiServiceRequest(String jsonstring) {
		// Posts the JSON body to the UPDATE_USER_WIDGET service with one "source" parameter. The
		// reply comes back through mjProfileDeatilsResult; VollyClient decides what its boolean
		// arguments do.
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs
				.add(new BasicNameValuePair("source", "TJANDRD"));

		new VollyClient(mThisActivity, mjProfileDeatilsResult)
				.perFormRequestPostEntity(true,
						HttpServiceType.UPDATE_USER_WIDGET,
						"UPDATE_USER_WIDGET", jsonstring, nameValuePairs,
						false);
	}

	private AsyncThreadListener mjProfileDeatilsResult = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO object, Exception exception) {
			// A null response, or any result other than "Success" in any letter case, leaves the
			// screen open with a failure message. The exception argument is not read.
			if (null != object) {
				// The reply is cast to UpdateUserDetails and getResult() is used directly, so the
				// update service must deliver that type with a non-null result string or the
				// callback throws.
				UpdateUserDetails dtoobj = (UpdateUserDetails) object;

				if (dtoobj.getResult().equalsIgnoreCase("Success")) {
					Bundle data = new Bundle();
					ManagedDate mca = new ManagedDate();
					// The last-modified time is set from ManagedDate.toDateMonthYearString()
					// before the bean is both returned and saved, so the caller and the stored
					// JSON carry the same value.
					currentBeanObject.setUsrAdLastModifiedTime(mca.toDateMonthYearString());
					data.putSerializable("beanJson", currentBeanObject);
					Gson gson = new Gson();
					if (null != currentBeanObject) {
						String json = gson.toJson(currentBeanObject);
						// The stored copy under "usersemp" is the full currentBeanObject,
						// including fields that were left out of the request.
						prefManager.putString("usersemp", json);
					}
					// The launching intent is reused as the result with its "beanJson" extra
					// replaced by the updated bean, so the caller reads the result under the same
					// key it sent the bean with.
					Intent intent = getIntent();
					intent.putExtras(data);
					setResult(RESULT_OK, intent);
					Utility.showToast(mThisActivity,
							"Updated successfully");
					finish();
					// Called straight after finish, overridePendingTransition applies the slide
					// animation to this screen's exit.
					overridePendingTransition(R.anim.slide_in_left,
							R.anim.slide_out_right);
					// Returning here skips the failure toast below, which is reached only when the
					// reply is null or its result is not a success.
					return;
				}
			}
			Utility.showToast(mThisActivity,
					"Update failed. Please try again.");
		}

	};

	/**
	 * One listener for every clickable view. It matches the tapped view by identity against each
	 * field, so a new view needs both a setOnClickListener call in InitControls and its own branch
	 * here to do anything.
	 */
	View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == mMenuButton) {
				onBackPressed();

			} else if (v == mAddGradBtn) {
				AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.my_Profile),
						getString(R.string.add_Edu)); 
				addGradView();
			} else if (v == mRemoveGradBtn1) {
				// A removal needs both a positive count and a visible row, so tapping the button
				// of a hidden row cannot lower the count twice. Example: with rows 1 and 2 visible
				// and mViewIndex at 2, removing row 1 hides it and leaves the count at 1.
				if (mViewIndex > 0
						&& mAddGradLinear1.getVisibility() == View.VISIBLE) {
					mAddGradLinear1.setVisibility(View.GONE);
					mViewIndex--;
					set_Null(eGraduationCourse_graduation_1,
							ePaasingYear_graduation_1,
							eSpecialization_graduation_1,
							eCourseType_graduation_1,
							eUniversitySchool_graduation_1,
							eGpaDivision_graduation_1);
				}
				// Runs after every remove tap, even when nothing was hidden, so the add-button
				// background always matches the count.
				showaddbutton();
			} else if (v == mRemoveGradBtn2) {
				if (mViewIndex > 0
						&& mAddGradLinear2.getVisibility() == View.VISIBLE) {
					mAddGradLinear2.setVisibility(View.GONE);
					mViewIndex--;
					set_Null(eGraduationCourse_graduation_2,
							ePaasingYear_graduation_2,
							eSpecialization_graduation_2,
							eCourseType_graduation_2,
							eUniversitySchool_graduation_2,
							eGpaDivision_graduation_2);
				}
				showaddbutton();
			} else if (v == mAddPostGradBtn) {
				// The post-graduation add tap opens the next hidden row through addPostGradView.
				// Neither add method refreshes the add-button backgrounds; showaddbutton runs only
				// after loading, after a remove tap and after submit.
				addPostGradView();
			} else if (v == mRemoveGradBtn3) {
				if (mViewIndex > 0
						&& mAddGradLinear3.getVisibility() == View.VISIBLE) {
					mAddGradLinear3.setVisibility(View.GONE);
					mViewIndex--;
					set_Null(eGraduationCourse_graduation_3,
							ePaasingYear_graduation_3,
							eSpecialization_graduation_3,
							eCourseType_graduation_3,
							eUniversitySchool_graduation_3,
							eGpaDivision_graduation_3);
				}
				showaddbutton();
			} else if (v == mRemovePostGradBtn1) {
				if (mPostGradViewIndex > 0
						&& mAddPostGradLinear1.getVisibility() == View.VISIBLE) {
					mAddPostGradLinear1.setVisibility(View.GONE);
					mPostGradViewIndex--;
					set_Null(eGraduationCourse_postgraduation_1,
							ePaasingYear_postgraduation_1,
							eSpecialization_postgraduation_1,
							eCourseType_postgraduation_1,
							eUniversitySchool_postgraduation_1,
							eGpaDivision_postgraduation_1);
				}
				showaddbutton();
			} else if (v == mRemovePostGradBtn2) {
				if (mPostGradViewIndex > 0
						&& mAddPostGradLinear2.getVisibility() == View.VISIBLE) {
					mAddPostGradLinear2.setVisibility(View.GONE);
					mPostGradViewIndex--;
					set_Null(eGraduationCourse_postgraduation_2,
							ePaasingYear_postgraduation_2,
							eSpecialization_postgraduation_2,
							eCourseType_postgraduation_2,
							eUniversitySchool_postgraduation_2,
							eGpaDivision_postgraduation_2);
				}
				showaddbutton();
			} else if (v == mRemovePostGradBtn3) {
				if (mPostGradViewIndex > 0
						&& mAddPostGradLinear3.getVisibility() == View.VISIBLE) {
					mAddPostGradLinear3.setVisibility(View.GONE);
					mPostGradViewIndex--;
					set_Null(eGraduationCourse_postgraduation_3,
							ePaasingYear_postgraduation_3,
							eSpecialization_postgraduation_3,
							eCourseType_postgraduation_3,
							eUniversitySchool_postgraduation_3,
							eGpaDivision_postgraduation_3);
				}
				showaddbutton();
			} else if (v == mlogin_btn) {
				AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.my_Profile),
						getString(R.string.edit_Edu_Submit)); 
				submitEducationDetail();
			} else if (v == eGraduationCourse_postgraduation_1) {
				// Course fields make themselves the target and ask for a degree list: false asks
				// for the post-degree list and true for the undergraduate list. Both kinds share
				// mGraduationCourseListener and courseDialog.
				mGlobalGraduationId = (RobotoLightEditText) v;
				updateGraduationCourse(false);
			} else if (v == eGraduationCourse_postgraduation_2) {
				mGlobalGraduationId = (RobotoLightEditText) v;
				updateGraduationCourse(false);
			} else if (v == eGraduationCourse_postgraduation_3) {
				mGlobalGraduationId = (RobotoLightEditText) v;
				updateGraduationCourse(false);
			} else if (v == eSpecialization_postgraduation_1) {
				mGlobalGradSpecialization = (RobotoLightEditText) v;
				// Specialization and institute lists are filtered by the row's chosen course id,
				// read from the course field's tag. When that tag is null the tap does nothing and
				// shows no message. An empty tag string reaches the update method, which shows the
				// "select the course first" toast.
				if (eGraduationCourse_postgraduation_1.getTag() != null)
					updateGraduationSpecialization(eGraduationCourse_postgraduation_1
							.getTag().toString());
			} else if (v == eSpecialization_postgraduation_2) {
				mGlobalGradSpecialization = (RobotoLightEditText) v;
				if (eGraduationCourse_postgraduation_2.getTag() != null)
					updateGraduationSpecialization(eGraduationCourse_postgraduation_2
							.getTag().toString());
			} else if (v == eSpecialization_postgraduation_3) {
				mGlobalGradSpecialization = (RobotoLightEditText) v;
				if (eGraduationCourse_postgraduation_3.getTag() != null)
					updateGraduationSpecialization(eGraduationCourse_postgraduation_3
							.getTag().toString());
			} else if (v == eUniversitySchool_postgraduation_1) {
				mGlobalUniversitySchool = (RobotoLightEditText) v;
				if (eGraduationCourse_postgraduation_1.getTag() != null)
					updateSchoolUniversity(eGraduationCourse_postgraduation_1
							.getTag().toString());
			} else if (v == eUniversitySchool_postgraduation_2) {
				mGlobalUniversitySchool = (RobotoLightEditText) v;
				if (eGraduationCourse_postgraduation_2.getTag() != null)
					updateSchoolUniversity(eGraduationCourse_postgraduation_2
							.getTag().toString());
			} else if (v == eUniversitySchool_postgraduation_3) {
				mGlobalUniversitySchool = (RobotoLightEditText) v;
				if (eGraduationCourse_postgraduation_3.getTag() != null)
					updateSchoolUniversity(eGraduationCourse_postgraduation_3
							.getTag().toString());
			} else if (v == eGraduationCourse_graduation_1) {
				mGlobalGraduationId = (RobotoLightEditText) v;
				updateGraduationCourse(true);
			} else if (v == eGraduationCourse_graduation_2) {
				mGlobalGraduationId = (RobotoLightEditText) v;
				updateGraduationCourse(true);
			} else if (v == eGraduationCourse_graduation_3) {
				mGlobalGraduationId = (RobotoLightEditText) v;
				updateGraduationCourse(true);
			} else if (v == eSpecialization_graduation_1) {
				mGlobalGradSpecialization = (RobotoLightEditText) v;
				if (eGraduationCourse_graduation_1.getTag() != null)
					updateGraduationSpecialization(eGraduationCourse_graduation_1
							.getTag().toString());
			} else if (v == eSpecialization_graduation_2) {
				mGlobalGradSpecialization = (RobotoLightEditText) v;
				if (eGraduationCourse_graduation_2.getTag() != null)
					updateGraduationSpecialization(eGraduationCourse_graduation_2
							.getTag().toString());
			} else if (v == eSpecialization_graduation_3) {
				mGlobalGradSpecialization = (RobotoLightEditText) v;
				if (eGraduationCourse_graduation_3.getTag() != null)
					updateGraduationSpecialization(eGraduationCourse_graduation_3
							.getTag().toString());
			} else if (v == eUniversitySchool_graduation_1) {
				mGlobalUniversitySchool = (RobotoLightEditText) v;
				if (eGraduationCourse_graduation_1.getTag() != null)
					updateSchoolUniversity(eGraduationCourse_graduation_1
							.getTag().toString());
			} else if (v == eUniversitySchool_graduation_2) {
				mGlobalUniversitySchool = (RobotoLightEditText) v;
				if (eGraduationCourse_graduation_2.getTag() != null)
					updateSchoolUniversity(eGraduationCourse_graduation_2
							.getTag().toString());
			} else if (v == eUniversitySchool_graduation_3) {
				mGlobalUniversitySchool = (RobotoLightEditText) v;
				if (eGraduationCourse_graduation_3.getTag() != null)
					updateSchoolUniversity(eGraduationCourse_graduation_3
							.getTag().toString());
			} else if (v == eCourseType_graduation_1
					|| v == eCourseType_graduation_2
					|| v == eCourseType_graduation_3
					|| v == eCourseType_postgraduation_1
					|| v == eCourseType_postgraduation_2
					|| v == eCourseType_postgraduation_3) {
				// All six course-type fields use one unfiltered list request. The row that
				// receives the choice depends only on mGlobalCourseType, which this branch has
				// just set.
				mGlobalCourseType = (RobotoLightEditText) v;
				updateCourseType();
			} else if (v == ePaasingYear_graduation_1
					|| v == ePaasingYear_graduation_2
					|| v == ePaasingYear_graduation_3
					|| v == ePaasingYear_postgraduation_1
					|| v == ePaasingYear_postgraduation_2
					|| v == ePaasingYear_postgraduation_3) {
				// Passing-year fields build their list locally in updateYear and send no network
				// request, so this pick list also works offline.
				mGlobalPassing = (RobotoLightEditText) v;
				updateYear();
			}
		}
	};

	// update course type
	AsyncThreadListener mCourseTypeListener = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO responseObject, Exception exception) {
			// The four network listeners share one shape. A null reply does nothing. A dialog that
			// is already showing is dismissed and dropped instead of replaced. A new dialog is
			// shown only while the activity is not finishing, because a dialog cannot be shown on
			// a closing activity's window.
			if (responseObject != null) {
				final GetCoursesDTO responseData = (GetCoursesDTO) responseObject;
				ArrayList<DialogDataDTO> data = responseData.getArray();

				if (null != courseTypeDialog
						&& courseTypeDialog.isShowing()) {
					courseTypeDialog.dismiss();
					courseTypeDialog = null;

				} else {
					courseTypeDialog = new SingleSelectionDialog(
							EditEducationActivity.this, data,
							mSetCourseTypeText, true, "");
					if (!EditEducationActivity.this.isFinishing())
						courseTypeDialog.show();

				}
			}
		}
	};

	// The college/school dropdown depends on the course that is selected

	AsyncThreadListener mInstituteListener = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO responseObject, Exception exception) {
			// The institute dialog sends choices to mSetInstituteText, which stores the item's
			// subText as the row's "other" institute value as well as its label and id.
			if (responseObject != null) {
				final GetCoursesDTO responseData = (GetCoursesDTO) responseObject;
				ArrayList<DialogDataDTO> data = responseData.getArray();

				if (null != instituteDialog
						&& instituteDialog.isShowing()) {
					instituteDialog.dismiss();
					instituteDialog = null;

				} else {
					instituteDialog = new SingleSelectionDialog(
							EditEducationActivity.this, data,
							mSetInstituteText, true, "");
					if (!EditEducationActivity.this.isFinishing())
						instituteDialog.show();

				}
			}
		}
	};

	AsyncThreadListener mGraduationCourseListener = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO responseObject, Exception exception) {
			// The same course dialog serves both degree levels. Which list it shows depends only
			// on the service that updateGraduationCourse called for the tapped row.
			if (responseObject != null) {
				final GetCoursesDTO responseData = (GetCoursesDTO) responseObject;
				ArrayList<DialogDataDTO> data = responseData.getArray();

				if (null != courseDialog
						&& courseDialog.isShowing()) {
					courseDialog.dismiss();
					courseDialog = null;

				} else {
					courseDialog = new SingleSelectionDialog(
							EditEducationActivity.this, data, mSetGradText,
							true, "");
					if (!EditEducationActivity.this.isFinishing())
						courseDialog.show();

				}
			}
		}
	};

	AsyncThreadListener mGraduationCourseSpecialization = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO responseObject, Exception exception) {
			// The specialization list arrives already filtered by the degree id sent in
			// updateGraduationSpecialization, and choices go to mSetGradSpecText.
			if (responseObject != null) {
				final GetCoursesDTO responseData = (GetCoursesDTO) responseObject;
				ArrayList<DialogDataDTO> data = responseData.getArray();

				if (null != specializationDialog
						&& specializationDialog.isShowing()) {
					specializationDialog.dismiss();
					specializationDialog = null;

				} else {
					specializationDialog = new SingleSelectionDialog(
							EditEducationActivity.this, data, mSetGradSpecText,
							true, "");
					if (!EditEducationActivity.this.isFinishing())
						specializationDialog.show();

				}
			}
		}
	};

	// implementation of setGradSpecText callback
	ShowValue mSetGradSpecText = new ShowValue() {

		@Override
		public void setText(String centerText, String centerId, String subText) {
			// Each ShowValue callback writes the chosen label as text and the chosen id as tag of
			// the field tapped last, then clears any error left by validation. If one ran before
			// its mGlobal* field had been set, the null target would throw.
			mGlobalGradSpecialization.setText(centerText);
			mGlobalGradSpecialization.setTag(centerId);
			mGlobalGradSpecialization.setError(null);
		}
	};

	// implementation of setGradText callback
	ShowValue mSetGradText = new ShowValue() {

		@Override
		public void setText(String centerText, String centerId, String subText) {
			// Choosing a new course changes only the course field. The row's specialization and
			// institute keep their earlier text and tags, which were filtered by the previous
			// course id.
			mGlobalGraduationId.setText(centerText);
			mGlobalGraduationId.setTag(centerId);
			mGlobalGraduationId.setError(null);
		}
	};

	// implementation of setInstituteText callback
	ShowValue mSetInstituteText = new ShowValue() {

		@Override
		public void setText(String centerText, String centerId, String subText) {
			// Besides label and id, the institute callback stores subText under R.id.othervalue,
			// which getEducationdata sends as the institute "other" value. An exception here is
			// printed, and the selection may be only partly applied.
			try {
				mGlobalUniversitySchool.setText(centerText);
				mGlobalUniversitySchool.setTag(centerId);
				mGlobalUniversitySchool.setTag(R.id.othervalue, subText);
				mGlobalUniversitySchool.setError(null);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	// implementation of setCourseText callback
	ShowValue mSetCourseTypeText = new ShowValue() {

		@Override
		public void setText(String centerText, String centerId, String subText) {
			// The course type's text is later sent as CourseTypeValue and its tag as CourseType,
			// so both must be set together.
			mGlobalCourseType.setText(centerText);
			mGlobalCourseType.setTag(centerId);
			mGlobalCourseType.setError(null);
		}
	};

	ShowValue mSetYearText = new ShowValue() {

		@Override
		public void setText(String centerText, String centerId, String subText) {
			// updateYear gives each year the same string as label and id, so after a pick the year
			// field's text and tag are equal.
			mGlobalPassing.setText(centerText);
			mGlobalPassing.setTag(centerId);
			mGlobalPassing.setError(null);
		}
	};

	/**
	 * for adding the graduation view
	 */
	public void addGradView() {
		// The first hidden row, in order 1, 2, 3, is opened and the count raised; when all three
		// rows are visible nothing happens.
		if (mAddGradLinear1.getVisibility() != View.VISIBLE) {
			if (mAddGradLinear1.getVisibility() != View.VISIBLE) {
				mAddGradLinear1.setVisibility(View.VISIBLE);
				mViewIndex++;
				// requestFocus with FOCUS_DOWN moves input focus into the newly opened row.
				mAddGradLinear1.requestFocus(View.FOCUS_DOWN, null);
			}
		} else if (mAddGradLinear2.getVisibility() != View.VISIBLE) {
			if (mAddGradLinear2.getVisibility() != View.VISIBLE) {
				mAddGradLinear2.setVisibility(View.VISIBLE);
				mViewIndex++;
				mAddGradLinear2.requestFocus(View.FOCUS_DOWN, null);
			}
		} else if (mAddGradLinear3.getVisibility() != View.VISIBLE) {
			if (mAddGradLinear3.getVisibility() != View.VISIBLE) {
				mAddGradLinear3.setVisibility(View.VISIBLE);
				mViewIndex++;
				mAddGradLinear3.requestFocus(View.FOCUS_DOWN, null);
			}
		}
	}

	/**
	 * for adding the post graduation view
	 */
	public void addPostGradView() {
		// Same rule as addGradView for the post-graduation rows: the first hidden row, in order,
		// is opened and the count raised. With all three visible the tap changes nothing.
		if (mAddPostGradLinear1.getVisibility() != View.VISIBLE) {
			if (mAddPostGradLinear1.getVisibility() != View.VISIBLE) {
				mAddPostGradLinear1.setVisibility(View.VISIBLE);
				mPostGradViewIndex++;
				mAddPostGradLinear1.requestFocus(View.FOCUS_DOWN, null);
			}
		} else if (mAddPostGradLinear2.getVisibility() != View.VISIBLE) {
			if (mAddPostGradLinear2.getVisibility() != View.VISIBLE) {
				mAddPostGradLinear2.setVisibility(View.VISIBLE);
				mPostGradViewIndex++;
				mAddPostGradLinear2.requestFocus(View.FOCUS_DOWN, null);
			}
		} else if (mAddPostGradLinear3.getVisibility() != View.VISIBLE) {
			if (mAddPostGradLinear3.getVisibility() != View.VISIBLE) {
				mAddPostGradLinear3.setVisibility(View.VISIBLE);
				mPostGradViewIndex++;
				mAddPostGradLinear3.requestFocus(View.FOCUS_DOWN, null);
			}
		}

	}

	/**
	 * for getting the data from view and put into a object according to view
	 * 
	 * @param int pos
	 * @return CandidateSelectedEducationFormBean
	 */
	private CandidateSelectedEducationFormBean getEducationdata(int pos) {
		// Builds one bean from the row at pos: 1 to 3 are graduation rows and 4 to 6
		// post-graduation rows. It returns null when that row is hidden, when pos is outside 1 to
		// 6, or when anything throws. Ids are taken from view tags and display values from field
		// text. The fixed values are course class "1" for graduation and "2" for post-graduation,
		// institute category "-1" and transmit status "N".
		String tempAdId = "";
		Long adId = null;
		try {
			adId = (this.currentBeanObject.getAdId());
			// The ad id is turned into text by string concatenation, so a null ad id becomes
			// "null" instead of throwing. Every bean from one submit gets the same ad id.
			tempAdId = adId + "";

			CandidateSelectedEducationFormBean mCandidateSelectedEducationFormBean = new CandidateSelectedEducationFormBean();
			switch (pos) {

			case 1:
				if (mAddGradLinear1 != null) {
					if (mAddGradLinear1.getVisibility() != View.VISIBLE) {

					} else {

						mCandidateSelectedEducationFormBean
								.setCourseName(eGraduationCourse_graduation_1
										.getText().toString());
						mCandidateSelectedEducationFormBean
								.setPassingYear(ePaasingYear_graduation_1
										.getText().toString());
						mCandidateSelectedEducationFormBean
								.setCoursePercent(eGpaDivision_graduation_1
										.getText().toString());
						mCandidateSelectedEducationFormBean
								.setCourseSpecName(eSpecialization_graduation_1
										.getText().toString());
						mCandidateSelectedEducationFormBean
								.setCourseTypeValue(eCourseType_graduation_1
										.getText().toString());
						// Only row 1 checks the course-type tag for null before calling toString,
						// and leaves CourseType unset when it is null. The other rows cast the tag
						// straight to String.
						if (eCourseType_graduation_1.getTag() != null)
							mCandidateSelectedEducationFormBean
									.setCourseType(eCourseType_graduation_1
											.getTag().toString());
						mCandidateSelectedEducationFormBean
								.setInstituteName(eUniversitySchool_graduation_1
										.getText().toString());
						mCandidateSelectedEducationFormBean
								.setCourseSpecOther("");
						// The "other" value is the R.id.othervalue tag turned into text, or ""
						// when that tag is absent. Either way setInstituteOther gets a non-null
						// string. Example: no tag gives "" and setInstituteOther("").
						String otherValue = eUniversitySchool_graduation_1
								.getTag(R.id.othervalue) != null ? eUniversitySchool_graduation_1
								.getTag(R.id.othervalue) + "" : "";
						if (otherValue != null
								&& !"".equalsIgnoreCase(otherValue)) {
							mCandidateSelectedEducationFormBean
									.setInstituteOther(otherValue);
						} else {
							mCandidateSelectedEducationFormBean
									.setInstituteOther("");
						}

						// Row 1 takes the EduSeqId of loaded entry 0 and gets none when the loaded
						// list is empty, as for a row opened with the add button on a profile that
						// had no graduation entries.
						if (mGradList != null) {
							if (mGradList.size() > 0) {

								mCandidateSelectedEducationFormBean
										.setEduSeqId(mGradList.get(0)
												.getEduSeqId());
							}
						}

						mCandidateSelectedEducationFormBean.setAdId(tempAdId);
						mCandidateSelectedEducationFormBean
								.setCourseClassId("1");
						// Course, specialization and institute ids are the tags put there by
						// setDatatoView or by the pick-list callbacks. A field that was never
						// loaded or picked gives null ids, even though its text may be filled.
						mCandidateSelectedEducationFormBean
								.setCourseId((String) eGraduationCourse_graduation_1
										.getTag());
						mCandidateSelectedEducationFormBean
								.setCourseSpecId((String) eSpecialization_graduation_1
										.getTag());
						mCandidateSelectedEducationFormBean
								.setInstituteCategoryId("-1");

						mCandidateSelectedEducationFormBean
								.setInstituteId((String) eUniversitySchool_graduation_1
										.getTag());

						mCandidateSelectedEducationFormBean
								.setTransmitStatus("N");

						// A visible row returns here. The break below is reached only for a hidden
						// row, which leads to the null at the end of the method.
						return mCandidateSelectedEducationFormBean;

					}
				}
				break;
			// Rows 2 and 3 repeat row 1. They read the course-type tag by cast and take sequence
			// ids from entries 1 and 2 of mGradList when the list is long enough.
			case 2:
				if (mAddGradLinear2 != null) {
					if (mAddGradLinear2.getVisibility() != View.VISIBLE) {
					} else {

						mCandidateSelectedEducationFormBean
								.setCourseName(eGraduationCourse_graduation_2
										.getText().toString());
						mCandidateSelectedEducationFormBean
								.setPassingYear(ePaasingYear_graduation_2
										.getText().toString());
						mCandidateSelectedEducationFormBean
								.setCoursePercent(eGpaDivision_graduation_2
										.getText().toString());
						mCandidateSelectedEducationFormBean
								.setCourseSpecName(eSpecialization_graduation_2
										.getText().toString());
						mCandidateSelectedEducationFormBean
								.setCourseType((String) eCourseType_graduation_2
										.getTag());
						mCandidateSelectedEducationFormBean
								.setCourseTypeValue(eCourseType_graduation_2
										.getText().toString());
						mCandidateSelectedEducationFormBean
								.setInstituteName(eUniversitySchool_graduation_2
										.getText().toString());
						mCandidateSelectedEducationFormBean
								.setCourseSpecOther("");

						String otherValue = eUniversitySchool_graduation_2
								.getTag(R.id.othervalue) != null ? eUniversitySchool_graduation_2
								.getTag(R.id.othervalue) + "" : "";

						if (otherValue != null
								&& !"".equalsIgnoreCase(otherValue)) {
							mCandidateSelectedEducationFormBean
									.setInstituteOther(otherValue);
						} else {
							mCandidateSelectedEducationFormBean
									.setInstituteOther("");
						}

						if (mGradList != null) {
							if (mGradList.size() > 1) {

								mCandidateSelectedEducationFormBean
										.setEduSeqId(mGradList.get(1)
												.getEduSeqId());
							}
						}

						mCandidateSelectedEducationFormBean.setAdId(tempAdId);

						mCandidateSelectedEducationFormBean
								.setCourseClassId("1");
						mCandidateSelectedEducationFormBean
								.setCourseId((String) eGraduationCourse_graduation_2
										.getTag());
						mCandidateSelectedEducationFormBean
								.setCourseSpecId((String) eSpecialization_graduation_2
										.getTag());
						mCandidateSelectedEducationFormBean
								.setInstituteCategoryId("-1");

						mCandidateSelectedEducationFormBean
								.setInstituteId((String) eUniversitySchool_graduation_2
										.getTag());

						mCandidateSelectedEducationFormBean
								.setTransmitStatus("N");

						return mCandidateSelectedEducationFormBean;

					}
				}
				break;
			case 3:
				if (mAddGradLinear3 != null) {
					if (mAddGradLinear3.getVisibility() != View.VISIBLE) {
					} else {

						mCandidateSelectedEducationFormBean
								.setCourseName(eGraduationCourse_graduation_3
										.getText().toString());
						mCandidateSelectedEducationFormBean
								.setPassingYear(ePaasingYear_graduation_3
										.getText().toString());
						mCandidateSelectedEducationFormBean
								.setCoursePercent(eGpaDivision_graduation_3
										.getText().toString());
						mCandidateSelectedEducationFormBean
								.setCourseSpecName(eSpecialization_graduation_3
										.getText().toString());
						mCandidateSelectedEducationFormBean
								.setCourseType((String) eCourseType_graduation_3
										.getTag());
						mCandidateSelectedEducationFormBean
								.setCourseTypeValue(eCourseType_graduation_3
										.getText().toString());
						mCandidateSelectedEducationFormBean
								.setInstituteName(eUniversitySchool_graduation_3
										.getText().toString());
						mCandidateSelectedEducationFormBean
								.setCourseSpecOther("");

						String otherValue = eUniversitySchool_graduation_3
								.getTag(R.id.othervalue) != null ? eUniversitySchool_graduation_3
								.getTag(R.id.othervalue) + "" : "";

						if (otherValue != null
								&& !"".equalsIgnoreCase(otherValue)) {
							mCandidateSelectedEducationFormBean
									.setInstituteOther(otherValue);
						} else {
							mCandidateSelectedEducationFormBean
									.setInstituteOther("");
						}

						if (mGradList != null) {
							if (mGradList.size() > 2) {

								mCandidateSelectedEducationFormBean
										.setEduSeqId(mGradList.get(2)
												.getEduSeqId());
							}
						}

						mCandidateSelectedEducationFormBean.setAdId(tempAdId);

						mCandidateSelectedEducationFormBean
								.setCourseClassId("1");
						mCandidateSelectedEducationFormBean
								.setCourseId((String) eGraduationCourse_graduation_3
										.getTag());
						mCandidateSelectedEducationFormBean
								.setCourseSpecId((String) eSpecialization_graduation_3
										.getTag());
						mCandidateSelectedEducationFormBean
								.setInstituteCategoryId("-1");

						mCandidateSelectedEducationFormBean
								.setInstituteId((String) eUniversitySchool_graduation_3
										.getTag());
						mCandidateSelectedEducationFormBean
								.setTransmitStatus("N");
						return mCandidateSelectedEducationFormBean;
					}
				}
				break;
			// Post-graduation rows repeat the graduation pattern with course class "2" and take
			// sequence ids by position from mPostGradList.
			case 4:
				if (mAddPostGradLinear1 != null) {
					if (mAddPostGradLinear1.getVisibility() != View.VISIBLE) {
					} else {

						mCandidateSelectedEducationFormBean
								.setCourseName(eGraduationCourse_postgraduation_1
										.getText().toString());
						mCandidateSelectedEducationFormBean
								.setPassingYear(ePaasingYear_postgraduation_1
										.getText().toString());
						mCandidateSelectedEducationFormBean
								.setCoursePercent(eGpaDivision_postgraduation_1
										.getText().toString());
						mCandidateSelectedEducationFormBean
								.setCourseSpecName(eSpecialization_postgraduation_1
										.getText().toString());
						mCandidateSelectedEducationFormBean
								.setCourseType((String) eCourseType_postgraduation_1
										.getTag());
						mCandidateSelectedEducationFormBean
								.setCourseTypeValue(eCourseType_postgraduation_1
										.getText().toString());
						mCandidateSelectedEducationFormBean
								.setInstituteName(eUniversitySchool_postgraduation_1
										.getText().toString());
						mCandidateSelectedEducationFormBean
								.setCourseSpecOther("");
						String otherValue = eUniversitySchool_postgraduation_1
								.getTag(R.id.othervalue) != null ? eUniversitySchool_postgraduation_1
								.getTag(R.id.othervalue) + "" : "";

						if (otherValue != null
								&& !"".equalsIgnoreCase(otherValue)) {
							mCandidateSelectedEducationFormBean
									.setInstituteOther(otherValue);
						} else {
							mCandidateSelectedEducationFormBean
									.setInstituteOther("");
						}

						if (mPostGradList != null) {
							if (mPostGradList.size() > 0) {

								mCandidateSelectedEducationFormBean
										.setEduSeqId(mPostGradList.get(0)
												.getEduSeqId());
							}
						}

						mCandidateSelectedEducationFormBean.setAdId(tempAdId);
						mCandidateSelectedEducationFormBean
								.setCourseClassId("2");
						mCandidateSelectedEducationFormBean
								.setCourseId((String) eGraduationCourse_postgraduation_1
										.getTag());
						mCandidateSelectedEducationFormBean
								.setCourseSpecId((String) eSpecialization_postgraduation_1
										.getTag());
						mCandidateSelectedEducationFormBean
								.setInstituteCategoryId("-1");
						mCandidateSelectedEducationFormBean
								.setInstituteId((String) eUniversitySchool_postgraduation_1
										.getTag());
						mCandidateSelectedEducationFormBean
								.setTransmitStatus("N");
						return mCandidateSelectedEducationFormBean;
					}
				}
				break;
			case 5:
				if (mAddPostGradLinear2 != null) {
					if (mAddPostGradLinear2.getVisibility() != View.VISIBLE) {
					} else {

						mCandidateSelectedEducationFormBean
								.setCourseName(eGraduationCourse_postgraduation_2
										.getText().toString());
						mCandidateSelectedEducationFormBean
								.setPassingYear(ePaasingYear_postgraduation_2
										.getText().toString());
						mCandidateSelectedEducationFormBean
								.setCoursePercent(eGpaDivision_postgraduation_2
										.getText().toString());
						mCandidateSelectedEducationFormBean
								.setCourseSpecName(eSpecialization_postgraduation_2
										.getText().toString());
						mCandidateSelectedEducationFormBean
								.setCourseTypeValue(eCourseType_postgraduation_2
										.getText().toString());
						mCandidateSelectedEducationFormBean
								.setCourseType((String) eCourseType_postgraduation_2
										.getTag());
						mCandidateSelectedEducationFormBean
								.setInstituteName(eUniversitySchool_postgraduation_2
										.getText().toString());
						mCandidateSelectedEducationFormBean
								.setCourseSpecOther("");

						String otherValue = eUniversitySchool_postgraduation_2
								.getTag(R.id.othervalue) != null ? eUniversitySchool_postgraduation_2
								.getTag(R.id.othervalue) + "" : "";

						if (otherValue != null
								&& !"".equalsIgnoreCase(otherValue)) {
							mCandidateSelectedEducationFormBean
									.setInstituteOther(otherValue);
						} else {
							mCandidateSelectedEducationFormBean
									.setInstituteOther("");
						}

						if (mPostGradList != null) {
							if (mPostGradList.size() > 1) {

								mCandidateSelectedEducationFormBean
										.setEduSeqId(mPostGradList.get(1)
												.getEduSeqId());
							}
						}

						mCandidateSelectedEducationFormBean.setAdId(tempAdId);
						mCandidateSelectedEducationFormBean
								.setCourseClassId("2");
						mCandidateSelectedEducationFormBean
								.setCourseId((String) eGraduationCourse_postgraduation_2
										.getTag());
						mCandidateSelectedEducationFormBean
								.setCourseSpecId((String) eSpecialization_postgraduation_2
										.getTag());
						mCandidateSelectedEducationFormBean
								.setInstituteCategoryId("-1");
						mCandidateSelectedEducationFormBean
								.setInstituteId((String) eUniversitySchool_postgraduation_2
										.getTag());
						mCandidateSelectedEducationFormBean
								.setTransmitStatus("N");
						return mCandidateSelectedEducationFormBean;
					}
				}
				break;
			case 6:
				if (mAddPostGradLinear3 != null) {
					if (mAddPostGradLinear3.getVisibility() != View.VISIBLE) {

					} else {

						mCandidateSelectedEducationFormBean
								.setCourseName(eGraduationCourse_postgraduation_3
										.getText().toString());
						mCandidateSelectedEducationFormBean
								.setPassingYear(ePaasingYear_postgraduation_3
										.getText().toString());
						mCandidateSelectedEducationFormBean
								.setCoursePercent(eGpaDivision_postgraduation_3
										.getText().toString());
						mCandidateSelectedEducationFormBean
								.setCourseSpecName(eSpecialization_postgraduation_3
										.getText().toString());
						mCandidateSelectedEducationFormBean
								.setCourseTypeValue(eCourseType_postgraduation_3
										.getText().toString());
						mCandidateSelectedEducationFormBean
								.setCourseType((String) eCourseType_postgraduation_3
										.getTag());
						mCandidateSelectedEducationFormBean
								.setInstituteName(eUniversitySchool_postgraduation_3
										.getText().toString());
						mCandidateSelectedEducationFormBean
								.setCourseSpecOther("");

						String otherValue = eUniversitySchool_postgraduation_3
								.getTag(R.id.othervalue) != null ? eUniversitySchool_postgraduation_3
								.getTag(R.id.othervalue) + "" : "";

						if (otherValue != null
								&& !"".equalsIgnoreCase(otherValue)) {
							mCandidateSelectedEducationFormBean
									.setInstituteOther(otherValue);
						} else {
							mCandidateSelectedEducationFormBean
									.setInstituteOther("");
						}

						if (mPostGradList != null) {
							if (mPostGradList.size() > 2) {

								mCandidateSelectedEducationFormBean
										.setEduSeqId(mPostGradList.get(2)
												.getEduSeqId());
							}
						}

						mCandidateSelectedEducationFormBean.setAdId(tempAdId);
						mCandidateSelectedEducationFormBean
								.setCourseClassId("2");
						mCandidateSelectedEducationFormBean
								.setCourseId((String) eGraduationCourse_postgraduation_3
										.getTag());
						mCandidateSelectedEducationFormBean
								.setCourseSpecId((String) eSpecialization_postgraduation_3
										.getTag());
						mCandidateSelectedEducationFormBean
								.setInstituteCategoryId("-1");
						mCandidateSelectedEducationFormBean
								.setInstituteId((String) eUniversitySchool_postgraduation_3
										.getTag());
						mCandidateSelectedEducationFormBean
								.setTransmitStatus("N");
						return mCandidateSelectedEducationFormBean;
					}
				}
				break;
			// Positions outside 1 to 6 give null. submitEducationDetail calls this only with 1 to
			// 6.
			default:
				return null;
			}
		} catch (Exception e) {
			// Any runtime failure while reading the views is printed and turned into null.
			// submitEducationDetail then leaves the row out without setting status to false.
			e.printStackTrace();
			return null;
		}
		return null;
	}

	/**
	 * when submisssion there is error in input then put a error into edittext
	 * 
	 * @param eGraduationCourse
	 *            edit text
	 * @param ePaasingYear
	 *            edit text
	 * @param eSpecialization
	 *            edit text
	 * @param eCourseType
	 *            edittext
	 * @param eUniversitySchool
	 *            edit text
	 * @param eGdiversion
	 *            edit text
	 */
	private void setInLineError(RobotoLightEditText eGraduationCourse,
			RobotoLightEditText ePaasingYear,
			RobotoLightEditText eSpecialization,
			RobotoLightEditText eCourseType,
			RobotoLightEditText eUniversitySchool,
			RobotoEditTextClearButton eGdiversion) {

		// set in line error

		if (TextUtils.isEmpty(viewValue(eGraduationCourse))) {
			// Marks every empty field of the row at once, while check_Status stops at the first
			// one. Emptiness here is judged on trimmed text through viewValue.
			eGraduationCourse.setError("Please enter graduation course name");
		}
		if (TextUtils.isEmpty(viewValue(ePaasingYear))) {
			ePaasingYear.setError("Please enter passing year of graduation");
		}
		if (TextUtils.isEmpty(viewValue(eSpecialization))) {
			eSpecialization.setError("Please enter specialzation ");
		}
		if (TextUtils.isEmpty(viewValue(eCourseType))) {
			eCourseType.setError("Please enter course type");
		}
		if (TextUtils.isEmpty(viewValue(eUniversitySchool))) {
			eUniversitySchool.setError("Please enter university/school ");
		}
		if (TextUtils.isEmpty(viewValue(eGdiversion))) {
			eGdiversion.setError("Please enter GPA/%/division ");
		}

	}

	private String viewValue(View view) {
		// Returns the trimmed text for any TextView subclass, which covers the edit fields passed
		// in by setInLineError, and an empty string for any other view.
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString().trim();
		} else if (view instanceof EditText) {
			return ((EditText) view).getText().toString().trim();
		} else if (view instanceof AutoCompleteTextView) {
			return ((AutoCompleteTextView) view).getText().toString().trim();
		}

		return "";
	}

	/**
	 * for stope submisssion if error is there in input
	 * 
	 * @param eGraduationCourse
	 *            edit textview
	 * @param ePaasingYear
	 *            edit text
	 * @param eSpecialization
	 *            edit text
	 * @param eCourseType
	 *            edit text
	 * @param eUniversitySchool
	 *            text
	 * @param eGdiversion
	 *            text
	 * @return true when the network is available and all fields are filled
	 */
	private boolean check_Status(RobotoLightEditText eGraduationCourse,
			RobotoLightEditText ePaasingYear,
			RobotoLightEditText eSpecialization,
			RobotoLightEditText eCourseType,
			RobotoLightEditText eUniversitySchool,
			RobotoEditTextClearButton eGdiversion) {
		// set in line error
		setInLineError(eGraduationCourse, ePaasingYear, eSpecialization,
				eCourseType, eUniversitySchool, eGdiversion);
		// Network availability is checked first. Offline, the first visible row fails with a
		// connection toast after setInLineError has already marked its empty fields. Online, the
		// fields are checked in the fixed order course, year, GPA, specialization, course type,
		// institute, using untrimmed text compared with the empty string. Only the first empty
		// field gets a toast and focus.
		boolean networkAvailabilityVal = Utility.isNetworkConnected(mThisActivity);
		if (!networkAvailabilityVal) {
			Utility.showToast(mThisActivity, "No Internet Connection");
			return false;

		} else if (eGraduationCourse.getText().toString() == null
				|| eGraduationCourse.getText().toString()
						.equals("")) {
			// setTextWatcherError checks the same field again. Since it is empty, it moves focus
			// there and replaces the message from setInLineError with the generic "please enter
			// value".
			setTextWatcherError(eGraduationCourse);

			Utility.showToast(mThisActivity, "Please enter graduation course name");
			return false;
		} else if (ePaasingYear.getText().toString() == null
				|| ePaasingYear.getText().toString().equals("")) {
			setTextWatcherError(ePaasingYear);

			Utility.showToast(mThisActivity, "Please enter passing year of graduation");
			return false;
		} else if (eGdiversion.getText().toString() == null
				|| eGdiversion.getText().toString().equals("")) {
			// The GPA field is a RobotoEditTextClearButton, so this call resolves to the other
			// setTextWatcherError overload, which behaves the same way.
			setTextWatcherError(eGdiversion);

			Utility.showToast(mThisActivity, "Please enter GPA/%/division ");
			return false;
		} else if (eSpecialization.getText().toString() == null
				|| eSpecialization.getText().toString()
						.equals("")) {
			setTextWatcherError(eSpecialization);

			Utility.showToast(mThisActivity,
					"Please enter specialzation ");
			return false;
		} else if (eCourseType.getText().toString() == null
				|| eCourseType.getText().toString().equals("")) {
			setTextWatcherError(eCourseType);

			Utility.showToast(mThisActivity,
					"Please enter course type");
			return false;
		} else if (eUniversitySchool.getText().toString() == null
				|| eUniversitySchool.getText().toString()
						.equals("")) {
			setTextWatcherError(eUniversitySchool);

			Utility.showToast(mThisActivity,
					"Please enter university/school ");
			return false;

		} else {
			return true;
		}

	}

	/**
	 * for settting the error to interactive textview
	 * 
	 * @param eGdiversion
	 *            edittext
	 */
	private void setTextWatcherError(RobotoEditTextClearButton eGdiversion) {
		// Adding "" turns the field's text into a String. An empty field gets focus and the
		// generic error; any other value clears the field's error.
		String data = "" + eGdiversion.getText();
		if ((data != null && data.equalsIgnoreCase(""))
				|| (data != null && data.length() == 0)) {
			eGdiversion.requestFocus();
			eGdiversion.setError("please enter value");
		} else {
			eGdiversion.setError(null);
		}
	}

	/**
	 * for settting the error to interactive textview
	 * 
	 * @param eGraduationCourse
	 *            edittext
	 */
	private void setTextWatcherError(RobotoLightEditText eGraduationCourse) {
		// Same rule as the GPA overload, for the light edit fields: focus and error when empty,
		// cleared error otherwise.
		String data = "" + eGraduationCourse.getText();
		if ((data != null && data.equalsIgnoreCase(""))
				|| (data != null && data.length() == 0)) {
			eGraduationCourse.requestFocus();
			eGraduationCourse.setError("please enter value");
		} else {
			eGraduationCourse.setError(null);
		}
	}

	/**
	 * for clearing all the edittexts of a removed entry
	 * 
	 * @param eGraduationCourse
	 *            edittext
	 * @param ePaasingYear
	 *            edittext
	 * @param eSpecialization
	 *            edittext
	 * @param eCourseType
	 *            edittext
	 * @param eUniversitySchool
	 *            edittext
	 * @param eGdiversion
	 *            edittext
	 */
	private void set_Null(RobotoLightEditText eGraduationCourse,
			RobotoLightEditText ePaasingYear,
			RobotoLightEditText eSpecialization,
			RobotoLightEditText eCourseType,
			RobotoLightEditText eUniversitySchool,
			RobotoEditTextClearButton eGdiversion) {

		// Clears only the visible text of the six fields. Errors and tags, including
		// R.id.othervalue, stay on the views, so a row opened again later still carries the ids
		// picked or loaded before until new picks replace them.
		eGraduationCourse.setText("");
		ePaasingYear.setText("");

		eSpecialization.setText("");

		eCourseType.setText("");

		eUniversitySchool.setText("");

		eGdiversion.setText("");

	}

	/**
	 * for setting the data to the respective views
	 * 
	 * @param pos
	 *            int
	 * @param educationFormBean
	 *            CandidateSelectedEducationFormBean
	 */
	private void setDatatoView(int pos,
			CandidateSelectedEducationFormBean educationFormBean) {
		new CandidateSelectedEducationFormBean();

		// Shows the row for pos and fills it: text for display, tags for the ids that
		// getEducationdata sends back. A pos outside 1 to 6 changes nothing.
		switch (pos) {
		case 1:
			mAddGradLinear1.setVisibility(View.VISIBLE);
			eGraduationCourse_graduation_1.setText(educationFormBean
					.getCourseName());
			if (educationFormBean.getPassingYear() != null) {
				// A passing year of "-1" is kept out of the text, but the tag below still stores
				// it. Example: a loaded year of "-1" leaves the field blank, so check_Status
				// reports the year as missing until one is picked.
				if (!educationFormBean.getPassingYear().equals("-1")) {
					ePaasingYear_graduation_1.setText(educationFormBean
							.getPassingYear());
				}
			}
			eGpaDivision_graduation_1.setText(educationFormBean
					.getCoursePercent());
			eSpecialization_graduation_1.setText(educationFormBean
					.getCourseSpecName());
			eCourseType_graduation_1.setText(educationFormBean
					.getCourseTypeValue());
			eUniversitySchool_graduation_1.setText(educationFormBean
					.getInstituteName());

			eGraduationCourse_graduation_1.setTag(educationFormBean
					.getCourseId());
			// Year and GPA tags are set here, but getEducationdata sends the text of these two
			// fields, not their tags.
			ePaasingYear_graduation_1.setTag(educationFormBean
					.getPassingYear());
			eGpaDivision_graduation_1.setTag(educationFormBean
					.getCoursePercent());
			eSpecialization_graduation_1.setTag(educationFormBean
					.getCourseSpecId());
			eCourseType_graduation_1.setTag(educationFormBean.getCourseType());
			eUniversitySchool_graduation_1.setTag(educationFormBean
					.getInstituteId());
			// The "other" institute tag is written only for a non-empty value. An empty or null
			// value leaves the tag as it was, which is unset on a newly created screen.
			if (educationFormBean.getInstituteOther() != null
					&& !"".equals(educationFormBean.getInstituteOther())) {
				eUniversitySchool_graduation_1.setTag(R.id.othervalue,
						educationFormBean.getInstituteOther());
			}

			break;
		// Cases 2 to 6 repeat case 1 for their own rows; cases 4 to 6 fill the post-graduation
		// rows that renderingData reaches with its offset of 4.
		case 2:
			mAddGradLinear2.setVisibility(View.VISIBLE);
			eGraduationCourse_graduation_2.setText(educationFormBean
					.getCourseName());
			if (educationFormBean.getPassingYear() != null) {
				if (!educationFormBean.getPassingYear().equals("-1")) {
					ePaasingYear_graduation_2.setText(educationFormBean
							.getPassingYear());
				}
			}
			eGpaDivision_graduation_2.setText(educationFormBean
					.getCoursePercent());
			eSpecialization_graduation_2.setText(educationFormBean
					.getCourseSpecName());
			eCourseType_graduation_2.setText(educationFormBean
					.getCourseTypeValue());
			eUniversitySchool_graduation_2.setText(educationFormBean
					.getInstituteName());

			eGraduationCourse_graduation_2.setTag(educationFormBean
					.getCourseId());
			ePaasingYear_graduation_2.setTag(educationFormBean
					.getPassingYear());
			eGpaDivision_graduation_2.setTag(educationFormBean
					.getCoursePercent());
			eSpecialization_graduation_2.setTag(educationFormBean
					.getCourseSpecId());
			eCourseType_graduation_2.setTag(educationFormBean.getCourseType());
			eUniversitySchool_graduation_2.setTag(educationFormBean
					.getInstituteId());
			if (educationFormBean.getInstituteOther() != null
					&& !"".equals(educationFormBean.getInstituteOther())) {
				eUniversitySchool_graduation_2.setTag(R.id.othervalue,
						educationFormBean.getInstituteOther());
			}

			break;
		case 3:
			mAddGradLinear3.setVisibility(View.VISIBLE);
			eGraduationCourse_graduation_3.setText(educationFormBean
					.getCourseName());
			if (educationFormBean.getPassingYear() != null) {
				if (!educationFormBean.getPassingYear().equals("-1")) {
					ePaasingYear_graduation_3.setText(educationFormBean
							.getPassingYear());
				}
			}
			eGpaDivision_graduation_3.setText(educationFormBean
					.getCoursePercent());
			eSpecialization_graduation_3.setText(educationFormBean
					.getCourseSpecName());
			eCourseType_graduation_3.setText(educationFormBean
					.getCourseTypeValue());
			eUniversitySchool_graduation_3.setText(educationFormBean
					.getInstituteName());

			eGraduationCourse_graduation_3.setTag(educationFormBean
					.getCourseId());
			ePaasingYear_graduation_3.setTag(educationFormBean
					.getPassingYear());
			eGpaDivision_graduation_3.setTag(educationFormBean
					.getCoursePercent());
			eSpecialization_graduation_3.setTag(educationFormBean
					.getCourseSpecId());
			eCourseType_graduation_3.setTag(educationFormBean.getCourseType());
			eUniversitySchool_graduation_3.setTag(educationFormBean
					.getInstituteId());
			if (educationFormBean.getInstituteOther() != null
					&& !"".equals(educationFormBean.getInstituteOther())) {
				eUniversitySchool_graduation_3.setTag(R.id.othervalue,
						educationFormBean.getInstituteOther());
			}

			break;
		case 4:
			mAddPostGradLinear1.setVisibility(View.VISIBLE);
			eGraduationCourse_postgraduation_1.setText(educationFormBean
					.getCourseName());
			if (educationFormBean.getPassingYear() != null) {
				if (!educationFormBean.getPassingYear().equals("-1")) {
					ePaasingYear_postgraduation_1.setText(educationFormBean
							.getPassingYear());
				}
			}
			eGpaDivision_postgraduation_1.setText(educationFormBean
					.getCoursePercent());
			eSpecialization_postgraduation_1.setText(educationFormBean
					.getCourseSpecName());
			eCourseType_postgraduation_1.setText(educationFormBean
					.getCourseTypeValue());
			eUniversitySchool_postgraduation_1.setText(educationFormBean
					.getInstituteName());

			eGraduationCourse_postgraduation_1.setTag(educationFormBean
					.getCourseId());
			ePaasingYear_postgraduation_1.setTag(educationFormBean
					.getPassingYear());
			eGpaDivision_postgraduation_1.setTag(educationFormBean
					.getCoursePercent());
			eSpecialization_postgraduation_1.setTag(educationFormBean
					.getCourseSpecId());
			eCourseType_postgraduation_1.setTag(educationFormBean
					.getCourseType());
			eUniversitySchool_postgraduation_1.setTag(educationFormBean
					.getInstituteId());
			if (educationFormBean.getInstituteOther() != null
					&& !"".equals(educationFormBean.getInstituteOther())) {
				eUniversitySchool_postgraduation_1.setTag(R.id.othervalue,
						educationFormBean.getInstituteOther());
			}

			break;
		case 5:
			mAddPostGradLinear2.setVisibility(View.VISIBLE);
			eGraduationCourse_postgraduation_2.setText(educationFormBean
					.getCourseName());
			if (educationFormBean.getPassingYear() != null) {
				if (!educationFormBean.getPassingYear().equals("-1")) {
					ePaasingYear_postgraduation_2.setText(educationFormBean
							.getPassingYear());
				}
			}
			eGpaDivision_postgraduation_2.setText(educationFormBean
					.getCoursePercent());
			eSpecialization_postgraduation_2.setText(educationFormBean
					.getCourseSpecName());
			eCourseType_postgraduation_2.setText(educationFormBean
					.getCourseTypeValue());
			eUniversitySchool_postgraduation_2.setText(educationFormBean
					.getInstituteName());

			eGraduationCourse_postgraduation_2.setTag(educationFormBean
					.getCourseId());
			ePaasingYear_postgraduation_2.setTag(educationFormBean
					.getPassingYear());
			eGpaDivision_postgraduation_2.setTag(educationFormBean
					.getCoursePercent());
			eSpecialization_postgraduation_2.setTag(educationFormBean
					.getCourseSpecId());
			eCourseType_postgraduation_2.setTag(educationFormBean
					.getCourseType());
			eUniversitySchool_postgraduation_2.setTag(educationFormBean
					.getInstituteId());
			if (educationFormBean.getInstituteOther() != null
					&& !"".equals(educationFormBean.getInstituteOther())) {
				eUniversitySchool_postgraduation_2.setTag(R.id.othervalue,
						educationFormBean.getInstituteOther());
			}

			break;
		case 6:
			mAddPostGradLinear3.setVisibility(View.VISIBLE);
			eGraduationCourse_postgraduation_3.setText(educationFormBean
					.getCourseName());
			if (educationFormBean.getPassingYear() != null) {
				if (!educationFormBean.getPassingYear().equals("-1")) {
					ePaasingYear_postgraduation_3.setText(educationFormBean
							.getPassingYear());
				}
			}
			eGpaDivision_postgraduation_3.setText(educationFormBean
					.getCoursePercent());
			eSpecialization_postgraduation_3.setText(educationFormBean
					.getCourseSpecName());
			eCourseType_postgraduation_3.setText(educationFormBean
					.getCourseTypeValue());
			eUniversitySchool_postgraduation_3.setText(educationFormBean
					.getInstituteName());

			eGraduationCourse_postgraduation_3.setTag(educationFormBean
					.getCourseId());
			ePaasingYear_postgraduation_3.setTag(educationFormBean
					.getPassingYear());
			eGpaDivision_postgraduation_3.setTag(educationFormBean
					.getCoursePercent());
			eSpecialization_postgraduation_3.setTag(educationFormBean
					.getCourseSpecId());
			eCourseType_postgraduation_3.setTag(educationFormBean
					.getCourseType());
			eUniversitySchool_postgraduation_3.setTag(educationFormBean
					.getInstituteId());
			if (educationFormBean.getInstituteOther() != null
					&& !"".equals(educationFormBean.getInstituteOther())) {
				eUniversitySchool_postgraduation_3.setTag(R.id.othervalue,
						educationFormBean.getInstituteOther());
			}

			break;

		default:
			break;
		}
	}

	/**
	 * for updating the passing year
	 */
	public void updateYear() {
		// Builds the years in descending order, from the current year reported by ManagedDate plus
		// five down to the first year above 1946. Example: a current year Y gives Y + 5 − 1946
		// entries, starting at Y + 5.
		int maxyear = new ManagedDate().getYear() + 5;
		ArrayList<DialogDataDTO> data = new ArrayList<DialogDataDTO>();

		for (int i = maxyear; i > 1946; i--) {

			DialogDataDTO model = new DialogDataDTO();
			model.setSelectable(true);
			model.setDataString(i + "");
			// Label and id are the same year string, so mSetYearText writes the same value to text
			// and tag.
			model.setDataId(i + "");
			data.add(model);
		}
		// Same toggle rule as the network listeners: a year dialog that is still showing is
		// dismissed and dropped instead of being opened again.
		if (null != passingYearDialog && passingYearDialog.isShowing()) {
			passingYearDialog.dismiss();
			passingYearDialog = null;

		} else {
			passingYearDialog = new SingleSelectionDialog(
					EditEducationActivity.this, data, mSetYearText, true, "");
			if (!EditEducationActivity.this.isFinishing())
				passingYearDialog.show();

		}

	}

	/**
	 * for updating course type
	 * 
	 */
	private void updateCourseType() {

		// Asks for the course-type list with fixed "country" and "source" parameters. The list
		// does not depend on the row or the chosen course, and the reply opens courseTypeDialog
		// through mCourseTypeListener.
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("country",
				"india")); // by
												// default
												// country
												// is
												// india
		nameValuePairs
				.add(new BasicNameValuePair("source", "TJANDRD"));

		new VollyClient(mThisActivity, mCourseTypeListener).perFormRequest(
				false, HttpServiceType.TJ_COURSE_TYPE, "TJ_COURSE_TYPE",
				nameValuePairs, false);
	}

	/**
	 * for updating university
	 * 
	 * @param degreeId
	 */
	private void updateSchoolUniversity(String degreeId) {
		// The degree parameter is the row's course id. A null or empty id shows the "select the
		// course first" toast and sends no request, and the reply goes to mInstituteListener.
		if (degreeId != null && !"".equals(degreeId)) {
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("country",
					"india")); // by
			// default
			// country
			// is
			// india
			nameValuePairs.add(new BasicNameValuePair("source",
					"TJANDRD"));
			nameValuePairs.add(new BasicNameValuePair("degree", degreeId));

			new VollyClient(mThisActivity, mInstituteListener).perFormRequest(
					false, HttpServiceType.TJ_INSTITUTE_MASTER,
					"TJ_INSTITUTE_MASTER", nameValuePairs, false);
		} else {
			Utility.showToast(EditEducationActivity.this,
					"Please select the course first.");
		}

	}

	/**
	 * for updating graduation course
	 * 
	 */
	private void updateGraduationCourse(boolean check) {

		// check chooses the list service: true requests TJ_UGDEGREE_MASTER for graduation rows and
		// false requests TJ_POSTDEGREE_MASTER for post-graduation rows. Both send the same
		// parameters and share one listener.
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("country",
				"india")); // by
												// default
												// country
												// is
												// india
		nameValuePairs
				.add(new BasicNameValuePair("source", "TJANDRD"));
		if (check) {
			new VollyClient(mThisActivity, mGraduationCourseListener)
					.perFormRequest(false, HttpServiceType.TJ_UGDEGREE_MASTER,
							"TJ_UGDEGREE_MASTER", nameValuePairs, false);
		} else {
			new VollyClient(mThisActivity, mGraduationCourseListener)
					.perFormRequest(false, HttpServiceType.TJ_POSTDEGREE_MASTER,
							"TJ_POSTDEGREE_MASTER", nameValuePairs, false);
		}
	}

	/**
	 * for updating graduation specialization
	 * 
	 * @param degreeId
	 */
	private void updateGraduationSpecialization(String degreeId) {
		// Same guard as updateSchoolUniversity: specializations are requested only for a non-empty
		// course id, and the reply goes to mGraduationCourseSpecialization.
		if (degreeId != null && !"".equals(degreeId)) {
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair("country",
					"india")); // by
			// default
			// country
			// is
			// india
			nameValuePairs.add(new BasicNameValuePair("source",
					"TJANDRD"));
			nameValuePairs.add(new BasicNameValuePair("degree", degreeId));

			new VollyClient(mThisActivity, mGraduationCourseSpecialization)
					.perFormRequest(false,
							HttpServiceType.TJ_STREAM_MASTER_BY_COURSE,
							"TJ_STREAM_MASTER_BY_COURSE", nameValuePairs,
							false);

		} else {
			Utility.showToast(EditEducationActivity.this,
					"Please select the course first.");
		}

	}

	/**
	 * for updating the add buttons' background depending on how many
	 * entries are shown
	 */
	private void showaddbutton() {
		// The limit of 3 matches the three rows of each kind. Example: with mViewIndex at 3 the
		// graduation add button turns gray; at 2 it keeps the drawable background. Post-graduation
		// uses its own count the same way.
		if (mViewIndex < 3) {
			this.mAddGradBtn.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.edit_box_bg_transparent_two));
		} else {
			this.mAddGradBtn.setBackgroundColor(getResources().getColor(
					R.color.gray));
		}

		if (mPostGradViewIndex < 3) {
			this.mAddPostGradBtn.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.edit_box_bg_transparent_two));
		} else {
			this.mAddPostGradBtn.setBackgroundColor(getResources().getColor(
					R.color.gray));
		}
	}
}
