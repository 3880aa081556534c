/*
 * A TextView that, in each of its three constructors, loads a bold typeface from a font file in
 * the app's assets and applies it.
 */
package com.cytavia.widgets;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class RobotoBoldTextView extends TextView {

	public RobotoBoldTextView(Context context) {
		super(context);
		AssetManager am = context.getAssets();
		// createFromAsset reads the file again each time a view is constructed.
		Typeface typeface = Typeface.createFromAsset(am, "Poppins-Bold.ttf");		
		setTypeface(typeface);
	}

	public RobotoBoldTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		AssetManager am = context.getAssets();
		Typeface typeface = Typeface.createFromAsset(am, "Poppins-Bold.ttf");
		setTypeface(typeface);
	}

	public RobotoBoldTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		AssetManager am = context.getAssets();
		Typeface typeface = Typeface.createFromAsset(am, "Poppins-Bold.ttf");
		setTypeface(typeface);
	}

	/**
	 * Adds nothing beyond TextView's own drawing.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

	}

}
