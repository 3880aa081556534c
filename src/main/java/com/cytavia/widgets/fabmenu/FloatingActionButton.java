/*
 * init decides the background by looking only at the raw android:background attribute, sets 12dp
 * padding on all sides and centers the icon without enlarging it. onMeasure then squares the
 * measured size to its larger side, floored at 56dp.
 */
package com.cytavia.widgets.fabmenu;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * Round action button: its icon (android:src) on a filled circle, at least 56dp across. A
 * background given in the layout is kept; otherwise the button draws its own circle.
 */
public class FloatingActionButton extends AppCompatImageButton {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
	static final int DEFAULT_COLOR = 0xFFD32F2F;

	public FloatingActionButton(Context context) {
		super(context);
		init(null);
	}

	public FloatingActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public FloatingActionButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		// Only the attribute on the tag itself is seen; a background that comes from a style is
		// replaced by the circle.
		if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "background") == null) {
			GradientDrawable circle = new GradientDrawable();
			circle.setShape(GradientDrawable.OVAL);
			circle.setColor(DEFAULT_COLOR);
			setBackgroundDrawable(circle);
		}
		int padding = dp(12);
		setPadding(padding, padding, padding, padding);
		setScaleType(ScaleType.CENTER_INSIDE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// For example, at density 2 a 40x48 px measure gives max(112, 48) = 112 px. resolveSize
		// then keeps that within an AT_MOST limit or takes an EXACTLY size.
		int size = Math.max(dp(56), Math.max(getMeasuredWidth(), getMeasuredHeight()));
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	/**
	 * FloatingActionsMenu also uses this to size its plus icon. The cast truncates: 2dp at density
	 * 1.75 gives 3.5, which becomes 3 px.
	 */
	int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

}
