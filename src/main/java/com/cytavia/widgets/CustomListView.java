/*
 * ListView that classifies each touch gesture by the first axis whose movement from the down point
 * exceeds the system touch slop. It turns every later move of a horizontal gesture into a cancel
 * before the list handles it.
 */
package com.cytavia.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class CustomListView extends ListView
{

	private enum ScrollDirection
	{
		Horizontal, Vertical
	}

	private ScrollDirection scrollDirection;
	private float downX = 0;
	private float downY = 0;
	private final int touchSlop;

	public CustomListView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		final ViewConfiguration viewConfig = ViewConfiguration.get(context);
		// Density-scaled distance in pixels that a touch must travel before counting as a scroll.
		touchSlop = viewConfig.getScaledTouchSlop();
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event)
	{

		switch (event.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
			// Clears the previous gesture's direction so each new gesture is classified afresh.
			scrollDirection = null;
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (scrollDirection == null)
			{

				// The x axis is tested first, so a move past the slop on both axes counts as
				// horizontal; once set, the direction holds until the next down.
				if (Math.abs(downX - event.getX()) > touchSlop)
				{
					scrollDirection = ScrollDirection.Horizontal;
				}
				else if (Math.abs(downY - event.getY()) > touchSlop)
				{
					scrollDirection = ScrollDirection.Vertical;
				}

			}

			// horizontal swipes are cancelled so the list does not scroll
			if (scrollDirection == ScrollDirection.Horizontal)
			{
				// Changes the event object itself before it is passed on to ListView.
				event.setAction(MotionEvent.ACTION_CANCEL);
			}

			break;
		}

		return super.onTouchEvent(event);
	}

}
