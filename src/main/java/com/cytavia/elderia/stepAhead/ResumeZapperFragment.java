package com.cytavia.elderia.stepAhead;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.elderia.R;

/**
 * Step Ahead page for the Resume Distribution service: what it offers. The host's buttons request a call
 * back or dial the service number for it.
 */
public final class ResumeZapperFragment extends Fragment {

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsTracker.sendGAFlurryScreenName(getActivity(), getString(R.string.resume_distribution));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.step_ahead_service, container, false);
		((TextView) mView.findViewById(R.id.step_ahead_service_title)).setText(getString(R.string.resume_distribution));
		((TextView) mView.findViewById(R.id.step_ahead_service_text)).setText("Your resume is sent to recruiters and placement consultants who hire for your profile.");
		return mView;
	}
}
