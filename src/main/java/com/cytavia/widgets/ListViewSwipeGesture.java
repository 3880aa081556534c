package com.cytavia.widgets;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * Touch listener for a list whose rows can be swiped sideways. The row under the finger follows
 * it; when the finger is lifted the row slides back and the callbacks are told, with the row's
 * position in the adapter:
 * <ul>
 * <li>moved farther than half the row width: FullSwipeListView</li>
 * <li>moved farther than a quarter of the row width (SwipeType Double): HalfSwipeListView</li>
 * <li>hardly moved: OnClickListView</li>
 * </ul>
 * A swipe shorter than that, or one that turns into a vertical scroll, only slides the row back.
 */
public class ListViewSwipeGesture implements View.OnTouchListener {

	/** Swipe type with a full and a half swipe action. */
	public static int Double = 2;

	/** The swipe type in use. */
	public int SwipeType = Double;

	/** What the list's owner does with the swiped or tapped row. */
	public interface TouchCallbacks {
		void FullSwipeListView(int position);

		void HalfSwipeListView(int position);

		void OnClickListView(int position);

		void onDismiss(ListView listView, int[] reverseSortedPositions);

		void LoadDataForScroll(int count);
	}

	private static final long SLIDE_BACK_DURATION = 200;

	private final ListView mListView;
	private final TouchCallbacks mCallbacks;
	private final int mTouchSlop;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private View mDownView;
	private int mDownPosition = ListView.INVALID_POSITION;
	private float mDownX;
	private float mDownY;
	private boolean mSwiping;
	private boolean mScrolling;

	public ListViewSwipeGesture(ListView listView, TouchCallbacks callbacks, Activity activity) {
		mListView = listView;
		mCallbacks = callbacks;
		mTouchSlop = ViewConfiguration.get(activity != null ? activity : listView.getContext())
				.getScaledTouchSlop();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN: {
			mSwiping = false;
			mScrolling = false;
			mDownX = event.getX();
			mDownY = event.getY();
			mDownPosition = mListView.pointToPosition((int) mDownX, (int) mDownY);
			mDownView = null;
			if (mDownPosition != ListView.INVALID_POSITION) {
				mDownView = mListView.getChildAt(mDownPosition - mListView.getFirstVisiblePosition());
			}
			return false;
		}
		case MotionEvent.ACTION_MOVE: {
			if (mDownView == null || mScrolling) {
				return false;
			}
			float deltaX = event.getX() - mDownX;
			float deltaY = event.getY() - mDownY;
			if (!mSwiping) {
				if (Math.abs(deltaX) > mTouchSlop && Math.abs(deltaX) > Math.abs(deltaY)) {
					mSwiping = true;
					mListView.requestDisallowInterceptTouchEvent(true);
				} else if (Math.abs(deltaY) > mTouchSlop) {
					mScrolling = true;
					return false;
				}
			}
			if (mSwiping) {
				mDownView.setTranslationX(deltaX);
				return true;
			}
			return false;
		}
		case MotionEvent.ACTION_UP: {
			if (mDownView == null) {
				return false;
			}
			float deltaX = event.getX() - mDownX;
			float deltaY = event.getY() - mDownY;
			int position = mDownPosition - mListView.getHeaderViewsCount();
			View row = mDownView;
			boolean swiped = mSwiping;
			resetGesture();
			slideBack(row);
			if (position < 0) {
				return false;
			}
			if (swiped) {
				int width = row.getWidth() > 0 ? row.getWidth() : mListView.getWidth();
				float distance = Math.abs(deltaX);
				if (distance > width / 2f) {
					mCallbacks.FullSwipeListView(position);
				} else if (SwipeType == Double && distance > width / 4f) {
					mCallbacks.HalfSwipeListView(position);
				}
				return true;
			}
			if (!mScrolling && Math.abs(deltaX) <= mTouchSlop && Math.abs(deltaY) <= mTouchSlop) {
				mCallbacks.OnClickListView(position);
			}
			return false;
		}
		case MotionEvent.ACTION_CANCEL: {
			if (mDownView != null) {
				View row = mDownView;
				resetGesture();
				slideBack(row);
			}
			return false;
		}
		default:
			return false;
		}
	}

	private void resetGesture() {
		mDownView = null;
		mDownPosition = ListView.INVALID_POSITION;
		mSwiping = false;
	}

	/** Moves the row back to its place over SLIDE_BACK_DURATION. */
	private void slideBack(final View row) {
		final float startX = row.getTranslationX();
		if (startX == 0) {
			return;
		}
		final long start = SystemClock.uptimeMillis();
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				float fraction = (SystemClock.uptimeMillis() - start) / (float) SLIDE_BACK_DURATION;
				if (fraction >= 1f) {
					row.setTranslationX(0);
					return;
				}
				row.setTranslationX(startX * (1f - fraction));
				mHandler.postDelayed(this, 16);
			}
		});
	}

}
