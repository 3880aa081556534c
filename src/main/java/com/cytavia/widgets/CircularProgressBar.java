/*
 * Draws a ring progress indicator: a full background circle, a progress arc that starts at the top
 * and sweeps counterclockwise in proportion to getProgress()/getMax(), and up to three centered
 * text lines inside it. init reads colors, texts and stroke width from styled attributes, falling
 * back to resources. onMeasure forces a square size and fills the two bound rectangles that onDraw
 * uses, so drawing depends on a prior measure pass. setProgress and the text and color setters
 * change state and invalidate, and animateProgressTo drives setProgress over 1.5 seconds while
 * reporting to an optional listener.
 */
package com.cytavia.widgets;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import com.cytavia.elderia.R;

public class CircularProgressBar extends ProgressBar
{
	// PRIVATE VARIABLES
	private static final String TAG = "CircularProgressBar";

	/**
	 * Shared by all instances and reassigned from dimension resources in every init call, so every
	 * view reads the values loaded last.
	 */
	private static int STROKE_WIDTH;
	private static int INNER_STROKE_WIDTH_DIFF;
	private static int SUBTITLE_TOP_MARGIN;

	/**
	 * Outer rectangle for the background ring; the inner one is inset for the progress arc. Both
	 * stay empty until onMeasure sets them.
	 */
	private final RectF mCircleBounds = new RectF();
	private final RectF mInnerCircleBounds = new RectF();
	private final Paint mProgressColorPaint = new Paint();
	private final Paint mBackgroundColorPaint = new Paint();
	private final Paint mTitlePaint = new Paint();
	private final Paint mSubtitlePaint = new Paint();
	private final Paint mSubtitlePaint2 = new Paint();

	private String mTitle = "";
	private String mSubTitle = "";
	private String mSubTitle2 = "";
	/**
	 * The initializer reads STROKE_WIDTH before this instance's init has set it; init always
	 * replaces this with attribute 3 or the freshly read static width.
	 */
	private int mStrokeWidth = STROKE_WIDTH;

	private boolean mHasShadow = true;

	private int mShadowColor = Color.WHITE;

	// CONSTRUCTORS
	public CircularProgressBar(final Context context)
	{
		super(context);
		init(null, 0);
	}

	public CircularProgressBar(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		init(attrs, 0);
	}

	public CircularProgressBar(final Context context, final AttributeSet attrs, final int defStyle)
	{
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	public void init(final AttributeSet attrs, final int defStyle)
	{
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// Attributes are read by plain index into the styleable array, so the indexes must follow
		// its order: 0 background color, 1 shadow flag, 2 progress color, 3 stroke width, 4 and 5
		// subtitles, 7 subtitle color, 8 title, 9 title color.
		final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CircularProgressBar, defStyle, 0);
		final Resources res = getResources();

		STROKE_WIDTH = (int) res.getDimension(R.dimen.stroke_width);
		INNER_STROKE_WIDTH_DIFF = (int) res.getDimension(R.dimen.inner_stroke_margin);
		SUBTITLE_TOP_MARGIN = (int) res.getDimension(R.dimen.circular_text_margin);

		// has shadow
		mHasShadow = a.getBoolean(1, true);

		// progress color
		if (a.getString(2) == null)
		{
			mProgressColorPaint.setColor(res.getColor(R.color.profile_progress_color));
		}
		else
		{
			// Color.parseColor throws IllegalArgumentException for a string it cannot read, so a
			// bad color attribute fails the whole inflation.
			mProgressColorPaint.setColor(Color.parseColor(a.getString(2)));
		}

		final String backgroundColor = a.getString(0);

		if (backgroundColor == null)
		{
			mBackgroundColorPaint.setColor(res.getColor(R.color.divider_color));
		}
		else
		{
			mBackgroundColorPaint.setColor(Color.parseColor(backgroundColor));

		}

		final String titleColor = a.getString(9);

		if (titleColor == null)
		{
            mTitlePaint.setColor(res.getColor(R.color.tab_host_red));
		}
		else
		{
			mTitlePaint.setColor(Color.parseColor(titleColor));

		}

		final String subTitleColor = a.getString(7);

		if (subTitleColor == null)
		{
			mSubtitlePaint.setColor(res.getColor(R.color.green));
		}
		else
		{
			mSubtitlePaint.setColor(Color.parseColor(subTitleColor));

		}

		// Both subtitle paints read attribute 7, so a layout sets one color for both lines, while
		// setSubTitleColor later changes only the first.
		final String subTitleColor2 = a.getString(7);

		if (subTitleColor2 == null)
		{
			mSubtitlePaint2.setColor(res.getColor(R.color.green));
		}
		else
		{
			mSubtitlePaint2.setColor(Color.parseColor(subTitleColor2));

		}

		final String title = a.getString(8);
		if (title != null)
			mTitle = title;

		final String subTitle = a.getString(4);
		if (subTitle != null)
			mSubTitle = subTitle;

		final String subTitle2 = a.getString(5);
		if (subTitle2 != null)
			mSubTitle2 = subTitle2;

		// Read as a plain integer and used directly as pixels, unlike the dimension resource it
		// falls back to.
		mStrokeWidth = a.getInt(3, STROKE_WIDTH);

		a.recycle();

		mProgressColorPaint.setAntiAlias(true);
		mProgressColorPaint.setStyle(Paint.Style.STROKE);
		// The progress stroke is thinner than the background by INNER_STROKE_WIDTH_DIFF; for
		// example, width 20 and difference 4 give 16.
		mProgressColorPaint.setStrokeWidth(mStrokeWidth - INNER_STROKE_WIDTH_DIFF);

		mBackgroundColorPaint.setAntiAlias(true);
		mBackgroundColorPaint.setStyle(Paint.Style.STROKE);
		mBackgroundColorPaint.setStrokeWidth(mStrokeWidth);

		mTitlePaint.setTextSize(getResources().getDimension(R.dimen.home_circular_head_text_size));
		mTitlePaint.setStyle(Paint.Style.FILL);
		mTitlePaint.setAntiAlias(true);
		mTitlePaint.setTypeface(Typeface.create("Roboto-Medium", Typeface.NORMAL));

		mSubtitlePaint.setTextSize(getResources().getDimension(R.dimen.sub_head_text_size));
		mSubtitlePaint.setStyle(Paint.Style.FILL);
		mSubtitlePaint.setAntiAlias(true);
		mSubtitlePaint.setTypeface(Typeface.create("Roboto-Medium", Typeface.NORMAL));

		mSubtitlePaint2.setTextSize(getResources().getDimension(R.dimen.sub_head_text_size));
		mSubtitlePaint2.setStyle(Paint.Style.FILL);
		mSubtitlePaint2.setAntiAlias(true);
		mSubtitlePaint2.setTypeface(Typeface.create("Roboto-Medium", Typeface.NORMAL));
	}

	@Override
	protected synchronized void onDraw(final Canvas canvas)
	{
		canvas.drawArc(mCircleBounds, 0, 360, false, mBackgroundColorPaint);
		float angle = 0;
		// The max check avoids a division by zero and leaves an empty arc. The float cast keeps
		// the fraction: progress 25 of max 100 gives 90 degrees, where integer division would give
		// 0.
		if (getMax() > 0)
			angle = ((float) getProgress() / getMax()) * 360;
		// Starts at -90, which is the top, and the negative sweep runs counterclockwise, so 90
		// degrees ends at the left side.
		canvas.drawArc(mInnerCircleBounds, -90, -angle, false, mProgressColorPaint);

		// APPLY TITLE
		if (!TextUtils.isEmpty(mTitle))
		{
			// Subtitles are drawn only when a title is set. The first baseline is a third of the
			// height plus the margin; for example, 220 and 10 give 83.
			int textHeight = getMeasuredHeight() / 3 + SUBTITLE_TOP_MARGIN;

			final float textWidth = mTitlePaint.measureText(mTitle);
			// Centers the text by subtracting half its measured width from half the view width.
			canvas.drawText(mTitle, (int) ((getMeasuredWidth() / 2) - (textWidth / 2)), textHeight,
					mTitlePaint);

			// Moves down by the title's glyph height, taken as |descent + ascent|, plus the
			// margin, which gives the first subtitle's baseline.
			textHeight = (int) (textHeight + (Math.abs(mTitlePaint.descent() + mTitlePaint.ascent()) + SUBTITLE_TOP_MARGIN));

			final float subTitleTextWidth = mSubtitlePaint.measureText(mSubTitle);
			canvas.drawText(mSubTitle, (int) ((getMeasuredWidth() / 2) - (subTitleTextWidth / 2)), textHeight,
					mSubtitlePaint);

			// The second subtitle sits only half a subtitle height plus the margin lower.
			textHeight = (int) (textHeight
					+ (SUBTITLE_TOP_MARGIN + (Math.abs(mSubtitlePaint.descent() + mSubtitlePaint.ascent()) / 2)));

			final float subTitle2TextWidth = mSubtitlePaint2.measureText(mSubTitle2);
			canvas.drawText(mSubTitle2, (int) ((getMeasuredWidth() / 2) - (subTitle2TextWidth / 2)), textHeight,
					mSubtitlePaint2);

		}

		// ProgressBar's own drawing runs last, on top of the ring and the text.
		super.onDraw(canvas);
	}

	/**
	 * Forces a square of the smaller side plus the stroke width, so half the stroke fits on every
	 * edge. E.g. 200x300 with stroke 20 gives 220x220 and circle bounds from 10 to 210.
	 */
	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
	{
		final int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		final int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		final int min = Math.min(width, height);
		setMeasuredDimension(min + mStrokeWidth, min + mStrokeWidth);
		mCircleBounds.set(mStrokeWidth / 2, mStrokeWidth / 2, min + mStrokeWidth / 2, min + mStrokeWidth / 2);
		// The inner rectangle is inset by INNER_STROKE_WIDTH_DIFF on each side; with min 200,
		// stroke 20 and difference 4 it spans 14 to 206.
		mInnerCircleBounds.set((mStrokeWidth / 2) + INNER_STROKE_WIDTH_DIFF, (mStrokeWidth / 2) + INNER_STROKE_WIDTH_DIFF,min + mStrokeWidth / 2-INNER_STROKE_WIDTH_DIFF,
				min+mStrokeWidth/2-INNER_STROKE_WIDTH_DIFF);
	}

	@Override
	public synchronized void setProgress(final int progress)
	{
		super.setProgress(progress);
		// Forces a redraw, because onDraw reads the progress directly.
		invalidate();
	}

	public void animateProgressTo(final int start, final int end, final ProgressAnimationListener listener)
	{
		// A zero start leaves the current progress in place until the first animation update
		// replaces it.
		if (start != 0)
		{
			setProgress(start);
		}

		// Animates a float from start to end; the visible progress changes come from the update
		// listener below.
		final ObjectAnimator anim = ObjectAnimator.ofFloat(this, "animateProgress", start, end);
		anim.setDuration(1500);
		anim.setInterpolator(new LinearInterpolator());
		anim.addListener(new Animator.AnimatorListener()
		{
			@Override
			public void onAnimationCancel(final Animator animation)
			{
			}

			@Override
			public void onAnimationEnd(final Animator animation)
			{
				// Sets the exact end value, because updates truncate floats and may never land on
				// it. Android also calls onAnimationEnd after a cancel, so a cancelled run still
				// jumps to end.
				setProgress(end);
				if (listener != null)
				{
					listener.onAnimationFinish();
				}
			}

			@Override
			public void onAnimationRepeat(final Animator animation)
			{
				// nothing
			}

			@Override
			public void onAnimationStart(final Animator animation)
			{
				if (listener != null)
				{
					listener.onAnimationStart();
				}
			}
		});
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(final ValueAnimator animation)
			{
				// intValue truncates, and the inequality check drops repeated values, so
				// setProgress and the listener run once per integer step.
				final int progress = ((Float) animation.getAnimatedValue()).intValue();
				if (progress != getProgress())
				{
					Log.d(TAG, "" + progress);
					setProgress(progress);

					if (listener != null)
					{
						listener.onAnimationProgress(progress);
					}
				}
			}
		});
		anim.start();
	}

	/**
	 * Synchronized like onDraw and setProgress, then invalidates so the next draw uses the new
	 * text.
	 */
	public synchronized void setSubTitle(final String subTitle)
	{
		mSubTitle = subTitle;
		invalidate();
	}

	public synchronized void setSubTitle2(final String subTitle)
	{
		mSubTitle2 = subTitle;
		invalidate();
	}

	public synchronized void setSubTitleColor(final int color)
	{
		mSubtitlePaint.setColor(color);
		invalidate();
	}

	public synchronized void setTitleColor(final int color)
	{
		mTitlePaint.setColor(color);
		invalidate();
	}

	public synchronized void setShadow(final int color)
	{
		mShadowColor = color;
		invalidate();
	}

	public String getTitle()
	{
		return mTitle;
	}

	public synchronized void setTitle(final String string)
	{
		mTitle = string;
		invalidate();
	}

	public boolean getHasShadow()
	{
		return mHasShadow;
	}

	public synchronized void setHasShadow(final boolean hasShadow)
	{
		mHasShadow = hasShadow;
		invalidate();
	}

	// LISTENERS
	public interface ProgressAnimationListener
	{
		/**
		 * Called from the animator's start callback, before any progress step.
		 */
		public void onAnimationStart();

		public void onAnimationFinish();

		/**
		 * Receives each new integer progress after setProgress has applied it.
		 */
		public void onAnimationProgress(final int progress);
	}

}
