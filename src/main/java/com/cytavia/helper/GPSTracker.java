package com.cytavia.helper;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

/**
 * The user's current city for location-based job lists and the search form. A location can be had
 * when the location permission is granted and the GPS or network provider is on; the fix is the
 * newer of the providers' last known locations, refreshed by one new fix when it arrives. The city
 * is the fix's locality from the Geocoder. Without the permission the tracker asks for it with
 * request 999, whose answer BaseActivity handles.
 */
public class GPSTracker implements LocationListener {

    /**
     * Shared by all trackers, so a screen that makes a new tracker does not stack a second
     * settings alert over one that is still showing.
     */
    private static boolean sDialogShowing = false;
    private static WeakReference<FragmentActivity> sDialogOwner;

    private final FragmentActivity mContext;
    private final LocationManager mLocationManager;
    private boolean mCanGetLocation = false;
    private Location mLocation;

    public GPSTracker(FragmentActivity context) {
        this.mContext = context;
        this.mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        getLocation();
    }

    /**
     * Re-reads the providers' state and the last known fix, and asks for one fresh fix.
     */
    public Location getLocation() {
        mCanGetLocation = false;
        if (!hasPermission()) {
            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 999);
        }
        if (mLocationManager == null || !hasPermission()) {
            return mLocation;
        }
        try {
            boolean gpsOn = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkOn = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (!gpsOn && !networkOn) {
                return mLocation;
            }
            mCanGetLocation = true;
            if (networkOn) {
                useIfNewer(mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
            }
            if (gpsOn) {
                useIfNewer(mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
            }
            mLocationManager.requestSingleUpdate(networkOn ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER,
                    this, Looper.getMainLooper());
        } catch (SecurityException e) {
            mCanGetLocation = false;
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return mLocation;
    }

    public boolean canGetLocation() {
        return mCanGetLocation;
    }

    /**
     * The locality of the current fix, or null without a fix or when the Geocoder finds none.
     */
    public String city() {
        if (mLocation == null || !Geocoder.isPresent()) {
            return null;
        }
        try {
            Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(mLocation.getLatitude(), mLocation.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                return addresses.get(0).getLocality();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Asks the user to turn location on; Settings opens the system location settings.
     */
    public void showSettingsAlert() {
        if (dialogShowing() || mContext == null || mContext.isFinishing()) {
            return;
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle("GPS settings");
        alertDialog.setMessage("Location is not enabled. Do you want to go to the settings menu?");
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                sDialogShowing = false;
            }
        });
        sDialogShowing = true;
        sDialogOwner = new WeakReference<>(mContext);
        alertDialog.show();
    }

    /**
     * True while a settings alert from any tracker is on screen.
     */
    public boolean isDialogShow() {
        return dialogShowing();
    }

    private static boolean dialogShowing() {
        FragmentActivity owner = sDialogOwner == null ? null : sDialogOwner.get();
        if (sDialogShowing && (owner == null || owner.isFinishing() || owner.isDestroyed())) {
            sDialogShowing = false;
        }
        return sDialogShowing;
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void useIfNewer(Location location) {
        if (location != null && (mLocation == null || location.getTime() > mLocation.getTime())) {
            mLocation = location;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        useIfNewer(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
