/*
 * Shows the resume-writing page and opens a sample resume in a title-less dialog when its button
 * is pressed. onCreate restores mContent from the saved state under KEY_CONTENT, and
 * onSaveInstanceState writes it back, so the value survives recreation. It defaults to "???" when
 * nothing was saved. onResume reports the screen name to analytics, and this requires the host
 * activity to be a BaseActivity.
 */
package com.cytavia.elderia.stepAhead;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.Fragment;

import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.R;
import com.cytavia.widgets.RobotoButton;

public final class ResumeWritingFragment extends Fragment {

	private static final String KEY_CONTENT = "TestFragment:Content";
	private String mContent = "???";
	private Dialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The containsKey check keeps the "???" default when the bundle exists but was saved
		// without this key.
		if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
			mContent = savedInstanceState.getString(KEY_CONTENT);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		AnalyticsTracker.sendGAFlurryScreenName((BaseActivity) getActivity(),getString(R.string.resume_writing));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflating with a null parent means the root's layout parameters from XML are not
		// applied; container is not used.
		View mView = LayoutInflater.from(getActivity()).inflate(R.layout.step_ahead_resume_writing, null);
		RobotoButton sample_resume = (RobotoButton) mView.findViewById(R.id.sample_resume);

		sample_resume.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sampleResume();
			}
		});
		return mView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, mContent);
	}

	private void sampleResume() {
		// Each tap builds a new Dialog and stores it in the field, replacing the reference to any
		// earlier one.
		dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.sample_resume);
		dialog.show();
	}
}
