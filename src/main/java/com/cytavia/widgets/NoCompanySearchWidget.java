/*
 * Builds a view that lists the names of up to eight companies taken from JSON objects, or an
 * empty-state message when no name is read. It also has a button that forwards its clicks to the
 * caller's search-again listener. All the building happens once, in the constructor through
 * initView, and getview returns the widget itself so a parent can add it.
 */
package com.cytavia.widgets;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytavia.adapters.AdapterListener;
import com.cytavia.elderia.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoCompanySearchWidget extends LinearLayout {
	private View view;
	private ListView mListView;
	private final Activity _context;
	protected ArrayList<JSONObject> mCompanyList;
	private final  AdapterListener.OnListItemButtonsClickListener mSearchListener;
	private final  OnClickListener mSearchAgainListener;
	private RobotoLightButton 							search_again_button;
	 private TextView 									mEmptyView,mTitle;

	public NoCompanySearchWidget(Context context, ArrayList<JSONObject> searchItems,
			AdapterListener.OnListItemButtonsClickListener listener, OnClickListener searchAgainListener) {
		super(context);
		// The context is cast to Activity, so passing any other kind of context throws
		// ClassCastException.
		_context = (Activity)context;
		mCompanyList=searchItems;
		mSearchListener=listener;
		mSearchAgainListener = searchAgainListener;
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater li = LayoutInflater.from(context);
		view = li.inflate(R.layout.no_comapny_searches_widget, null);
		mListView = (ListView) view.findViewById(R.id.data_list);
		 mEmptyView = (TextView) view.findViewById(android.R.id.empty);
		 mTitle = (RobotoRegularTextView) view.findViewById(com.facebook.R.id.title);
		 mEmptyView.setVisibility(View.GONE);
		 mListView.setEmptyView(mEmptyView);
		 search_again_button=(RobotoLightButton) view.findViewById(R.id.search_again_button);
		//Fetch the items to display in the list View
		List<String> tList=new ArrayList<String>();
		try 
		{
			// Reads "name" from at most the first eight objects. An object without a name throws
			// JSONException, which ends the loop and keeps the names read up to that point.
			for(int i=0;i<mCompanyList.size() && i<8;i++)
			{
				JSONObject jSonObj = mCompanyList.get(i);	
				tList.add(jSonObj.getString("name"));
			}
		} 
		catch (JSONException e) 
		{
		
		}
		// With no names, the empty view shows a string resource and the title is hidden. Otherwise
		// CustomAdapter gets the names together with the full JSON list and the listener, and the
		// list itself is disabled.
		if(tList.size() == 0)
		{
        	mEmptyView.setVisibility(View.VISIBLE);
        	mEmptyView.setText(_context.getResources().getString(R.string.emptyTextDid));
        	mTitle.setVisibility( View.GONE);
		}
        else
        {
        	CustomAdapter tAdapter=new CustomAdapter(_context, tList, mSearchListener,mCompanyList);
       		mListView.setAdapter(tAdapter);
       		mListView.setEnabled(false);
       		mTitle.setVisibility(View.VISIBLE);
        }
		addView(view);
		search_again_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mSearchAgainListener.onClick(v);
			
				
			}
		});
	}

	

	public View getview() {
		return NoCompanySearchWidget.this;
	}

}
