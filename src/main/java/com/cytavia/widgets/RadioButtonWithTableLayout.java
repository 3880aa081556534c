/*
 * Keeps at most one RadioButton checked across the rows of the table. The addView override
 * searches each added child, and every RadioButton found in it gets one shared listener. That
 * listener unchecks the previous button and stores the new one in mActiveRadioButton, which
 * getCurrentRadio returns. Any checked-change listener a button had before it was added is
 * replaced.
 */
package com.cytavia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TableLayout;

/**
 * TableLayout whose RadioButtons, spread over its rows, act as one group: checking one unchecks
 * the one checked before. getCurrentRadio returns the checked one, or null.
 */
public class RadioButtonWithTableLayout extends TableLayout {

	private RadioButton mActiveRadioButton;

	private final CompoundButton.OnCheckedChangeListener mCheckedListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				// Unchecking the old button calls this listener again with isChecked false. The
				// field still points at the old button at that moment, so the else branch clears
				// it, and the next line then stores the new one.
				if (mActiveRadioButton != null && mActiveRadioButton != buttonView) {
					mActiveRadioButton.setChecked(false);
				}
				mActiveRadioButton = (RadioButton) buttonView;
			} else if (mActiveRadioButton == buttonView) {
				mActiveRadioButton = null;
			}
		}
	};

	public RadioButtonWithTableLayout(Context context) {
		super(context);
	}

	public RadioButtonWithTableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * TableLayout has no style constructor; defStyle is not used.
	 */
	public RadioButtonWithTableLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		watchRadioButtons(child);
	}

	private void watchRadioButtons(View view) {
		if (view instanceof RadioButton) {
			RadioButton radioButton = (RadioButton) view;
			radioButton.setOnCheckedChangeListener(mCheckedListener);
			// A button already checked in the layout goes through the listener so that it becomes
			// the active one. If two are checked, the one added later stays checked.
			if (radioButton.isChecked()) {
				mCheckedListener.onCheckedChanged(radioButton, true);
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				watchRadioButtons(group.getChildAt(i));
			}
		}
	}

	public RadioButton getCurrentRadio() {
		return mActiveRadioButton;
	}

}
