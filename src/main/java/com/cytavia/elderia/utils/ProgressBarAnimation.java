/*
 * Moves a ProgressBar's progress from one value to another, setting it once per animation frame at
 * the point the animation's interpolator gives.
 */
package com.cytavia.elderia.utils;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

/**
 * Animation that moves a ProgressBar's progress from one value to another.
 */
public class ProgressBarAnimation extends Animation {

	private final ProgressBar progressBar;
	private final float from;
	private final float to;

	public ProgressBarAnimation(ProgressBar progressBar, int from, int to) {
		super();
		this.progressBar = progressBar;
		this.from = from;
		this.to = to;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		// Linear blend of the two ends, cut to an int: from 20 to 80 at time 0.51 gives 50.6, set
		// as 50.
		float value = from + (to - from) * interpolatedTime;
		progressBar.setProgress((int) value);
	}

}
