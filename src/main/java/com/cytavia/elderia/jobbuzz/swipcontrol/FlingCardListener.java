package com.cytavia.elderia.jobbuzz.swipcontrol;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener of the top card of a SwipeFlingAdapterView. The card follows the finger and
 * tilts; let go beyond a quarter of the container width from where it started, it flies out on
 * that side and the container is told left or right; let go sooner, it slides back. A touch that
 * hardly moves is a click. On every touch down, a context that implements ActionDownInterface
 * is told.
 */
public class FlingCardListener implements View.OnTouchListener {

	/** Told when a finger goes down on the top card. */
	public interface ActionDownInterface {
		void onActionDownPerform();
	}

	/** What the container does when the card is dragged, flung away or clicked. */
	interface FlingListener {
		void onCardExited();

		void leftExit(Object dataObject);

		void rightExit(Object dataObject);

		void onClick(Object dataObject);

		void onScroll(float scrollProgressPercent);
	}

	private static final long ANIMATION_DURATION = 200;
	private static final float MAX_ROTATION = 15f;

	private final View mCard;
	private final View mParent;
	private final Object mDataObject;
	private final FlingListener mFlingListener;
	private final int mTouchSlop;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private float mDownRawX;
	private float mDownRawY;
	private boolean mAnimating;

	FlingCardListener(View card, View parent, Object dataObject, FlingListener flingListener) {
		mCard = card;
		mParent = parent;
		mDataObject = dataObject;
		mFlingListener = flingListener;
		mTouchSlop = ViewConfiguration.get(card.getContext()).getScaledTouchSlop();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (mAnimating) {
			return true;
		}
		float dx = event.getRawX() - mDownRawX;
		float dy = event.getRawY() - mDownRawY;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownRawX = event.getRawX();
			mDownRawY = event.getRawY();
			view.getParent().requestDisallowInterceptTouchEvent(true);
			Context context = view.getContext();
			if (context instanceof ActionDownInterface) {
				((ActionDownInterface) context).onActionDownPerform();
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			mCard.setTranslationX(dx);
			mCard.setTranslationY(dy);
			mCard.setRotation(MAX_ROTATION * dx / parentWidth());
			mFlingListener.onScroll(scrollProgress(dx));
			return true;
		case MotionEvent.ACTION_UP:
			view.getParent().requestDisallowInterceptTouchEvent(false);
			if (Math.abs(dx) > parentWidth() / 4f) {
				flyOut(dx < 0);
			} else {
				if (Math.abs(dx) < mTouchSlop && Math.abs(dy) < mTouchSlop) {
					mFlingListener.onClick(mDataObject);
				}
				slideBack();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			view.getParent().requestDisallowInterceptTouchEvent(false);
			slideBack();
			return true;
		default:
			return true;
		}
	}

	private float parentWidth() {
		int width = mParent.getWidth();
		return width > 0 ? width : Math.max(1, mCard.getWidth());
	}

	/** -1 at a quarter of the width to the left, 1 at a quarter to the right, 0 in the middle. */
	private float scrollProgress(float dx) {
		float progress = dx / (parentWidth() / 4f);
		return Math.max(-1f, Math.min(1f, progress));
	}

	private void flyOut(final boolean left) {
		float distance = parentWidth() + mCard.getWidth();
		float endX = left ? -distance : distance;
		animateTo(endX, mCard.getTranslationY(), left ? -MAX_ROTATION : MAX_ROTATION, new Runnable() {
			@Override
			public void run() {
				mFlingListener.onCardExited();
				if (left) {
					mFlingListener.leftExit(mDataObject);
				} else {
					mFlingListener.rightExit(mDataObject);
				}
			}
		});
	}

	private void slideBack() {
		animateTo(0, 0, 0, new Runnable() {
			@Override
			public void run() {
				mFlingListener.onScroll(0);
			}
		});
	}

	/** Moves the card to the given translation and rotation, then runs onEnd. */
	private void animateTo(final float endX, final float endY, final float endRotation, final Runnable onEnd) {
		final float startX = mCard.getTranslationX();
		final float startY = mCard.getTranslationY();
		final float startRotation = mCard.getRotation();
		final long start = SystemClock.uptimeMillis();
		mAnimating = true;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				float fraction = Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) ANIMATION_DURATION);
				mCard.setTranslationX(startX + (endX - startX) * fraction);
				mCard.setTranslationY(startY + (endY - startY) * fraction);
				mCard.setRotation(startRotation + (endRotation - startRotation) * fraction);
				if (fraction < 1f) {
					mHandler.postDelayed(this, 16);
				} else {
					mAnimating = false;
					onEnd.run();
				}
			}
		});
	}

}
