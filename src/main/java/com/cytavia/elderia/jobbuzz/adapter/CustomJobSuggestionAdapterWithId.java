/*
 * Binds a list of JSON suggestion objects to auto-suggestion rows. Each row shows the object's
 * "name" and an arrow area whose visibility is fixed for the whole adapter by the constructor
 * flag. Each row carries its JSON object as the view tag, and tapping the row passes that object
 * to the listener given at construction.
 */
package com.cytavia.elderia.jobbuzz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.cytavia.adapters.AdapterListener;
import com.cytavia.elderia.R;
import com.cytavia.widgets.RobotoLightTextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomJobSuggestionAdapterWithId extends ArrayAdapter<JSONObject> {
	/**
	 * This is the same list reference handed to the ArrayAdapter superclass, and getCount and
	 * getItem read it directly, so changes to that list change what the adapter reports.
	 */
	private List<JSONObject> finalList;
	
	private final Context mContext;
	
	private AdapterListener.OnCompleteListenerObject mSearchAutoClickListener;
	
	private boolean isArrow;
	
	

	public CustomJobSuggestionAdapterWithId(final Context context,
			List<JSONObject> suggestionList,AdapterListener.OnCompleteListenerObject searchAutoClickListener,boolean isArrow) {
		super(context, 0, suggestionList);
		this.finalList=suggestionList;
		
		this.mContext = context;
		mSearchAutoClickListener=searchAutoClickListener;
		this.isArrow=isArrow;
	}

	@Override
	public int getCount() {
		return finalList.size();
	}

	@Override
	public JSONObject getItem(int arg0) {
		return finalList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final JSONObject suggestion = getItem(position);

		// A row is inflated only when no recycled view is offered. The arrow visibility, text, tag
		// and click listener are all reset below, so a reused row keeps nothing from its previous
		// suggestion.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.auto_suggestion_row, parent, false);
		}

		RobotoLightTextView textView = (RobotoLightTextView) convertView.findViewById(R.id.suggestion_text);
		
		RelativeLayout relativeLayout=(RelativeLayout) convertView.findViewById(R.id.arrow_image);
		
		if(isArrow)
		{
			relativeLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			relativeLayout.setVisibility(View.GONE);
		}

		try {
			// A suggestion without a "name" key shows an empty row rather than the text the
			// recycled row showed before.
			textView.setText(suggestion.getString("name"));
		} catch (JSONException e) {
			e.printStackTrace();
			textView.setText("");
		}
		convertView.setTag(suggestion);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The suggestion is read from the tag at click time, so the listener always gets
				// the object bound most recently to this row.
				mSearchAutoClickListener.onComplete((JSONObject)v.getTag());
			}
		});
		return convertView;
	}
}
