/*
 * Robolectric tests of ManagedDate: a spaced day-month-year string and a pattern whose day has an
 * ordinal suffix both come out as dd-MMM-yyyy, and checkUpdateTime accepts a time from six hours
 * earlier.
 */
package com.cytavia.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.TimeZone;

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
	public void countsStoredInTheMorningAreDueForAnUpdateInTheAfternoon() {
		TimeZone before = TimeZone.getDefault();
		try {
			// a zone where it is now between 15:00 and 16:00
			int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
			// Picks an offset that makes the local hour 15. For example, UTC hour 10 gives
			// (15-10+24)%24 = 5, so the zone is GMT+5 and it is 15:xx locally; adding 24 keeps the
			// result non-negative when utcHour is above 15.
			TimeZone.setDefault(TimeZone.getTimeZone("GMT+" + (15 - utcHour + 24) % 24));
			// Six hours before 15:xx is 09:xx on the same local day, so the stored time is a
			// morning one.
			String morning = new ManagedDate(System.currentTimeMillis() - 6 * 60 * 60 * 1000L).getDateTime();
			assertTrue(ManagedDate.checkUpdateTime(morning));
		} finally {
			// The default zone is process-wide, so it is restored even if the assertion fails, to
			// keep later tests in their usual zone.
			TimeZone.setDefault(before);
		}
	}

	@Test
	public void ordinalSuffixIsDroppedBeforeTheMonthNameIsRead() {
		ManagedDate date = new ManagedDate("21st, Jan 2021", "dd, MMM yyyy");
		assertEquals("21-Jan-2021", date.toMonthString());
	}
}
