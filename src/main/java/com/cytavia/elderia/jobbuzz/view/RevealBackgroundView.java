package com.cytavia.elderia.jobbuzz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Background view of the company and job detail screens. Those screens implement
 * OnStateChangeListener and show their pager, tabs and header when told state 2.
 */
public class RevealBackgroundView extends View {

	/** Told the state of the reveal; the screens treat 2 as finished. */
	public interface OnStateChangeListener {
		void onStateChange(int state);
	}

	public RevealBackgroundView(Context context) {
		super(context);
	}

	public RevealBackgroundView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RevealBackgroundView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
