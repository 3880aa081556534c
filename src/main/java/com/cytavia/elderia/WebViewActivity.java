/*
 * Shows an external page, given by the "ExternalUrl" extra, in a WebView under a header titled
 * from the optional "website" extra. ourViewClient keeps every link inside the WebView and shows a
 * progress overlay while the page loads. The open-browser button hands the same URL to a chooser,
 * and the header's menu button, inherited from BaseActivity, closes the screen through
 * onBackPressed. Both buttons go through this activity's onClick.
 */
package com.cytavia.elderia;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.cytavia.helper.AnalyticsTracker;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    private String mExternalUrl;
    private WebView webView;
    private ImageButton open_browser_btn;
    private RelativeLayout layout_progress;
    private String website = null;
    Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_activity);
        mExternalUrl = getIntent().getStringExtra("ExternalUrl");
        website = getIntent().getStringExtra("website");
        activity=WebViewActivity.this;
        if (website!=null){
            // No "website" extra gives the apply-on-web title, a value matching the techgig title
            // string, ignoring case, gives that title, and any other value gives "Website".
            if (website.equalsIgnoreCase(getString(R.string.techgig_title_string)))
            setHeader(getString(R.string.techgig_title_string), R.drawable.close_icon, 0, 0, false, false, false);
            else
                setHeader("Website", R.drawable.close_icon, 0, 0, false, false, false);
        }

        else {
            setHeader(getString(R.string.apply_on_web), R.drawable.close_icon, 0, 0, false, false, false);

        }
        open_browser_btn = (ImageButton) findViewById(R.id.open_browser_btn);
        layout_progress = (RelativeLayout) findViewById(R.id.layout_progress);
        // Hidden until onLoadResource sees the page below 100 percent progress.
        layout_progress.setVisibility(View.GONE);
        webView = (WebView) findViewById(R.id.webview_compontent);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // The client is set before loadUrl, so the first load already drives the overlay.
        webView.setWebViewClient(new ourViewClient());
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl(mExternalUrl);
        open_browser_btn.setOnClickListener(this);
        AnalyticsTracker.sendGAFlurryScreenName(mThisActivity, getString(R.string.apply_on_web_view));
        mMenuButton.setOnClickListener(this);
    }

    /**
     * Loads every navigation in the same WebView and toggles the progress overlay from page
     * progress, which runs from 0 to 100, and hides it when the page finishes.
     */
    public class ourViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Loading the URL here and returning true keeps navigation in this WebView instead of
            // handing it to another app.
            view.loadUrl(url);
            return true;

        }

        @Override
        public void onLoadResource(WebView view, String url) {

            // For example, progress 40 shows the overlay and 100 hides it; the visibility checks
            // skip calls that would change nothing.
            if (webView.getProgress() != 100) {
                if (layout_progress.getVisibility() != View.VISIBLE) {
                    layout_progress.setVisibility(View.VISIBLE);
                }

            } else {
                if (layout_progress.getVisibility() == View.VISIBLE) {
                    layout_progress.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // The page has finished, so the overlay goes whatever the reported progress; the
            // progress can still be below 100 here, with no later onLoadResource to hide it.
            if (layout_progress.getVisibility() == View.VISIBLE) {
                layout_progress.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void onClick(View view) {
        if (view.equals(open_browser_btn)) {
            Intent sendIntent = new Intent(android.content.Intent.ACTION_VIEW);
            // With an empty URL the intent carries no data. The chooser then starts only if
            // resolveActivity still finds a handler; otherwise the tap does nothing.
            if (!TextUtils.isEmpty(mExternalUrl)) {

                sendIntent.setData(Uri.parse(mExternalUrl));
            }
            Intent openInChooser = Intent.createChooser(sendIntent, "Select a browser");
            if (sendIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(openInChooser);
            }
        } else if (view == mMenuButton) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    
    
}
