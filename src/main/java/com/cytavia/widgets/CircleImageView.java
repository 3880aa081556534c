/*
 * onDraw rebuilds mClipPath from the current size and padding on every draw, clips the canvas to
 * it, lets AppCompatImageView draw, then restores the canvas so the clip does not leak.
 */
package com.cytavia.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that shows its image cut to the largest circle that fits in the view.
 */
public class CircleImageView extends AppCompatImageView {

	/**
	 * Reused and reset on each draw instead of allocating a new path in onDraw.
	 */
	private final Path mClipPath = new Path();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		// A 200x100 content area gives radius 50, centred in the padded area.
		float radius = Math.min(width, height) / 2f;
		mClipPath.reset();
		mClipPath.addCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f, radius,
				Path.Direction.CW);
		int save = canvas.save();
		canvas.clipPath(mClipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}

}
