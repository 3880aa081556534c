/*
 * Shows the detail screen for one content article and, under it, a horizontal pager of recommended
 * jobs or info items. onCreateView reads the article summary and the item lists from the fragment
 * arguments, then asks the network client for the full article; mResponseListener passes the reply
 * to InitControls, which fills the text views and starts the banner load. onResume rebuilds the
 * pager on each visit: jobs for a logged-in user, falling back to info items when there are no
 * jobs. The banner bitmap that loadImage delivers is kept in shareBitmap, and shareNews, reached
 * only once write-storage permission is granted, saves it to the gallery and attaches it to a
 * share intent.
 */
package com.cytavia.elderia.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.ContentFrameLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cytavia.adapters.ViewPagerAdapter;
import com.cytavia.helper.ManagedDate;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.jobInbox.JobList;
import com.cytavia.model.tjcontent.detail.NewsDetailDTO;
import com.cytavia.model.tjcontent.detail.Response;
import com.cytavia.elderia.BaseActivity;
import com.cytavia.elderia.LandingActivity;
import com.cytavia.elderia.R;
import com.cytavia.elderia.fragments.dtos.Item;
import com.cytavia.elderia.fragments.fragments.InfoFragmentJobs;
import com.cytavia.elderia.fragments.fragments.RecoFragmentJobs;
import com.cytavia.elderia.home.Home;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.RobotoRegularTextView;
import com.cytavia.widgets.fabmenu.FloatingActionButton;
import com.util.AppPreference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class CareerInsightsDetailFragment extends Fragment {
    View fragmentView;
    private BaseActivity mThisActivity;
    private AppPreference prefManager;
    /**
     * Article summary passed in as the "response" argument; its id drives the detail request and
     * its title and link fill the share text.
     */
    private com.cytavia.model.tjcontent.Response vResponse;
      /**
       * Set only when the banner load succeeds; stays null until then, and shareNews then shares
       * text only.
       */
      private Bitmap shareBitmap = null;

    AppCompatImageView menu_btn,search_btn;
    private RobotoRegularTextView news_description_first, news_description_last, news_description_second;
    TextView heading_text;
    private ImageView bannerImage;
    private TextView txtcarr_insgt_category, txtcarr_insgt_title, txtcareerinsgtdetail_pubdate;


    private VollyClient vollyClient;
    /**
     * Filled only for a logged-in user; for a guest it stays null, so mRecommendView is never
     * given jobs.
     */
    private ArrayList<JobList> mRecommendedJobList = null;
    private ArrayList<Item> mInfoList;

    private ViewPager horizontalPager;
    private ViewPagerAdapter pageAdapter;
    /**
     * Replaced wholesale each time a pager is built; the old list is dropped, not updated.
     */
    private List<Fragment> fragments;
    private RobotoLightTextView emptyjobs;
    private FloatingActionButton fab_share;
    ContentFrameLayout contentFrame;
    /**
     * Chooses the header text; the "comefrom" argument must be present, since it is dereferenced
     * without a null check below.
     */
    String comefrom = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout parameters are not applied from a
        // container here.
        fragmentView = LayoutInflater.from(getActivity()).inflate(R.layout.it_insight_detail, null);
        mThisActivity = (BaseActivity) getActivity();
        prefManager = AppPreference.getInstance(mThisActivity);

        // Arguments are required: the "response" entry is dereferenced immediately below to start
        // the detail request.
        Bundle bundle = getArguments();
        vResponse = (com.cytavia.model.tjcontent.Response) bundle.getSerializable("response");

        // Both branches read "InfoList"; only a logged-in user also gets the recommended jobs
        // list.
        if (prefManager.isLogin()) {
            mRecommendedJobList = (ArrayList<JobList>) bundle.getSerializable("RecommendedJobList");
            mInfoList = (ArrayList<Item>) bundle.getSerializable("InfoList");
        } else {
            mInfoList = (ArrayList<Item>) bundle.getSerializable("InfoList");
        }
        comefrom = bundle.getString("comefrom");

        fab_share = (FloatingActionButton) fragmentView.findViewById(R.id.fab_share);
        fab_share.setOnClickListener(mClick);
        menu_btn = (AppCompatImageView) fragmentView.findViewById(R.id.menu_btn);
        search_btn = (AppCompatImageView) fragmentView.findViewById(R.id.search_btn);
        heading_text = (TextView) fragmentView.findViewById(R.id.heading_text);
        news_description_first = (RobotoRegularTextView) fragmentView.findViewById(R.id.news_description_first);
        news_description_second = (RobotoRegularTextView) fragmentView.findViewById(R.id.news_description_second);
        news_description_last = (RobotoRegularTextView) fragmentView.findViewById(R.id.news_description_last);

        bannerImage = (ImageView) fragmentView.findViewById(R.id.bannerImage);
        txtcarr_insgt_category = (TextView) fragmentView.findViewById(R.id.txtcarr_insgt_category);
        txtcarr_insgt_title = (TextView) fragmentView.findViewById(R.id.txtcarr_insgt_title);
        txtcareerinsgtdetail_pubdate = (TextView) fragmentView.findViewById(R.id.txtcareerinsgtdetail_pubdate);
        horizontalPager = (ViewPager) fragmentView.findViewById(R.id.horizontalPager);
        emptyjobs = (RobotoLightTextView) fragmentView.findViewById(R.id.emptyjobs);
        // "IT" and "NONIT" (any case) map to string resources; any other value, for example
        // "Finance", is shown as the heading unchanged.
        if(comefrom.equalsIgnoreCase("IT"))
            heading_text.setText(getResources().getString(R.string.it_insights_text));
        else if(comefrom.equalsIgnoreCase("NONIT"))
            heading_text.setText(getResources().getString(R.string.non_it_insights_text));
        else
            heading_text.setText(comefrom);

        // The HTML font tag colours the word "profile" inside the empty-state message.
        emptyjobs.setText(Html.fromHtml("Sorry, no recommendations are found. Please update your<font " +
                " color=#3892C9> profile </font>details in order to get recommended jobs."));

        emptyjobs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The request is asynchronous, so the article views stay empty until mResponseListener
        // fires.
        getNewsDetail(vResponse.getNews_id());
        return fragmentView;
    }

    @Override
    public void onResume() {
        // The pager is rebuilt on every resume, and because the info list is reshuffled each time,
        // returning to the screen can show different info pages.
        super.onResume();
        if (prefManager.isLogin()) {
            mRecommendView();
        } else {
            mInfoListView();
        }
    }

    private void mInfoListView() {
        // Null and empty lists are treated alike: the pager is hidden and the empty-state text
        // shown.
        if (mInfoList == null || mInfoList.size() == 0) {
            horizontalPager.setVisibility(View.GONE);
            emptyjobs.setVisibility(View.VISIBLE);
        } else {
            emptyjobs.setVisibility(View.GONE);

            loadInfoPager();
        }
    }

    private void loadInfoPager() {
        fragments = null;
        pageAdapter = null;
        // Clears the pager's child views before a fresh adapter is attached, so pages from the
        // previous adapter are not left behind.
        horizontalPager.removeAllViewsInLayout();
        fragments = getInfoFragments(mInfoList);
        // Child fragment manager is used because the pages are fragments nested inside this
        // fragment.
        pageAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragments);
        horizontalPager.setAdapter(pageAdapter);
        pageAdapter.notifyDataSetChanged();
        horizontalPager.invalidate();
        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        horizontalPager.setOnPageChangeListener(onPageChangeListener);
    }

    private List<Fragment> getInfoFragments(ArrayList<Item> list) {
        ArrayList<Item> info_list = new ArrayList<>();
        // Pages come from any non-empty list. The list is shuffled in place, which also reorders
        // mInfoList, and up to its first five are taken, so each call may show a different
        // five.
        if (list.size() > 0) {
            Collections.shuffle(list);
            info_list = new ArrayList<Item>(list.subList(0, Math.min(5, list.size())));
        }
        // Each picked item gets its own page holding a one-element list; for example 8 items give
        // 5 pages, and 3 items give 3 pages.
        List<Fragment> fList = new ArrayList<Fragment>();
        for (int i = 0; i < info_list.size(); i++) {
            ArrayList<Item> list1 = new ArrayList<>(i);
            list1.add(info_list.get(i));
            fList.add(InfoFragmentJobs.create(0, list1));
        }
        return fList;
    }

    private void mRecommendView() {
        // With no jobs, a logged-in user sees the info pager or the empty state instead.
        if (mRecommendedJobList == null || mRecommendedJobList.size() == 0) {
            mInfoListView();
        } else {
            emptyjobs.setVisibility(View.GONE);
            // Any JSONException is only printed, leaving the pager with whatever it showed before.
            try {
                loadRecommendedJobsPager();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private List<Fragment> getFragments(ArrayList<JobList> list) {
        // Unlike the info list, jobs are not shuffled or capped: 12 jobs yield 12 single-job pages
        // in their original order.
        List<Fragment> fList = new ArrayList<Fragment>();
        for (int i = 0; i < list.size(); i++) {
            ArrayList<JobList> list1 = new ArrayList<>(i);
            list1.add(list.get(i));
            fList.add(RecoFragmentJobs.create(0, list1));
        }
        return fList;
    }

    private void loadRecommendedJobsPager() throws JSONException {
        fragments = null;
        pageAdapter = null;
        horizontalPager.removeAllViewsInLayout();
        fragments = getFragments(mRecommendedJobList);
        pageAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragments);
        // Keeps two pages on each side of the current one alive, so nearby job pages are not
        // recreated while swiping.
        horizontalPager.setOffscreenPageLimit(2);
        horizontalPager.setAdapter(pageAdapter);
        pageAdapter.notifyDataSetChanged();
        horizontalPager.invalidate();
        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        horizontalPager.setOnPageChangeListener(onPageChangeListener);
    }


    private void getNewsDetail(String news_id) {
        // Query parameters ask for a JSON feed; the article id becomes the path segment of the
        // endpoint, followed by ".cms".
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("feedtype", "json"));
        nameValuePairs.add(new BasicNameValuePair("source", "TJANDRD"));
        String url = "https://content.elderia.com/json_articleshow/" + news_id + ".cms";
        // A new client is made per request with mResponseListener as callback, which is where the
        // reply is handled.
        VollyClient vollyClient = new VollyClient(mThisActivity, mResponseListener);
        vollyClient.perFormRequestWithURL(false, HttpServiceType.TJ_CONTENT_NEWS_DETAIL, "TJ_CONTENT_NEWS_DETAIL", nameValuePairs, false, url);
    }

    AsyncThreadListener mResponseListener = new AsyncThreadListener() {
        @Override
        public void onComplete(BaseDTO object, Exception e) {
            // A null reply is ignored, and the exception argument is never read, so a failed
            // request leaves the article views blank.
            if (object != null) {
                // Assumes the reply for this request type is a NewsDetailDTO.
                Response newsDetail = ((NewsDetailDTO) object).getResponse();
                InitControls(newsDetail);
            }
        }
    };

    private void InitControls(Response response) {
        // The back and search buttons get their click handler only here, so before the detail
        // arrives they do nothing when tapped.
        menu_btn.setOnClickListener(mClick);
        search_btn.setOnClickListener(mClick);

        try {

            /*full description is too lengthy here fetching description in two parts approx 500 chr and more*/
            String[] full_desc = response.getFeed_description();

            String firstChunk = "", secondChunk = "", lastPart = "";
            int chunk1_end = 0;
            // Example: an 800-character first part whose first period at or after index 500 is at
            // 612 gives chunk1_end 613, so the first view gets characters 0 to 612 and the second
            // view the rest.
            if (full_desc[0].length() > 500) {
                // split after the first sentence end past 500 characters
                chunk1_end = full_desc[0].indexOf(".", 500) < 0 ? full_desc[0].length() : full_desc[0].indexOf(".", 500) + 1;
                firstChunk = full_desc[0].substring(0, chunk1_end);
                secondChunk = full_desc[0].substring(chunk1_end, full_desc[0].length());
            } else {
                // At 500 characters or fewer the whole text goes to the first view and the second
                // view gets an empty string.
                firstChunk = full_desc[0].substring(0, full_desc[0].length());
            }
            // The description array must have at least two entries; a missing second part is shown
            // as empty text.
            lastPart = full_desc[1] != null ? full_desc[1] : "";

            news_description_first.setText(Html.fromHtml(firstChunk, Html.FROM_HTML_MODE_COMPACT));
            news_description_second.setText(Html.fromHtml(secondChunk, Html.FROM_HTML_MODE_COMPACT));
            news_description_last.setText(Html.fromHtml(lastPart, Html.FROM_HTML_MODE_COMPACT));

            // Lets links inside the HTML description be tapped.
            news_description_first.setMovementMethod(LinkMovementMethod.getInstance());
            news_description_second.setMovementMethod(LinkMovementMethod.getInstance());
            news_description_last.setMovementMethod(LinkMovementMethod.getInstance());


            // Started before the category, title and date are set, so an exception in those steps
            // does not stop the banner load.
            loadImage(response.getImage());

            txtcarr_insgt_category.setText(response.getCategory());
            txtcarr_insgt_title.setText(response.getTitle());
            // Parses the published date and reformats it through ManagedDate for display.
            ManagedDate date=new ManagedDate(response.getPubDate());
            txtcareerinsgtdetail_pubdate.setText(date.getTJContentFormat());

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void loadImage(String imageURL) {
        // Memory and disk caching are both skipped, so each call downloads the image again.
        Glide.with(mThisActivity)
                .asBitmap()
                .load(imageURL)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Stored so shareNews can attach the same bitmap the user sees.
                        CareerInsightsDetailFragment.this.shareBitmap = resource;
                        bannerImage.setImageBitmap(resource);
                    }
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // On failure only a toast is shown; shareBitmap keeps its previous value.
                        Toast.makeText(mThisActivity, "Something went wrong", Toast.LENGTH_SHORT).show();
                        super.onLoadFailed(errorDrawable);
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                    }
                });
    }

    /**
     * One listener serves the back, search and share buttons, telling them apart by comparing view
     * identity.
     */
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == menu_btn) {
                getActivity().onBackPressed();
            } else if (v == fab_share) {
                if (ActivityCompat.checkSelfPermission(mThisActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Requested through the fragment, so the result arrives in this fragment's
                    // onRequestPermissionsResult under request code 999 and sharing continues
                    // there.
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 999);
                } else {
                    shareNews();
                }
            } else if (v == search_btn) {
                if (prefManager.isLogin()) {
                    // A logged-in user goes to Home as a fresh task, clearing the existing back
                    // stack.
                    getActivity().finish();
                    Intent i = new Intent(mThisActivity, Home.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    // A guest is sent to the landing screen and this activity is finished.
                    Intent i = new Intent(getActivity(), LandingActivity.class);
                    startActivity(i);
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }

        }
    };

    /**
     * Only flag 1 checks write-storage permission; the request goes through the activity, so its
     * result is delivered to the activity rather than to this fragment.
     */
    private static void requestStoragePermission(Context context, int flagPermession) {
        List<String> permissionsRequired = new ArrayList<>();
        List<String> permissionsNeeded = new ArrayList<>();
        if (flagPermession == 1) {
            if (!addPermission(permissionsNeeded, Manifest.permission.WRITE_EXTERNAL_STORAGE, context)) {
                permissionsRequired.add("Access Gallery");
            }
        }
        if (permissionsNeeded.size() > 0) {
            ActivityCompat.requestPermissions((FragmentActivity) context, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), 999);
        }
    }

    /**
     * Returns true when the permission is already granted; otherwise appends it to the list and
     * returns false.
     */
    private static boolean addPermission(List<String> permissionsList, String apppermission, Context context) {
        if (ContextCompat.checkSelfPermission(context, apppermission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(apppermission);
            return false;
        }
        return true;
    }


      @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 999:
                // Pairs each requested permission with its grant result.
                Map<String, Integer> perms = new HashMap<>();
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                try {

                    // Rechecks the live grant instead of trusting grantResults; a denial simply
                    // does nothing. An empty permissions array throws, and the catch below absorbs
                    // it.
                    if (permissions[0].equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE) && ActivityCompat.checkSelfPermission(mThisActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        shareNews();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                // Request codes other than 999 go to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void shareNews() {
        String playStoreUrl = "https://play.google.com/store/apps/details?id=com.cytavia.elderia";
        Uri appLink = Uri.parse(playStoreUrl);
        // insertImage writes shareBitmap into the device gallery and returns its content URI
        // string. This needs the storage permission checked before the call; without a bitmap
        // delivered by loadImage, only the text is shared.
        String insertedImage = MediaStore.Images.Media.insertImage(mThisActivity.getContentResolver(), shareBitmap, "", null);
        Uri bitmapUri = insertedImage != null ? Uri.parse(insertedImage) : null;
        Uri urlLink = Uri.parse(vResponse.getNews_url());
        String title = vResponse.getTitle();
        // Built as HTML and converted to plain text when added as the text extra, so each <br/>
        // becomes a line break in the shared text.
        String bodyText =
                title
                        + "<br/><br/>" + urlLink
                        + "<br/><br/>Download the EldeRia app now:<br/>" + appLink;
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
        intent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(bodyText).toString());
        if (bitmapUri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, bitmapUri);
            // With an image attached the MIME type changes from plain text to images, and the text
            // and subject extras are still included.
            intent.setType("image/*");
        }

        // A chooser lists the apps that can receive the share.
        startActivity(Intent.createChooser(intent, "Share news via"));
    }
}
