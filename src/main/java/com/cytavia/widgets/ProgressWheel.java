/*
 * All drawing happens in onDraw from plain fields: a filled circle, a rim ring, a one-pixel
 * contour at the ring's outer edge, the bar arc starting at mProgress, and optional text. The
 * visual setters call invalidate, while the speed and delay setters take effect on the next tick.
 * startSpinning posts mSpinRunnable, which advances mProgress and reposts itself while mSpinning
 * is true; onDetachedFromWindow is the only place that clears it.
 */
package com.cytavia.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress indicator: a rim, a filled circle and a bar of barLength degrees that turns by
 * spinSpeed degrees every delayMillis while spinning, with a short text in the middle.
 */
public class ProgressWheel extends View {

	private int mBarColor = Color.BLACK;
	private int mRimColor = Color.LTGRAY;
	private int mCircleColor = Color.TRANSPARENT;
	private int mContourColor = Color.GRAY;
	private int mTextColor = Color.BLACK;
	/**
	 * In pixels; also used as the rim's stroke width and the inset of the circle bounds.
	 */
	private int mBarWidth = 10;
	/**
	 * The arc length in degrees.
	 */
	private int mBarLength = 60;
	/**
	 * Degrees per tick. At the defaults of 2 degrees every 10 ms, a full turn takes 180 ticks,
	 * about 1.8 s plus scheduling delay.
	 */
	private float mSpinSpeed = 2f;
	private int mDelayMillis = 10;
	private String mText = "";
	private Shader mRimShader;

	private float mProgress = 0;
	private boolean mSpinning = false;

	private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mContourPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mCircleBounds = new RectF();
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private final Runnable mSpinRunnable = new Runnable() {
		@Override
		public void run() {
			if (!mSpinning) {
				return;
			}
			// The modulo keeps the angle below 360 for positive speeds; 359 + 2 gives 1.
			mProgress = (mProgress + mSpinSpeed) % 360;
			invalidate();
			mHandler.postDelayed(this, mDelayMillis);
		}
	};

	public ProgressWheel(Context context) {
		super(context);
	}

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProgressWheel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setBarColor(int barColor) {
		mBarColor = barColor;
		invalidate();
	}

	public void setBarLength(int barLength) {
		mBarLength = barLength;
		invalidate();
	}

	public void setBarWidth(int barWidth) {
		mBarWidth = barWidth;
		invalidate();
	}

	public void setCircleColor(int circleColor) {
		mCircleColor = circleColor;
		invalidate();
	}

	public void setContourColor(int contourColor) {
		mContourColor = contourColor;
		invalidate();
	}

	public void setDelayMillis(int delayMillis) {
		mDelayMillis = delayMillis;
	}

	public void setRimColor(int rimColor) {
		mRimColor = rimColor;
		invalidate();
	}

	public void setRimShader(Shader shader) {
		mRimShader = shader;
		invalidate();
	}

	public void setSpinSpeed(float spinSpeed) {
		mSpinSpeed = spinSpeed;
	}

	public void setText(String text) {
		// Null becomes empty so onDraw's length() call always has a string.
		mText = text == null ? "" : text;
		invalidate();
	}

	public void setTextColor(int textColor) {
		mTextColor = textColor;
		invalidate();
	}

	public void startSpinning() {
		// Stops a second call from starting a second reposting chain.
		if (mSpinning) {
			return;
		}
		mSpinning = true;
		mHandler.post(mSpinRunnable);
	}

	@Override
	protected void onDetachedFromWindow() {
		mSpinning = false;
		mHandler.removeCallbacks(mSpinRunnable);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Uses the smaller padded side so the wheel stays round and centred.
		float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom());
		float half = mBarWidth / 2f;
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
		float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
		// The stroke is centred on the path, so the bounds are inset by half the bar width. With
		// size 200 and bar 10, the bounds run from 5 to 195 and the stroke covers 0 to 200.
		mCircleBounds.set(left + half, top + half, left + size - half, top + size - half);

		mCirclePaint.setColor(mCircleColor);
		mCirclePaint.setStyle(Paint.Style.FILL);
		canvas.drawOval(mCircleBounds, mCirclePaint);

		mRimPaint.setColor(mRimColor);
		mRimPaint.setShader(mRimShader);
		mRimPaint.setStyle(Paint.Style.STROKE);
		mRimPaint.setStrokeWidth(mBarWidth);
		// A 360-degree sweep draws the whole ring.
		canvas.drawArc(mCircleBounds, 360, 360, false, mRimPaint);

		mContourPaint.setColor(mContourColor);
		mContourPaint.setStyle(Paint.Style.STROKE);
		mContourPaint.setStrokeWidth(1);
		// Expanding the bounds by half the bar width puts the contour on the ring's outer edge.
		canvas.drawOval(mCircleBounds.left - half, mCircleBounds.top - half,
				mCircleBounds.right + half, mCircleBounds.bottom + half, mContourPaint);

		mBarPaint.setColor(mBarColor);
		mBarPaint.setStyle(Paint.Style.STROKE);
		mBarPaint.setStrokeWidth(mBarWidth);
		// Canvas angles start at three o'clock and run clockwise, so the -90 makes progress 0
		// begin at twelve o'clock.
		canvas.drawArc(mCircleBounds, mProgress - 90, mBarLength, false, mBarPaint);

		if (mText.length() > 0) {
			mTextPaint.setColor(mTextColor);
			mTextPaint.setTextAlign(Paint.Align.CENTER);
			mTextPaint.setTextSize(size / 4f);
			// Ascent is negative and descent is positive, so subtracting their average centres the
			// glyphs vertically on the circle's middle.
			float baseline = mCircleBounds.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
			canvas.drawText(mText, mCircleBounds.centerX(), baseline, mTextPaint);
		}
	}

}
