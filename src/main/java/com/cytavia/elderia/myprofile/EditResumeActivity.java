/*
 * Lets the user retitle a resume profile entry, optionally replace its document, and save the
 * result to the server. onCreate reads a serialized bean from the "beanJson" extra, fills the
 * title, file-name and modified-time views, and wires the click handlers. A picked file arrives
 * through onActivityResult, is checked locally, and is then passed to CheckValidResume, whose
 * callback can clear it again. On submit, apiServiceRequest sends a multipart upload when a file
 * is held, or a JSON widget update when none is. The shared listener then stores the new title and
 * bean in preferences and finishes with RESULT_OK.
 */
package com.cytavia.elderia.myprofile;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.cytavia.driveapis.googleDrive.FilePickerActivity;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.CheckValidResume;
import com.cytavia.helper.FileUtility;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.JsonApiPostResumeFormBean;
import com.cytavia.model.UpdateUserDetails;
import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.FeedConstants;
import com.cytavia.elderia.R;
import com.cytavia.elderia.Utility;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoBoldTextView;
import com.cytavia.widgets.RobotoEditTextClearButton;
import com.cytavia.widgets.RobotoLightTextView;
import com.util.AppPreference;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EditResumeActivity extends BaseActivity {

    private LinearLayout mUploadBtn;
    /**
     * Set to true when expand starts its animation and to false when collapse starts its
     * animation.
     */
    private boolean mExpanded = false;

    /**
     * beanObject is the profile entry handed in by the caller; sendBeanObject is rebuilt on every
     * getSendBeanObject call.
     */
    private JsonApiPostResumeFormBean beanObject, sendBeanObject;
    /**
     * Null means no new document has been picked, and that decides which request a submit sends.
     * It is reset to null when the resume check rejects the file.
     */
    private File mResumeFile;
	private AppPreference prefManager;
	private RobotoEditTextClearButton mName_edit;
	private LinearLayout google_upload_btn, onedrive_upload_btn, dropbox_upload_btn, mobile_upload_btn;
	/**
	 * Key of the Uri extra read from a RESULT_OK picker result.
	 */
	private final String SELECTED_FILE = "selectedfile";
	private RobotoBoldTextView resume_file_name, txtview_resume;
    RobotoLightTextView txt_docupdatetime_size;
	/**
	 * True only after a picked file passes FileUtility.isValidFile; cleared again on any
	 * rejection.
	 */
	private boolean mIsResumeUploaded;

	/**
	 * The window token comes from the focused view, so when nothing has focus the keyboard is left
	 * as it is.
	 */
	public void hideKeyBoard() {
		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

    @Override
    protected void onResume()
    {
        super.onResume();
        AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.profile_edit_resume_screen));
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Forces the window out of fullscreen so the status bar stays visible on this form.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.edit_resume_view_new);
		// The caller must pass the bean under "beanJson", because the next line dereferences it
		// before any null guard runs.
		beanObject = (JsonApiPostResumeFormBean) getIntent().getSerializableExtra("beanJson");
		savedResumePath = beanObject.getSavedResumePath();
		prefManager = AppPreference.getInstance(this.mThisActivity);
		InitControls();
		hideKeyBoard();
	}

	private void InitControls() {
		setHeader(getString(R.string.edit_resume_head_txt), R.drawable.ic_white_back, 0, 0, false, false, false);
		mUploadBtn = (LinearLayout) findViewById(R.id.upload_btn);
		mName_edit = (RobotoEditTextClearButton) findViewById(R.id.name_edit);
		resume_file_name = (RobotoBoldTextView) findViewById(R.id.resume_name_file);
		txtview_resume = (RobotoBoldTextView) findViewById(R.id.txtview_resume);
		txt_docupdatetime_size = (RobotoLightTextView) findViewById(R.id.txt_docupdatetime_size);
		// A NullPointerException while filling the fields, such as a missing view, closes the
		// screen instead of showing a half-filled form.
		try {
			if (beanObject.getTitle() != null) {
				mName_edit.setText(beanObject.getTitle());
			}

			if (beanObject.getFirstName() != null) {
				// The shown file name is derived from the first name, for example "resume" becomes
				// "resume.doc".
				resume_file_name.setText(beanObject.getFirstName().toString() + ".doc");
			}

			if(beanObject.getDocModifiedTimeStr()!=null) {
				txt_docupdatetime_size.setText(beanObject.getDocModifiedTimeStr());
			}

		} catch (NullPointerException e) {
			e.printStackTrace();
			onBackPressed();
		}

		google_upload_btn = findViewById(R.id.google_upload_btn);
		onedrive_upload_btn = findViewById(R.id.onedrive_upload_btn);
		dropbox_upload_btn = findViewById(R.id.dropbox_upload_btn);
		mobile_upload_btn = findViewById(R.id.mobile_upload_btn);

		// mMenuButton is the header button set up by setHeader; here it acts as back.
		this.mMenuButton.setOnClickListener(mClick);
		mUploadBtn.setOnClickListener(mClick);
		txtview_resume.setOnClickListener(mClick);
		findViewById(R.id.login_btn).setOnClickListener(mClick);
	}

	View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.menu_btn:
					onBackPressed();
					break;
				case R.id.upload_btn:
					opendrive();
					break;
				case R.id.txtview_resume:
					if (beanObject != null) {
						Bundle args = new Bundle();
						args.putSerializable("beanJson", beanObject);
						DirectActivity(MyResumeDescription.class, args);
					}
					break;
				case R.id.login_btn:
					AnalyticsTracker.sendGAFlurryEvent(mThisActivity,getString(R.string.my_Profile),
							getString(R.string.edit_Resume_Submit));
					// A title made only of spaces counts as empty, shows an inline error and sends
					// nothing.
					if (mName_edit.getText().toString().trim().length() == 0) {
						mName_edit.setError("Please enter resume title");
						mName_edit.requestFocus();
					} else {
						// With no new file, request type 1 saves only the title through the JSON
						// update; otherwise type 0 uploads the file.
						if (mResumeFile == null) {
							apiServiceRequest(1);
						} else {
							apiServiceRequest(0);
						}
					}
					break;
			}

		}
	};

	/**
	 * Measures the view at the parent's exact width with unbounded height to get its natural
	 * height, then grows it linearly over 500 ms. For example, with a target of 200 px the height
	 * is 50 px at time 0.25. The last frame switches to WRAP_CONTENT so later content changes
	 * still resize the view.
	 */
	public void expand(final View v) {
		v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		final int targtetHeight = v.getMeasuredHeight();

		// Height is zeroed before the view becomes visible so it does not flash at full size for
		// one frame.
		v.getLayoutParams().height = 0;
		v.setVisibility(View.VISIBLE);
		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				v.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT
						: (int) (targtetHeight * interpolatedTime);
				v.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
		a.setDuration(500);
		mExpanded = true;
		v.startAnimation(a);
	}

	/**
	 * Shrinks from the current measured height toward zero, for example 200 - 150 = 50 px at time
	 * 0.75. The last frame hides the view with GONE rather than leaving it at zero height.
	 */
	private void collapse(final View v) {
		final int initialHeight = v.getMeasuredHeight();

		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				if (interpolatedTime == 1) {
					v.setVisibility(View.GONE);
				} else {
					v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
					v.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
		a.setDuration(500);
		mExpanded = false;
		v.startAnimation(a);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK is read as a Uri under SELECTED_FILE whatever the request code. The Drive
		// branch is reached only when the result code is not RESULT_OK.
		if (resultCode == RESULT_OK) {
			Uri uri = (Uri) data.getParcelableExtra(SELECTED_FILE);
			mResumeFile = new File(uri.getPath());
			// Only files larger than FILE_SIZE_ALLOWED bytes are stopped here. A length of 0,
			// which File.length also reports for a missing file, passes on to the type check.
			if (mResumeFile.length() > 0 && mResumeFile.length() > FileUtility.FILE_SIZE_ALLOWED.intValue()) {
				Toast.makeText(EditResumeActivity.this, getResources().getString(R.string.upload_resume_size),
						Toast.LENGTH_SHORT).show();
				return;
			}
			boolean isValidFile = FileUtility.isValidFile(mResumeFile);
			if (isValidFile) {
				mIsResumeUploaded = true;
				resume_file_name.setText(mResumeFile.getName());
				// A locally valid file is handed to the asynchronous check, which may still clear
				// it through mValidResume.
				CheckValidResume(mResumeFile);
			} else {
				mIsResumeUploaded = false;
				Toast.makeText(EditResumeActivity.this, R.string.upload_resume_error, Toast.LENGTH_LONG).show();
			}
		} else if (FeedConstants.FILE_DOWNLOAD_REQUEST_G_DRIVE == requestCode && FeedConstants.FILE_DOWNLOAD_RESPONCE_SUCCESS_G_DRIVE == resultCode) {
			// file picked in FilePickerActivity and stored in internal storage
			if (FilePickerActivity.mfilepath != null) {
				String filepath = FilePickerActivity.mfilepath;
				// The static path is cleared as soon as it is read so a later result cannot pick
				// up the same file again.
				FilePickerActivity.mfilepath = null;
				// The picker stores a path relative to INTERNAL_STORAGE_PATH, so it is resolved
				// against that folder.
				mResumeFile = new File(FeedConstants.INTERNAL_STORAGE_PATH, filepath);
				boolean isValidFile = FileUtility.isValidFile(mResumeFile);
				if (isValidFile) {
					mIsResumeUploaded = true;
					resume_file_name.setText(FilePickerActivity.mfileName);
					CheckValidResume(mResumeFile);
				} else {
					// The picked name stays on screen even though the file was rejected.
					resume_file_name.setText(FilePickerActivity.mfileName);
					mIsResumeUploaded = false;
					Toast.makeText(this.mThisActivity, R.string.upload_resume_error, Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	/**
	 * Constructing the helper starts the check; its outcome arrives in mValidResume.
	 */
	private void CheckValidResume(File _file) {
		new CheckValidResume(this.mThisActivity, _file, mValidResume);
	}

	CheckValidResume.IsValidResume mValidResume = new CheckValidResume.IsValidResume() {

		@Override
		public void onComplete(boolean isResumeValid, String response) {
			// A rejected resume clears the file and its name, so a later submit falls back to the
			// title-only update.
			if (!isResumeValid) {
				mResumeFile = null;
				resume_file_name.setText("");
				if (!Utility.isNullOrEmpty(response)) {
					Utility.showToastBottom(mThisActivity, response);
				}
				mIsResumeUploaded = false;
			}
		}

	};

	/**
	 * The picker's result comes back in onActivityResult under FILE_DOWNLOAD_REQUEST_G_DRIVE.
	 */
	private void opendrive() {
		Intent dis = new Intent(EditResumeActivity.this, FilePickerActivity.class);
		startActivityForResult(dis, FeedConstants.FILE_DOWNLOAD_REQUEST_G_DRIVE);
	}

	/**
	 * Copied from the bean in onCreate; a non-empty value is required before a title-only update
	 * is sent.
	 */
	private String savedResumePath = null;

	/**
	 * Requests WRITE_EXTERNAL_STORAGE with request code 999 only when it is not already granted;
	 * the context must be a FragmentActivity for the cast to succeed.
	 */
	private static void requestStoragePermission(Context context) {
		List<String> permissionsNeeded = new ArrayList<String>();
		final List<String> permissionsList = new ArrayList<String>();
		if (!addPermission(permissionsList, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, context))
			permissionsNeeded.add("Access Gallery");
		if (permissionsList.size() > 0) {
			ActivityCompat.requestPermissions((FragmentActivity) context,
					permissionsList.toArray(new String[permissionsList.size()]), 999);
		}
	}

	/**
	 * Returns true when the permission is granted; otherwise it appends the permission to the list
	 * and returns false.
	 */
	private static boolean addPermission(List<String> permissionsList, String permission, Context context) {
		if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
			permissionsList.add(permission);
			return false;
		}
		return true;
	}

	/**
	 * Type 0 posts mResumeFile as the "upfile" part, with the widget name, title, ad id, source
	 * and token as form fields. Any other value posts a JSON body under "profileDetails". A
	 * NullPointerException on either path is only logged, so no request is sent and no message is
	 * shown.
	 */
	private void apiServiceRequest(int resumeUpload) throws NullPointerException {
		if (resumeUpload == 0) {   //send resume
			try {
				ArrayList<NameValuePair> attachments = new ArrayList<NameValuePair>();
				attachments.add(new BasicNameValuePair("widgetName", "wordResumeWidget"));
				attachments.add(new BasicNameValuePair("title", mName_edit.getText().toString()));
				// The bean title is updated first so the success listener saves the new title to
				// preferences.
				beanObject.setTitle(mName_edit.getText().toString());
				// A null ad id throws here, which is caught below, and the upload is skipped.
				attachments.add(new BasicNameValuePair("adId", beanObject.getAdId().toString()));
				attachments.add(new BasicNameValuePair("source", "TJANDRD"));
				attachments.add(new BasicNameValuePair("tokenId", beanObject.getTokenId()));

				new VollyClient(mThisActivity, mjProfileDeatilsResult).perFormRequestPost(true, HttpServiceType
                        .UPDATE_USER_WIDGET, "UPDATE_USER_WIDGET", mResumeFile, attachments, "upfile");
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

		} else {		//update widget
			try {
				if (savedResumePath != null && !savedResumePath.isEmpty()) {
					beanObject.setWidgetName("wordResumeWidget");
					beanObject.setPresSalary("");
					beanObject.setTitle(mName_edit.getText().toString());
					Gson gson = new Gson();
					Map<String, Object> sendMap = new HashMap<String, Object>();
					// Only the token id, ad id, widget name, title and saved path reach the JSON;
					// the bean's other fields, including presSalary set above, stay out of the
					// request.
					sendMap.put("profileDetails", EditResumeActivity.this.getSendBeanObject(beanObject));
					String json = gson.toJson(sendMap);

					ArrayList<NameValuePair> attachments = new ArrayList<NameValuePair>();
					attachments.add(new BasicNameValuePair("source", "TJANDRD"));

					new VollyClient(mThisActivity, mjProfileDeatilsResult).perFormRequestPostEntity(true,
							HttpServiceType.UPDATE_USER_WIDGET, "UPDATE_USER_WIDGET",
							json.toString(), attachments, false);
				} else {
					Utility.showToast(mThisActivity, getResources().getString(R.string.resume_valid));
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Success is matched case-insensitively against "Success". On success it saves the title under
	 * "profile_title" and the whole bean as JSON under "usersemp", returns the launching intent
	 * with RESULT_OK, and finishes with a slide animation. Any other result does nothing, and a
	 * null response shows a generic toast; the cast assumes the DTO is an UpdateUserDetails.
	 */
	AsyncThreadListener mjProfileDeatilsResult = new AsyncThreadListener() {

		@Override
		public void onComplete(BaseDTO baseDto, Exception asyncException) {
			if (baseDto != null) {
				UpdateUserDetails mResponeBean = (UpdateUserDetails) baseDto;
				if (mResponeBean.getResult().equalsIgnoreCase("Success")) {
					prefManager.putString("profile_title", beanObject.getTitle());
					Bundle bundle = new Bundle();
					Intent intent = getIntent();
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);
					Utility.showToast(mThisActivity, "Updated successfully");
					Gson gson = new Gson();

					if (beanObject != null) {
						String contactJson = gson.toJson(beanObject);
						prefManager.putString("usersemp", contactJson);
					}
					finish();
					overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				}
			} else {
				Utility.showToast(mThisActivity, "Something went wrong");
			}
		}

	};

	/**
	 * Builds a fresh bean holding only the five fields the update needs and also keeps it in
	 * sendBeanObject.
	 */
	private JsonApiPostResumeFormBean getSendBeanObject(JsonApiPostResumeFormBean value) {
		sendBeanObject = new JsonApiPostResumeFormBean();
		sendBeanObject.setTokenId(value.getTokenId());
		sendBeanObject.setAdId(value.getAdId());
		sendBeanObject.setWidgetName(value.getWidgetName());
		sendBeanObject.setTitle(value.getTitle());
		sendBeanObject.setSavedResumePath(value.getSavedResumePath());
		return sendBeanObject;
	}
}
