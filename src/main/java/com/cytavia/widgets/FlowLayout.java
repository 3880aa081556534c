/*
 * onMeasure and onLayout walk the children with the same row-breaking rule, so the positions given
 * in onLayout match the size reported by onMeasure. GONE children are skipped in both. The
 * two-argument setPadding is an overload; view padding set through the four-argument form still
 * surrounds the rows.
 */
package com.cytavia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows from left to right, starting a new row when the next child does
 * not fit. setPadding(horizontal, vertical) sets the gaps between children.
 */
public class FlowLayout extends ViewGroup {

	/**
	 * Both gaps start at 0 until setPadding(int, int) is called.
	 */
	private int mHorizontalSpacing;
	private int mVerticalSpacing;

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Sets the gap between two children of a row and the gap between two rows, in pixels.
	 */
	public void setPadding(int horizontalSpacing, int verticalSpacing) {
		mHorizontalSpacing = horizontalSpacing;
		mVerticalSpacing = verticalSpacing;
		// The gaps change the measured size, so a fresh measure and layout pass is needed.
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// Without a width limit no row ever wraps, and all children end up on one row.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

		int x = 0;
		int y = 0;
		int rowHeight = 0;
		int usedWidth = 0;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			// The x > 0 test puts a child wider than the row at the start of its own row instead
			// of leaving an empty row.
			if (x > 0 && x + childWidth > maxWidth) {
				x = 0;
				y += rowHeight + mVerticalSpacing;
				rowHeight = 0;
			}
			// The trailing gap is not counted. With maxWidth 100, gap 10 and widths 40, 40, 40:
			// the first child sits at 0, the second at 50 (90 <= 100), and the third wraps because
			// 100 + 40 > 100. usedWidth is 90.
			usedWidth = Math.max(usedWidth, x + childWidth);
			x += childWidth + mHorizontalSpacing;
			rowHeight = Math.max(rowHeight, childHeight);
		}
		int width = usedWidth + getPaddingLeft() + getPaddingRight();
		// With no visible children this is just the vertical padding.
		int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The row width comes from the final bounds, with the same padding subtraction as
		// onMeasure.
		int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0;
		int y = 0;
		int rowHeight = 0;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			// Must match the wrap test in onMeasure, or children overflow the measured height.
			if (x > 0 && x + childWidth > maxWidth) {
				x = 0;
				y += rowHeight + mVerticalSpacing;
				rowHeight = 0;
			}
			int left = getPaddingLeft() + x;
			int top = getPaddingTop() + y;
			child.layout(left, top, left + childWidth, top + childHeight);
			x += childWidth + mHorizontalSpacing;
			rowHeight = Math.max(rowHeight, childHeight);
		}
	}

}
