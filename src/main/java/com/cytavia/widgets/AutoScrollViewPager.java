/*
 * Paging is driven from a main-looper Handler: mScrollRunnable advances one page and reposts
 * itself. startAutoScroll re-arms it, touch handling pauses and resumes it through
 * mStoppedByTouch, and attach and detach add or remove the pending post. mAutoScroll is the switch
 * each path checks.
 */
package com.cytavia.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that moves to the next page every interval milliseconds once startAutoScroll is
 * called, going back to the first page after the last. With setStopScrollWhenTouch(true) a touch
 * pauses it until the finger is lifted.
 */
public class AutoScrollViewPager extends ViewPager {

	private static final int DEFAULT_INTERVAL = 1500;

	private int mInterval = DEFAULT_INTERVAL;
	private boolean mStopScrollWhenTouch = true;
	private boolean mAutoScroll = false;
	private boolean mStoppedByTouch = false;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private final Runnable mScrollRunnable = new Runnable() {
		@Override
		public void run() {
			if (!mAutoScroll) {
				return;
			}
			PagerAdapter adapter = getAdapter();
			// With zero or one page nothing moves, but the runnable still reposts, so paging
			// begins once more pages appear.
			int count = adapter == null ? 0 : adapter.getCount();
			if (count > 1) {
				int next = getCurrentItem() + 1;
				if (next >= count) {
					// For count 3 at page 2, next is 3, which is >= 3, so the pager jumps to page
					// 0 without animation.
					setCurrentItem(0, false);
				} else {
					setCurrentItem(next, true);
				}
			}
			mHandler.postDelayed(this, mInterval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * ViewPager has no style constructor; defStyle is not used.
	 */
	public AutoScrollViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
	}

	public void setInterval(int interval) {
		// The new interval applies from the next post; a post already pending keeps its old delay.
		mInterval = interval;
	}

	public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
		mStopScrollWhenTouch = stopScrollWhenTouch;
	}

	public void startAutoScroll() {
		mAutoScroll = true;
		// Removing first keeps repeated calls from leaving two self-reposting chains.
		mHandler.removeCallbacks(mScrollRunnable);
		mHandler.postDelayed(mScrollRunnable, mInterval);
	}

	private void stopAutoScroll() {
		mAutoScroll = false;
		mHandler.removeCallbacks(mScrollRunnable);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mStopScrollWhenTouch) {
			int action = ev.getActionMasked();
			// Pauses only if scrolling was on, and marks it so that lifting the finger resumes
			// only what this touch stopped.
			if (action == MotionEvent.ACTION_DOWN && mAutoScroll) {
				mStoppedByTouch = true;
				stopAutoScroll();
			} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
					&& mStoppedByTouch) {
				mStoppedByTouch = false;
				startAutoScroll();
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// mAutoScroll survives a detach, so reattaching restarts the timer.
		if (mAutoScroll) {
			mHandler.removeCallbacks(mScrollRunnable);
			mHandler.postDelayed(mScrollRunnable, mInterval);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Only the pending post is dropped; mAutoScroll stays set for the next attach.
		mHandler.removeCallbacks(mScrollRunnable);
		super.onDetachedFromWindow();
	}

}
