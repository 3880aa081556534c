/*
 * Lays out a vertical, bottom-end aligned column whose last child is the main button built in
 * init. Inflated children are added after that button, so onFinishInflate moves it to the end and
 * hides them. A click on the main button runs toggle, which picks expand or collapse. Each of
 * these acts only when the state differs: it flips the visibility of every other child, rotates
 * the main button to 45 or 0 degrees, then notifies the listener if one is set.
 */
package com.cytavia.widgets.fabmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Column of FloatingActionButtons (the children given in the layout) above a main "+" button
 * that it adds itself. The children show only while the menu is expanded; the main button
 * expands and collapses it, and so does collapse(). The update listener is told each change.
 */
public class FloatingActionsMenu extends LinearLayout {

	/** Told when the menu has opened or closed. */
	public interface OnFloatingActionsMenuUpdateListener {
		void onMenuExpanded();

		void onMenuCollapsed();
	}

	/**
	 * Created in init, before any inflated child; setActionsVisibility skips it by identity, so it
	 * stays visible.
	 */
	private FloatingActionButton mAddButton;
	private boolean mExpanded = false;
	private OnFloatingActionsMenuUpdateListener mListener;

	public FloatingActionsMenu(Context context) {
		super(context);
		init(context);
	}

	public FloatingActionsMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FloatingActionsMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		setGravity(Gravity.END | Gravity.BOTTOM);
		mAddButton = new FloatingActionButton(context);
		// A 2dp stroke; PlusDrawable reports 8 strokes, so the icon is 16dp square.
		mAddButton.setImageDrawable(new PlusDrawable(mAddButton.dp(2)));
		mAddButton.setContentDescription("+");
		mAddButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
		addView(mAddButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The main button goes below the buttons of the layout, which start hidden.
		removeView(mAddButton);
		addView(mAddButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// mExpanded starts false, so the inflated buttons start GONE.
		setActionsVisibility(mExpanded ? VISIBLE : GONE);
	}

	public void setOnFloatingActionsMenuUpdateListener(OnFloatingActionsMenuUpdateListener listener) {
		mListener = listener;
	}

	/**
	 * Public and does nothing when already collapsed, so callers can close the menu at any time
	 * without a duplicate onMenuCollapsed.
	 */
	public void collapse() {
		if (mExpanded) {
			mExpanded = false;
			setActionsVisibility(GONE);
			mAddButton.setRotation(0);
			if (mListener != null) {
				mListener.onMenuCollapsed();
			}
		}
	}

	private void expand() {
		if (!mExpanded) {
			mExpanded = true;
			setActionsVisibility(VISIBLE);
			// Rotates the whole main button, so the plus turns into an x while the menu is open.
			mAddButton.setRotation(45);
			if (mListener != null) {
				mListener.onMenuExpanded();
			}
		}
	}

	private void toggle() {
		if (mExpanded) {
			collapse();
		} else {
			expand();
		}
	}

	private void setActionsVisibility(int visibility) {
		// Children added in code after inflation are also covered, but only from the next state
		// change on.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != mAddButton) {
				child.setVisibility(visibility);
			}
		}
	}

	/** White plus sign drawn across the middle of its bounds. */
	private static class PlusDrawable extends Drawable {

		private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		PlusDrawable(int strokeWidth) {
			mPaint.setColor(Color.WHITE);
			mPaint.setStrokeWidth(strokeWidth);
			mPaint.setStyle(Paint.Style.STROKE);
		}

		@Override
		public void draw(Canvas canvas) {
			float cx = getBounds().exactCenterX();
			float cy = getBounds().exactCenterY();
			// Each arm is half the shorter side, so the plus spans a square bound. For example,
			// 32x32 bounds centered at (16,16) draw lines from 0 to 32.
			float half = Math.min(getBounds().width(), getBounds().height()) / 2f;
			canvas.drawLine(cx - half, cy, cx + half, cy, mPaint);
			canvas.drawLine(cx, cy - half, cx, cy + half, mPaint);
		}

		@Override
		public int getIntrinsicWidth() {
			// Eight stroke widths: a 2dp stroke at density 3 is 6 px, giving 48 px. CENTER_INSIDE
			// keeps that size unless it is too big for the button, and then scales it down.
			return (int) (mPaint.getStrokeWidth() * 8);
		}

		@Override
		public int getIntrinsicHeight() {
			return (int) (mPaint.getStrokeWidth() * 8);
		}

		@Override
		public void setAlpha(int alpha) {
			mPaint.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(ColorFilter colorFilter) {
			mPaint.setColorFilter(colorFilter);
		}

		@Override
		public int getOpacity() {
			// Only the two lines are painted, so the rest of the bounds stays see-through.
			return PixelFormat.TRANSLUCENT;
		}
	}

}
