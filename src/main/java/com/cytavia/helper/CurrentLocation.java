package com.cytavia.helper;

import android.content.Context;
import android.location.Criteria;
import android.location.LocationManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.cytavia.elderia.Utility;

/**
 * A helper class used to get user's current location address.
 */

public class CurrentLocation {
	private CurrentLocationListener.CurrentAddressListener mListener;
	private Context mContext;

	public void setListenerForCurrentLocation(Context context,
			CurrentLocationListener.CurrentAddressListener listener) {
		this.mContext = context;
		mListener = listener;
		requestForCurrentLocation();
	}

	/*
	 * Request for user's current location.
	 */
	private void requestForCurrentLocation() {

		LocationManager myManager = (LocationManager) mContext
				.getSystemService(Context.LOCATION_SERVICE);

		// If both GPS and network providers are off, no fix can arrive, so the progress dialog is
		// closed here instead.
		if (!myManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				&& !myManager
						.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

			Utility.hideProgressDialog();
			Utility.displayMsgDialog(mContext,
					"Location Providers are disable.", new Utility.DialogListener() {
						@Override
						public void onOkButtonClicked() {

						}
					});
			return;
		} else {
			String provider;
			Criteria criteria = new Criteria();
			// True limits getBestProvider to providers that are currently enabled.
			boolean enabledOnly = true;
			provider = myManager.getBestProvider(criteria, enabledOnly);

			CurrentLocationListener locationListener = new CurrentLocationListener(
					myManager, mContext, mListener);
			try {
				// Zero time and zero distance ask for updates as often as possible; the listener
				// stops them after the first fix, and the screen that asked stops them when it is
				// destroyed before one arrives.
				myManager.requestLocationUpdates(provider, 0, 0,
						locationListener);
				if (mContext instanceof LifecycleOwner) {
					((LifecycleOwner) mContext).getLifecycle().addObserver(new LifecycleEventObserver() {
						@Override
						public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
							if (event == Lifecycle.Event.ON_DESTROY) {
								myManager.removeUpdates(locationListener);
							}
						}
					});
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}

	}
}
