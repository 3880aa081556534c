/*
 * Binds recruiter message entries to rows showing an employer letter tile, subject, relative age
 * and employer name, and reports row taps to the listener. Subclasses supply load(), which is
 * called each time the last row is bound so they can add more entries. When the adapter is built
 * with fromNotification true, the first binding of row 0 also fires that row's click once, so the
 * first message opens without a tap.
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

public abstract class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {
    ArrayList<RecruiterActionProfileViewsDTO> msearchresult;
    AdapterListener.OnListItemButtonsClickListener mListener;
    Context mContext;
    private Resources res;
    private int tileSize;
    private Boolean mfromNotification = false;

    public MyAdapter(ArrayList<RecruiterActionProfileViewsDTO> msearchresult, Context mContext, AdapterListener.OnListItemButtonsClickListener listener,Boolean fromNotification) {
        this.mContext = mContext;
        this.msearchresult = msearchresult;
        mListener = listener;
        res = mContext.getResources();
        // Read once here and used as both the width and the height of every letter tile.
        tileSize = res.getDimensionPixelSize(
                R.dimen.letter_tile_size);
        mfromNotification = fromNotification;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recruiter_message_row, parent, false);
        MyViewHolder vh = new MyViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder viewHolder, final int position) {

        // An empty list binds nothing, so load() is never triggered from here. With 10 entries,
        // load() runs when row 9 is bound, before that row's own views are filled.
        if (position >= getItemCount() - 1) {
            load();
        }
        viewHolder.position = position;
        // Any exception during binding, such as a creation time that is not a number, is caught
        // below, and the steps after it are skipped for that row.
        try {
            // The first letter of the employer name is both the tile text and its key. A null or
            // empty name gets no tile, and the rest of the row still binds.
            LetterTileProvider mTileProvider = new LetterTileProvider(mContext);
            if (msearchresult.get(position).getEmployerName() != null && !msearchresult.get(position).getEmployerName().isEmpty()) {
                Bitmap letterTile = mTileProvider.getLetterTile(msearchresult.get(position).getEmployerName().substring(0,1), msearchresult.get(position).getEmployerName().substring(0,1), tileSize, tileSize);
                viewHolder.mTileView.setImageBitmap(letterTile);
            }
            // Subject, time and company are hidden when empty and shown again when present. setIsRecyclable(false) below
            // keeps a holder from being reused for another row.
            if (!(msearchresult.get(position).getSubject() != null && !"".equals(msearchresult.get(position).getSubject().trim()))) {
                viewHolder.company_data.setVisibility(View.GONE);
            } else {
                viewHolder.company_data.setVisibility(View.VISIBLE);
                viewHolder.company_data.setText(msearchresult.get(position).getSubject());
            }
            if (!(msearchresult.get(position).getCreationTime() != null && !"".equals(msearchresult.get(position).getCreationTime().trim()))) {
                viewHolder.mTimeText.setVisibility(View.GONE);
            } else {
                viewHolder.mTimeText.setVisibility(View.VISIBLE);
                // The stored time is a numeric string. It passes through
                // ManagedDate.getRecruiterActionCorrectTime before the hour difference from now is
                // taken.
                long creationtime = ManagedDate.getRecruiterActionCorrectTime(Long.parseLong(msearchresult.get(position).getCreationTime()));
                new ManagedDate(creationtime);
                long differencehour = ManagedDate.getCurrInBWDatesInHours(creationtime);
                // Zero or negative hours show "Just Now" and under 24 show hours. Anything else
                // shows whole days by integer division, so 50 hours shows "2 day(s) back".
                if (differencehour <= 0)
                    viewHolder.mTimeText.setText("Just Now");
                else if (differencehour < 24)
                    viewHolder.mTimeText.setText(differencehour+" hour(s) back");
                else {
                    long differenceday = Long.parseLong(differencehour / 24 + "");
                    viewHolder.mTimeText.setText(differenceday+" day(s) back");
                }

            }
            if (!(msearchresult.get(position).getEmployerName() != null && !"".equals(msearchresult.get(position).getEmployerName().trim()))) {
                viewHolder.mCompanyText.setVisibility(View.GONE);
            } else {
                viewHolder.mCompanyText.setVisibility(View.VISIBLE);
                viewHolder.mCompanyText.setText(msearchresult.get(position).getEmployerName());
            }
            // The listener captures this bind's position and reads the item at that index from the
            // list when tapped.
            viewHolder.mMainLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onListItemButtonClick(position, ListItemClickedButtonEnum.RECRUITER_MESSAGE_CLICK, msearchresult.get(position));
                }
            });
            viewHolder.setIsRecyclable(false);
            // Opened from a notification: open the first message right away
            if(mfromNotification && position == 0) {
                // The flag is cleared so this runs only the first time row 0 is bound.
                mfromNotification = false;
                mListener.onListItemButtonClick(0, ListItemClickedButtonEnum.RECRUITER_MESSAGE_CLICK, msearchresult.get(0));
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
     * Caches the row's views once per inflated layout; position records the index last bound into
     * it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public int position;
        ImageView mTileView;
        RobotoLightTextView  mTimeText;
        RobotoRegularTextView mCompanyText;
        LinearLayout mMainLinear;
        RobotoLightTextView company_data;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTileView = (ImageView) itemView.findViewById(R.id.tile_view);
            mCompanyText = (RobotoRegularTextView) itemView.findViewById(R.id.company_name);
            company_data = (RobotoLightTextView) itemView.findViewById(R.id.company_data);
            mTimeText = (RobotoLightTextView) itemView.findViewById(R.id.view_time);
            mMainLinear = (LinearLayout) itemView.findViewById(R.id.main_linear);
        }
    }

    // Called when the last item is bound, to load more entries
    public abstract void load();
}
