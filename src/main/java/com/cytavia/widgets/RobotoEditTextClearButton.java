/*
 * Text field drawn in the Roboto-Light asset font that, when inflated from a layout, shows a cross
 * icon at its right edge while it holds text and clears itself when that icon is tapped. A text
 * watcher adds or removes the icon on every change. A touch listener tests each release position
 * against the icon's strip, then clears the text, notifies an optional custom listener and hides
 * the icon. setDisable turns focus, clicking and the cross handling on or off together.
 */
package com.cytavia.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.cytavia.elderia.R;

public class RobotoEditTextClearButton extends AppCompatEditText {

    /**
     * Gate read by the touch listener: while false, taps on the icon area do nothing special. Only
     * setDisable changes it.
     */
    private boolean isCrossWork = true;
    
    public RobotoEditTextClearButton(Context context) {
        super(context);
        Typeface font = Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf");
        setTypeface(font);
    }

    /**
     * Only this constructor, the one used for layout inflation with attributes, sets up the clear
     * icon, padding and listeners; the other two only apply the font.
     */
    public RobotoEditTextClearButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface font = Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf");
        setTypeface(font);
        final Drawable x = getResources().getDrawable(R.drawable.cross_icon);
        setHeight(x.getIntrinsicHeight() + 10);
        setPadding(10, 10, 25, 10);
        // Bounds are set by hand because setCompoundDrawables draws with the drawable's current
        // bounds, unlike the intrinsic-bounds variant.
        x.setBounds(0, 0, x.getIntrinsicWidth(), x.getIntrinsicHeight());
        // Starts without the icon, since the field is empty until text arrives.
        setCompoundDrawables(null, null, null, null);

        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isCrossWork) {
                    if (getCompoundDrawables()[2] == null) {
                        return false;
                    }
                    if (event.getAction() != MotionEvent.ACTION_UP) {
                        return false;
                    }
					
					// The icon occupies the rightmost strip inside the right padding: with width
					// 300, right padding 25 and a 24-pixel icon, any release at x above 251 counts
					// as a tap on it.
					if (event.getX() > getWidth() - getPaddingRight() - x.getIntrinsicWidth()) {
						setText("");
						if (mCustomClickedHandle != null) {
							// The custom listener is handed a null view, so it must not use its
							// argument.
							mCustomClickedHandle.onClick(null);
						}
						setCompoundDrawables(null, null, null, null);
					}
                }
                // Returning false leaves the event to normal EditText handling, so focus and
                // cursor placement still happen.
                return false;
            }
        });

        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Drawable xX = x;
                // The icon is shown for any non-empty text and removed as soon as the text becomes
                // empty.
                if (getText().toString().equals("")) {
                    xX = null;
                }
                setCompoundDrawables(null, null, xX, null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    public RobotoEditTextClearButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Typeface font = Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf");
        setTypeface(font);
    }

    /**
     * Optional callback run after the cross clears the text; when null, no callback runs.
     */
    private OnClickListener mCustomClickedHandle;

    public void setCustomClickListener(OnClickListener clickListener) {
        mCustomClickedHandle = clickListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

	/**
	 * Disabling also stops the cross from clearing, so a field made read-only here keeps its value
	 * even when its icon area is tapped.
	 */
	public void setDisable(boolean isDisable) {
		if (isDisable) {
			setFocusable(false);
			setFocusableInTouchMode(false);
			setClickable(false);
			isCrossWork = false;
		} else {
			setFocusable(true);
			setFocusableInTouchMode(true);
			setClickable(true);
			isCrossWork = true;
		}
		
	}

}
