/*
 * addTo keeps one instance per RecyclerView. Its constructor registers a child-attach listener,
 * and setOnItemClickListener stores the callback and sets the shared click listener on rows
 * already shown. Rows attached later get that listener from the attach callback. A click finds the
 * row's ViewHolder and reports its adapter position.
 */
package com.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Item clicks for a RecyclerView: ItemClickSupport.addTo(recyclerView).setOnItemClickListener(...)
 * makes a tap on any row call onItemClicked(recyclerView, position, rowView).
 */
public class ItemClickSupport {

	/**
	 * Weak keys let a dropped RecyclerView's entry go. The support is held only through a
	 * WeakReference and is kept alive by the attach listener that the RecyclerView holds.
	 */
	private static final Map<RecyclerView, WeakReference<ItemClickSupport>> sAttached = new WeakHashMap<RecyclerView, WeakReference<ItemClickSupport>>();

	private final RecyclerView mRecyclerView;
	private OnItemClickListener mOnItemClickListener;

	private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mOnItemClickListener != null) {
				RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(v);
				// NO_POSITION means the row is being removed or adapter changes are still pending;
				// taps in that state are dropped.
				int position = holder.getAdapterPosition();
				if (position != RecyclerView.NO_POSITION) {
					mOnItemClickListener.onItemClicked(mRecyclerView, position, v);
				}
			}
		}
	};

	private final RecyclerView.OnChildAttachStateChangeListener mAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
		@Override
		public void onChildViewAttachedToWindow(View view) {
			// Rows attached before any listener is set get nothing here; setOnItemClickListener
			// covers those rows when it is called.
			if (mOnItemClickListener != null) {
				view.setOnClickListener(mOnClickListener);
			}
		}

		@Override
		public void onChildViewDetachedFromWindow(View view) {
		}
	};

	private ItemClickSupport(RecyclerView recyclerView) {
		mRecyclerView = recyclerView;
		mRecyclerView.addOnChildAttachStateChangeListener(mAttachListener);
	}

	public static ItemClickSupport addTo(RecyclerView view) {
		WeakReference<ItemClickSupport> ref = sAttached.get(view);
		ItemClickSupport support = ref != null ? ref.get() : null;
		// A second addTo on the same view returns the existing support, so the attach listener is
		// never registered twice.
		if (support == null) {
			support = new ItemClickSupport(view);
			sAttached.put(view, new WeakReference<ItemClickSupport>(support));
		}
		return support;
	}

	public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
		// Passing null keeps the rows clickable, but taps do nothing because onClick checks the
		// field.
		mOnItemClickListener = listener;
		// Rows already on screen get the click listener now; later rows get it when attached.
		for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
			mRecyclerView.getChildAt(i).setOnClickListener(mOnClickListener);
		}
		return this;
	}

	public interface OnItemClickListener {
		void onItemClicked(RecyclerView recyclerView, int position, View v);
	}
}
