/*
 * Shows one tabitem row per string and wires each row's title so that a tap passes the row
 * position, and the JSONObject at the same position in a second list, to a click listener. Both
 * lists are read by the same index, so the company list must be at least as long as the string
 * list. Rows are recycled through a ViewHolder stored as the view's tag.
 */
package com.cytavia.widgets;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cytavia.adapters.AdapterListener;
import com.cytavia.elderia.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class CustomAdapter extends BaseAdapter implements View.OnClickListener
{

	public static class ViewHolder
	{
		public RobotoRegularTextView title;
	}

	private LayoutInflater inflater = null;
	private List<String> arraylist;
	private final Activity activity;
	private AdapterListener.OnListItemButtonsClickListener mClickListener;
	private final ArrayList<JSONObject> mCompanyList;
	int index = 0;

	public CustomAdapter(final Activity activity, final List<String> arraylist,
			final AdapterListener.OnListItemButtonsClickListener clickListener, final ArrayList<JSONObject> companyList)
	{
		this.arraylist = arraylist;
		this.activity = activity;
		mClickListener = clickListener;
		mCompanyList = companyList;

		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount()
	{
		// Same result as returning the size directly, since a list size is never negative.
		if (arraylist.size() <= 0)
			return 0;
		return arraylist.size();
	}

	@Override
	public Object getItem(final int position)
	{
		// Returns the position itself, not the string, so callers get an Integer.
		return position;
	}

	@Override
	public long getItemId(final int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View vi, final ViewGroup parent)
	{
		final ViewHolder holder;

		if (vi == null)
		{
			vi = inflater.inflate(R.layout.tabitem, null);
			holder = new ViewHolder();
			holder.title = (RobotoRegularTextView) vi.findViewById(R.id.title);
			vi.setTag(holder);
		}
		else
		{
			// A recycled row reuses the holder attached when it was inflated.
			holder = (ViewHolder) vi.getTag();

		}

		holder.title.setText(arraylist.get(position));

		// A fresh listener is created on every bind, so a recycled row reports its new position
		// rather than the one it was built for.
		holder.title.setOnClickListener(new OnItemClickListener(position, mClickListener, mCompanyList));

		vi.setClickable(false);

		return vi;
	}

	@Override
	public void onClick(final View view)
	{

	}

	private class OnItemClickListener implements View.OnClickListener
	{
		private int mPosition;
		private final AdapterListener.OnListItemButtonsClickListener mClickListener;
		private final ArrayList<JSONObject> mCompanyList;

		OnItemClickListener(final int position, final AdapterListener.OnListItemButtonsClickListener clickListener,
				final ArrayList<JSONObject> companyList)
		{
			mPosition = position;
			mClickListener = clickListener;
			mCompanyList = companyList;
		}

		@Override
		public void onClick(final View view)
		{
			// Passes null as the second argument. The company lookup throws
			// IndexOutOfBoundsException when that list is shorter than the position.
			mClickListener.onListItemButtonClick(mPosition, null, mCompanyList.get(mPosition));
		}
	}

}
