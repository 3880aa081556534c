/*
 * Radio button whose label is set in the Poppins-Light font, loaded from the app's assets in each
 * of its constructors.
 */
package com.cytavia.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

public class RobotoLightRadioButton extends AppCompatRadioButton {

	public RobotoLightRadioButton(Context context) {
		super(context);
		// Applied after super so it wins over a font from XML or style; the file must be present
		// in assets under this name.
		Typeface font = Typeface.createFromAsset(context.getAssets(), "Poppins-Light.ttf");
		setTypeface(font);
	}

	public RobotoLightRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		Typeface font = Typeface.createFromAsset(context.getAssets(), "Poppins-Light.ttf");
		setTypeface(font);
	}

	public RobotoLightRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Typeface font = Typeface.createFromAsset(context.getAssets(), "Poppins-Light.ttf");
		setTypeface(font);
	}

}
