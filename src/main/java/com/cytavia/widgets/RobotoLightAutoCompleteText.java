package com.cytavia.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import java.util.ArrayList;

/**
 * AutoCompleteTextView in Roboto-Light that remembers the text watchers added to it, so that
 * clearTextChangedListeners can take them all off at once. The watcher that AutoCompleteTextView
 * adds for itself while it is built is not tracked, so suggestions keep working.
 */
public class RobotoLightAutoCompleteText extends AppCompatAutoCompleteTextView {

	private ArrayList<TextWatcher> mTextWatchers;
	private boolean mTrackWatchers;

	public RobotoLightAutoCompleteText(Context context) {
		super(context);
		init(context);
	}

	public RobotoLightAutoCompleteText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RobotoLightAutoCompleteText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		Typeface font = Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf");
		setTypeface(font);
		mTextWatchers = new ArrayList<TextWatcher>();
		mTrackWatchers = true;
	}

	@Override
	public void addTextChangedListener(TextWatcher watcher) {
		super.addTextChangedListener(watcher);
		if (mTrackWatchers && !mTextWatchers.contains(watcher)) {
			mTextWatchers.add(watcher);
		}
	}

	@Override
	public void removeTextChangedListener(TextWatcher watcher) {
		super.removeTextChangedListener(watcher);
		if (mTrackWatchers) {
			mTextWatchers.remove(watcher);
		}
	}

	/**
	 * Removes every watcher that was added through addTextChangedListener.
	 */
	public void clearTextChangedListeners() {
		for (TextWatcher watcher : mTextWatchers) {
			super.removeTextChangedListener(watcher);
		}
		mTextWatchers.clear();
	}

}
