/*
 * Shows a swipeable stack of cards built from the list passed in the fragment arguments under
 * "CompanyList", and each card shows the list's first two entries. Swiping a card in either
 * direction moves the head entry to the tail of that same list, which the adapter also holds, so
 * the cards cycle without the list shrinking. Buttons on a card do one of three things: send a
 * follow or unfollow POST through VollyClient, open JBCompanyDetailActivity on the company, review
 * or interview tab, or start the add-review and post-interview screens. A successful follow toggle
 * flips the entry's flag, rebuilds the adapter through mRefreshAdapter, and may start a JBSyncDB
 * run, gated by a month check on a stored timestamp. onCreateView must run first, since it creates
 * the adapter and reads the preferences and token that the click handlers use.
 */
package com.cytavia.elderia;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.cytavia.helper.AnalyticsTracker;
import com.cytavia.helper.ManagedDate;
import com.cytavia.model.BaseDTO;
import com.cytavia.model.Pe;
import com.cytavia.elderia.jobbuzz.JBAddReviewStep1;
import com.cytavia.elderia.jobbuzz.JBCompanyDetailActivity;
import com.cytavia.elderia.jobbuzz.JBPostInterviewStep1;
import com.cytavia.elderia.jobbuzz.JBSyncDB;
import com.cytavia.elderia.jobbuzz.client.VollyClient;
import com.cytavia.elderia.jobbuzz.swipcontrol.FlingCardListener;
import com.cytavia.elderia.jobbuzz.swipcontrol.SwipeFlingAdapterView;
import com.cytavia.webservice.AsyncThreadListener;
import com.cytavia.webservice.HttpServiceType;
import com.cytavia.widgets.RobotoRegularTextView;
import com.util.AppPreference;

import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PontentialsCompanyFragment extends Fragment implements FlingCardListener.ActionDownInterface {
    /**
     * Tab index passed to JBCompanyDetailActivity. COMPANY_TAB is used for name and logo taps;
     * REVIEW_TAB and INTERVIEW_TAB are used by the count buttons when they show a count.
     */
    private static final int COMPANY_TAB = 0;
    private static final int REVIEW_TAB = 1;
    private static final int INTERVIEW_TAB = 2;
    /**
     * syncDatabase skips the sync only when the count it computes equals exactly this value; any
     * other count, such as 0 or 2, starts a sync.
     */
    private static final int REFRESH_INTERVAL_MONTH = 1;

    /**
     * Both fields belong to this fragment, and viewHolder is reassigned on every getView call. The
     * click listeners in getView read viewHolder when clicked, not when bound, so they act on the
     * holder from the latest getView call.
     */
    public ViewHolder viewHolder;
    /**
     * Adapter over the same list object as ComapnyListDTOs. It is replaced with a new instance
     * each time LoadSwipView runs, including after updateList.
     */
    public MyAppAdapter myAppAdapter;
    private SwipeFlingAdapterView flingContainer;
    /**
     * Stays empty unless the user is logged in at onCreateView. In that case follow requests carry
     * an empty token, and syncDatabase's login check blocks the sync.
     */
    private String mAccessToken = "";
    private AppPreference prefManager;

    /**
     * Shares its list object with the adapter's mListData, so cardSwipeView's rotation changes
     * what the adapter draws without any copy.
     */
    private ArrayList<Pe> ComapnyListDTOs;
    /**
     * Scratch copy that updateList fills before it clears mListData.
     */
    private ArrayList<Pe> mNewData;

    /**
     * Both exit callbacks route to cardSwipeView, so left and right swipes have the same effect.
     * removeFirstObjectInAdapter leaves the list untouched, which keeps the card count constant.
     */
    SwipeFlingAdapterView.onFlingListener mListenerOnFling = new SwipeFlingAdapterView.onFlingListener() {
        @Override
        public void removeFirstObjectInAdapter() {

        }

        @Override
        public void onLeftCardExit(Object dataObject) {

            cardSwipeView();
        }

        @Override
        public void onRightCardExit(Object dataObject) {
            cardSwipeView();
        }

        @Override
        public void onAdapterAboutToEmpty(int itemsInAdapter) {

        }

        @Override
        public void onScroll(float scrollProgressPercent) {
            View view = flingContainer.getSelectedView();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen name to analytics on every resume, so returning from a detail or add
        // screen counts again.
        AnalyticsTracker.sendGAFlurryScreenName(getActivity(), getString(R.string.jb_PChome));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater is built from the activity rather than taken from the argument. The layout
        // is inflated with no parent, so the root view's XML layout parameters are not applied.
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View rootView = layoutInflater.inflate(R.layout.swiperview, null);
        flingContainer = (SwipeFlingAdapterView) rootView.findViewById(R.id.frame);
        // The arguments must hold a serializable ArrayList under "CompanyList". If the key is
        // missing, the cast gives null and LoadSwipView creates no adapter.
        ComapnyListDTOs = (ArrayList<Pe>) getArguments().getSerializable("CompanyList");
        LoadSwipView(ComapnyListDTOs);
        // Preferences and token are read after the adapter is set. This works because they are
        // used only from click handlers and syncDatabase, which run later.
        prefManager = AppPreference.getInstance(getActivity());
        if (prefManager.isLogin()) {
            mAccessToken = prefManager.getString("TOKEN", "");
        }

        return rootView;
    }

    /**
     * Needs myAppAdapter, which exists only if onCreateView received a non-null list. updateList
     * already notifies and rebuilds the adapter through LoadSwipView, so the notify after it
     * reaches the new adapter stored in the field.
     */
    public void mRefreshAdapter(ArrayList<Pe> companies) {
        myAppAdapter.updateList(companies);
        myAppAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActionDownPerform() {
        // Only logs the touch-down event; nothing else reacts to it here.
        Log.e("action", "bingo");

    }

    /**
     * Binds results as the fragment's list. When the list is non-null, it wraps it in a new
     * adapter and attaches the fling listener. Called from onCreateView and again from updateList
     * after each refresh.
     */
    private void LoadSwipView(ArrayList<Pe> results) {
        ComapnyListDTOs = results;
        if (ComapnyListDTOs != null) {
            myAppAdapter = new MyAppAdapter(getActivity(), ComapnyListDTOs);
            flingContainer.setAdapter(myAppAdapter);
            flingContainer.setFlingListener(mListenerOnFling);
        }
        // Set even when the list is null. A tap only asks the current adapter to redraw; the
        // follow, detail and add actions come from the listeners inside getView.
        flingContainer.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(int itemPosition, Object dataObject) {


                View view = flingContainer.getSelectedView();

                myAppAdapter.notifyDataSetChanged();
            }
        });

    }

    // Moves the swiped card to the end of the list so the cards cycle
    private void cardSwipeView() {
        // Any exception, including one from a null adapter, is printed and swallowed rather than
        // passed to the swipe view.
        try {

            // Example: [A, B, C] becomes [B, C, A], so after the redraw the card shows B first and
            // C second. Because the adapter holds this same list, notifyDataSetChanged is enough.
            // An empty or null list is left alone.
            if (ComapnyListDTOs != null) {
                if (!ComapnyListDTOs.isEmpty()) {
                    Pe temp = ComapnyListDTOs.get(0);
                    ComapnyListDTOs.remove(0);
                    ComapnyListDTOs.add(temp);
                    myAppAdapter.notifyDataSetChanged();
                }
            }
        } catch (NullPointerException e) {

            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Array adapter whose getCount and getItem read mListData directly. Every row it builds binds
     * the first two list entries regardless of position. It also owns the follow request and the
     * list refresh used after a follow toggle.
     */
    public class MyAppAdapter extends ArrayAdapter<Pe> {
        public ArrayList<Pe> mListData;
        public Context context;
        private final LayoutInflater layoutInflater;

        public MyAppAdapter(Context context, ArrayList<Pe> listData) {
            // Resource id 0 is passed because getView inflates its own layout and never uses the
            // superclass view creation.
            super(context, 0, listData);
            this.context = context;
            this.mListData = listData;

            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return this.mListData.size();
        }

        @Override
        public Pe getItem(int position) {
            return this.mListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift when cardSwipeView rotates the list.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled view already carries its holder as a tag. A new view is inflated, its
            // children are looked up once, and it is tagged so later calls skip findViewById.
            // Either way, the shared viewHolder field is set to this row's holder before binding.
            View rowView = convertView;
            if (rowView == null) {

                rowView = layoutInflater.inflate(R.layout.potentials_compant_cell, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.secondLayout = (LinearLayout) rowView.findViewById(R.id.secondLayout);
                viewHolder.firstLayout = (LinearLayout) rowView.findViewById(R.id.firstLayout);
                viewHolder.comp_Name = (RobotoRegularTextView) rowView.findViewById(R.id.comp_Name);
                viewHolder.follow = (RobotoRegularTextView) rowView.findViewById(R.id.follow);
                viewHolder.interviews = (RobotoRegularTextView) rowView.findViewById(R.id.interviews);
                viewHolder.reviews = (RobotoRegularTextView) rowView.findViewById(R.id.reviews);
                viewHolder.pic = (ImageView) rowView.findViewById(R.id.comp_pic);

                viewHolder.pic_sec = (ImageView) rowView.findViewById(R.id.comp_pic_sec);
                viewHolder.comp_Name_sec = (RobotoRegularTextView) rowView.findViewById(R.id.comp_Name_sec);
                viewHolder.follow_sec = (RobotoRegularTextView) rowView.findViewById(R.id.follow_sec);
                viewHolder.interviews_sec = (RobotoRegularTextView) rowView.findViewById(R.id.interviews_sec);
                viewHolder.reviews_sec = (RobotoRegularTextView) rowView.findViewById(R.id.reviews_sec);

                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) rowView.getTag();
            }

            // The cell always shows the first two companies of the list
            if (mListData != null && !mListData.isEmpty() && mListData.size() >= 1 && mListData.get(0) != null) {
                // Captured as final so the follow callback below changes this exact entry, even if
                // the list has rotated before the response arrives.
                final Pe comModel = mListData.get(0);

                viewHolder.comp_Name.setText(comModel.getCompanyName());
                // The company id is stored as a string in the name view's tag. Every handler on
                // this half reads it back as the id for requests and intents.
                viewHolder.comp_Name.setTag("" + comModel.getCompanyId());

                // The follow tag holds the flag to send next: "1" when not following, "0" when
                // following. For example, an unfollowed entry shows FOLLOW with tag "1", and a tap
                // sends fflag=1.
                if (comModel.getIsFollowed()) {
                    viewHolder.follow.setText("FOLLOWING");
                    viewHolder.follow.setTag("0");
                } else {
                    viewHolder.follow.setText("FOLLOW");
                    viewHolder.follow.setTag("1");
                }
                viewHolder.follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // If either tag is null, no analytics event or request is sent.
                            if (viewHolder.comp_Name.getTag() != null && viewHolder.follow.getTag() != null) {
                                AnalyticsTracker.sendGAFlurryHomeEvent(getActivity(), getString(R.string.jb_PC), getString(R.string.jb_PC_Follow));
                                apiServiceRequest(mAccessToken, viewHolder.comp_Name.getTag().toString(), viewHolder.follow.getTag().toString(), new AsyncThreadListener() {

                                    @Override
                                    public void onComplete(BaseDTO service, Exception ex) {

                                        if (service != null) {
                                            // Status is compared ignoring case, so "true" and
                                            // "TRUE" both count as success. Any other status, or a
                                            // null service, leaves the button unchanged.
                                            if (service.getStatus().equalsIgnoreCase("true")) {
                                                // The sync starts before the button is updated, and
                                                // syncDatabase decides on its own whether a sync is
                                                // due.
                                                syncDatabase();
                                                // The bound company still holds the state it had
                                                // when the flag was sent, so not followed means a
                                                // follow succeeded. The model entry
                                                // is updated so a redraw keeps the new state. Text
                                                // and tag are flipped so the next click sends the
                                                // opposite flag.
                                                if (!comModel.getIsFollowed()) {
                                                    comModel.setIsFollowed(true);
                                                    viewHolder.follow.setText("");
                                                    viewHolder.follow.setText("FOLLOWING");
                                                    viewHolder.follow.setTag("0");
                                                    // Passes the adapter's own list, which updateList
                                                    // copies before clearing. It then rebuilds the
                                                    // adapter and resets the fling container.
                                                    mRefreshAdapter(mListData);
                                                } else {
                                                    comModel.setIsFollowed(false);
                                                    viewHolder.follow.setText("");
                                                    viewHolder.follow.setText("FOLLOW");
                                                    viewHolder.follow.setTag("1");
                                                    mRefreshAdapter(mListData);
                                                }


                                            }
                                        }

                                    }
                                });
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                    }
                });

                // A null or zero count shows "Post Interview"; otherwise a count of 3, for
                // example, gives "3 Interviews". The click handler below chooses its action from
                // this text.
                if (comModel.getInterviewCount() != null && comModel.getInterviewCount() != 0) {
                    viewHolder.interviews.setText(comModel.getInterviewCount() + " Interviews");
                } else {
                    viewHolder.interviews.setText("Post Interview");
                }
                viewHolder.interviews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any text other than empty or "Post Interview" (ignoring case) opens the
                        // detail screen on the interview tab. Otherwise the post-interview flow
                        // starts with the company id, the name and a "pcFragment" marker.
                        if (viewHolder.interviews.getText() != null && !viewHolder.interviews.getText().equals("") && !viewHolder.interviews.getText().toString().equalsIgnoreCase("Post Interview")) {
                            openCompanyDetail(viewHolder.comp_Name.getTag() + "", "db_sync", INTERVIEW_TAB);
                            AnalyticsTracker.sendGAFlurryHomeEvent(getActivity(), getString(R.string.jb_PC), getString(R.string.jb_PC_Interview));
                        } else {
                            Intent intent = new Intent(getActivity(), JBPostInterviewStep1.class);
                            intent.putExtra("id", viewHolder.comp_Name.getTag() + "");
                            intent.putExtra("comp_name", viewHolder.comp_Name.getText() + "");
                            intent.putExtra(FeedConstants.BASE_ADD_INT_CLASS_INTENT, "pcFragment");

                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    }
                });

                // Name and logo taps both open the detail screen on the company tab with the
                // "db_sync" argument.
                viewHolder.comp_Name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsTracker.sendGAFlurryHomeEvent(getActivity(), getString(R.string.jb_PC), getString(R.string.jb_PC_Comp_Details));
                        openCompanyDetail(viewHolder.comp_Name.getTag() + "", "db_sync", COMPANY_TAB);
                    }
                });
                viewHolder.pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsTracker.sendGAFlurryHomeEvent(getActivity(), getString(R.string.jb_PC), getString(R.string.jb_PC_Comp_Details));
                        openCompanyDetail(viewHolder.comp_Name.getTag() + "", "db_sync", COMPANY_TAB);
                    }
                });
                // Same rule as interviews: a null or zero count shows "Add Review", and that text
                // makes the tap start the add-review flow instead of opening the review tab.
                if (comModel.getReviewCount() != null && comModel.getReviewCount() != 0) {
                    viewHolder.reviews.setText(comModel.getReviewCount() + " Reviews");
                } else {
                    viewHolder.reviews.setText("Add Review");
                }
                viewHolder.reviews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewHolder.reviews.getText() != null && !viewHolder.reviews.getText().equals("") && !viewHolder.reviews.getText().toString().equalsIgnoreCase("Add Review")) {
                            AnalyticsTracker.sendGAFlurryHomeEvent(getActivity(), getString(R.string.jb_PC), getString(R.string.jb_PC_Reviews));
                            openCompanyDetail(viewHolder.comp_Name.getTag() + "", "db_sync", REVIEW_TAB);
                        } else {
                            // Unlike the post-interview intent, no company name extra is added
                            // here.
                            Intent intent = new Intent(getActivity(), JBAddReviewStep1.class);
                            intent.putExtra("id", viewHolder.comp_Name.getTag() + "");
                            intent.putExtra(FeedConstants.BASE_ADD_REV_CLASS_INTENT, "pcFragment");
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    }
                });

                // The logo file name from the entry is appended to a fixed image path. Picasso
                // loads it asynchronously and shows the jobbuzz drawable if the load fails.
                String logoUrl = "http://static.jobsportal.example/images_cand/company_images/insider_img/logos/" + comModel.getCompanyLogo();
                Picasso.with(context).load(logoUrl).error(R.drawable.jobbuzz).into(viewHolder.pic);
            } else {
                // With no usable first entry, the first half is hidden. For an empty list, the
                // check below fails too and both halves are hidden.
                viewHolder.firstLayout.setVisibility(View.GONE);
            }


            // Repeats the first half's binding for the entry at index 1, using the _sec views. A
            // list with only one entry hides this half.
            if (mListData != null && !mListData.isEmpty() && mListData.size() >= 2 && mListData.get(1) != null) {

                final Pe comModel = mListData.get(1);

                viewHolder.comp_Name_sec.setText(comModel.getCompanyName());
                viewHolder.comp_Name_sec.setTag("" + comModel.getCompanyId());
                if (comModel.getIsFollowed()) {
                    viewHolder.follow_sec.setText("FOLLOWING");
                    viewHolder.follow_sec.setTag("0");
                } else {
                    viewHolder.follow_sec.setText("FOLLOW");
                    viewHolder.follow_sec.setTag("1");
                }
                viewHolder.follow_sec.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Here only the analytics event sits inside the null check. The
                            // request below runs regardless, but a null tag throws
                            // NullPointerException on toString, which is caught below, so no
                            // request is sent.
                            if (viewHolder.comp_Name_sec.getTag() != null && viewHolder.follow_sec.getTag() != null) {
                                AnalyticsTracker.sendGAFlurryHomeEvent(getActivity(), getString(R.string.jb_PC), getString(R.string.jb_PC_Follow));
                            }
                            apiServiceRequest(mAccessToken, viewHolder.comp_Name_sec.getTag().toString(), viewHolder.follow_sec.getTag().toString(), new AsyncThreadListener() {

                                @Override
                                public void onComplete(BaseDTO service, Exception ex) {

                                    if (service != null) {
                                        if (service.getStatus().equalsIgnoreCase("true")) {
                                            syncDatabase();

                                            if (!comModel.getIsFollowed()) {
                                                comModel.setIsFollowed(true);
                                                viewHolder.follow_sec.setText("");
                                                viewHolder.follow_sec.setText("FOLLOWING");
                                                viewHolder.follow_sec.setTag("0");
                                                mRefreshAdapter(mListData);
                                            } else {
                                                comModel.setIsFollowed(false);
                                                viewHolder.follow_sec.setText("");
                                                viewHolder.follow_sec.setText("FOLLOW");
                                                viewHolder.follow_sec.setTag("1");
                                                mRefreshAdapter(mListData);
                                            }

                                        }
                                    }

                                }
                            });
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                    }

                });

                viewHolder.comp_Name_sec.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsTracker.sendGAFlurryHomeEvent(getActivity(), getString(R.string.jb_PC), getString(R.string.jb_PC_Comp_Details));
                        openCompanyDetail(viewHolder.comp_Name_sec.getTag() + "", "db_sync", COMPANY_TAB);
                    }
                });
                viewHolder.pic_sec.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsTracker.sendGAFlurryHomeEvent(getActivity(), getString(R.string.jb_PC), getString(R.string.jb_PC_Comp_Details));
                        openCompanyDetail(viewHolder.comp_Name_sec.getTag() + "", "db_sync", COMPANY_TAB);
                    }
                });

                if (comModel.getInterviewCount() != null && comModel.getInterviewCount() != 0) {
                    viewHolder.interviews_sec.setText(comModel.getInterviewCount() + " Interviews");
                } else {
                    viewHolder.interviews_sec.setText("Post Interview");
                }
                viewHolder.interviews_sec.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewHolder.interviews_sec.getText() != null && !viewHolder.interviews_sec.getText().equals("") && !viewHolder.interviews_sec.getText().toString().equalsIgnoreCase("Post Interview")) {
                            openCompanyDetail(viewHolder.comp_Name_sec.getTag() + "", "db_sync", INTERVIEW_TAB);
                            AnalyticsTracker.sendGAFlurryHomeEvent(getActivity(), getString(R.string.jb_PC), getString(R.string.jb_PC_Interview));
                        } else {
                            Intent intent = new Intent(getActivity(), JBPostInterviewStep1.class);
                            intent.putExtra("id", viewHolder.comp_Name_sec.getTag() + "");
                            intent.putExtra("comp_name", viewHolder.comp_Name_sec.getText() + "");
                            intent.putExtra(FeedConstants.BASE_ADD_INT_CLASS_INTENT, "pcFragment");
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    }
                });
                // This listener is attached before the text is set below. That order is harmless
                // because the click reads the text at click time.
                viewHolder.reviews_sec.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewHolder.reviews_sec.getText() != null && !viewHolder.reviews_sec.getText().equals("") && !viewHolder.reviews_sec.getText().toString().equalsIgnoreCase("Add Review")) {
                            openCompanyDetail(viewHolder.comp_Name_sec.getTag() + "", "db_sync", REVIEW_TAB);
                            AnalyticsTracker.sendGAFlurryHomeEvent(getActivity(), getString(R.string.jb_PC), getString(R.string.jb_PC_Reviews));
                        } else {
                            Intent intent = new Intent(getActivity(), JBAddReviewStep1.class);
                            intent.putExtra("id", viewHolder.comp_Name_sec.getTag() + "");
                            intent.putExtra(FeedConstants.BASE_ADD_REV_CLASS_INTENT, "pcFragment");
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                    }
                });
                if (comModel.getReviewCount() != null && comModel.getReviewCount() != 0) {
                    viewHolder.reviews_sec.setText(comModel.getReviewCount() + " Reviews");
                } else {
                    viewHolder.reviews_sec.setText("Add Review");
                }

                String logoUrl = "http://static.jobsportal.example/images_cand/company_images/insider_img/logos/" + comModel.getCompanyLogo();
                Picasso.with(context).load(logoUrl).error(R.drawable.jobbuzz).into(viewHolder.pic_sec);
            } else {
                // Hidden when the list has fewer than two entries or index 1 is null.
                viewHolder.secondLayout.setVisibility(View.GONE);
            }

            return rowView;
        }

        @SuppressWarnings("deprecation")
        public void apiServiceRequest(String mAccessToken, String compId, String flag, AsyncThreadListener mListener) throws NullPointerException {
            ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("token", mAccessToken));
            params.add(new BasicNameValuePair("compId", compId));
            params.add(new BasicNameValuePair("fflag", flag));

            VollyClient vollyClient = new VollyClient(context, mListener);
            vollyClient.perFormRequestPostEntity(true, HttpServiceType.JB_FOLLOW_UNFOLLOW_COMPANY, "follow&unfollowcomapany", null, params, false);
        }

        /**
         * Copies data first because callers pass mListData itself; clearing before the copy would
         * empty the source and leave the list blank. Example: with data and mListData both [A, B],
         * the copy keeps [A, B], the clear empties the shared list, and addAll restores it.
         */
        public void updateList(ArrayList<Pe> data) {

            try {
                mNewData = new ArrayList<Pe>();
                mNewData.addAll(data);
                mListData.clear();
                mListData.addAll(mNewData);
                notifyDataSetChanged();
                // Resetting the container and calling LoadSwipView installs a new adapter over
                // this list, which replaces myAppAdapter on the fragment.
                flingContainer.reset();
                LoadSwipView(this.mListData);

            } catch (Exception e) {
                e.printStackTrace();

                mNewData = new ArrayList<Pe>();
                mNewData.addAll(data);
                mListData = new ArrayList<Pe>();
                mListData.addAll(mNewData);
                notifyDataSetChanged();
                flingContainer.reset();
                LoadSwipView(mListData);
            }


        }
    }

    // Syncs the local database unless it was already synced in the current month
    private void syncDatabase() {
        try {
            // Reads the stored sync timestamp. Without one, lastSetDate stays null and a sync is
            // due.
            String timeStamp = prefManager.getString("Jb_DB_SYNC");
            ManagedDate currentFormatted = new ManagedDate();
            ManagedDate lastSetDate = null;
            int count = 0;
            if (timeStamp != null) {
                // The deprecated Date(String) constructor parses the stored text. Text it cannot
                // parse throws IllegalArgumentException, which is caught below, so no sync starts
                // in that case.
                Date localDate = new Date(timeStamp);
                lastSetDate = new ManagedDate(localDate);
                // The month strings of the last sync and of now go to ManagedDate.getInBWDates,
                // and only the size of the returned list is used as count.
                count = ManagedDate.getInBWDates(lastSetDate.toMonthString(), currentFormatted.toMonthString()).size();

            }
            // Example: a count of 1 skips the sync. A count of 0, of 2 or more, or a missing
            // timestamp lets the sync run if the user is logged in and the token is non-null.
            if (lastSetDate == null || count != REFRESH_INTERVAL_MONTH) {
                if (prefManager.isLogin() && mAccessToken != null && prefManager != null) {
                    // JBSyncDB receives the activity, token and preferences; the request itself is
                    // sent by apiDBSYNCServiceRequest.
                    JBSyncDB syncDB = new JBSyncDB(getActivity(), mAccessToken, prefManager);
                    syncDB.apiDBSYNCServiceRequest();
                }

            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * The third argument, tabIndex, is COMPANY_TAB, REVIEW_TAB or
     * INTERVIEW_TAB.
     */
    private void openCompanyDetail(String compId, String jb_comp, int tabIndex) {
        // A new int array starts at zeros, so after adding 150 the start point passed on is x 150,
        // y 0.
        int[] startingLocation = new int[2];
        startingLocation[0] += 150;
        JBCompanyDetailActivity.startUserProfileFromLocation(startingLocation, getActivity(), compId, jb_comp, tabIndex);
        // The slide transition is applied right after the detail activity is started, the same way
        // as the other screen launches in this fragment.
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Holds one set of views per card half. Fields without a suffix bind list entry 0, and those
     * ending in _sec bind entry 1.
     */
    public static class ViewHolder {
        LinearLayout firstLayout;
        LinearLayout secondLayout;

        ImageView pic;
        ImageView pic_sec;
        RobotoRegularTextView comp_Name;
        RobotoRegularTextView follow;
        RobotoRegularTextView interviews;
        RobotoRegularTextView reviews;

        RobotoRegularTextView interviews_sec;
        RobotoRegularTextView comp_Name_sec;
        RobotoRegularTextView follow_sec;
        RobotoRegularTextView reviews_sec;
    }
}
