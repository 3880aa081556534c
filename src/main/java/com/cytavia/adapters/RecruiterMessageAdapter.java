/*
 * Binds recruiter message entries (RecruiterActionProfileViewsDTO) to RecyclerView rows from
 * recruiter_message_row. Each bind draws the letter tile, then shows or hides the subject, age and
 * employer-name views depending on whether each value is blank. It applies the read-flag colours
 * and sets a click that reports RECRUITER_MESSAGE_CLICK with the position and entry. When built
 * with fromNotification true, binding position 0 also fires that click once for entry 0, then
 * clears the flag so later binds do not repeat it.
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

public class RecruiterMessageAdapter extends RecyclerView.Adapter<RecruiterMessageAdapter.MyViewHolder> {
    Context mContext;
    ArrayList<RecruiterActionProfileViewsDTO> msearchresult;
    AdapterListener.OnListItemButtonsClickListener mListener;
    public int lastVisibleItem, totalItemCount;
    boolean isLoading = false;
    private int visibleThreshold = 10;
    private int tileSize;
    private Resources res;
    /**
     * Set from the constructor, and cleared after the automatic click on the first item.
     */
    private Boolean mfromNotification = false;

    public RecruiterMessageAdapter(ArrayList<RecruiterActionProfileViewsDTO> mResult, Context context,
                                   AdapterListener.OnListItemButtonsClickListener listener,Boolean fromNotification) {
        this.mContext = context;
        this.msearchresult = mResult;
        this.mListener = listener;
        // Resources and the tile size are read once here instead of on every bind.
        res=context.getResources();
        tileSize= res.getDimensionPixelSize(R.dimen.letter_tile_size);
        mfromNotification = fromNotification;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recruiter_message_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.position=position;
        try {


            LetterTileProvider tileProvider = new LetterTileProvider(mContext);
            // The tile is built only when the employer name has a first character.
            if (msearchresult.get(position).getEmployerName() != null && !msearchresult.get(position).getEmployerName().isEmpty()) {
                final Bitmap letterTile = tileProvider.getLetterTile(msearchresult.get(position).getEmployerName().substring
                        (0, 1),
                        msearchresult.get(position).getEmployerName().substring(0, 1), tileSize, tileSize);

                holder.mTileView.setImageBitmap(letterTile);
            }

            // A null or whitespace-only subject hides the subject line, and a later bind with a
            // subject shows it again.
            if(null==msearchresult.get(position).getSubject()||"".equals(msearchresult.get(position).getSubject().trim())) {
                holder.company_data.setVisibility(View.GONE);

            }
            else{
                holder.company_data.setVisibility(View.VISIBLE);
                holder.company_data.setText(msearchresult.get(position).getSubject());
            }
            // The age is shown only for a non-blank creation time. If that time cannot be parsed,
            // the outer catch ends the bind, so the employer name, read colours and click listener
            // are not set for that row.
            if(null!=msearchresult.get(position).getCreationTime()&& !"".equals(msearchresult.get(position).getCreationTime().trim()))
            {
                holder.mTimeText.setVisibility(View.VISIBLE);
                long GMTtime = ManagedDate.getRecruiterActionCorrectTime(Long.parseLong(msearchresult.get(position).getCreationTime()));
                ManagedDate createddate = new ManagedDate(GMTtime);

                long hours = ManagedDate.getCurrInBWDatesInHours(GMTtime);

                // Example: 30 hours is not under 24, so it becomes 30/24 = 1 and shows "1 day(s)
                // back".
                if (hours <= 0)
                    holder.mTimeText.setText("Just Now");
                else if (hours < 24) {
                    holder.mTimeText.setText(hours + " hour(s) back");
                } else {
                    long days = hours / 24;
                    holder.mTimeText.setText(days + " day(s) back");

                }
            }else
            {
                  holder.mTimeText.setVisibility(View.GONE);
            }

            // A null or blank employer name hides the company name view.
            if(null!=msearchresult.get(position).getEmployerName()&& !"".equals(msearchresult.get(position).getEmployerName().trim()))
            {
                    holder.mCompanyText.setVisibility(View.VISIBLE);
                    holder.mCompanyText.setText(msearchresult.get(position).getEmployerName());
            }
            else
            {

                holder.mCompanyText.setVisibility(View.GONE);

            }

            // The same read-flag rule as the other rows applies: "y" in either case means read,
            // and anything else gives a white background.
            if(msearchresult.get(position).getReadFlag()!=null && msearchresult.get(position).getReadFlag().equalsIgnoreCase("y")) {
                holder.mCompanyText.setTextColor(mContext.getResources().getColor(R.color.text_color_light_gray));
                holder.mMainLinear.setBackgroundColor(mContext.getResources().getColor(R.color.notification_read_color));
            }else
                holder.mMainLinear.setBackgroundColor(mContext.getResources().getColor(R.color.white));




            holder.mMainLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onListItemButtonClick(position,ListItemClickedButtonEnum.RECRUITER_MESSAGE_CLICK,msearchresult.get(position));
                }
            });
            // Keeps this holder from being reused for another item while the flag stays false.
            holder.setIsRecyclable(false);

            // opened from a notification: open the first message right away
            if(mfromNotification &&position==0){

                mfromNotification = false;
                mListener.onListItemButtonClick(0,ListItemClickedButtonEnum.RECRUITER_MESSAGE_CLICK,msearchresult.get(0));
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
     * Looks up the five row views once per inflated row. The position field is overwritten on
     * every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView mTileView;//Stores the Icon Profiels //
       RobotoRegularTextView mCompanyText;//Company Name//
        RobotoLightTextView company_data;
        public int position;
        RobotoLightTextView  mTimeText;
        LinearLayout mMainLinear;

        public MyViewHolder(View view) {
            super(view);
            mTileView = (ImageView) view.findViewById(R.id.tile_view);
            mCompanyText = (RobotoRegularTextView) view.findViewById(R.id.company_name);
            company_data=(RobotoLightTextView)view.findViewById(R.id.company_data);
            mTimeText = (RobotoLightTextView) view.findViewById(R.id.view_time);
            mMainLinear = (LinearLayout) view.findViewById(R.id.main_linear);
        }

    }
}
