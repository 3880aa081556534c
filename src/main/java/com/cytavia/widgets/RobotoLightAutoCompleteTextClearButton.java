/*
 * Shows a clear cross at the right of the field only while it has text. init loads the font and
 * sizes the cross drawable once. A text watcher then puts the cross into the right
 * compound-drawable slot or takes it out on every change. A touch listener treats a finger lift
 * inside the cross's strip as a tap: it empties the field, calls the custom listener and hides the
 * cross again.
 */
package com.cytavia.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.cytavia.elderia.R;

/**
 * Roboto-Light AutoCompleteTextView with the clear cross of RobotoEditTextClearButton: the cross
 * shows at the right while there is text, and a tap on it empties the field and calls the
 * listener given to setCustomClickListener.
 */
public class RobotoLightAutoCompleteTextClearButton extends AppCompatAutoCompleteTextView {

    /**
     * Called with a null view after a tap on the cross has emptied the field; it stays null until
     * setCustomClickListener is called.
     */
    private OnClickListener mCustomClickedHandle;

    public RobotoLightAutoCompleteTextClearButton(Context context) {
        super(context);
        init(context);
    }

    public RobotoLightAutoCompleteTextClearButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RobotoLightAutoCompleteTextClearButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        Typeface font = Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf");
        setTypeface(font);
        final Drawable x = getResources().getDrawable(R.drawable.cross_icon);
        // setCompoundDrawables draws a drawable with the bounds it already has, so they are set
        // once here to the icon's own size.
        x.setBounds(0, 0, x.getIntrinsicWidth(), x.getIntrinsicHeight());
        // The field starts without the cross; the watcher adds it when the first character
        // appears.
        setCompoundDrawables(null, null, null, null);

        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Slot 2 is the right drawable; while no cross is shown, touches pass on
                // untouched.
                if (getCompoundDrawables()[2] == null) {
                    return false;
                }
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // The hit area is a cross-wide strip just inside the right padding. For example,
                // with width 600, padding 16 and a 48 px cross, only x above 536 counts.
                if (event.getX() > getWidth() - getPaddingRight() - x.getIntrinsicWidth()) {
                    setText("");
                    if (mCustomClickedHandle != null) {
                        mCustomClickedHandle.onClick(null);
                    }
                    setCompoundDrawables(null, null, null, null);
                }
                // Returning false lets the field still handle the touch for focus and cursor
                // placement.
                return false;
            }
        });

        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Drawable xX = x;
                // Uses the field's whole current text, so an empty field hides the cross and any
                // text shows it.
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

    public void setCustomClickListener(OnClickListener clickListener) {
        mCustomClickedHandle = clickListener;
    }

}
