/*
 * Tests of ListViewSwipeGesture on a 480 by 800 px CustomListView of five rows. Each callback
 * appends its kind and position to calls, so a test checks the exact sequence, and the empty
 * onDismiss and LoadDataForScroll leave no trace. swipeRow feeds synthetic touch events straight
 * to onTouch, so no real touch dispatch is involved.
 */
package com.cytavia.widgets;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListViewSwipeGestureTest {

	private static final int WIDTH = 480;

	private CustomListView list;
	private ListViewSwipeGesture gesture;
	private final List<String> calls = new ArrayList<String>();

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		list = new CustomListView(context, null);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
				Arrays.asList("row0", "row1", "row2", "row3", "row4")));
		list.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, WIDTH, 800);

		gesture = new ListViewSwipeGesture(list, new ListViewSwipeGesture.TouchCallbacks() {
			@Override
			public void FullSwipeListView(int position) {
				calls.add("full " + position);
			}

			@Override
			public void HalfSwipeListView(int position) {
				calls.add("half " + position);
			}

			@Override
			public void OnClickListView(int position) {
				calls.add("click " + position);
			}

			@Override
			public void onDismiss(ListView listView, int[] reverseSortedPositions) {
			}

			@Override
			public void LoadDataForScroll(int count) {
			}
		}, null);
		// All three tests run with the gesture in the Double swipe type.
		gesture.SwipeType = ListViewSwipeGesture.Double;
	}

	private void swipeRow(int row, float fromX, float toX) {
		View child = list.getChildAt(row);
		// The touch y is the middle of the row's child view. With the list unscrolled, child index
		// equals adapter position, so row 2 is position 2.
		float y = (child.getTop() + child.getBottom()) / 2f;
		long time = SystemClock.uptimeMillis();
		gesture.onTouch(list, MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0));
		// Equal start and end x sends only down and up, which is the tap case; otherwise an
		// intermediate move 60 px along comes before the move to the final x.
		if (toX != fromX) {
			gesture.onTouch(list, MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_MOVE, fromX + 60, y, 0));
			gesture.onTouch(list, MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_MOVE, toX, y, 0));
		}
		gesture.onTouch(list, MotionEvent.obtain(time, time + 90, MotionEvent.ACTION_UP, toX, y, 0));
	}

	@Test
	public void swipeOverHalfTheRowIsAFullSwipeOfThatRow() {
		// 0.6 × 480 = 288 px of travel, more than half the 480 px row width.
		swipeRow(2, 20, 20 + WIDTH * 0.6f);

		assertEquals(Arrays.asList("full 2"), calls);
	}

	@Test
	public void swipeBetweenAQuarterAndHalfIsAHalfSwipe() {
		// 0.35 × 480 = 168 px, above a quarter (120 px) and below half (240 px) of the row width.
		swipeRow(3, 20, 20 + WIDTH * 0.35f);

		assertEquals(Arrays.asList("half 3"), calls);
	}

	@Test
	public void tapIsAClickOnThatRow() {
		swipeRow(1, 100, 100);

		assertEquals(Arrays.asList("click 1"), calls);
	}
}
