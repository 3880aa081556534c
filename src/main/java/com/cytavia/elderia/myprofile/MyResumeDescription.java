/*
 * Shows the description text of the resume bean passed under "beanJson", rendered from HTML, and
 * the header back button closes the screen.
 */
package com.cytavia.elderia.myprofile;

import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.model.JsonApiPostResumeFormBean;
import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.R;
import com.cytavia.widgets.RobotoRegularTextView;

public class MyResumeDescription extends BaseActivity {

	JsonApiPostResumeFormBean beanObject;

	/**
	 * Only delegates to BaseActivity.
	 */
	@Override
	public void setHeader(String title, int rightIcon, int menuIcon, int cancelIcon, boolean settings,
			boolean mainActivity, boolean isSearchIcon) {
		super.setHeader(title, rightIcon, menuIcon, cancelIcon, settings, mainActivity, isSearchIcon);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.profile_resume_description));
	}

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setContentView(R.layout.resumedescription);
		beanObject = (JsonApiPostResumeFormBean) getIntent().getSerializableExtra("beanJson");
		InitControls();
	}

	private void InitControls() throws NullPointerException {
		setHeader(getString(R.string.detail_resume_text),R.drawable.ic_white_back, 0, 0, false, false,false);

		RobotoRegularTextView dscription = (RobotoRegularTextView) findViewById(R.id.resume_descrption_textView);
		// A missing bean throws here and the screen closes; a null description just leaves the
		// text view empty.
		try {
			if (beanObject.getTxtDescription() != null) {
				// Html.fromHtml turns the stored markup into styled text instead of showing raw
				// tags.
				dscription.setText(Html.fromHtml(beanObject.getTxtDescription()));
			}

		} catch (NullPointerException e) {
			e.printStackTrace();
			onBackPressed();
		}

		mMenuButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}
 }
