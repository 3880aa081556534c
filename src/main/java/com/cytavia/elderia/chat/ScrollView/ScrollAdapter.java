/*
 * Shows a list of help strings in a RecyclerView, one scroll_child row per string with its text in
 * txtHelpChat. The constructor copies the given strings, getItemCount reports how many there are,
 * and onBindViewHolder writes the string at each position into its row. getItemViewType marks the
 * first position as a header, the last as a footer and the rest as items. onCreateViewHolder
 * ignores that type and inflates the same row layout for every position.
 */
package com.cytavia.elderia.chat.ScrollView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavia.elderia.R;
import com.cytavia.widgets.RobotoMediumTextView;

import java.util.ArrayList;

public class ScrollAdapter extends
		RecyclerView.Adapter<ScrollAdapter.ViewHolderItem> {
	private final ArrayList<String> mHelpText;
	private static final int TYPE_HEADER = 0;
	private static final int TYPE_ITEM = 1;
	private static final int TYPE_FOOTER = 2;
	/**
	 * Copies the caller's elements into a list this adapter owns, so later changes to the caller's
	 * list don't reach the adapter; an empty list gives a count of 0 and no rows.
	 */
	public ScrollAdapter(ArrayList<String> mHelpText) {

		this.mHelpText = new ArrayList<String>();
		this.mHelpText.clear();
		this.mHelpText.addAll(mHelpText);
		notifyDataSetChanged();
	}

	@Override
	public ViewHolderItem onCreateViewHolder(
			ViewGroup viewGroup, int i) {
		// The viewType argument is not checked, so header and footer positions get the same row as
		// items.
		View itemView = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.scroll_child, viewGroup, false);
		return new ViewHolderItem(itemView);
	}

	@Override
	public void onBindViewHolder(final ViewHolderItem viewHolder,
			final int i) {
		viewHolder.txtHelpChat.setText(mHelpText.get(i));

	}

	public static class ViewHolderItem extends RecyclerView.ViewHolder {

		private final RobotoMediumTextView txtHelpChat;
		public View mView;

		public ViewHolderItem(View v) {
			super(v);
			mView = v;
			txtHelpChat = (RobotoMediumTextView) v
					.findViewById(R.id.txtHelpChat);
		}
	}

	public static class ViewHolderHeaderOrFooter extends
			RecyclerView.ViewHolder {

		public View mView;

		public ViewHolderHeaderOrFooter(View v) {
			super(v);
			this.mView = v;
		}
	}

	@Override
	public int getItemCount() {
		return mHelpText.size();
	}

	@Override
	public int getItemViewType(int position) {
		// The header check runs first, so with one string position 0 counts as header, not footer;
		// with three strings the types are 0 header, 1 item, 2 footer.
		if (isPositionHeader(position))
			return TYPE_HEADER;

		if (isPositionFooter(position))
			return TYPE_FOOTER;

		return TYPE_ITEM;
	}

	private boolean isPositionFooter(int position) {
		return position == getItemCount() - 1;
	}

	private boolean isPositionHeader(int position) {
		return position == 0;
	}
}
