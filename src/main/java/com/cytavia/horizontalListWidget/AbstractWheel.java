package com.cytavia.horizontalListWidget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal wheel: the items of a NumericWheelAdapter side by side, VISIBLE_ITEMS of them in
 * view, the current item in the middle. It is dragged or flung sideways and always comes to rest
 * with an item in the middle, which becomes the current item. scroll(n, time) moves it by n items
 * (back when n is negative). Scrolling listeners are told when a move starts and when it has
 * ended; clicking listeners are told which item was tapped. The wheel does not wrap around: it
 * stops at the first and the last item.
 */
public class AbstractWheel extends ViewGroup {

	private static final int VISIBLE_ITEMS = 5;
	private static final int SCROLLING_DURATION = 400;
	private static final int FRAME_DELAY = 16;

	private NumericWheelAdapter mViewAdapter;
	private int mCurrentItem = 0;
	/** How far the items are moved right of their resting place, in pixels. */
	private int mScrollingOffset = 0;
	private boolean mIsScrollingPerformed = false;
	private boolean mAnimating = false;
	private int mLastScrollX;

	private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final List<OnWheelClickedListener> mClickingListeners = new ArrayList<OnWheelClickedListener>();

	private Scroller mScroller;
	private GestureDetector mGestureDetector;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private final Runnable mAnimationStep = new Runnable() {
		@Override
		public void run() {
			boolean running = mScroller.computeScrollOffset();
			int x = mScroller.getCurrX();
			int delta = x - mLastScrollX;
			mLastScrollX = x;
			if (delta != 0) {
				doScroll(delta);
			}
			if (running && !mScroller.isFinished()) {
				mHandler.postDelayed(this, FRAME_DELAY);
			} else {
				mAnimating = false;
				justify();
			}
		}
	};

	private final GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			startScrolling();
			doScroll((int) -distanceX);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			startScrolling();
			mLastScrollX = 0;
			mScroller.fling(0, 0, (int) velocityX, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE, 0, 0);
			startAnimation();
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			int itemWidth = getItemWidth();
			if (itemWidth == 0 || mViewAdapter == null) {
				return false;
			}
			float fromCenter = e.getX() - getCenterX() - mScrollingOffset;
			int index = mCurrentItem + Math.round(fromCenter / itemWidth);
			if (index >= 0 && index < mViewAdapter.getItemsCount()) {
				for (OnWheelClickedListener listener : new ArrayList<OnWheelClickedListener>(mClickingListeners)) {
					listener.onItemClicked(AbstractWheel.this, index);
				}
			}
			return true;
		}
	};

	public AbstractWheel(Context context) {
		super(context);
		init(context);
	}

	public AbstractWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mScroller = new Scroller(context);
		mGestureDetector = new GestureDetector(context, mGestureListener);
		mGestureDetector.setIsLongpressEnabled(false);
	}

	/** Shows the adapter's items; the current item goes back to the first. */
	public void setViewAdapter(NumericWheelAdapter viewAdapter) {
		mViewAdapter = viewAdapter;
		stopAnimation();
		mCurrentItem = 0;
		mScrollingOffset = 0;
		removeAllViews();
		if (mViewAdapter != null) {
			for (int i = 0; i < mViewAdapter.getItemsCount(); i++) {
				addView(mViewAdapter.getItem(i, this));
			}
		}
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		mScrollingListeners.add(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		mClickingListeners.add(listener);
	}

	/**
	 * Moves the wheel by itemsToScroll items over time milliseconds (0: the default duration),
	 * stopping at the first or last item.
	 */
	public void scroll(int itemsToScroll, int time) {
		if (mViewAdapter == null || mViewAdapter.getItemsCount() == 0) {
			return;
		}
		int itemWidth = getItemWidth();
		startScrolling();
		if (itemWidth == 0) {
			// Not laid out yet: there is nothing to animate, so the item changes at once.
			stopAnimation();
			mCurrentItem = clamp(mCurrentItem + itemsToScroll);
			mScrollingOffset = 0;
			finishScrolling();
			return;
		}
		int distance = -itemsToScroll * itemWidth - mScrollingOffset;
		stopAnimation();
		mLastScrollX = 0;
		mScroller.startScroll(0, 0, distance, 0, time != 0 ? time : SCROLLING_DURATION);
		startAnimation();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || mViewAdapter == null) {
			return true;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			stopAnimation();
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
		mGestureDetector.onTouchEvent(event);
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !mAnimating) {
			justify();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int itemWidth = Math.max(0, (width - getPaddingLeft() - getPaddingRight()) / VISIBLE_ITEMS);
		int maxChildHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
					getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(),
							ViewGroup.LayoutParams.WRAP_CONTENT));
			maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
		}
		int height = resolveSize(maxChildHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
		int innerHeight = height - getPaddingTop() - getPaddingBottom();
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(Math.max(0, innerHeight), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		positionItems();
	}

	/** Places every item relative to the current one and the scrolling offset. */
	private void positionItems() {
		int itemWidth = getItemWidth();
		int top = getPaddingTop();
		int bottom = getHeight() - getPaddingBottom();
		int firstLeft = getCenterX() - itemWidth / 2 + mScrollingOffset - mCurrentItem * itemWidth;
		for (int i = 0; i < getChildCount(); i++) {
			int left = firstLeft + i * itemWidth;
			getChildAt(i).layout(left, top, left + itemWidth, bottom);
		}
	}

	private int getItemWidth() {
		return Math.max(0, (getWidth() - getPaddingLeft() - getPaddingRight()) / VISIBLE_ITEMS);
	}

	private int getCenterX() {
		return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
	}

	private int clamp(int item) {
		int count = mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
		return Math.max(0, Math.min(count - 1, item));
	}

	/** Moves the items by delta pixels, changing the current item each time one passes the middle. */
	private void doScroll(int delta) {
		int itemWidth = getItemWidth();
		if (itemWidth == 0 || mViewAdapter == null) {
			return;
		}
		int count = mViewAdapter.getItemsCount();
		if (count == 0) {
			return;
		}
		int offset = mScrollingOffset + delta;
		int itemsMoved = offset / itemWidth;
		int position = mCurrentItem - itemsMoved;
		offset -= itemsMoved * itemWidth;
		if (position <= 0) {
			if (position < 0 || offset > 0) {
				offset = 0;
			}
			position = 0;
		}
		if (position >= count - 1) {
			if (position > count - 1 || offset < 0) {
				offset = 0;
			}
			position = count - 1;
		}
		mCurrentItem = position;
		mScrollingOffset = offset;
		positionItems();
		invalidate();
	}

	/** Brings the nearest item to the middle, or ends the move when one is there. */
	private void justify() {
		int itemWidth = getItemWidth();
		if (mScrollingOffset == 0 || itemWidth == 0) {
			mScrollingOffset = 0;
			finishScrolling();
			return;
		}
		int distance;
		if (mScrollingOffset > itemWidth / 2) {
			distance = itemWidth - mScrollingOffset;
		} else if (mScrollingOffset < -itemWidth / 2) {
			distance = -itemWidth - mScrollingOffset;
		} else {
			distance = -mScrollingOffset;
		}
		mLastScrollX = 0;
		mScroller.startScroll(0, 0, distance, 0, SCROLLING_DURATION / 2);
		startAnimation();
	}

	private void startAnimation() {
		mAnimating = true;
		mHandler.removeCallbacks(mAnimationStep);
		mHandler.post(mAnimationStep);
	}

	private void stopAnimation() {
		mHandler.removeCallbacks(mAnimationStep);
		mScroller.forceFinished(true);
		mAnimating = false;
	}

	private void startScrolling() {
		if (!mIsScrollingPerformed) {
			mIsScrollingPerformed = true;
			for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(mScrollingListeners)) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (mIsScrollingPerformed) {
			mIsScrollingPerformed = false;
			for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(mScrollingListeners)) {
				listener.onScrollingFinished(this);
			}
		}
		positionItems();
		invalidate();
	}

	@Override
	protected void onDetachedFromWindow() {
		stopAnimation();
		super.onDetachedFromWindow();
	}

}
