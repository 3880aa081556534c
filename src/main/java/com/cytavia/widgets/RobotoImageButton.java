package com.cytavia.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * Image button of the Roboto* family. It shows no text, so it loads no font.
 */
public class RobotoImageButton extends AppCompatImageButton {

	public RobotoImageButton(Context context) {
		super(context);
	}

	public RobotoImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RobotoImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
