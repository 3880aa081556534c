package com.cytavia.elderia.jobbuzz.swipcontrol;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * A stack of cards made from the first items of its adapter, item 0 on top. The top card can be
 * dragged and flung left or right (see FlingCardListener). When it has flown out, the fling
 * listener is told removeFirstObjectInAdapter, then onLeftCardExit or onRightCardExit with the
 * card's item; the owner is expected to change the adapter's data, and the stack is rebuilt from
 * it. A tap on the top card calls the OnItemClickListener with position 0 and that item.
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {

	/** Told about the top card's movements and about the adapter running low. */
	public interface onFlingListener {
		void removeFirstObjectInAdapter();

		void onLeftCardExit(Object dataObject);

		void onRightCardExit(Object dataObject);

		void onAdapterAboutToEmpty(int itemsInAdapter);

		void onScroll(float scrollProgressPercent);
	}

	/** Told when the top card is tapped. */
	public interface OnItemClickListener {
		void onItemClicked(int itemPosition, Object dataObject);
	}

	private static final int MAX_VISIBLE = 4;
	private static final int MIN_ADAPTER_STACK = 6;

	private Adapter mAdapter;
	private onFlingListener mFlingListener;
	private OnItemClickListener mOnItemClickListener;
	private View mActiveCard;
	private boolean mDataChanged = true;
	private boolean mInLayout = false;

	private final DataSetObserver mDataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mDataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			mDataChanged = true;
			requestLayout();
		}
	};

	public SwipeFlingAdapterView(Context context) {
		super(context);
	}

	public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwipeFlingAdapterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataSetObserver);
		}
		mDataChanged = true;
		requestLayout();
	}

	/** The card on top of the stack, or null when there is none. */
	@Override
	public View getSelectedView() {
		return mActiveCard;
	}

	@Override
	public void setSelection(int position) {
		throw new UnsupportedOperationException("Not supported");
	}

	public void setFlingListener(onFlingListener flingListener) {
		mFlingListener = flingListener;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
	}

	/** Drops the cards shown, so that the next layout builds the stack again from the adapter. */
	public void reset() {
		removeAllViewsInLayout();
		mActiveCard = null;
		mDataChanged = true;
		requestLayout();
		invalidate();
	}

	@Override
	public void requestLayout() {
		if (!mInLayout) {
			super.requestLayout();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (mAdapter == null) {
			return;
		}
		mInLayout = true;
		int width = right - left;
		int height = bottom - top;
		if (mDataChanged) {
			mDataChanged = false;
			buildCards();
		}
		for (int i = 0; i < getChildCount(); i++) {
			layoutCard(getChildAt(i), width, height);
		}
		mInLayout = false;
	}

	private void buildCards() {
		removeAllViewsInLayout();
		mActiveCard = null;
		int count = mAdapter.getCount();
		int visible = Math.min(count, MAX_VISIBLE);
		// Children are drawn in order, so the deepest card goes first and item 0 last.
		for (int position = visible - 1; position >= 0; position--) {
			View card = mAdapter.getView(position, null, this);
			if (card.getVisibility() == GONE) {
				continue;
			}
			ViewGroup.LayoutParams lp = card.getLayoutParams();
			if (lp == null) {
				lp = generateDefaultLayoutParams();
			}
			addViewInLayout(card, -1, lp, true);
		}
		if (getChildCount() > 0) {
			mActiveCard = getChildAt(getChildCount() - 1);
			mActiveCard.setOnTouchListener(new FlingCardListener(mActiveCard, this, mAdapter.getItem(0),
					mCardListener));
		}
		if (mFlingListener != null && count <= MIN_ADAPTER_STACK) {
			mFlingListener.onAdapterAboutToEmpty(count);
		}
	}

	private void layoutCard(View card, int width, int height) {
		ViewGroup.LayoutParams lp = card.getLayoutParams();
		int widthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				getPaddingLeft() + getPaddingRight(), lp.width);
		int heightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY),
				getPaddingTop() + getPaddingBottom(), lp.height);
		card.measure(widthSpec, heightSpec);
		int cardWidth = card.getMeasuredWidth();
		int cardHeight = card.getMeasuredHeight();
		int innerWidth = width - getPaddingLeft() - getPaddingRight();
		int innerHeight = height - getPaddingTop() - getPaddingBottom();
		int cardLeft = getPaddingLeft() + (innerWidth - cardWidth) / 2;
		int cardTop = getPaddingTop() + (innerHeight - cardHeight) / 2;
		card.layout(cardLeft, cardTop, cardLeft + cardWidth, cardTop + cardHeight);
	}

	private final FlingCardListener.FlingListener mCardListener = new FlingCardListener.FlingListener() {

		@Override
		public void onCardExited() {
			View exited = mActiveCard;
			mActiveCard = null;
			if (exited != null) {
				exited.setOnTouchListener(null);
				removeViewInLayout(exited);
			}
			mDataChanged = true;
			requestLayout();
			if (mFlingListener != null) {
				mFlingListener.removeFirstObjectInAdapter();
			}
		}

		@Override
		public void leftExit(Object dataObject) {
			if (mFlingListener != null) {
				mFlingListener.onLeftCardExit(dataObject);
			}
		}

		@Override
		public void rightExit(Object dataObject) {
			if (mFlingListener != null) {
				mFlingListener.onRightCardExit(dataObject);
			}
		}

		@Override
		public void onClick(Object dataObject) {
			if (mOnItemClickListener != null) {
				mOnItemClickListener.onItemClicked(0, dataObject);
			}
		}

		@Override
		public void onScroll(float scrollProgressPercent) {
			if (mFlingListener != null) {
				mFlingListener.onScroll(scrollProgressPercent);
			}
		}
	};

}
