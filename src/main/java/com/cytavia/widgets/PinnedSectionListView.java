/*
 * Scroll events go through the view's own listener, which forwards them to any listener the app
 * sets. The pinned header is recomputed on every scroll, layout and data change.
 * updatePinnedSection finds the nearest header at or above the first visible row, builds a
 * detached copy of it through createPinnedView, and sets mTranslateY from the next visible header.
 * dispatchDraw then paints that copy over the top of the list, clipped to its height.
 */
package com.cytavia.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the header of the section being read pinned at its top. A row is a section
 * header when the adapter's isItemViewTypePinned says so for the row's view type. When the next
 * header reaches the pinned one, it pushes it up and out.
 */
public class PinnedSectionListView extends ListView {

	/** Adapter that tells which view types are section headers. */
	public interface PinnedSectionListAdapter extends ListAdapter {
		/**
		 * Receives the value returned by the adapter's getItemViewType for a position.
		 */
		boolean isItemViewTypePinned(int viewType);
	}

	/**
	 * The app's listener; it gets each event before the pinned section is updated.
	 */
	private OnScrollListener mDelegateOnScrollListener;
	private View mPinnedView;
	/**
	 * -1 means nothing is pinned.
	 */
	private int mPinnedPosition = -1;
	/**
	 * Kept by clearPinnedSection; when the next header has this type, the current copy is handed
	 * back to getView as convertView.
	 */
	private int mPinnedViewType = -1;
	/**
	 * Zero or negative: how far the copy is pushed up by the next header.
	 */
	private int mTranslateY;

	private final OnScrollListener mOnScrollListener = new OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (mDelegateOnScrollListener != null) {
				mDelegateOnScrollListener.onScrollStateChanged(view, scrollState);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (mDelegateOnScrollListener != null) {
				mDelegateOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
			updatePinnedSection(firstVisibleItem, visibleItemCount);
		}
	};

	private final DataSetObserver mDataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			clearPinnedSection();
			updatePinnedSection(getFirstVisiblePosition(), getChildCount());
		}

		@Override
		public void onInvalidated() {
			clearPinnedSection();
		}
	};

	public PinnedSectionListView(Context context) {
		super(context);
		// Calling super bypasses the override, so the internal listener is installed instead of
		// being stored as the delegate.
		super.setOnScrollListener(mOnScrollListener);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(mOnScrollListener);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(mOnScrollListener);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		// Only the internal listener reaches ListView; any other listener is kept and fed from it.
		if (listener == mOnScrollListener) {
			super.setOnScrollListener(listener);
		} else {
			mDelegateOnScrollListener = listener;
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		ListAdapter oldAdapter = getAdapter();
		if (oldAdapter != null) {
			// Detaching the observer stops the old adapter's changes from touching this view.
			oldAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		if (adapter != null) {
			adapter.registerDataSetObserver(mDataSetObserver);
		}
		// The old copy came from the previous adapter, so it is dropped before the new one is set.
		clearPinnedSection();
		super.setAdapter(adapter);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Child tops are only final after layout, and the next-header push depends on them.
		updatePinnedSection(getFirstVisiblePosition(), getChildCount());
	}

	private void clearPinnedSection() {
		mPinnedPosition = -1;
		mTranslateY = 0;
		mPinnedView = null;
	}

	private boolean isPinned(ListAdapter adapter, int position) {
		// Adapters that do not implement PinnedSectionListAdapter never pin anything.
		if (!(adapter instanceof PinnedSectionListAdapter) || position < 0 || position >= adapter.getCount()) {
			return false;
		}
		return ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(position));
	}

	/** Finds the header of the section shown at the top, and where the next header is. */
	private void updatePinnedSection(int firstVisibleItem, int visibleItemCount) {
		ListAdapter adapter = getAdapter();
		// With zero width the copy cannot be measured, so pinning waits for the first layout.
		if (adapter == null || adapter.getCount() == 0 || visibleItemCount == 0 || getWidth() == 0) {
			if (mPinnedView != null) {
				clearPinnedSection();
				invalidate();
			}
			return;
		}

		int sectionPosition = -1;
		// The scan goes backwards from the first visible row. With headers at 0 and 5 and first
		// visible 3, it checks 3, 2, 1 and 0 and pins 0.
		for (int p = Math.min(firstVisibleItem, adapter.getCount() - 1); p >= 0; p--) {
			if (isPinned(adapter, p)) {
				sectionPosition = p;
				break;
			}
		}
		if (sectionPosition < 0) {
			if (mPinnedView != null) {
				clearPinnedSection();
				invalidate();
			}
			return;
		}

		// The copy is rebuilt only when the section changes or after a clear.
		if (sectionPosition != mPinnedPosition || mPinnedView == null) {
			createPinnedView(adapter, sectionPosition);
		}

		mTranslateY = 0;
		int pinnedHeight = mPinnedView.getHeight();
		int last = Math.min(firstVisibleItem + visibleItemCount, adapter.getCount());
		// Finds the next header on screen; its child index is p - firstVisibleItem. With pinned
		// height 40 and a next-header top of 25, mTranslateY becomes -15, so the copy is drawn 15
		// px higher.
		for (int p = firstVisibleItem + 1; p < last; p++) {
			if (isPinned(adapter, p)) {
				View nextHeader = getChildAt(p - firstVisibleItem);
				if (nextHeader != null) {
					int top = nextHeader.getTop() - getPaddingTop();
					if (top < pinnedHeight) {
						mTranslateY = top - pinnedHeight;
					}
				}
				// Only the first following header can push the copy.
				break;
			}
		}
		invalidate();
	}

	private void createPinnedView(ListAdapter adapter, int position) {
		int viewType = adapter.getItemViewType(position);
		View convertView = viewType == mPinnedViewType ? mPinnedView : null;
		View view = adapter.getView(position, convertView, this);

		ViewGroup.LayoutParams lp = view.getLayoutParams();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int heightSpec;
		// A positive fixed height is honoured exactly; MATCH_PARENT, WRAP_CONTENT or no params let
		// the header size to its content.
		if (lp != null && lp.height > 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
		} else {
			heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		// The width is forced to the list's inner width so the copy lines up with real rows.
		view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		// Laid out at the origin; dispatchDraw moves the canvas to the header's place.
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

		mPinnedView = view;
		mPinnedPosition = position;
		mPinnedViewType = viewType;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawn after the children so the copy covers the row beneath it.
		super.dispatchDraw(canvas);
		if (mPinnedView != null) {
			int save = canvas.save();
			// The clip band is one header high at the top padding, so the part pushed above it is
			// hidden instead of drawn over the padding.
			canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
					getPaddingTop() + mPinnedView.getHeight());
			canvas.translate(getPaddingLeft(), getPaddingTop() + mTranslateY);
			mPinnedView.draw(canvas);
			canvas.restoreToCount(save);
		}
	}

}
