/*
 * Binds a list of RecruiterActionProfileViewsDTO entries to RecyclerView rows inflated from
 * profile_view_row, with one row per list entry. Each bind draws a letter tile, sets the employer
 * name, colours the row by its read flag and turns the creation time into a relative age. It also
 * sets a row click that passes the position, PROFILE_VIEW_CLICK and the entry to the listener
 * given to the constructor. The adapter keeps a reference to the caller's list, so the row count
 * follows that list's current size.
 */
package com.cytavia.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavia.helper.ManagedDate;
import com.cytavia.model.RecruiterActionProfileViewsDTO;
import com.cytavia.elderia.R;
import com.cytavia.widgets.LetterTileProvider;
import com.cytavia.widgets.RobotoLightTextView;
import com.cytavia.widgets.RobotoRegularTextView;

import java.util.ArrayList;

public class ProfileViewAdapter extends RecyclerView.Adapter<ProfileViewAdapter.MyViewHolder> {
    Context mContext;
    ArrayList<RecruiterActionProfileViewsDTO> msearchresult;
    AdapterListener.OnListItemButtonsClickListener mListener;


    public int lastVisibleItem, totalItemCount;
    boolean isLoading = false;
    private int visibleThreshold = 10;

    /**
     * The context stored here is used on every bind, both for resources and to build the tile
     * provider.
     */
    public ProfileViewAdapter(ArrayList<RecruiterActionProfileViewsDTO> mResult, Context context,
            AdapterListener.OnListItemButtonsClickListener listener) {
        this.mContext = context;
        this.msearchresult = mResult;
        this.mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.profile_view_row, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Every step is wrapped in one catch that prints the exception. An entry that throws leaves
     * its row partly bound instead of breaking the whole list.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.position=position;
        try {
            Resources r = mContext.getResources();
            // The tile size and the LetterTileProvider are looked up again on each bind, not
            // cached in a field.
            int tileSize = r.getDimensionPixelSize(R.dimen.letter_tile_size);
            LetterTileProvider tileProvider = new LetterTileProvider(mContext);
            // The tile uses the employer name's first character as both text and key. A null or
            // empty name gets no tile, and the rest of the row still binds.
            String employerName = msearchresult.get(position).getEmployerName();
            if (employerName != null && !employerName.isEmpty()) {
                final Bitmap letterTile =
                        tileProvider.getLetterTile(employerName.substring(0, 1),
                                employerName.substring(0, 1), tileSize,
                                tileSize);

                holder.mTileView.setImageBitmap(letterTile);
            }



                // This runs whether or not a tile was drawn, so a null name still reaches setText.
                holder.mCompanyText.setText(msearchresult.get(position).getEmployerName());

            // A read flag of "y" or "Y" greys the company text and switches to the read
            // background. Any other value, or null, gives a white background, and the text colour
            // is left as it is.
            if(msearchresult.get(position).getReadFlag()!=null && msearchresult.get(position).getReadFlag().equalsIgnoreCase("y")) {
                holder.mCompanyText.setTextColor(mContext.getResources().getColor(R.color.text_color_light_gray));
                holder.mMainLinear.setBackgroundColor(mContext.getResources().getColor(R.color.notification_read_color));
            }else
                holder.mMainLinear.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            try {
                // The creation time is parsed as a long and corrected by ManagedDate before the
                // age in hours is measured. For example, 0 or fewer hours shows "Just Now", 5
                // hours shows "5 hour(s) back", and 50 hours gives 50/24 = 2, shown as "2 day(s)
                // back". A parse failure is caught here, so the time text keeps its old value and
                // the click listener is still set.
                long hours =  ManagedDate.getCurrInBWDatesInHours(ManagedDate.getRecruiterActionCorrectTime(Long.parseLong(msearchresult.get(position).getCreationTime())));
                if(hours <= 0)
                    holder.mTimeText.setText("Just Now");
                else if (hours < 24) {
                    holder.mTimeText.setText(hours + " hour(s) back");
                } else {
                    long days = hours / 24;
                    holder.mTimeText.setText(days + " day(s) back");

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Marking the holder not recyclable keeps RecyclerView from reusing it for another
            // item while the flag stays false.
            holder.setIsRecyclable(false);


            holder.mMainLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is the one captured at bind time, and the entry is read from
                    // the list again when the click happens.
                    mListener.onListItemButtonClick(position,ListItemClickedButtonEnum.PROFILE_VIEW_CLICK,msearchresult.get(position));
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        return msearchresult.size();

    }


    /**
     * Looks up the four row views once per inflated row. The public position field is overwritten
     * on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView mTileView;//Stores the Icon Profiels //

        RobotoLightTextView mTimeText;//The Time When Reciuter clicked profile


        RobotoRegularTextView mCompanyText;//Company Name//
        public int position;

        LinearLayout mMainLinear;

        public MyViewHolder(View view) {
            super(view);
            mTileView = (ImageView) view.findViewById(R.id.tile_view);
            mCompanyText = (RobotoRegularTextView) view.findViewById(R.id.company_name);
            mTimeText = (RobotoLightTextView) view.findViewById(R.id.view_time);
            mMainLinear = (LinearLayout) view.findViewById(R.id.main_linear);
        }

    }
}
