/*
 * Exercises SwipeFlingAdapterView with a three-item ArrayAdapter laid out at 400 by 600, recording
 * what its fling and item-click listeners report. The fling listener moves the first card to the
 * end of the list on each left or right exit, so after a fling the adapter's first item changes.
 * drag sends a down, move and up sequence to the top card and then advances the main looper by one
 * second so animations and callbacks finish. Each test then checks which exit or click was
 * reported and, where relevant, which card is on top.
 */
package com.cytavia.elderia.jobbuzz.swipcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwipeFlingAdapterViewTest {

	/**
	 * Exact sizes give the cards bounds. The drag x values in the tests are read against this
	 * width: 380 is near the right edge, 20 near the left, and 250 only 50 px from the start at
	 * 200.
	 */
	private static final int WIDTH = 400;
	private static final int HEIGHT = 600;

	/**
	 * A mutable copy, since moveFirstToEnd removes and adds items and a bare Arrays.asList list is
	 * fixed-size.
	 */
	private final List<String> cards = new ArrayList<String>(Arrays.asList("a", "b", "c"));
	private final List<Object> leftExits = new ArrayList<Object>();
	private final List<Object> rightExits = new ArrayList<Object>();
	private final List<Object> clicks = new ArrayList<Object>();
	/**
	 * Only counts the calls and leaves the list alone, so the list changes through the exit
	 * callbacks alone.
	 */
	private int removeFirstCalls;
	private ArrayAdapter<String> adapter;
	private SwipeFlingAdapterView deck;

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, cards);
		deck = new SwipeFlingAdapterView(context);
		deck.setAdapter(adapter);
		// Like the app's screens: a card that has left goes to the end of the list.
		deck.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
			@Override
			public void removeFirstObjectInAdapter() {
				removeFirstCalls++;
			}

			@Override
			public void onLeftCardExit(Object dataObject) {
				leftExits.add(dataObject);
				moveFirstToEnd();
			}

			@Override
			public void onRightCardExit(Object dataObject) {
				rightExits.add(dataObject);
				moveFirstToEnd();
			}

			@Override
			public void onAdapterAboutToEmpty(int itemsInAdapter) {
			}

			@Override
			public void onScroll(float scrollProgressPercent) {
			}
		});
		deck.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
			@Override
			public void onItemClicked(int itemPosition, Object dataObject) {
				clicks.add(dataObject);
			}
		});
		// Measuring and laying out before any test lets the deck create its card views, so
		// getSelectedView has a card to return.
		layout();
	}

	/**
	 * For example, [a, b, c] becomes [b, c, a], and the notify call makes the deck rebuild its
	 * views from the new order.
	 */
	private void moveFirstToEnd() {
		String first = cards.remove(0);
		cards.add(first);
		adapter.notifyDataSetChanged();
	}

	private void layout() {
		deck.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
		deck.layout(0, 0, WIDTH, HEIGHT);
	}

	private static void drag(View card, float fromX, float toX) {
		long time = SystemClock.uptimeMillis();
		// Events go to the card itself at y=100 with no meta state; all three share one down time,
		// so they form a single gesture.
		card.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		// One move at the midpoint, for example 290 for a drag from 200 to 380.
		card.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		card.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, toX, 100, 0));
		// Advances virtual time so that posted animations and delayed callbacks run before the
		// assertions.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void cardFlungRightIsReportedAsRightExitWithItsItem() {
		// A 180 px drag to the right from the middle of a 400 px deck.
		drag(deck.getSelectedView(), 200, 380);

		assertEquals(Arrays.<Object>asList("a"), rightExits);
		assertTrue(leftExits.isEmpty());
		// One fling produces exactly one removeFirstObjectInAdapter call.
		assertEquals(1, removeFirstCalls);
	}

	@Test
	public void cardFlungLeftIsReportedAsLeftExitWithItsItem() {
		drag(deck.getSelectedView(), 200, 20);

		assertEquals(Arrays.<Object>asList("a"), leftExits);
		assertTrue(rightExits.isEmpty());
	}

	@Test
	public void nextItemIsOnTopAfterAFling() {
		drag(deck.getSelectedView(), 200, 380);
		// A second layout pass makes the deck pick up the adapter's new first item.
		layout();

		assertEquals("b", ((TextView) deck.getSelectedView()).getText().toString());
	}

	@Test
	public void shortDragSlidesTheCardBackWithoutExit() {
		View card = deck.getSelectedView();
		// A 50 px drag must not exit; after the idle the card is expected back at zero
		// translation.
		drag(card, 200, 250);

		assertTrue(leftExits.isEmpty());
		assertTrue(rightExits.isEmpty());
		assertEquals(0f, card.getTranslationX(), 0.01f);
	}

	@Test
	public void tapOnTopCardIsAnItemClick() {
		// The start and end x are the same, so the gesture is a tap; it is reported as a click on
		// "a" with no exit.
		drag(deck.getSelectedView(), 200, 200);

		assertEquals(Arrays.<Object>asList("a"), clicks);
		assertTrue(rightExits.isEmpty());
	}
}
