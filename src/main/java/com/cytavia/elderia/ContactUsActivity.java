/*
 * Shows a contact screen whose rows start outside actions: dialing the number shown in the call
 * text view, writing an email to an address held in string resources, opening social pages in a
 * browser or the Facebook app, and showing a feedback dialog. onCreate looks up every row before
 * InitControls attaches listeners, so that order must stay or the listener calls would hit unset
 * fields. Most rows share the single listener mClick, which picks the action by comparing the
 * clicked view to each field by reference. The call row has its own listener, and the permission
 * result callback repeats the same dial step for request code 1.
 */
package com.cytavia.elderia;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cytavia.widgets.RobotoSemiBoldTextView;

public class ContactUsActivity extends BaseActivity {
  /**
   * Request code checked in onRequestPermissionsResult; only a result carrying this code leads to
   * a dial there.
   */
  private final static int MAKE_CALL_PERMISSION_REQUEST_CODE = 1;
  LinearLayout ll_send_email_write, ll_coorporate_email, ll_job_seeker_email, ll_grievance_email,
      ll_job_service_email, ll_call_contactus, ll_facebook, ll_twitter, ll_youtube,
      ll_submit_feedback;
  RobotoSemiBoldTextView txt_contact_call;

  /**
   * Every branch is a separate reference comparison with the clicked view, so a view that matches
   * no field does nothing.
   */
  View.OnClickListener mClick = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // mMenuButton comes from BaseActivity; here it acts as the back button.
      if (v == mMenuButton) {
        onBackPressed();
      }
      if (v == ll_facebook) {
        // The id is passed as is; openFacebookPage builds both the app links and the web link from
        // it.
        openFacebookPage("49049424683");
      }
      if (v == ll_twitter) {
        Intent browserIntent =
            new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/timesjobsdotcom"));
        startActivity(browserIntent);
      }
      if (v == ll_youtube) {
        Intent youtubeIntent =
            new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/timesjobsofficial"));
        startActivity(youtubeIntent);
      }

      // Each email row passes its own string resource, which sendemail uses as the single
      // recipient.
      if (v == ll_send_email_write) {
        sendemail(getResources().getString(R.string.email_id_txt));
      }
      if (v == ll_coorporate_email) {
        sendemail(getResources().getString(R.string.coorporate_desc_txt));
      }
      if (v == ll_job_seeker_email) {
        sendemail(getResources().getString(R.string.job_seeker_desc_txt));
      }
      if (v == ll_job_service_email) {
        sendemail(getResources().getString(R.string.job_service_desc_txt));
      }
      if (v == ll_grievance_email) {
        sendemail(getResources().getString(R.string.grievances_desc_txt));
      }
      if (v == ll_submit_feedback) {
        Utility.showFeedbackDialog(ContactUsActivity.this);
      }

    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before the findViewById calls below, or they find nothing to return.
    setContentView(R.layout.contact_us_activity);
    ll_call_contactus = (LinearLayout) findViewById(R.id.ll_call_contactus);
    txt_contact_call = (RobotoSemiBoldTextView) findViewById(R.id.txt_contact_call);
    ll_facebook = (LinearLayout) findViewById(R.id.ll_facebook);
    ll_twitter = (LinearLayout) findViewById(R.id.ll_twitter);
    ll_youtube = (LinearLayout) findViewById(R.id.ll_youtube);
    ll_send_email_write = (LinearLayout) findViewById(R.id.ll_send_email_write);
    ll_coorporate_email = (LinearLayout) findViewById(R.id.ll_coorporate_email);
    ll_job_seeker_email = (LinearLayout) findViewById(R.id.ll_job_seeker_email);
    ll_job_service_email = (LinearLayout) findViewById(R.id.ll_job_service_email);
    ll_grievance_email = (LinearLayout) findViewById(R.id.ll_grievance_email);
    ll_submit_feedback = (LinearLayout) findViewById(R.id.ll_submit_feedback);
    // Needs every field above to be assigned already, since it calls setOnClickListener on each.
    InitControls();
  }

  private void InitControls() {
    setHeader(getString(R.string.contact_us_head_txt), R.drawable.ic_white_back, 0, 0, false,
        false, false);
    mMenuButton.setOnClickListener(mClick);
    ll_facebook.setOnClickListener(mClick);
    ll_twitter.setOnClickListener(mClick);
    ll_youtube.setOnClickListener(mClick);
    ll_send_email_write.setOnClickListener(mClick);
    ll_coorporate_email.setOnClickListener(mClick);
    ll_job_seeker_email.setOnClickListener(mClick);
    ll_job_service_email.setOnClickListener(mClick);
    ll_grievance_email.setOnClickListener(mClick);
    ll_submit_feedback.setOnClickListener(mClick);
    // Reads the number at click time, so whatever the text view shows then is dialed; for the text
    // "1800 123" the URI is "tel:1800 123". ACTION_DIAL only opens the dialer with the number
    // filled in and needs no call permission.
    ll_call_contactus.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // With empty text no dial intent is built and a toast is shown instead.
        if (!TextUtils.isEmpty(txt_contact_call.getText().toString())) {
          txt_contact_call.setEnabled(true);
          String phone = "tel:" + txt_contact_call.getText().toString();
          Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse(phone));
          startActivity(dial);
        } else {
          Toast.makeText(ContactUsActivity.this, "Enter a phone number", Toast.LENGTH_SHORT).show();
        }
      }
    });
  }

  private void openFacebookPage(String pageId) {
    String FACEBOOK_URL = "https://www.facebook.com/" + pageId;
    try {
      ApplicationInfo applicationInfo =
          getPackageManager().getApplicationInfo("com.facebook.katana", 0);
      if (applicationInfo.enabled) {
        int versionCode = getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;
        if (versionCode >= 3002850) {
          final String urlToProfile = "fb://facewebmodal/f?href=" + FACEBOOK_URL;
          startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlToProfile)));
        } else {
          startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + pageId)));
        }
      } else {
        // Thrown so that a disabled app takes the same browser fallback as a missing one.
        throw new Exception("Facebook is disabled");
      }
    } catch (Exception e) {
      // Any exception lands here, including a failed start of the app intent, so the page still
      // opens in a browser.
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(FACEBOOK_URL)));
    }
  }

  /**
   * Dials only when the first entry of grantResults is granted; an empty array, as from a
   * cancelled request, leads to nothing.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode) {
    case MAKE_CALL_PERMISSION_REQUEST_CODE:
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        txt_contact_call.setEnabled(true);
        String phone = "tel:" + txt_contact_call.getText().toString();
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse(phone));
        startActivity(dial);
      }
      break;
    }
  }

  /**
   * ACTION_SEND with the message/rfc822 type lets the chooser list apps that accept that MIME
   * type, unlike sendemail, which filters by the mailto scheme.
   */
  private void sendemail1(String strEmail) {
    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
    emailIntent.setType("message/rfc822");
    String arrEmails[] = {strEmail};
    emailIntent.putExtra(Intent.EXTRA_EMAIL, arrEmails);
    startActivity(Intent.createChooser(emailIntent, null));
  }

  /**
   * ACTION_SENDTO with a bare "mailto:" URI limits the chooser to apps that handle that scheme;
   * the recipient goes in the EXTRA_EMAIL array and the subject is left empty.
   */
  public void sendemail(String ToMailId) {
    Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
    emailIntent.setData(Uri.parse("mailto:"));
    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {ToMailId});
    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
    startActivity(Intent.createChooser(emailIntent, null));
  }

}
