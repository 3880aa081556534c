/*
 * Shows the logged-in user's outstanding profile tasks as a list of cards and lets each one be
 * finished here or in an edit screen. PendingAction is asked for the pending widget list. Its
 * callback stores the list in pendingWidget, and updateviews shows one card per known widget name,
 * or the screen closes when the list is empty. Card buttons go through mClick to email and mobile
 * verification dialogs, alert subscriptions, or edit activities started for a result.
 * onActivityResult then takes back the edited profile bean and asks for the list again. The bean
 * lives in the static field data, which is cleared in onDestroy.
 */
package com.cytavia.elderia.myprofile;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.cytavia.adapters.AdapterListener;
import com.cytavia.adapters.ListItemClickedButtonEnum;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.pendingaction.OnRequestListener;
import com.cytavia.helper.pendingaction.PendingAction;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.CandidateEmploymentDetailsFormBean;
import com.cytavia.model.EmailResendDTO;
import com.cytavia.model.EmailVerificationDTO;
import com.cytavia.model.JsonApiPostResumeFormBean;
import com.cytavia.model.JsonObjectSortingUtil;
import com.cytavia.model.MailerSettingReq;
import com.cytavia.model.MailerSettingsDTO;
import com.cytavia.model.OTPSendDTO;
import com.cytavia.model.PendingWidgetList;
import com.cytavia.model.ProfileWidgetDTO;
import com.cytavia.model.VERIFYOTP;
import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.elderia.myprofile.reciever.MySMSBroadcastReceiver;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoEditText;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.RobotoMediumButton;
import com.cytavia.widgets.RobotoMediumTextView;
import com.cytavia.widgets.RobotoRegularTextView;
import com.util.AppPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Implements the SMS receiver's OTP callbacks so that a code read from an incoming message can be
 * placed into the open OTP dialog.
 */
public class PendingActionActivity extends BaseActivity implements
		MySMSBroadcastReceiver.OTPReceiveListener {
	/**
	 * Profile bean passed to every edit screen and replaced by whatever each one returns. Being
	 * static, it is one value for the whole process: it is set from the launch intent in
	 * InitControls and reset to null in onDestroy.
	 */
	private static JsonApiPostResumeFormBean data;
	/**
	 * Position of the current employer, written only by getCurrentEmployerIndex and read straight
	 * after by getCurrentDesignation.
	 */
	private int index;
	/**
	 * Open verification dialogs, kept so that response handlers can fill, enable or dismiss them
	 * once the network reply arrives.
	 */
	private Dialog vEmailDialog, vOTPDialog;
	/**
	 * Session token sent with OTP, subscription and profile requests; it stays empty when the user
	 * is not logged in.
	 */
	private String mAccessToken = "";
	private CardView cardEmail, cardMob, cardSkillDetail, cardEmpDetail,
			cardJobCatIndustry, cardEducation, cardPreference, cardLocation, cardOtherDetail, cardPersonalDetail;
	private RobotoRegularTextView smsText, jobAlertText;
	private LinearLayout emailValidate, mobileValidate, job_alert_subscribe, sms_alert_subscribe;
	private ImageButton editEmail, editMobile, editSkillDetail, editEmpDetail,
			editJobCatIndustry, editEducation, editPreference, editLocation, editOtherDetail, editPersonalDetail;
	private CardView crdvwjobalert_sbus, crdvwalert_sms_sbus;
	private RobotoMediumTextView txtEmailPerc, txtMobilePerc, txtPercSkillDetail,
	txtPercEmpDetail, txtPercJobCatIndustry, txtPercEducation, txtPercPreference,
	txtPercLocation, txtPercOtherDetail, txtPercPersonalDetail, txtJobAlertPerc, txtSmsAlertPerc;
	private RobotoLightTextView emailText, mobileText, txtEmpDetail,
			txtJobCatIndustry, txtEducation, txtPreference, txtLocation, txtOtherDetail, txtPersonalDetail;
	/**
	 * Receiver for retrieved SMS. RegisterSMSRetrive swaps in a new instance each time, so this
	 * field names the one that must be unregistered.
	 */
	private MySMSBroadcastReceiver smsBroadcast = new MySMSBroadcastReceiver();
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult. They must
	 * stay distinct, since a shared value would send two screens' results down the same branch.
	 */
	public final int EDIT_CONTACT_DETAIL = 1000;
	private final int EDIT_PERSONAL_DETAIL = 1007;
	private final int EDIT_KEY_RESUME = 1006;
	private NestedScrollView nestedScrollView;
	private AppPreference prefManager;
	VollyClient mVollyClient;
	/**
	 * Set by the subscribe buttons before subscribe(0) is called, and read when the update request
	 * is built and when its reply comes back; mUpdateMailerSMSSettings resets both once a non-null
	 * reply arrives.
	 */
	private boolean isAlertSetting = false;
	private boolean isSMSSetting = false;
	/**
	 * Current mailer settings fetched by subscribe(0). subscribe(2) copies their values so that
	 * the update changes only the setting the user tapped.
	 */
	private MailerSettingsDTO mailerSettingsDTO;
	/**
	 * Latest pending items from the server, kept in server order; updateviews walks this list to
	 * decide which cards show.
	 */
	ArrayList<PendingWidgetList> pendingWidget;
	private RobotoLightTextView txtSkillDetail;
	/**
	 * Callback for PendingAction and the only place pendingWidget is set. An empty list means
	 * nothing is left to do, so the screen closes through onBackPressed, which still reports
	 * RESULT_OK.
	 */
	OnRequestListener onRequestListener = new OnRequestListener() {
		@Override
		public void onResponse(ProfileWidgetDTO ProfileWidgetDTO) {
			pendingWidget = ProfileWidgetDTO.getPendingWidgetList();
			if (pendingWidget.size() == 0) {
				onBackPressed();
			} else {
				updateviews();
			}
		}
	};
	private final int EDIT_KEY_EXPERIENCE = 1002;
	private final int EDIT_KEY_FUNCTIONAL = 1004;
	private final int EDIT_KEY_EDUCATION = 1005;
	public final int EDIT_KEY_PREFERENCE = 3001;
	public final int EDIT_KEY_CERTIFICTES = 3002;
	public final int EDIT_KEY_OTHERDETAILS = 3003;
	private final int EDIT_KEY_LOCATION = 1003;
	public final int EDIT_KEY_EXPERIENCE_EMPTY_DESIGNATION = 3004;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.pending_action_new);
		InitControls();
	}

	/**
	 * Binds every card, reads the token, starts the first pending-action request and wires all
	 * buttons to mClick. The scroll view starts hidden and is shown by updateviews only once at
	 * least one pending item comes back.
	 */
	private void InitControls() {
		setHeader(getString(R.string.pending_actions_head_txt), R.drawable.ic_white_back, 0, 0, false, false, false);
		// The caller must pass the bean under "beanJson". If it is absent, data stays null and the
		// edit buttons do nothing, because each of their branches checks for null.
		data = (JsonApiPostResumeFormBean) getIntent().getSerializableExtra("beanJson");
		nestedScrollView = findViewById(R.id.scroll);
		nestedScrollView.setVisibility(View.GONE);
		cardEmail = findViewById(R.id.cardEmail);
		emailValidate = findViewById(R.id.emailValidate);
		editEmail = findViewById(R.id.editEmail);
		txtEmailPerc = findViewById(R.id.txtEmailPerc);
		emailText = findViewById(R.id.emailText);
		cardMob = findViewById(R.id.cardMob);
		mobileValidate = findViewById(R.id.mobileValidate);
		editMobile = findViewById(R.id.editMobile);
		txtMobilePerc = findViewById(R.id.txtMobilePerc);
		mobileText = findViewById(R.id.mobileText);
		cardSkillDetail = findViewById(R.id.cardSkillDetail);
		editSkillDetail = findViewById(R.id.editSkillDetail);
		txtPercSkillDetail = findViewById(R.id.txtPercSkillDetail);
		txtSkillDetail =  findViewById(R.id.txtSkillDetail);
		cardEmpDetail = findViewById(R.id.cardEmpDetail);
		editEmpDetail = findViewById(R.id.editEmpDetail);
		txtPercEmpDetail = findViewById(R.id.txtPercEmpDetail);
		txtEmpDetail = findViewById(R.id.txtEmpDetail);
		cardJobCatIndustry = findViewById(R.id.cardJobCatIndustry);
		editJobCatIndustry = findViewById(R.id.editJobCatIndustry);
		txtPercJobCatIndustry = findViewById(R.id.txtPercJobCatIndustry);
		txtJobCatIndustry = findViewById(R.id.txtJobCatIndustry);
		cardEducation = findViewById(R.id.cardEducation);
		editEducation = findViewById(R.id.editEducation);
		txtPercEducation = findViewById(R.id.txtPercEducation);
		txtEducation = findViewById(R.id.txtEducation);
		cardPreference = findViewById(R.id.cardPreference);
		editPreference = findViewById(R.id.editPreference);
		txtPercPreference = findViewById(R.id.txtPercPreference);
		txtPreference = findViewById(R.id.txtPreference);
		cardLocation = findViewById(R.id.cardLocation);
		editLocation = findViewById(R.id.editLocation);
		txtPercLocation = findViewById(R.id.txtPercLocation);
		txtLocation = findViewById(R.id.txtLocation);
		crdvwjobalert_sbus = findViewById(R.id.crdvwjobalert_sbus);
		txtJobAlertPerc = findViewById(R.id.txtJobAlertPerc);
		jobAlertText = findViewById(R.id.mob_update_title);
		job_alert_subscribe = findViewById(R.id.job_alert_subscribe);
		crdvwalert_sms_sbus = findViewById(R.id.crdvwalert_sms_sbus);
		txtSmsAlertPerc = findViewById(R.id.txtSmsAlertPerc);
		smsText = findViewById(R.id.smsText);
		sms_alert_subscribe = findViewById(R.id.sms_alert_subscribe);
		cardOtherDetail = findViewById(R.id.cardOtherDetail);
		editOtherDetail = findViewById(R.id.editOtherDetail);
		txtPercOtherDetail = findViewById(R.id.txtPercOtherDetail);
		txtOtherDetail = findViewById(R.id.txtOtherDetail);
		cardPersonalDetail = findViewById(R.id.cardPersonalDetail);
		editPersonalDetail = findViewById(R.id.editPersonalDetail);
		txtPercPersonalDetail = findViewById(R.id.txtPercPersonalDetail);
		txtPersonalDetail = findViewById(R.id.txtPersonalDetail);

		// The token is read only for a logged-in user; otherwise mAccessToken keeps its empty
		// default.
		prefManager =  AppPreference.getInstance(mThisActivity);
		if (prefManager.isLogin()) {
			mAccessToken = prefManager.getString("TOKEN", "");
		}
		updatePendingAction();

		mMenuButton.setOnClickListener(mClick);
		mobileValidate.setOnClickListener(mClick);
		emailValidate.setOnClickListener(mClick);
		editEmail.setOnClickListener(mClick);
		editMobile.setOnClickListener(mClick);
		editSkillDetail.setOnClickListener(mClick);
		editEmpDetail.setOnClickListener(mClick);
		editJobCatIndustry.setOnClickListener(mClick);
		editEducation.setOnClickListener(mClick);
		editPreference.setOnClickListener(mClick);
		editLocation.setOnClickListener(mClick);
		editOtherDetail.setOnClickListener(mClick);
		editPersonalDetail.setOnClickListener(mClick);
		job_alert_subscribe.setOnClickListener(mClick);
		sms_alert_subscribe.setOnClickListener(mClick);
	}

	/**
	 * Each call builds a new PendingAction with onRequestListener, so every refresh ends either in
	 * updateviews or in closing the screen. It runs after returned edits, verified email or
	 * mobile, and saved subscriptions.
	 */
	private void updatePendingAction() {
		new PendingAction(mThisActivity, onRequestListener);
	}

	/**
	 * Rebuilds the card list from pendingWidget. All cards are hidden first so that items no
	 * longer pending disappear, then each known name shows its card with the server's tooltip and
	 * weight; for example, a weight of "10" makes the label read "Add 10%". Names that match no
	 * branch show nothing. A null name or view throws NullPointerException, which is caught and
	 * logged, leaving the cards already set up visible.
	 */
	private void updateviews() {
		try {
			hideAllCards();
			for (int i = 0; i < pendingWidget.size(); i++) {
				String mWidgetName = "";
				PendingWidgetList mWidgetValues = pendingWidget
						.get(i);
				mWidgetName = pendingWidget.get(i).getName();
				String tooltip = mWidgetValues.getTooltip();
				String weightage = mWidgetValues.getWeight();
				if (mWidgetName.equals("EmailVerify")) {
					cardEmail.setVisibility(View.VISIBLE);
					emailText.setText(tooltip);
					txtEmailPerc.setText("Add " + weightage + "%");
				} else if (mWidgetName.equals("MobileVerify")) {
					cardMob.setVisibility(View.VISIBLE);
					mobileText.setText(tooltip);
					txtMobilePerc.setText("Add " + weightage + "%");
				} else if (mWidgetName.equals("skillsResumeWidget")
						|| mWidgetName.equals("wordResumeWidget")) {
					cardSkillDetail.setVisibility(View.VISIBLE);
					txtSkillDetail.setText("Update Resume");
					txtPercSkillDetail.setText("Add " + weightage + "%");
				} else if (mWidgetName.equals("employmentDetailsWidget")) {
					cardEmpDetail.setVisibility(View.VISIBLE);
					txtEmpDetail.setText(tooltip);
					txtPercEmpDetail.setText("Add " + weightage + "%");
				} else if (mWidgetName.equals("jobCategoryIndustryWidget")) {
					cardJobCatIndustry.setVisibility(View.VISIBLE);
					txtJobCatIndustry.setText(tooltip);
					txtPercJobCatIndustry.setText("Add " + weightage + "%");
				} else if (mWidgetName.equals("educationDetailsWidget")) {
					cardEducation.setVisibility(View.VISIBLE);
					txtEducation.setText(tooltip);
					txtPercEducation.setText("Add " + weightage + "%");
				} else if (mWidgetName.equals("preferenceWidget")) {
					cardPreference.setVisibility(View.VISIBLE);
					txtPreference.setText(tooltip);
					txtPercPreference.setText("Add " + weightage + "%");
				} else if (mWidgetName.equals("locationWidget")) {
					cardLocation.setVisibility(View.VISIBLE);
					txtLocation.setText(tooltip);
					txtPercLocation.setText("Add " + weightage + "%");
				}
				 else if(mWidgetName.equals("Jasubscription")){
				 	crdvwjobalert_sbus.setVisibility(View.VISIBLE);
					jobAlertText.setText(tooltip);
					txtJobAlertPerc.setText("Add " + weightage + "%");
				}
				 else if(mWidgetName.equals("Smssubscription")){
				 	crdvwalert_sms_sbus.setVisibility(View.VISIBLE);
					smsText.setText(tooltip);
					txtSmsAlertPerc.setText("Add " + weightage + "%");
				}
				else if (mWidgetName.equals("otherDetailsWidget")) {
					cardOtherDetail.setVisibility(View.VISIBLE);
					txtOtherDetail.setText(tooltip);
					txtPercOtherDetail.setText("Add " + weightage + "%");
				}
				else if (mWidgetName.equals("personalInfoWidget")) {
					cardPersonalDetail.setVisibility(View.VISIBLE);
					txtPersonalDetail.setText(tooltip);
					txtPercPersonalDetail.setText("Add " + weightage + "%");
				}
				// Set inside the loop, so it runs once per item and only when the list has
				// entries.
				nestedScrollView.setVisibility(View.VISIBLE);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Must list every card that updateviews can show; a card left out here would stay visible
	 * after its item is done.
	 */
	private void hideAllCards() {
		cardEmail.setVisibility(View.GONE);
		cardMob.setVisibility(View.GONE);
		cardSkillDetail.setVisibility(View.GONE);
		cardEmpDetail.setVisibility(View.GONE);
		cardJobCatIndustry.setVisibility(View.GONE);
		cardEducation.setVisibility(View.GONE);
		cardPreference.setVisibility(View.GONE);
		cardLocation.setVisibility(View.GONE);
		crdvwjobalert_sbus.setVisibility(View.GONE);
		crdvwalert_sms_sbus.setVisibility(View.GONE);
		cardOtherDetail.setVisibility(View.GONE);
		cardPersonalDetail.setVisibility(View.GONE);
	}

	/**
	 * Returns whether any entry is marked as current employer (isCurrentEmployer == 1) and stores
	 * its position in index. The loop does not stop at the first match, so if several entries are
	 * marked, the last one wins: for entries marked 0, 1, 1 it returns true with index 2.
	 */
	private boolean getCurrentEmployerIndex(List<CandidateEmploymentDetailsFormBean> employmentHistoryDTOList) {
		boolean flag = false;
		for (int i = 0; i < employmentHistoryDTOList.size(); i++) {
			if (employmentHistoryDTOList.get(i).getIsCurrentEmployer() == 1) {
				index = i;
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Copies the list with every current-employer entry moved to the front and the rest kept in
	 * their order. Each current entry is inserted at position 0, so several current entries end up
	 * in reverse of their input order. An empty list gives an empty list.
	 */
	private List<CandidateEmploymentDetailsFormBean> getCurrentAndPrevEmpDetails(List<CandidateEmploymentDetailsFormBean> employmentHistoryDTOList) {

		List<CandidateEmploymentDetailsFormBean> finalList = new ArrayList<>();
		if (employmentHistoryDTOList.size() != 0) {
			for (CandidateEmploymentDetailsFormBean employmentDto : employmentHistoryDTOList) {
				if (employmentDto.getIsCurrentEmployer() == 1) {
					finalList.add(0, employmentDto);
				} else {
					finalList.add(employmentDto);
				}
			}
		}
		return finalList;
	}

	/**
	 * Returns the current employer's designation, or an empty string when there is no current
	 * employer or no designation. The list is reordered, sorted by join date and written back into
	 * the bean before index is found, so index refers to the sorted order. A null employment list
	 * returns "", which mClick treats as a missing designation.
	 */
	private String getCurrentDesignation(JsonApiPostResumeFormBean data) {
		List<CandidateEmploymentDetailsFormBean> employment_obj = null ;
		employment_obj = data.getEmploymentDetailList();
		String designation = "";
		if (employment_obj != null) {
			List<CandidateEmploymentDetailsFormBean> employmentHistoryDetail = getCurrentAndPrevEmpDetails(data.getEmploymentDetailList());
			JsonObjectSortingUtil.sortEmploymentHistoryJoinDate(employmentHistoryDetail);
			// Writes the reordered list back into the bean, so the edit screen launched next sees
			// this order.
			data.setEmploymentDetailList(employmentHistoryDetail);
			for (int i = 0; i < employmentHistoryDetail.size(); i++) {
				CandidateEmploymentDetailsFormBean emp = employmentHistoryDetail.get(i);
				// Recomputed on each pass over the same list, giving the same result each time;
				// the loop breaks only when i reaches that index.
				boolean hasCurrentEmployer = getCurrentEmployerIndex(employmentHistoryDetail);
				if (hasCurrentEmployer && i == index) {
					designation = emp.getDesignation() != null ? emp.getDesignation() : "";
					break;
				}
			}
		}
		return designation;
	}

	/**
	 * Opens the contact edit screen with the bean and a "show" value of "email" or "mobile", and
	 * does nothing while data is null. Its result lands in the default branch of onActivityResult.
	 */
	private void sendtoMobEmail(String show) {
		Bundle mBundle = new Bundle();
		if (data != null) {

			mBundle.putSerializable("beanJson", data);
			mBundle.putSerializable("show", show);

			Intent mIntent = new Intent(this, EditContactDetailsActivity.class);
			mIntent.putExtras(mBundle);
			startActivityForResult(mIntent, EDIT_CONTACT_DETAIL);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		}
	}

	/**
	 * Only RESULT_OK is handled. Each branch takes the edited bean from the returned intent; that
	 * parameter shadows the static field, hence this.data. Function and preference edits first
	 * reload the full profile from the server. The empty-designation case chains straight into the
	 * experience summary screen. Every other code just refreshes the pending list.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case EDIT_KEY_FUNCTIONAL:
				this.data = (JsonApiPostResumeFormBean) data.getSerializableExtra("beanJson");
				apiUpdateProfileBean(0, mAccessToken, "");
				break;
			case EDIT_KEY_PREFERENCE:
				this.data = (JsonApiPostResumeFormBean) data.getSerializableExtra("beanJson");
				apiUpdateProfileBean(0, mAccessToken, "");
				break;
			case EDIT_KEY_EXPERIENCE_EMPTY_DESIGNATION:
				Bundle mBundle1 = new Bundle();
				this.data = (JsonApiPostResumeFormBean) data.getSerializableExtra("beanJson");
				// The list is refreshed while the next screen opens, so the cards are current when
				// the user comes back.
				updatePendingAction();
				mBundle1.putSerializable("beanJson", this.data);
				Intent mIntent1 = new Intent(mThisActivity, EditExperienceSummaryActivity.class);
				mIntent1.putExtras(mBundle1);
				/*
				 * * User MUST update his current Employment
				 */
				startActivityForResult(mIntent1, EDIT_KEY_EXPERIENCE);
				mThisActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

				break;
			// Covers the contact, resume, experience, education, location, other and personal
			// detail screens, which all return the bean under the same "beanJson" key.
			default:
				this.data = (JsonApiPostResumeFormBean) data.getSerializableExtra("beanJson");
				updatePendingAction();
				break;
			}
		}
	}

	/**
	 * Requests the full profile with only the token and the fixed source value; the type and code
	 * arguments are not sent. The reply arrives in updateProfileBean.
	 */
	private void apiUpdateProfileBean(int type, String tokenId, String code) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tokenId", tokenId));
		params.add(new BasicNameValuePair("source", "TJANDRD"));
		mVollyClient = new VollyClient(mThisActivity, updateProfileBean);
		mVollyClient.perFormRequest(true, HttpServiceType.TJ_PROFILE_DETAILS, "TJ_PROFILE_DETAILS", params, false);
	}

	/**
	 * Replaces the static bean with the server copy, saves it as JSON in preferences under
	 * "usersemp", then refreshes the pending list. A null reply changes nothing.
	 */
	public AsyncThreadListener updateProfileBean = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO bean, Exception exception) {
			if (bean != null) {
				data = (JsonApiPostResumeFormBean) bean;
				Gson gson = new Gson();
				if (data != null) {
					String jsonStr2 = gson.toJson(data);
					prefManager.putString("usersemp", jsonStr2);
				}
				updatePendingAction();
			}
		}
	};

	/*
	 * Builds a small gray key skill style text view for the given text.
	 */
	private View createDummyTextView(String text) {
		RobotoRegularTextView textView = new RobotoRegularTextView(mThisActivity);
		textView.setText(text);
		textView.setTextSize(11);
		textView.setHeight(55);
		textView.setTag("");
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setTextColor(getResources().getColor(R.color.gray));
		textView.setBackgroundResource(R.drawable.edit_box_keyskill_new);
		return textView;
	}

	/**
	 * Callback from the email dialog, where values[0] is the dialog and values[1] the typed code.
	 * A null or empty code only shows a toast; otherwise apiServiceRequest(1) verifies it, and a
	 * resend tap calls apiServiceRequest(2). Both use the bean's own token rather than
	 * mAccessToken.
	 */
	AdapterListener.OnListItemButtonsClickListener mListener = new AdapterListener.OnListItemButtonsClickListener() {

		@Override
		public void onListItemButtonClick(int resourceId, ListItemClickedButtonEnum type,
										  Object... values) {

			if (type == ListItemClickedButtonEnum.VERIFY_EMAIL_CLICK) {
				Dialog dialog = (Dialog) values[0];
				if ((String) values[1] == null
						|| ((String) values[1]).length() <= 0) {
					Toast.makeText(mThisActivity, "Please Enter Vaild Code",
							Toast.LENGTH_SHORT).show();
				} else {
					apiServiceRequest(1, data.getTokenId(), (String) values[1]);
				}
			} else if (type == ListItemClickedButtonEnum.VERIFY_EMAIL_RESEND) {
				apiServiceRequest(2, data.getTokenId(), "");
			}
		}

	};

	/**
	 * The kind of the latest request, set in apiServiceRequest before the request goes out: 1
	 * means an email verification and 2 a resend. The shared listener mjProfileDeatilsResult goes
	 * by each response's own DTO type instead, so a late response is still read right.
	 */
	private int apiHit;
	/**
	 * Shared by email verify and resend requests. A verify reply whose flag is "false" (in any
	 * case) leaves the dialog open with a toast. Any other value records "email_verify" as "Y",
	 * hides the email card, closes the dialog and refreshes the list.
	 */
	public AsyncThreadListener mjProfileDeatilsResult = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO bean, Exception exception)
				throws NullPointerException {
			// The DTO type tells which request produced this response.
			if (bean instanceof EmailVerificationDTO) {
				if (((EmailVerificationDTO) bean).getEmailVerify()
						.equalsIgnoreCase("false")) {
					Utility.showToast(mThisActivity,
							"Your email hasn't verfied,Please try again");
				} else {
					AppPreference.getInstance(mThisActivity).putString("email_verify", "Y");
					cardEmail.setVisibility(View.GONE);
					if (vEmailDialog != null && vEmailDialog.isShowing())
						vEmailDialog.dismiss();
					updatePendingAction();
				}
			}
			// A resend reply only reports by toast whether the code was sent.
			if (bean instanceof EmailResendDTO) {
				if (((EmailResendDTO) bean).isSendVerificationEmail()) {
					Utility.showToast(mThisActivity,
							"Verification code sucessfully sent to your email id");
				} else {
					Utility.showToast(mThisActivity, "Email id isn't correct");
				}
			}
		}

	};

	/**
	 * A new receiver is created on every call, after the one from an earlier call is unregistered.
	 * The retriever is started before the receiver is registered on the application context, and
	 * onDestroy unregisters the receiver held in smsBroadcast.
	 */
	private void RegisterSMSRetrive() {
		if (smsBroadcast != null) {
			try {
				mThisActivity.getApplicationContext().unregisterReceiver(smsBroadcast);
			} catch (IllegalArgumentException e) {
				// receiver was never registered
			}
		}
		smsBroadcast = new MySMSBroadcastReceiver();
		smsRetriverClient();
		// Connects the new receiver to this activity's onOTPReceived before it is registered.
		smsBroadcast.initOTPListener(this);
		IntentFilter filter = new IntentFilter();
		// Registered on the application context, so it must also be unregistered there, as
		// onDestroy and the next call of this method do.
		filter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
		mThisActivity.getApplicationContext().registerReceiver(smsBroadcast,
				filter);
	}

	/**
	 * Starts the SMS Retriever client. Neither listener acts, so the code only ever arrives
	 * through the receiver set up in RegisterSMSRetrive.
	 */
	private void smsRetriverClient() {
		Task<Void> task = SmsRetriever.getClient(mThisActivity)
				.startSmsRetriever();
		task.addOnSuccessListener(new OnSuccessListener<Void>() {
			@Override
			public void onSuccess(Void aVoid) {
				// Successfully started retriever, expect broadcast intent
			}
		});

		task.addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				// Failed to start retriever
			}
		});
	}

	/**
	 * Returns whichever receiver RegisterSMSRetrive created last; the instance changes on each
	 * resend.
	 */
	public final MySMSBroadcastReceiver getSmsBroadcast() {
		return smsBroadcast;
	}

	/**
	 * A timeout needs no handling here, and the OTP dialog stays open for manual entry.
	 */
	@Override
	public void onOTPTimeOut() {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the static bean, which would otherwise outlive this activity.
		data = null;
		/*
		 * * UnRegister SMS Broadcast Receiver
		 */
		if (smsBroadcast != null) {
			try {
				mThisActivity.getApplicationContext().unregisterReceiver(smsBroadcast);
			} catch (IllegalArgumentException e) {
				// receiver was never registered
			}
		}
	}

	/**
	 * Fills the OTP field only while the dialog is open, so a code arriving after it closes is
	 * dropped. The user still has to press submit.
	 */
	@Override
	public void onOTPReceived(String otp) {

		if (vOTPDialog != null && vOTPDialog.isShowing()) {
			RobotoEditText otp_edittext = vOTPDialog.findViewById(R.id.mobile_otp);
			otp_edittext.setText(otp);
			Log.e("OTP Received", otp);
		}
	}

	/**
	 * Asks the server to send an OTP. The POST body is an empty JSON object and the token goes as
	 * a parameter. A "200" reply stores the bean's number under "mobilenumber" and opens the OTP
	 * dialog. Otherwise the message is shown, and if sending is blocked the dialog opens anyway
	 * with a countdown and a disabled submit button.
	 */
	private void sendOTP() {

		ArrayList<org.apache.http.NameValuePair> params = new ArrayList<org.apache.http.NameValuePair>();
		params.add(new BasicNameValuePair("source", "TJANDRD"));
		params.add(new BasicNameValuePair("tokenId", mAccessToken));

		// Resend registers a fresh receiver before asking for a new code, then re-enables submit,
		// which a block or running out of attempts may have disabled.
		View.OnClickListener reSendClick = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RegisterSMSRetrive();
				reSendOTP();
				if (vOTPDialog.isShowing()) {
					RobotoMediumButton submit_otp_btn = vOTPDialog.findViewById(R.id.submit_otp_btn);
					submit_otp_btn.setEnabled(true);
					submit_otp_btn
							.setTextColor(getResources().getColor(R.color.white));
				}
			}
		};

		// The entered code is read from the clicked view's tag, so the dialog must put the typed
		// text there before this runs.
		View.OnClickListener submitClick = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String otp = v.getTag().toString();
				submitOTP(otp);
			}
		};

		AsyncThreadListener otpListener = new AsyncThreadListener() {

			@Override
			public void onComplete(BaseDTO data2, Exception excep) {

				if (data2 != null) {
					OTPSendDTO otpSendDto = (OTPSendDTO) data2;
					String message = otpSendDto.getMessage();
					String responseCode = otpSendDto.getResponsecode();
					// A missing response code is replaced with "202" so that it takes the failure
					// branch instead of failing on equalsIgnoreCase.
					if (TextUtils.isEmpty(responseCode)) {
						responseCode = "202";
					}
					if (responseCode.equalsIgnoreCase("200")) {

						AppPreference.getInstance(mThisActivity).putString("mobilenumber", data.getMobileNumber());

						Utility.showToastBottom(mThisActivity, message);
						vOTPDialog = Utility.showVerifyOTPDialog(mThisActivity,
								data.getMobileNumber(), reSendClick,
								submitClick);
					} else {

						if (!TextUtils.isEmpty(message))
							Utility.showToastBottom(mThisActivity, message);

						// When sending is blocked, blockTimeLeft goes to Utility.startTimer
						// together with the new dialog's timer text, submit button and resend
						// link.
						boolean sendOtpBlocked = otpSendDto.isOtpSMSBlocked();

						if (sendOtpBlocked) {

							String blockTimeLeft = otpSendDto
									.getSendOtpBlockTimeLeft();

							vOTPDialog = Utility.showVerifyOTPDialog(
									mThisActivity, data.getMobileNumber(),
									reSendClick, submitClick);

							Utility.startTimer(
									mThisActivity,
									blockTimeLeft,
									(RobotoLightTextView)vOTPDialog
											.findViewById(R.id.timertext),
									(RobotoMediumButton)vOTPDialog
											.findViewById(R.id.submit_otp_btn),
									(RobotoMediumTextView)vOTPDialog
											.findViewById(R.id.txt_resend_otp));

							if (vOTPDialog.isShowing()) {
								RobotoMediumButton submit_otp_btn = vOTPDialog.findViewById(R.id.submit_otp_btn);
								submit_otp_btn.setEnabled(false);
								submit_otp_btn
										.setTextColor(getResources().getColor(R.color.gray));
							}

						}
					}
				}
			}

		};

		JSONObject jsonObject = new JSONObject();
		VollyClient otpVollyClient = new VollyClient(mThisActivity, otpListener);
		otpVollyClient.perFormRequestPostEntity(true, HttpServiceType.TJ_SEND_OTP, "TJ_SEND_OTP",
				jsonObject.toString(), params, false);

	}

	/**
	 * Sends the same request as sendOTP but reuses the open dialog instead of creating one.
	 * Success only shows the message, a block restarts the timer in vOTPDialog, and any non-null
	 * reply re-enables the resend link. vOTPDialog must already exist, since resend is reached
	 * only from it.
	 */
	private void reSendOTP() {

		ArrayList<org.apache.http.NameValuePair> params = new ArrayList<org.apache.http.NameValuePair>();
		params.add(new BasicNameValuePair("source", "TJANDRD"));
		params.add(new BasicNameValuePair("tokenId", mAccessToken));

		AsyncThreadListener otpListener = new AsyncThreadListener() {

			@Override
			public void onComplete(BaseDTO data2, Exception excep) {

				if (data2 != null) {
					OTPSendDTO otpSendDto = (OTPSendDTO) data2;
					String message = otpSendDto.getMessage();
					String responseCode = otpSendDto.getResponsecode();
					if (TextUtils.isEmpty(responseCode)) {
						responseCode = "202";
					}
					if (responseCode.equalsIgnoreCase("200")) {
						if (!TextUtils.isEmpty(message))
							Utility.showToastBottom(mThisActivity,
									message);
					}

					else {

						if (!TextUtils.isEmpty(message))
							Utility.showToastBottom(mThisActivity, message);
						boolean sendOtpBlocked = otpSendDto.isOtpSMSBlocked();
						if (sendOtpBlocked) {
							String blockTimeLeft = otpSendDto
									.getSendOtpBlockTimeLeft();
							Utility.startTimer(
									mThisActivity,
									blockTimeLeft,
									(RobotoLightTextView)vOTPDialog
											.findViewById(R.id.timertext),
									(RobotoMediumButton)vOTPDialog
											.findViewById(R.id.submit_otp_btn),
									(RobotoMediumTextView)vOTPDialog
											.findViewById(R.id.txt_resend_otp));
						}
					}
					RobotoMediumTextView txt_resend_otp = vOTPDialog.findViewById(R.id.txt_resend_otp);
					txt_resend_otp.setEnabled(true);
				}
			}

		};

		JSONObject jsonObject = new JSONObject();
		VollyClient otpVollyClient = new VollyClient(mThisActivity, otpListener);
		otpVollyClient.perFormRequestPostEntity(true, HttpServiceType.TJ_SEND_OTP, "TJ_SEND_OTP",
				jsonObject.toString(), params, false);

	}

	/**
	 * Posts the typed code with the token. A "200" reply closes the dialog, records
	 * "mobile_verify" as "Y" and hides the mobile card; the success toast and list refresh happen
	 * only when the reply has a message. Any other code records "N", shows the message with the
	 * attempts left, and disables submit once none remain.
	 */
	private void submitOTP(String otp) {

		ArrayList<org.apache.http.NameValuePair> params = new ArrayList<org.apache.http.NameValuePair>();
		params.add(new BasicNameValuePair("source", "TJANDRD"));
		params.add(new BasicNameValuePair("tokenId", mAccessToken));
		params.add(new BasicNameValuePair("otp", otp));

		AsyncThreadListener otpListener = new AsyncThreadListener() {

			@Override
			public void onComplete(BaseDTO data2, Exception excep) {
				if (data2 != null) {

					VERIFYOTP verifyotp = (VERIFYOTP) data2;
					String message = verifyotp.getMessage();
					String responseCode = verifyotp.getResponsecode();
					if (TextUtils.isEmpty(responseCode)) {
						responseCode = "202";
					}

					if (responseCode.equalsIgnoreCase("200")) {

						if(vOTPDialog!=null && vOTPDialog.isShowing()){
							vOTPDialog.dismiss();
						}
						if(!TextUtils.isEmpty(message)) {
							Utility.showToastBottom(mThisActivity,
									getResources().getString(R.string.otp_verified));
							updatePendingAction();
						}

						if(prefManager!=null)
							prefManager.putString("mobile_verify", "Y");

						cardMob.setVisibility(View.GONE);

					} else {

						if(prefManager!=null)
							prefManager.putString("mobile_verify", "N");

						if (!TextUtils.isEmpty(verifyotp.getAttemptremaining())) {
							if(!TextUtils.isEmpty(message)) {
								String attemptremaining = verifyotp.getAttemptremaining()
										+ " "
										+ getResources().getString(
										R.string.otp_remaining_attempts);
								Utility.showToast(mThisActivity, message + " "
										+ attemptremaining);
							}

							// For example, an attempts value of "0" disables submit, while "2"
							// leaves it enabled for another try.
							int attempt = Integer.parseInt(verifyotp
									.getAttemptremaining());
							if (attempt <= 0) {
								if(vOTPDialog.isShowing()){
									RobotoMediumButton submit_otp_btn = vOTPDialog.findViewById(R.id.submit_otp_btn);
									submit_otp_btn.setEnabled(false);
									submit_otp_btn
											.setTextColor(getResources()
													.getColor(R.color.gray));
								}
							}

						} else {
							if(!TextUtils.isEmpty(message))
								Utility.showToast(mThisActivity, message);
						}

					}
				}

			}

		};

		JSONObject jsonObject = new JSONObject();
		VollyClient otpVollyClient = new VollyClient(mThisActivity, otpListener);
		otpVollyClient.perFormRequestPostEntity(true, HttpServiceType.TJ_SUBMIT_OTP, "TJ_SUBMIT_OTP",
				jsonObject.toString(), params, false);

	}

	/**
	 * Shows the country code error when the bean's code, trimmed and compared ignoring case, is
	 * not "+91". verifymobile calls it only after that same check has already failed.
	 */
	private void messageForCountryCode(){
		if(!data.getMobileCountryCode().toString().trim().equalsIgnoreCase("+91")){
				String mMessage = getResources().getString(R.string.error_message_country_code);
				Utility.showToast(mThisActivity, mMessage);
		}
	}

	/**
	 * Stores the email under "email", which a later resend reads in apiServiceRequest, then opens
	 * the email dialog wired to mListener. Without a bean or an email, only a toast shows.
	 */
	private void verifyemail(){
		AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.my_Profile), getString(R.string.verify_Email));
		if (data != null && data.getCommunicationEmail() != null) {
			AppPreference.getInstance(mThisActivity).putString("email", data.getCommunicationEmail());

			vEmailDialog = Utility.showVerifyEmailDialog(mThisActivity, data.getCommunicationEmail(), mListener);
		} else {
			Utility.showToast(mThisActivity, "Couldn't Find Internet Connection");
		}
	}

	/**
	 * Starts OTP verification only for numbers whose country code is "+91"; others get an error
	 * toast. The SMS receiver is registered before sendOTP so that it is in place when the code is
	 * sent.
	 */
	private void verifymobile(){
		AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.my_Profile), getString(R.string.verify_Phone));
		if (data != null && data.getMobileNumber() != null) {
			if(!data.getMobileCountryCode().toString().trim().equalsIgnoreCase("+91")){
				messageForCountryCode();
			}
			else{
				RegisterSMSRetrive();
				sendOTP();
			}
		} else {
			Utility.showToast(mThisActivity, "Couldn't Find Internet Connection");
		}
	}

	/**
	 * Key 1 verifies the typed code. Any other key asks for a new code, sending the email and
	 * first name stored in preferences. Both replies go to mjProfileDeatilsResult.
	 */
	@Override
	public void apiServiceRequest(int Key, String tokenId, String code) throws NullPointerException {
		this.apiHit = Key;
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("tokenId", tokenId));
		params.add(new BasicNameValuePair("source", "TJANDRD"));
		if (Key == 1) {
			params.add(new BasicNameValuePair("verificationCode", code));
			mVollyClient = new VollyClient(this, mjProfileDeatilsResult);
			mVollyClient.perFormRequest(true, HttpServiceType.TJ_EMAIL_VERFICATION, "TJ_EMAIL_VERFICATION", params, false);
		} else {
			params.add(new BasicNameValuePair("emailId", AppPreference.getInstance(mThisActivity).getString("email")));
			params.add(new BasicNameValuePair("firstName", AppPreference.getInstance(mThisActivity).getString("firstname")));
			mVollyClient = new VollyClient(this, mjProfileDeatilsResult);
			mVollyClient.perFormRequest(true, HttpServiceType.TJ_EMAIL_RESEND, "TJ_EMAIL_RESEND", params, false);
		}
	}

	/**
	 * Type 0 fetches the current mailer settings, and their reply calls subscribe(2, "1"); type 2
	 * builds the update from those settings, and any other type does nothing. Promo and career
	 * values are copied as fetched. The SMS value becomes mobAlert when the SMS card was tapped,
	 * and the job alert becomes "0" when the job alert card was tapped.
	 */
	public void subscribe(int type, String mobAlert) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("source", "TJANDRD"));
		if (type == 0) {
			params.add(new BasicNameValuePair("tokenId", mAccessToken));
			VollyClient mailerSettingsVolly = new VollyClient(mThisActivity, mMailerSettings);
			mailerSettingsVolly.perFormRequest(true, HttpServiceType.TJ_MAILER_SETTINGS, "TJ_MAILER_SETTINGS", params, false);
		} else if (type == 2) {
			try {
				MailerSettingReq mailerSettingReq = new MailerSettingReq();
				mailerSettingReq.setPromo(mailerSettingsDTO.getmPromoStr());
				if(isSMSSetting) {
					mailerSettingReq.setMobalert(mobAlert);
				}else{
					// Without an SMS change, the fetched value is kept when it is "0" or "2";
					// anything else is sent as "1".
					if (mailerSettingsDTO.getmobalert().equals("0")) {
						mailerSettingReq.setMobalert("0");
					} else if (mailerSettingsDTO.getmobalert().equals("2")) {
						mailerSettingReq.setMobalert("2");
					} else {
						mailerSettingReq.setMobalert("1");
					}
				}
				if (isAlertSetting) {
					mailerSettingReq.setJobalert("0");
				} else {
					mailerSettingReq.setJobalert(mailerSettingsDTO.getmjobalert());
				}
				mailerSettingReq.setCareerUpdate(mailerSettingsDTO.getmcareerUpdate());
				mailerSettingReq.setTokenId(mAccessToken);
				// The request is wrapped under "userSubscriptionDetail" before Gson turns it into
				// the POST body.
				Map<String, MailerSettingReq> payload = new HashMap<String, MailerSettingReq>();
				payload.put("userSubscriptionDetail", mailerSettingReq);
				Gson gson = new Gson();
				String json = gson.toJson(payload);
				VollyClient mailerSettingsVolly = new VollyClient(mThisActivity, mUpdateMailerSMSSettings);
				mailerSettingsVolly.perFormRequestPostEntity(true, HttpServiceType.TJ_UPDATE_MAILER_SETTINGS,
						"TJ_UPDATE_MAILER_SETTINGS", json.toString(), params, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Stores the fetched settings and immediately sends the update. A null reply ends the chain
	 * with the flags still set.
	 */
	AsyncThreadListener mMailerSettings = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO bean, Exception exception) {
			if (bean != null) {
				mailerSettingsDTO = ((MailerSettingsDTO) bean);
				subscribe(2, "1");
			}
		}
	};
	/**
	 * On a "saved" status, hides the card that was tapped and refreshes the list. The flags are
	 * cleared on any non-null reply, whether saved or not.
	 */
	AsyncThreadListener mUpdateMailerSMSSettings = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO bean, Exception exception) {
			if (bean != null) {
				String mUpdateSMS = ((MailerSettingReq) bean).getStatus();
				if (mUpdateSMS.equalsIgnoreCase("saved")) {
					if (isSMSSetting) {
						crdvwalert_sms_sbus.setVisibility(View.GONE);
						updatePendingAction();
					}
					if (isAlertSetting) {
						crdvwjobalert_sbus.setVisibility(View.GONE);
						updatePendingAction();
					}
				}
				isSMSSetting = false;
				isAlertSetting = false;
			}
		}
	};

	/**
	 * Routes every wired button, making a fresh bundle and intent for each click. Each edit screen
	 * gets the current bean and is started with its own request code, so onActivityResult knows
	 * how to reload.
	 */
	View.OnClickListener mClick = new View.OnClickListener() {

		@SuppressLint("ShowToast")
		@Override
		public void onClick(View v) {
		       Bundle mBundle = new Bundle();
				Intent mIntent = new Intent();
                switch (v.getId()){

			// For Profile Completion
			case R.id.mobileValidate:
				verifymobile();
				break;
			case R.id.emailValidate:
				verifyemail();
				break;
			case R.id.editEmail:
              sendtoMobEmail("email");
				break;
			case R.id.editMobile:
				sendtoMobEmail("mobile");
				break;
			case R.id.editSkillDetail:
				if (data != null) {
					mIntent = new Intent(mThisActivity, EditResumeActivity.class);
					mBundle.putSerializable("beanJson", data);
					mIntent.putExtras(mBundle);
					startActivityForResult(mIntent, EDIT_KEY_RESUME);
					mThisActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

				}
				break;
			case R.id.editEmpDetail:
				if (data != null) {
					// An empty current designation sends the user to the current-experience screen
					// first; its result then opens the summary screen from onActivityResult.
					if (getCurrentDesignation(data).isEmpty()) {

						// to check current employment designation
						Bundle mBundle1 = new Bundle();
						mBundle1.putSerializable("beanJson", data);
						Intent mIntent1 = new Intent(mThisActivity, EditCurrentExperienceActivity.class);
						mIntent1.putExtras(mBundle1);
						startActivityForResult(mIntent1, EDIT_KEY_EXPERIENCE_EMPTY_DESIGNATION);
						mThisActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

					} else {
						Bundle mBundle1 = new Bundle();
						mBundle1.putSerializable("beanJson", data);
						Intent mIntent1 = new Intent(mThisActivity, EditExperienceSummaryActivity.class);
						mIntent1.putExtras(mBundle1);
						startActivityForResult(mIntent1, EDIT_KEY_EXPERIENCE);
						mThisActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
					}
				}
				break;
			case R.id.editJobCatIndustry:
				if (data != null) {
					mIntent = new Intent(mThisActivity, EditFuctionalAreaActivity.class);
					mBundle.putSerializable("beanJson", data);
					mIntent.putExtras(mBundle);
					startActivityForResult(mIntent, EDIT_KEY_FUNCTIONAL);
					mThisActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
				break;
			case R.id.editEducation:
				if (data != null) {
					mIntent = new Intent(mThisActivity, EditEducationActivity.class);
					mBundle.putSerializable("beanJson", data);
					mIntent.putExtras(mBundle);
					startActivityForResult(mIntent, EDIT_KEY_EDUCATION);
					mThisActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
				break;
			case R.id.editPreference:
				if (data != null) {
					mIntent = new Intent(mThisActivity, EditPreferenceActivity.class);
					mBundle.putSerializable("beanJson", data);
					mIntent.putExtras(mBundle);
					startActivityForResult(mIntent, EDIT_KEY_PREFERENCE);
					mThisActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
				break;
			case R.id.editLocation:
				if (data != null) {
					mBundle.putSerializable("beanJson", data);
					mIntent = new Intent(mThisActivity, EditLocationActivity.class);
					mIntent.putExtras(mBundle);
					startActivityForResult(mIntent,EDIT_KEY_LOCATION);
					mThisActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
				break;
			case R.id.editOtherDetail:
				if (data != null) {
					mIntent = new Intent(mThisActivity, EditOtherDetailsActivity.class);
					mBundle.putSerializable("beanJson", data);
					mIntent.putExtras(mBundle);
					startActivityForResult(mIntent, EDIT_KEY_OTHERDETAILS);
					mThisActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
				break;
			case R.id.editPersonalDetail:
				AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.my_Profile), getString(R.string.my_Profile_Edit_Personal_Det));
				if (data != null) {
					mIntent = new Intent(mThisActivity, EditPersonalDetailActivity.class);
					mBundle.putSerializable("beanJson", data);
					mIntent.putExtras(mBundle);
					startActivityForResult(mIntent, EDIT_PERSONAL_DETAIL);
					mThisActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
				break;
			case R.id.job_alert_subscribe:
				// The flag records which subscription the user tapped, and subscribe(0) starts the
				// fetch-then-update chain.
				isAlertSetting = true;
				subscribe(0, "");
				break;
			case R.id.sms_alert_subscribe:
				isSMSSetting = true;
				subscribe(0, "");
				break;

			// For ToolBar
			case R.id.menu_btn:
				onBackPressed();
				break;
			// Started without a request code, so coming back from this screen does not refresh the
			// list.
			case R.id.keyskillexpcollpse:
				AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.my_Profile), getString(R.string.my_Profile_Edit_Resume));
				if (data != null) {
					mIntent = new Intent(mThisActivity, EditResumeActivity.class);
					mBundle.putSerializable("beanJson", data);
					mIntent.putExtras(mBundle);
					startActivity(mIntent);
					mThisActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
				break;

                }
		}
	};

	/**
	 * Reports RESULT_OK with the launching intent whether the user left or the list ran out, so
	 * the caller sees the same result either way.
	 */
	@Override
	public void onBackPressed() {
		setResult(RESULT_OK, getIntent());
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
