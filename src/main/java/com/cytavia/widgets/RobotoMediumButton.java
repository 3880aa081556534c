/*
 * Button with its text set in the Poppins-Medium font, which every constructor loads from the
 * app's assets.
 */
package com.cytavia.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class RobotoMediumButton extends AppCompatButton {

	public RobotoMediumButton(Context context) {
		super(context);
		// Applied after super, so any font given by the layout or style is replaced; each
		// construction reads this asset file again.
		Typeface font = Typeface.createFromAsset(context.getAssets(), "Poppins-Medium.ttf");
		setTypeface(font);
	}

	public RobotoMediumButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		Typeface font = Typeface.createFromAsset(context.getAssets(), "Poppins-Medium.ttf");
		setTypeface(font);
	}

	public RobotoMediumButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Typeface font = Typeface.createFromAsset(context.getAssets(), "Poppins-Medium.ttf");
		setTypeface(font);
	}

}
