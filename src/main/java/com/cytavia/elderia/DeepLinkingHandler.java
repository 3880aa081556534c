/*
 * Takes the URI that opened the activity, sends it to a decode service, and routes the user by the
 * decoded target. onCreate passes the intent data to apiServiceRequest, which posts it with the
 * saved token; the reply comes back on deepLinkParseResponse, which sends the stored login date
 * and then hands the target to parseLink. parseLink chooses a job detail, a job apply, the profile
 * or home. On each of these paths the handler calls finish(), starts Home or LandingActivity with
 * flags that clear the task, and for job and logged-out profile links opens a second screen
 * through DirectActivity. prefManager is set in onCreate before the request, because every routing
 * method reads login state from it.
 */
package com.cytavia.elderia;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.UpdateLoginData;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.JsonApiPostResumeFormBean;
import com.cytavia.model.urlparser.AutologinurlParams;
import com.cytavia.model.urlparser.URLParserDTO;
import com.cytavia.elderia.home.Home;
import com.cytavia.elderia.jobbuzz.JobDetailActivitys;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.util.AppPreference;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class DeepLinkingHandler extends BaseActivity {
  /**
   * Set in onCreate; openHome, userProfile, checkUserToken, getPrpfileBean and openJobsDetail all
   * read from it.
   */
  private AppPreference prefManager;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    prefManager = AppPreference.getInstance(mThisActivity);
    Intent intent = getIntent();
    intent.getAction();
    Uri data = intent.getData();
    apiServiceRequest(data);
  }


  /**
   * Posts the JSON body {"queryString": full URI} with the source and tokenId pairs; the result
   * arrives later on deepLinkParseResponse, not here.
   */
  private void apiServiceRequest(Uri data) {
    try {
      String strTjToken = AppPreference.getInstance(this).getString("TOKEN");
      ArrayList<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
      nameValuePairList.add(new BasicNameValuePair("source", "TJANDRD"));
      nameValuePairList.add(new BasicNameValuePair("tokenId", strTjToken));
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("queryString", data.toString());
      new VollyClient(mThisActivity, deepLinkParseResponse).perFormRequestPostEntity(false,
          HttpServiceType.TJ_DECODE, "TJ_DECODE", jsonObject.toString(), nameValuePairList, false);
    } catch (JSONException e) {
      // Only put can throw here; the error is logged and no request is made.
      e.printStackTrace();
    }

  }

  /**
   * Sends the saved login date only when it is non-null and non-empty; any exception is logged so
   * routing still goes on.
   */
  private void sendloginstatus() {

    try {
      String loginData = AppPreference.getInstance(this)
          .getString("update_login_date");
      if (loginData != null && (!(loginData.isEmpty()))) {
        new UpdateLoginData(this, loginData).updateLoginDate();
      }
    } catch (NullPointerException e) {
      e.printStackTrace();
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * A null DTO or missing params sends the user home; otherwise the reply is cast to URLParserDTO,
   * the type expected for TJ_DECODE.
   */
  private AsyncThreadListener deepLinkParseResponse = new AsyncThreadListener() {

    @Override
    public void onComplete(BaseDTO baseDTO, Exception exception) {
      if (baseDTO != null) {
        // Runs before routing, whatever the target turns out to be.
        sendloginstatus();
        URLParserDTO parsedLink = (URLParserDTO) baseDTO;
        AutologinurlParams params = parsedLink.getAutologinurlParams();
        if (params != null) {
          String adId = params.getAdId();
          // Without a job id only the profile targets can be routed; any other link goes home.
          if(adId==null && !"Direct".equalsIgnoreCase(params.getTarget())
              && !"updateProfile".equalsIgnoreCase(params.getTarget())){

            finish();
            openHome();
            return;
          }
          params.getFeatureId();
          params.getTrackingId();
          params.getAlt();
          params.getBookingCenter();
          params.getFromTJ();
          params.getLandingPage();
          params.getQueryCreptParam();
          String target = params.getTarget();
          params.getUtmSource();
          String loginId = params.getLoginId();
          // For target "JobAlertJobApply", adId "42" and loginId "ab12", parseLink takes the apply
          // path with those values.
          parseLink(target, adId, loginId);
        } else {
          finish();
          openHome();
        }
      }else {
        finish();
        openHome();
      }
    }
  };

  private void parseLink(String target, String adId, String loginId) {
    // Targets are compared ignoring case, so "jobalertjobdetails" still opens the job detail.
    if (target.equalsIgnoreCase("JobAlertJobDetails")) {
      jobDetail(adId);
      finish();
    } else if (target.equalsIgnoreCase("JobAlertJobApply")
        || target.equalsIgnoreCase("extApplyJobs") || target.equalsIgnoreCase("JobAlertRaiJobApply")) {
      // The three apply targets share one path; "Direct" and "updateProfile" below both open the
      // profile.
      jobApply(adId, loginId);
      finish();
    } else if (target.equalsIgnoreCase("Direct")) {
      userProfile();
      finish();
    }else if(target.equalsIgnoreCase("updateProfile")){
      userProfile();
      finish();
    } else {
      // Any other target goes home, as a link with no job id did in onComplete.
      finish();
      openHome();
    }
  }

  /**
   * Logged-in users get Home, others LandingActivity; NEW_TASK with CLEAR_TASK removes the
   * existing task so the new screen becomes its only root.
   */
  private void openHome() {
    if (prefManager.isLogin()) {
      Intent home = new Intent(mThisActivity, Home.class);
      home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(home);
      overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    } else {
      Intent home = new Intent(mThisActivity, LandingActivity.class);
      home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(home);
      overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

  }

  /**
   * Always puts FeatureName and JobId in the bundle; DeepLinkApply is added only when the link's
   * loginId matches the stored profile.
   */
  private void jobApply(String adId, String loginId) {
    String strFeatureName = "TJANDRD_APPLY_JOBALERT";
    Bundle bundle = new Bundle();
    bundle.putString("FeatureName", strFeatureName);
    bundle.putString("JobId", adId);
    if (checkUserToken(loginId)) {
      String source = getResources().getString(R.string.apply_by_deeplink);
      bundle.putString("DeepLinkApply", source);
    }
    AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.GA_deeplink),
        getString(R.string.GA_apply_deeplink));
    openJobsDetail(adId, bundle);
  }

  /**
   * Logged-in users get Home with SelectTab "Profile"; others get LandingActivity followed by
   * LoginActivity through DirectActivity, with isLogin true and Module "Landing".
   */
  private void userProfile() {
    AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.GA_deeplink),
        getString(R.string.GA_userprofile_deeplink));
    if (prefManager.isLogin()) {
      Intent intent = new Intent(mThisActivity, Home.class);
      intent.putExtra("SelectTab", "Profile");
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
      overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    } else {
      Intent home = new Intent(mThisActivity, LandingActivity.class);
      home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(home);
      overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
      Bundle bundle = new Bundle();
      bundle.putBoolean("isLogin", true);
      bundle.putString("Module", "Landing");
      DirectActivity(LoginActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
  }

  /**
   * True only when isAppliedLogin holds, a stored profile parses, both ids are non-empty and they
   * match ignoring case: "AB12" against "ab12" gives true, a null loginId gives false.
   */
  private boolean checkUserToken(String loginId) {
    if (prefManager.isAppliedLogin()) {
      JsonApiPostResumeFormBean prpfileBean = getPrpfileBean();
      if (prpfileBean == null)
        return false;

      String prpfileLoginId = prpfileBean.getLoginId();
      if (TextUtils.isEmpty(prpfileLoginId))
        return false;

      if (TextUtils.isEmpty(loginId))
        return false;

      if (loginId.equalsIgnoreCase(prpfileLoginId))
        return true;
    }
    return false;
  }

  private JsonApiPostResumeFormBean getPrpfileBean() {
    try {
      // Returns null when nothing is stored under "usersemp"; malformed JSON also gives null
      // through the caught JSONException.
      if (prefManager.getString("usersemp") != null) {
        String strUserProfile = prefManager.getString("usersemp");
        JSONObject jobsonObject = new JSONObject(strUserProfile);
        // The string goes through JSONObject first, so only text that parses as a JSON object
        // reaches Gson.
        return new Gson().fromJson(jobsonObject.toString(), JsonApiPostResumeFormBean.class);
      }
    } catch (JSONException e) {
    }
    return null;
  }

  private void jobDetail(String adId) {
    Bundle bundle = new Bundle();
    bundle.putString("JobId", adId);
    String strFeatureName = "TJANDRD_JD_JOBALERT";
    bundle.putString("FeatureName", strFeatureName);
    AnalyticsTracker.sendGAFlurryEvent(mThisActivity, getString(R.string.GA_deeplink),
        getString(R.string.GA_JD_deeplink));
    openJobsDetail(adId, bundle);
  }

  private void openJobsDetail(String adId, Bundle bundle) {
    // Finishes first so the handler is not left under the new task, then starts Home or
    // LandingActivity as the root.
    finish();
    if (prefManager.isLogin()) {
      Intent mhome = new Intent(mThisActivity, Home.class);
      mhome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(mhome);
      overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    } else {
      Intent home = new Intent(mThisActivity, LandingActivity.class);
      home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(home);
      overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    // The job detail screen is opened last, after the root screen, and gets NEW_TASK with
    // CLEAR_TASK plus the bundle built by jobDetail or jobApply.
    DirectActivity(JobDetailActivitys.class, bundle, Intent.FLAG_ACTIVITY_NEW_TASK
        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
  }
}
