/*
 * Shows a fixed two-row list of languages, each with a proficiency label, and marks read, write
 * and speak with the same green check on every row.
 */
package com.cytavia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavia.elderia.R;

public class ProfileLanguageAdapter extends RecyclerView.Adapter<ProfileLanguageAdapter.MyViewHolder> {


    Context mContext;
    /**
     * The two arrays are parallel and indexed by position; the row count comes from languageknown,
     * so proficient must be at least as long.
     */
    String[] languageknown = {"Hindi", "English"};
    String[] proficient = {"Expert", "Proficient"};


    /**
     * Holds one row's language label, proficiency label and its read, write and speak buttons.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public int position;


        TextView txtlang;
        TextView txtproficiency;
        ImageButton imgread;
        ImageButton imgwrite;
        ImageButton imgspeak;

        public MyViewHolder(View view) {
            super(view);
            txtlang = (TextView) view.findViewById(R.id.txtlang);
            txtproficiency = (TextView) view.findViewById(R.id.txtproficiency);

            imgread = (ImageButton) view.findViewById(R.id.imgread);
            imgwrite = (ImageButton) view.findViewById(R.id.imgwrite);
            imgspeak = (ImageButton) view.findViewById(R.id.imgspeak);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.language_known_raw, parent, false);

        return new MyViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Takes both labels from the same index; for example, position 1 shows "English" with
        // "Proficient".
        holder.position = position;
        holder.txtlang.setText(languageknown[position]);
        holder.txtproficiency.setText(proficient[position]);

        holder.imgread.setImageResource(R.drawable.ic_check_green_24dp);
        holder.imgwrite.setImageResource(R.drawable.ic_check_green_24dp);
        holder.imgspeak.setImageResource(R.drawable.ic_check_green_24dp);


    }

    @Override
    public int getItemCount() {

        // Always returns 2, the length of the language array.
        return languageknown.length;

    }

}
