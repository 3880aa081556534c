package com.cytavia.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ManagedDateTest {

	@Test
	public void spacedDayMonthYearIsReadAndShownWithTheMonthName() {
		assertEquals("05-Mar-2020", new ManagedDate("05 03 2020").toMonthString());
	}

	@Test
	public void ordinalSuffixIsDroppedBeforeTheMonthNameIsRead() {
		ManagedDate date = new ManagedDate("21st, Jan 2021", "dd, MMM yyyy");
		assertEquals("21-Jan-2021", date.toMonthString());
	}
}
