/*
 * Turns the first location fix into a locality name. The listener is registered with a
 * LocationManager. On its first update it unregisters itself and looks up the coordinates with
 * Geocoder. It then passes the resulting text, or null, to the CurrentAddressListener given at
 * construction.
 */
package com.cytavia.helper;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Locale;

/**
 * Helper class used to get address from latitude and longitude .
 */

public class CurrentLocationListener implements LocationListener {

	/**
	 * Kept so that onLocationChanged can remove this listener from the same manager it was
	 * registered with.
	 */
	private LocationManager mLocationManager;
	public static final String TAG = "EldeRia";
	/**
	 * These hold the coordinates of the latest fix and stay 0 until onLocationChanged runs.
	 */
	private double mLatitude = 0;
	private double mLongitude = 0;
	private CurrentAddressListener mCurrentAddressListener;
	private String sAddress;
	private Context mContext;

	public CurrentLocationListener(LocationManager locationManager,
			Context context, CurrentAddressListener currentAddressListener) {
		mLocationManager = locationManager;
		mContext = context;
		mCurrentAddressListener = currentAddressListener;
	}

	/**
	 * The address passed in may be null when no address was found or the lookup threw a caught
	 * exception.
	 */
	public interface CurrentAddressListener {
		public void onReceivedCurrentAddress(String address);
	}

	/*
	 * It is used to get the address from latitude and longitude using
	 * Geocoder.
	 */

	public static String getAddressFromLocationCoardinates(Context context,
			double latitude, double longitude) {

		int flag = 0;
		String rtnAddress = null;
		try {

			Geocoder geoCoder = new Geocoder(context, Locale.getDefault());
			// At most one address is asked for; an empty list skips the block below and leaves
			// rtnAddress null.
			List<Address> addressList = geoCoder.getFromLocation(latitude,
					longitude, 1);

			boolean isFrMapExaust = (flag == 0) ? true : false;
			boolean isAddisFound = (addressList.size() > 0) ? true : false;

			if (isFrMapExaust & isAddisFound) {
				try {
					rtnAddress = addressList.get(0).getLocality();

					// A null locality makes this call throw, and the catch below turns that into
					// the fallback text. A locality of New Okhla Industrial Development Area is
					// returned as Noida.
					if (rtnAddress
							.equalsIgnoreCase("New Okhla Industrial Development Area")) {
						rtnAddress = "Noida";
					}
				} catch (Exception e) {
					rtnAddress = "Unable to get location";
				}
			}
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		} catch (UnsupportedEncodingException uee) {
			uee.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}

		// Null here means no address was found or a lookup exception was caught. An unreadable
		// locality gives Unable to get location instead.
		return rtnAddress;
	}

	@Override
	public void onLocationChanged(Location location) {
		mLatitude = location.getLatitude();
		mLongitude = location.getLongitude();

		// The listener is removed before the geocoder lookup, so only the first fix is handled
		// even if the lookup is slow.
		mLocationManager.removeUpdates(CurrentLocationListener.this);

		sAddress = getAddressFromLocationCoardinates(mContext, mLatitude,
				mLongitude);
		mCurrentAddressListener.onReceivedCurrentAddress(sAddress);

	}

	@Override
	public void onProviderDisabled(String provider) {
		Log.d("CurrentLocation", "");

	}

	@Override
	public void onProviderEnabled(String provider) {
		Log.d("CurrentLocation", "");
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		Log.d("CurrentLocation", "");
	}

}
