/*
 * Lists recruiter profile-view records as rows showing an employer letter tile, the employer name,
 * the recruiter email and the elapsed time, with read rows shaded. A row's view button passes the
 * position and its record to the supplied listener, and a tap on the email text opens a mail
 * composer addressed to that email. Binding errors are caught and printed, so a bad record leaves
 * a partly bound row instead of a crash.
 */
package com.cytavia.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavia.helper.ManagedDate;
import com.cytavia.model.RecruiterActionProfileViewsDTO;
import com.cytavia.elderia.R;
import com.cytavia.widgets.LetterTileProvider;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.RobotoMediumTextView;
import com.cytavia.widgets.RobotoRegularTextView;

import java.util.ArrayList;

public class ProfileBookmarkedAdapter extends RecyclerView.Adapter<ProfileBookmarkedAdapter.MyViewHolder> {


    Context mContext;
    /**
     * Held by reference from the caller; getItemCount reads its size directly, so a null list
     * fails there.
     */
    ArrayList<RecruiterActionProfileViewsDTO> msearchresult;
    AdapterListener.OnListItemButtonsClickListener mListener;
    public int lastVisibleItem;
    public int totalItemCount;
    boolean isLoading = false;
    private int visibleThreshold = 10;


    public ProfileBookmarkedAdapter(ArrayList<RecruiterActionProfileViewsDTO> msearchresult, Context aContext, AdapterListener.OnListItemButtonsClickListener aListener) {

        this.mContext = aContext;
        this.msearchresult = msearchresult;
        this.mListener = aListener;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Updated on every bind with the adapter position this holder currently shows.
         */
        public int position;
        ImageView mTileView;
        RobotoRegularTextView mCompanyText;
        RobotoLightTextView mTimeText;
        LinearLayout mMainLinear;
        RobotoMediumTextView mViewJob;
        RobotoLightTextView recEmailID;

        public MyViewHolder(View view) {
            super(view);
            mTileView = (ImageView) view.findViewById(R.id.tile_view);
            mCompanyText = (RobotoRegularTextView) view.findViewById(R.id.company_name);
            mTimeText = (RobotoLightTextView) view.findViewById(R.id.view_time);
            mMainLinear = (LinearLayout) view.findViewById(R.id.main_linear);
            mViewJob = (RobotoMediumTextView) view.findViewById(R.id.viewjob);
            recEmailID = (RobotoLightTextView) view.findViewById(R.id.rec_emailid);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.profile_bookmarked_row, parent, false);

        return new MyViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The outer catch prints any binding exception, so the views set before the failure keep
        // their values and the rest stay as they were.
        try {
            holder.position = position;
            int TileSize = mContext.getResources().getDimensionPixelSize(R.dimen.letter_tile_size);
            // The tile uses the first character of the employer name. An empty or null name gets
            // no tile, and the rest of the row still binds.
            String employerName = msearchresult.get(position).getEmployerName();
            if (employerName != null && !employerName.isEmpty()) {
                Bitmap letterTile = new LetterTileProvider(mContext).getLetterTile(employerName.substring(0, 1), employerName.substring(0, 1), TileSize, TileSize);
                holder.mTileView.setImageBitmap(letterTile);
            }

            holder.mCompanyText.setText(msearchresult.get(position).getEmployerName());
            holder.recEmailID.setText(msearchresult.get(position).getRecEmailId());

            // A read flag equal to "y", in any case, shades the row gray; a null or other flag
            // gives a white background.
            if (msearchresult.get(position).getReadFlag() != null && (msearchresult.get(position).getReadFlag().equalsIgnoreCase("y"))) {
                holder.mCompanyText.setTextColor(mContext.getResources().getColor(R.color.text_color_light_gray));
                holder.mMainLinear.setBackgroundColor(mContext.getResources().getColor(R.color.notification_read_color));
            } else {
                holder.mMainLinear.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            try {
                // creationTime is parsed as a long, adjusted by ManagedDate and turned into whole
                // hours. For example, 5 hours shows "5 hour(s) back", 30 hours shows "1 day(s)
                // back", and 0 or fewer shows "Just Now". A parse failure is caught here and the
                // time text stays unchanged.
                final long hours = ManagedDate.getCurrInBWDatesInHours(ManagedDate.getRecruiterActionCorrectTime(Long.parseLong(msearchresult.get(position).getCreationTime())));
                if (hours <= 0) {
                    holder.mTimeText.setText("Just Now");
                } else if (hours < 24) {
                    holder.mTimeText.setText(hours + " hour(s) back");
                } else if (hours >= 24) {
                    long days = hours / 24;
                    holder.mTimeText.setText(days + " day(s) back");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Making the holder non-recyclable keeps it out of the recycle pool, so this view
                // stays tied to this position and its click listener.
                holder.setIsRecyclable(false);
                holder.mViewJob.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the position captured at bind time, the PROFILE_VIEW_CLICK action
                        // and that position's record to the listener.
                        mListener.onListItemButtonClick(position, ListItemClickedButtonEnum.PROFILE_VIEW_CLICK, msearchresult.get(position));

                    }
                });

                holder.recEmailID.setOnClickListener(openEmailBoxListener);
            } catch (Exception m) {
                m.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return msearchresult.size();

    }

    /**
     * Reads the address from the tapped TextView's displayed text, which is the recruiter email
     * set during bind.
     */
    private View.OnClickListener openEmailBoxListener = new View.OnClickListener() {
        public void onClick(View v) {
            TextView tv = ((TextView) v);
            String mailId = tv.getText().toString();
            openEmailBox(mailId);
        }
    };

    // Opens Gmail directly when installed, otherwise lets the user pick a mail app
    private void openEmailBox(String mailId) {
        boolean isGoogleMailAppInstalled = isAppInstalled(mContext, "com.google.android.gm");

        // Sends ACTION_SEND with a one-address EXTRA_EMAIL array. The Gmail path uses text/html
        // and targets the package directly, while the fallback uses message/rfc822 and shows a
        // chooser titled "New Message".
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailId});
        if (isGoogleMailAppInstalled) {
            emailIntent.setType("text/html");
            emailIntent.setPackage("com.google.android.gm");
            mContext.startActivity(emailIntent);
        } else {
            emailIntent.setType("message/rfc822");
            mContext.startActivity(Intent.createChooser(emailIntent, "New Message"));
        }

    }

    /**
     * getApplicationInfo throws NameNotFoundException when the package is absent, and the catch
     * turns that into false.
     */
    private boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


}
