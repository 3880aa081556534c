/*
 * Text view that replaces its typeface with the Poppins-SemiBold font loaded from the app's
 * assets, whichever of the three standard view constructors creates it. The font is set after the
 * superclass has applied any layout attributes, so it overrides a typeface given there. Drawing is
 * passed through unchanged.
 */
package com.cytavia.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RobotoSemiBoldTextView extends AppCompatTextView {
    
    public RobotoSemiBoldTextView(Context context) {
        super(context);
        Typeface font = Typeface.createFromAsset(context.getAssets(), "Poppins-SemiBold.ttf");
        setTypeface(font);
    }

    public RobotoSemiBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface font = Typeface.createFromAsset(context.getAssets(), "Poppins-SemiBold.ttf");
        setTypeface(font);
    }

    public RobotoSemiBoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Typeface font = Typeface.createFromAsset(context.getAssets(), "Poppins-SemiBold.ttf");
        setTypeface(font);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
