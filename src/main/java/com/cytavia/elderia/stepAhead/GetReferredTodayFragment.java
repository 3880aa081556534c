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
 * Step Ahead page for the Get Referred Today service: what it offers. The host's buttons request a call
 * back or dial the service number for it.
 */
public final class GetReferredTodayFragment extends Fragment {

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsTracker.sendGAFlurryScreenName(getActivity(), getString(R.string.get_referred_today));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.step_ahead_service, container, false);
		((TextView) mView.findViewById(R.id.step_ahead_service_title)).setText(getString(R.string.get_referred_today));
		((TextView) mView.findViewById(R.id.step_ahead_service_text)).setText("Get referred for jobs by employees of the companies you want to join.");
		return mView;
	}
}
