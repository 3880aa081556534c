/*
 * Asks a version-check web service for the latest version code as soon as it is constructed, and
 * shows a no-title update dialog when the installed build's versionCode is lower. The asynchronous
 * callback mResponse reads the package info, compares the two codes and hands
 * showRateItAlertDialog a listener that writes preference values. The dialog itself only logs
 * analytics events, dismisses itself and, for the update button, opens the app's store page before
 * calling that listener.
 */
package com.cytavia.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.Window;

import com.cytavia.adapters.AdapterListener;
import com.cytavia.adapters.ListItemClickedButtonEnum;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.VersionCode;
import com.cytavia.elderia.R;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoLightButton;
import com.util.AppPreference;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class VersionCheck {

    private final AppPreference prefManager;
    private final Activity mActivity;

    /**
     * Construction starts the network call at once, and the reply later uses this Activity both
     * for the package manager lookup and as the dialog's Context.
     */
    public VersionCheck(Activity mActivity) {
        this.mActivity = mActivity;
        this.prefManager = AppPreference.getInstance(mActivity);
        apiRecommendServiceRequest();

    }
    /**
     * As a field initializer this is assigned before the constructor body runs, so
     * apiRecommendServiceRequest never passes a null listener. The exception argument is not read,
     * and only a non-null result leads anywhere.
     */
    AsyncThreadListener mResponse = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO result, Exception e) {
            if (result != null) {
                // The reply is cast to VersionCode, so any other BaseDTO type would throw
                // ClassCastException here.
                VersionCode serviceResult = (VersionCode) result;

                PackageManager manager = mActivity.getPackageManager();
                PackageInfo info = null;
                String version = null;
                // If the app's own package is not found, the trace is printed, info stays null and
                // the check ends without a dialog.
                try {
                    info = manager.getPackageInfo(mActivity.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e1) {
                    e1.printStackTrace();
                }

                if (info != null) {
                    version = info.versionName;
                    int mVersionCode = info.versionCode;

                    // Only a strictly older install triggers the dialog: installed 41 against a
                    // service value of 42 shows it, while 42 against 42 or 43 against 42 does not.
                    if(mVersionCode < serviceResult.getmVersionCode()){

                        showRateItAlertDialog(mActivity, new AdapterListener.OnListItemButtonsClickListener() {
                            @Override
                            public void onListItemButtonClick(int listItemButtonId, ListItemClickedButtonEnum id, Object... buttonListItemIds) {
                                // Runs only from the update button's branch of the dialog, storing
                                // today's day of year from ManagedDate next to the two flags.
                                ManagedDate managedDate = new ManagedDate();
                                int day = managedDate.getDayOfYear();
                                prefManager.putBoolean("rateIt",false);
                                prefManager.putBoolean("later",true);
                                prefManager.putInt("laterDate",day);
                            }
                        });
                    }
                }
            }
        }
    };
    /**
     * The reply for the TJ_VERSION_CHECK service type is delivered to mResponse.
     */
    private void apiRecommendServiceRequest() {
        ArrayList<NameValuePair> mParameters = new ArrayList<NameValuePair>();
        mParameters.add(new BasicNameValuePair("featureName", "android"));
        mParameters.add(new BasicNameValuePair("source", "TJANDRD"));

        VollyClient vollyClient = new VollyClient(mActivity,mResponse);
        vollyClient.perFormRequest(false,HttpServiceType.TJ_VERSION_CHECK,"TJ_VERSION_CHECK",mParameters,false);
    }
    /**
     * Static and Context-based, so it can be shown from outside this class. It records the screen
     * view before the dialog is built.
     */
    public static void showRateItAlertDialog(final Context ctx, AdapterListener.OnListItemButtonsClickListener mListener) {

        AnalyticsTracker.sendGAFlurryScreenName(ctx, ctx.getString(R.string.rate_me_screen));
        final Dialog dialog = new Dialog(ctx);

        // One listener serves both buttons and branches on the clicked view id. A click from any
        // other id does nothing.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.rate_it) {

                    AnalyticsTracker.sendGAFlurryEvent(ctx, ctx.getString(R.string.version_check), ctx.getString(R.string.update));
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    Intent i = new Intent();
                    i.setAction(Intent.ACTION_VIEW);
                    i.addCategory(Intent.CATEGORY_BROWSABLE);
                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.cytavia.elderia&hl=en"));
                    ctx.startActivity(i);
                    // Called after the store intent is started, with the dialog and a null as the
                    // extra arguments. The later branch never calls mListener.
                    mListener.onListItemButtonClick(0, ListItemClickedButtonEnum.VERIFY_EMAIL_CLICK, dialog, null);
                } else if (v.getId() == R.id.remind_me_later) {
                        AnalyticsTracker.sendGAFlurryEvent(ctx, ctx.getString(R.string.version_check), ctx.getString(R.string.later));
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();

                }
            }
        };

        // Android requires the no-title feature to be requested before setContentView, otherwise
        // it throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.version_update_layout);

        // The casts assume both ids resolve to RobotoLightButton views inside
        // version_update_layout.
        RobotoLightButton rateItButton = (RobotoLightButton) dialog.findViewById(R.id.rate_it);
        RobotoLightButton remindMeLaterButton = (RobotoLightButton) dialog.findViewById(R.id.remind_me_later);

        rateItButton.setOnClickListener(clickListener);
        remindMeLaterButton.setOnClickListener(clickListener);

        dialog.show();
    }
}
