/*
 * Shows the about-us screen. onCreate inflates the layout and sets up the header, whose back
 * button goes through mClick to onBackPressed, and onResume reports a screen name to analytics.
 * mLinkClick is a clickable span that opens a link from a string resource.
 */
package com.cytavia.elderia;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.widgets.RobotoLightTextView;

public class AboutUsActivity extends BaseActivity {

    private RobotoLightTextView mAboutText5,mAboutText15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_layout);
        InitControls();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.sendGAFlurryScreenName(mThisActivity,getString(R.string.applied_by_similar_profiles_screen));
    }

    private void InitControls()
    {
        setHeader(getString(R.string.about_us_head_txt),R.drawable.ic_white_back,0,0,false,false,false);
        mMenuButton.setOnClickListener(mClick);
    }

    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Matches by reference, so only the exact header button instance triggers back
            // navigation.
            if(view == mMenuButton)
            {
                onBackPressed();
            }
        }
    };

    ClickableSpan mLinkClick = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            // ACTION_VIEW with a parsed URI lets the system choose an app, usually a browser, to
            // show the link.
            Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.exarmy_naukri_link)));
            startActivity(intent);
        }
    };
}
