/*
 * Robolectric tests of AbstractWheel backed by a NumericWheelAdapter over the 22 experience
 * values. setUp lays the wheel out at 500 by 100 px and hooks listeners that count scroll starts,
 * log the item at each scroll end and log tapped indexes into the fields. Each test acts, then
 * advances the main looper so animations and callbacks finish before asserting. JUnit builds a new
 * instance per test, so the counters start empty every time.
 */
package com.cytavia.horizontalListWidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AbstractWheelTest {

	/** The experience values of the search screen. */
	private static final String[] ITEMS = new String[] { "-", "0", "1", "2", "3", "4", "5", "6", "7",
			"8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20" };

	private AbstractWheel wheel;
	private NumericWheelAdapter adapter;
	private int started;
	/**
	 * The current item is recorded at each scroll end, so a test can tell where the wheel came to
	 * rest, not only that it stopped.
	 */
	private final List<Integer> finishedAt = new ArrayList<Integer>();
	private final List<Integer> clicked = new ArrayList<Integer>();

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		// "%02d" is applied to numeric entries only: index 6 holds "5" and shows as "05", while
		// "-" at index 0 is shown unchanged.
		adapter = new NumericWheelAdapter(context, ITEMS, "%02d");
		wheel = new AbstractWheel(context);
		wheel.setViewAdapter(adapter);
		wheel.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(AbstractWheel w) {
				started++;
			}

			@Override
			public void onScrollingFinished(AbstractWheel w) {
				finishedAt.add(w.getCurrentItem());
			}
		});
		wheel.addClickingListener(new OnWheelClickedListener() {
			@Override
			public void onItemClicked(AbstractWheel w, int itemIndex) {
				clicked.add(itemIndex);
			}
		});
		// 500 px wide: five items of 100 px, the current one in the middle (200 to 300).
		wheel.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		// Without a layout the wheel has no item size, so neither scrolling by items nor mapping a
		// tap to an item could be tested.
		wheel.layout(0, 0, 500, 100);
	}

	private static void idle() {
		// The scroll settles through messages on the main looper; two seconds of looper time lets
		// it end and fire onScrollingFinished.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void numbersAreShownThroughTheFormatAndOtherItemsAsTheyAre() {
		assertEquals("-", adapter.getItemText(0).toString());
		assertEquals("05", adapter.getItemText(6).toString());
		assertEquals("20", adapter.getItemText(21).toString());
	}

	@Test
	public void scrollMovesTheCurrentItemAndReportsTheEnd() {
		wheel.scroll(3, 0);
		idle();

		assertEquals(3, wheel.getCurrentItem());
		assertEquals(1, started);
		assertEquals(1, finishedAt.size());
		assertEquals(Integer.valueOf(3), finishedAt.get(0));

		// scroll moves relative to the current item: from 3, a step of -1 lands on 2.
		wheel.scroll(-1, 0);
		idle();

		assertEquals(2, wheel.getCurrentItem());
	}

	@Test
	public void scrollStopsAtTheEnds() {
		// From item 0 a step back stays at 0, and 100 steps forward stop at the last index, 21.
		wheel.scroll(-1, 0);
		idle();
		assertEquals(0, wheel.getCurrentItem());

		wheel.scroll(100, 0);
		idle();
		assertEquals(ITEMS.length - 1, wheel.getCurrentItem());
	}

	@Test
	public void tapReportsTheItemUnderTheFinger() {
		long time = SystemClock.uptimeMillis();
		// Two items right of the middle one.
		wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 450, 50, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 450, 50, 0));
		idle();

		assertEquals(1, clicked.size());
		assertEquals(Integer.valueOf(2), clicked.get(0));
	}
}
