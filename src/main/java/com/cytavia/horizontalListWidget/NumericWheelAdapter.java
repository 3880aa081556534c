package com.cytavia.horizontalListWidget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Items of a wheel from an array of strings. An item that is a whole number is shown through the
 * format (for example "%02d" shows "5" as "05"); any other item ("-") is shown as it is. Each
 * item view is the layout given to setItemResource, with the text in the TextView whose id is
 * given to setItemTextResource; without a layout, a plain centred TextView.
 */
public class NumericWheelAdapter {

	private final Context mContext;
	private final String[] mItems;
	private final String mFormat;
	private int mItemResourceId;
	private int mItemTextResourceId;

	public NumericWheelAdapter(Context context, String[] items, String format) {
		mContext = context;
		mItems = items;
		mFormat = format;
	}

	public void setItemResource(int itemResourceId) {
		mItemResourceId = itemResourceId;
	}

	public void setItemTextResource(int itemTextResourceId) {
		mItemTextResourceId = itemTextResourceId;
	}

	int getItemsCount() {
		return mItems == null ? 0 : mItems.length;
	}

	/** The text shown for the item at index, or null when index is outside the items. */
	CharSequence getItemText(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		String item = mItems[index];
		if (mFormat != null && item != null) {
			try {
				return String.format(mFormat, Integer.parseInt(item.trim()));
			} catch (RuntimeException notANumber) {
				return item;
			}
		}
		return item;
	}

	/** Makes the view of the item at index. */
	View getItem(int index, ViewGroup parent) {
		View view;
		TextView textView;
		if (mItemResourceId != 0) {
			view = LayoutInflater.from(mContext).inflate(mItemResourceId, parent, false);
			if (mItemTextResourceId != 0) {
				textView = (TextView) view.findViewById(mItemTextResourceId);
			} else {
				textView = view instanceof TextView ? (TextView) view : null;
			}
		} else {
			textView = new TextView(mContext);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(18);
			view = textView;
		}
		if (textView != null) {
			textView.setText(getItemText(index));
		}
		return view;
	}

}
