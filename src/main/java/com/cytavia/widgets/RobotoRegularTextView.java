/*
 * Text view whose text uses Poppins-Regular, which every constructor loads from the app's assets.
 */
package com.cytavia.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RobotoRegularTextView extends AppCompatTextView {

	public RobotoRegularTextView(Context context) {
		super(context);
		// Applied after super, so it overrides any fontFamily set in XML or a style; each instance
		// reads the asset file anew.
		Typeface font = Typeface.createFromAsset(context.getAssets(), "Poppins-Regular.ttf");
		setTypeface(font);
	}

	public RobotoRegularTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Typeface font = Typeface.createFromAsset(context.getAssets(), "Poppins-Regular.ttf");
		setTypeface(font);
	}

	public RobotoRegularTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Typeface font = Typeface.createFromAsset(context.getAssets(), "Poppins-Regular.ttf");
		setTypeface(font);
	}

}
