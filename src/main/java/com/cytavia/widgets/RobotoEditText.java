/*
 * EditText whose text is set in the Roboto-Regular font, loaded from the app's assets in every
 * constructor.
 */
package com.cytavia.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class RobotoEditText extends AppCompatEditText {

	public RobotoEditText(Context context) {
		super(context);
		// Applied after super, so it replaces any font from XML or style; each new view loads the
		// asset file again.
		Typeface font = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
		setTypeface(font);
	}

	public RobotoEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		Typeface font = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
		setTypeface(font);
	}

	public RobotoEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Typeface font = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
		setTypeface(font);
	}

}
