package com.cytavia.helper;

import android.annotation.SuppressLint;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * This class is used to handle dates more easily for the app
 */

@SuppressLint("SimpleDateFormat")
public class ManagedDate
{

	/**
	 * This is the only state. The add* methods change it in place and return this for chaining.
	 */
	private Calendar cal = null;

	/**
	 * Default constructor. Will be set to current date.
	 */
	public ManagedDate()
	{
		cal = Calendar.getInstance();
	}

	/**
	 * Constructor using a date provided
	 */
	public ManagedDate(int day, int month, int year)
	{
		cal = Calendar.getInstance();
		// month is zero-based, so 0 means January. Only year, month and day are set; hour, minute
		// and second keep the current time.
		cal.set(year, month, day);
	}

	/**
	 * Constructor using a date provided
	 */
	public ManagedDate(int day, String month, int year)
	{
		// A month name not in months maps to 0, so the date falls in January.
		int intmonth = getMonth(month);

		cal = Calendar.getInstance();
		cal.set(year, intmonth, day);
	}

	/**
	 * Constructor using date in milli seconds
	 */
	public ManagedDate(long dateInMilis)
	{
		cal = Calendar.getInstance();
		cal.setTimeInMillis(dateInMilis);
	}

	/**
	 * Constructor using a date/time string using the default pattern
	 */
	public ManagedDate(String date)
	{
		cal = Calendar.getInstance();
		// Strips an ordinal suffix, so "March 5th, ..." becomes "March 5, ...". A match at index 0
		// is ignored because the test is > 0.
		int i = date.indexOf("th, ");
		if (i > 0 || (i = date.indexOf("st, ")) > 0 || (i = date.indexOf("nd, ")) > 0 || (i = date.indexOf("rd, ")) > 0) {
			date = date.substring(0, i) + date.substring(i + 2);
		}
		try
		{
			// Spaces become slashes, so "05 03 yyyy" fits dd/MM/yyyy. If that fails, the catch
			// block retries with a month name, e.g. "05/Mar/yyyy".
			date = date.replace(' ', '/');
			cal.setTime((new SimpleDateFormat("dd/MM/yyyy")).parse(date));
		}
		catch (Exception e)
		{
			Date parsed = null;
			try
			{
				parsed = (new SimpleDateFormat("dd/MMM/yyyy")).parse(date);
			}
			catch (ParseException e1)
			{
				throw new IllegalArgumentException(e1);
			}
			finally
			{
				// If both patterns fail, an IllegalArgumentException carrying the parse error is
				// thrown out of the constructor.
				if (parsed != null) {
					cal.setTime(parsed);
				}
			}
		}
	}

	/**
	 * Constructor using a date/time string using a supplied pattern
	 */
	@SuppressLint("SimpleDateFormat")
	public ManagedDate(String date, String pattern)
	{
		cal = Calendar.getInstance();
		int i = date.indexOf("th, ");
		if (i > 0 || (i = date.indexOf("st, ")) > 0 || (i = date.indexOf("nd, ")) > 0 || (i = date.indexOf("rd, ")) > 0) {
			date = date.substring(0, i) + date.substring(i + 2);
		}
		try
		{
			cal.setTime((new SimpleDateFormat(pattern)).parse(date));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// A parse failure is printed, then setTime(null) throws NullPointerException out of
			// the constructor.
			cal.setTime(null);
		}
	}

	/**
	 * Constructor using java.util.date object
	 */
	public ManagedDate(Date date)
	{
		cal = Calendar.getInstance();
		cal.setTime(date);
	}

	public int getHours()
	{
		// Hour of day, 0–23, in the default time zone.
		return cal.getTime().getHours();
	}

	public String getAmPm()
	{
		// Both strings start with a space so they can be appended directly after a time.
		if (cal.get(Calendar.AM_PM) == Calendar.AM) {
			return " AM";
		}
		else {
			return " PM";
		}
	}

	/**
	 * Return the age in years assuming that the current ManagedDate holds the date of birth
	 *
	 * @return age in years
	 */
	@SuppressLint("SimpleDateFormat")
	public int getAge()
	{
		// Today's year, month and day are read before the calendar is reused for the birth date.
		GregorianCalendar today = new GregorianCalendar();
		int yyyy, mm, dd;
		yyyy = today.get(Calendar.YEAR);
		mm = today.get(Calendar.MONTH);
		dd = today.get(Calendar.DATE);
		today.setTime(this.cal.getTime());
		// Subtracts one if this year's birthday is still ahead. Example: born on 10 June, today 9
		// June, 30 calendar years later → 29.
		int age = yyyy - today.get(Calendar.YEAR);
		if (mm < today.get(Calendar.MONTH)) {
			age--;
		}
		else {
			if (mm == today.get(Calendar.MONTH) && dd < today.get(Calendar.DATE)) {
				age--;
			}
		}
		return age;
	}

	/**
	 * Utility method to get a month as integer from it's string representation
	 */
	public static int getMonth(String month)
	{
		// Matches only full English month names, ignoring case. "Jan" fails to match.
		for (int i = 0; i < months.length; i++) {
			if (month.equalsIgnoreCase(months[i])) {
				return i;
			}
		}
		// Unknown names return 0, the same value as "January".
		return 0;
	}

	/**
	 * Add x track periods to the date
	 * @param tracks - number of tracks to add to the date
	 * @return - this ManagedDate
	 */
	public ManagedDate addYear(int tracks) {
		cal.add(Calendar.YEAR, tracks);
		return this;
	}

	/**
	 * Add x track periods to the date
	 * @param tracks - number of tracks to add to the date
	 * @return - this ManagedDate
	 */
	public ManagedDate addMonth(int tracks) {
		cal.add(Calendar.MONTH, tracks);
		return this;
	}

	/**
	 * Add x track periods to the date
	 * @param tracks - number of tracks to add to the date
	 * @return - this ManagedDate
	 */
	public ManagedDate addDays(int tracks) {
		cal.add(Calendar.DATE, tracks);
		return this;
	}

	/**
	 * Add x track periods to the date
	 * @param tracks - number of tracks to add to the date
	 * @return - this ManagedDate
	 */
	public ManagedDate addMin(int tracks) {
		cal.add(Calendar.MINUTE, tracks);
		return this;
	}

	/**
	 * Utility method to get a month as integer from it's string representation with offset of months
	 *
	 * Will take the offset and set it to a month and offset
	 */
	public static int getMonth(String month, int offset)
	{
		// Does not wrap. getMonth("December", 2) is 13, which a lenient Calendar.set rolls into
		// January of the next year.
		return getMonth(month) + offset;
	}

	/**
	 * Returns the rquired date value as a java.util.Date object
	 * @return requested date value
	 */
	public Date getDate()
	{
		return cal.getTime();
	}

	/**
	 * Returns the rquired date value
	 * @return requested date value
	 */
	public int getDay()
	{
		return cal.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Returns the rquired date value
	 * @return requested date value
	 */
	public int getDayOfYear()
	{
		return cal.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * Returns the rquired date value
	 * @return requested date value
	 */
	public String getDayString()
	{
		int x = cal.get(Calendar.DAY_OF_WEEK);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, and both arrays start with Sunday, hence the - 1.
		return dayofweek[x - 1];
	}

	/**
	 * Returns the rquired date value
	 * @return requested date value
	 */
	public String getDaySubString()
	{
		int x = cal.get(Calendar.DAY_OF_WEEK);
		return daysubstringofweek[x - 1];
	}

	/**
	 * Returns the rquired date value
	 * @return requested date value
	 */
	public int getMonth()
	{
		return cal.get(Calendar.MONTH);
	}

	/**
	 * Returns the rquired date value
	 * @return requested date value
	 */
	public String getMonthString()
	{
		int x = cal.get(Calendar.MONTH);
		// MONTH is zero-based and indexes months directly.
		return months[x];
	}

	/**
	 * Returns the rquired date value
	 * @return requested date value
	 */
	public int getYear()
	{
		return cal.get(Calendar.YEAR);
	}

	/**
	 * Returns the rquired date value
	 * @return requested date value
	 */
	public long getTimeInMillis()
	{
		return cal.getTimeInMillis();
	}

	/**
	 * Returns a formated date/time string for the target date using the provides pattern
	 */
	//mm is minute, MM is month
	public String toString(String toFormat)
	{
		return android.text.format.DateFormat.format(toFormat, cal).toString();
	}

	public String toServerDateString()
	{
		String prepString = android.text.format.DateFormat.format("MMM dd, yyyy hh:mm:ss", cal).toString();
		prepString+=getAmPm();
		return prepString;
	}

	public String getDateTime()
	{
		// The 24-hour clock, so that checkUpdateTime reads an afternoon time as the afternoon.
		String prepString = android.text.format.DateFormat.format("MMM dd yyyy HH:mm:ss", cal).toString();
		return prepString;
	}

	public String getTJContentFormat()
	{
		// The ',' is a quoted literal, hh is the 12-hour clock, and aa is the AM/PM marker.
		String prepString = android.text.format.DateFormat.format("dd MMM yyyy',' hh:mm aa", cal).toString();
		return prepString;
	}
	public String getTime()
	{
		String prepString = android.text.format.DateFormat.format("hh:mm a", cal).toString();
		return prepString;
	}
	
	/**
	 * Returns a formated date string for the target date in the format "dd-MMM-yyyy", e.g. "31-Jan-2012"
	 */
	public String toMonthString()
	{
		return android.text.format.DateFormat.format("dd-MMM-yyyy", cal).toString();
	}
	
	public Date toTJDateString()
	{
		// Formatting and then reparsing with a date-only pattern drops the time of day, leaving
		// midnight of the same day in the default zone. Returns null if the parse fails.
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
		String dateString = sdf.format(cal.getTime());
		Date date=null;
		try {
			date = sdf.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public Date toRequiredDateFormat(String dateFormat)
	{
		// Only the fields present in dateFormat survive the round trip. All other fields reset to
		// their parse defaults.
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		String dateString = sdf.format(cal.getTime());
		Date date=null;
		try {
			date = sdf.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	
	public String toDateMonthString()
	{
		return android.text.format.DateFormat.format("dd MMM", cal).toString();
	}

	public String toDateMonthYearString()
	{
		return android.text.format.DateFormat.format("dd MMM yyyy", cal).toString();
	}
	
	/**
	 * Returns a formated date string for the target date in the format "yyyy-MM-dd", e.g. result = 2012-07-10
	 */
	public String toBookingDateString()
	{
		return android.text.format.DateFormat.format("yyyy-MM-dd", cal).toString();
	}

	public String toDBString()
	{
		return android.text.format.DateFormat.format("dd-MMMM-yyyy", cal).toString();
	}

	/**
	 * Default to String() method. This will produce a string the format "dd MMMM yyyy" - e.g. 01 April 1976
	 */
	@Override
	public String toString()
	{
		return android.text.format.DateFormat.format("dd MMMM yyyy", cal).toString();
	}

	/**
	 * The order must match the zero-based Calendar.MONTH values used by getMonthString and
	 * getMonth.
	 */
	public static final String[] months = { "January", "February", "March", "April", "May",
											"June", "July", "August", "September", "October", "November", "December" };
	/**
	 * The order must match Calendar.DAY_OF_WEEK minus one, starting at Sunday.
	 */
	public static final String[] dayofweek = { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" };
	public static final String[] daysubstringofweek = { "Sun", "Mon", "Tue", "Wed", "Thur", "Fri", "Sat" };


	/***
	 * @param startDate(String)
	 * @param endDate(String)
	 * @return boolean whether startDate is before endDate
	 */
	@SuppressLint("SimpleDateFormat")
	public static boolean checkdates(String startDate, String endDate) {
		Calendar mstartDate = Calendar.getInstance();
		Calendar mendDate = Calendar.getInstance();
		int j = startDate.indexOf("th, ");
		if (j > 0 || (j = startDate.indexOf("st, ")) > 0 || (j = startDate.indexOf("nd, ")) > 0 || (j = startDate.indexOf("rd, ")) > 0) {
			startDate = startDate.substring(0, j)+ startDate.substring(j + 2);
		}

		{
			int k = endDate.indexOf("th, ");
			if (k > 0 || (k = endDate.indexOf("st, ")) > 0 || (k = endDate.indexOf("nd, ")) > 0 || (k = endDate.indexOf("rd, ")) > 0) {
				endDate = endDate.substring(0, k)+ endDate.substring(k + 2);
			}
		}
		try {
			// Hyphens become slashes before the deprecated Date.parse is applied. If it throws,
			// false is returned.
			String startDateVal = startDate.replace('-', '/');
			String endDateVal = endDate.replace('-', '/');
			long timeinmillis = java.util.Date.parse(startDateVal);
			mstartDate.setTimeInMillis(timeinmillis);

			long timeinmillis2 = java.util.Date.parse(endDateVal);
			mendDate.setTimeInMillis(timeinmillis2);
		} catch (Exception eq1) {
			return false;
		}
		return mstartDate.getTimeInMillis() < mendDate.getTimeInMillis();

	}

	/**
	 * 
	 * @param date1
	 * @param date2
	 * @return List of Dates b\w date1 and date2
	 */
	public static List<Date> getInBWDates(String date1,String date2){
		
		// Lists every day from date1 to date2 inclusive, in either direction, stepping one calendar
		// day. Example: d to d+2 gives three entries; d+2 to d gives the same three in descending
		// order.
		List<Date> dates = new ArrayList<Date>();
		SimpleDateFormat df1 = new SimpleDateFormat("dd-MMM-yyyy");
		
		Date startDate = null, endDate = null;
		
		try {
			startDate = df1.parse(date1);
			endDate = df1.parse(date2);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		// Unparseable input leaves startDate or endDate null, which throws NullPointerException
		// here.
		long endTime =endDate.getTime() ;
		long curTime = startDate.getTime();
		Calendar stepCal = Calendar.getInstance();
		stepCal.setTime(startDate);
		
		if(curTime <= endTime){
			while (curTime <= endTime) {
				dates.add(new Date(curTime));
				stepCal.add(Calendar.DATE, 1);
				curTime = stepCal.getTimeInMillis();
			}
		}else if(curTime >= endTime){
			
			while (curTime >= endTime) {
				dates.add(new Date(curTime));
				stepCal.add(Calendar.DATE, -1);
				curTime = stepCal.getTimeInMillis();
			}
		}
		
		
		return dates;
	}
	
	/**
	 * 
	 * @param date1
	 * @return number of days b\w date1 and today
	 */
	public static int getCurrInBWDates(String date1){
		
		List<Date> dates = new ArrayList<Date>();
		SimpleDateFormat df1 = new SimpleDateFormat("dd-MMM-yyyy");
		
		Date startDate = null, endDate = null;
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
		// Today is formatted and reparsed with the same pattern, which truncates it to midnight so
		// it aligns with date1.
		String formattedDate = df.format(c.getTime());
		try {
			startDate = df1.parse(date1);
			endDate = df.parse(formattedDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		long endTime =endDate.getTime() ;
		long curTime = startDate.getTime();
		Calendar stepCal = Calendar.getInstance();
		stepCal.setTime(startDate);
		
		if(curTime <= endTime){
			while (curTime <= endTime) {
				dates.add(new Date(curTime));
				stepCal.add(Calendar.DATE, 1);
				curTime = stepCal.getTimeInMillis();
			}
		}else if(curTime >= endTime){
			
			while (curTime >= endTime) {
				dates.add(new Date(curTime));
				stepCal.add(Calendar.DATE, -1);
				curTime = stepCal.getTimeInMillis();
			}
		}
		
		
		// Inclusive day count minus one gives whole days between the two dates. Example: three
		// days ago → 4 entries → 3. A future date1 also gives a positive count.
		return dates.size()-1;
	}
	public static long getCurrInBWDatesInHours(long milliSeconds){
		long hours = 0;
		// Both values are truncated to whole epoch hours before subtracting. Example: an input 90
		// minutes ago yields 1 or 2 depending on where the hour boundaries fall.
		hours = TimeUnit.MILLISECONDS.toHours(milliSeconds);
		Calendar c = Calendar.getInstance();
		long nowHours = TimeUnit.MILLISECONDS.toHours(c.getTimeInMillis());
		return nowHours-hours;
	}
	/**
	 * Number of days from startDateString to endDateString
	 */
	public static int numberOfNights(String startDateString,String endDateString)
	{
		List<Date> dates = new ArrayList<Date>();
		SimpleDateFormat df1 = new SimpleDateFormat("dd-MMM-yyyy");

		Date startDate = null, endDate = null;

		try {
			startDate = df1.parse(startDateString);
			endDate = df1.parse(endDateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long endTime =endDate.getTime() ;
		long curTime = startDate.getTime();


			// Counts only forward. The same day gives 0, and an end before the start leaves the
			// list empty, so the result is -1.
			Calendar stepCal = Calendar.getInstance();
			stepCal.setTime(startDate);
			while (curTime <= endTime) {
				dates.add(new Date(curTime));
				stepCal.add(Calendar.DATE, 1);
				curTime = stepCal.getTimeInMillis();
			}

		return dates.size()-1;
	}

	/***
	 * @param startDate(String)
	 * @param endDate(String)
	 * @return boolean whether startDate and endDate fall on the same day
	 */
	@SuppressLint("SimpleDateFormat")
	public static boolean checkSameDates(String startDate, String endDate) {
		Calendar mstartDate = Calendar.getInstance();
		Calendar mendDate = Calendar.getInstance();
		int j = startDate.indexOf("th, ");
		if (j > 0 || (j = startDate.indexOf("st, ")) > 0 || (j = startDate.indexOf("nd, ")) > 0 || (j = startDate.indexOf("rd, ")) > 0) {
			startDate = startDate.substring(0, j)+ startDate.substring(j + 2);
		}

		{
			int k = endDate.indexOf("th, ");
			if (k > 0 || (k = endDate.indexOf("st, ")) > 0 || (k = endDate.indexOf("nd, ")) > 0 || (k = endDate.indexOf("rd, ")) > 0) {
				endDate = endDate.substring(0, k)+ endDate.substring(k + 2);
			}
		}
		try {
			String startDateVal = startDate.replace('-', '/');
			String endDateVal = endDate.replace('-', '/');
			long timeinmillis = java.util.Date.parse(startDateVal);
			mstartDate.setTimeInMillis(timeinmillis);

			long timeinmillis2 = java.util.Date.parse(endDateVal);
			mendDate.setTimeInMillis(timeinmillis2);
		} catch (Exception eq1) {
			return false;
		}
		return (mendDate.get(Calendar.YEAR)==mstartDate.get(Calendar.YEAR)
				&& mendDate.get(Calendar.DAY_OF_YEAR)==mstartDate.get(Calendar.DAY_OF_YEAR));

	}
	/**
	 * Adds time to a fixed base instant. The pattern has no AM/PM field, and parse(String) ignores
	 * the trailing text. On failure, time is returned unchanged.
	 */
	public static long getRecruiterActionCorrectTime(long time)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		try {
			Date date = sdf.parse("01/01/2011 00:00:01 AM");
			Date d = new Date(date.getTime() + time);
			return d.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}
	/**
	 * Returns "after", "before" or "equals". A null argument is caught and yields "".
	 */
	public static String compareDate(Date date ,Date d2)
	{
		boolean isafter,isBefore;
		try {
			isafter=date.after(d2);
			if(isafter)
			{
				return "after";
			}
			isBefore=date.before(d2);
			if(isBefore)
			{
				return "before";
			}
			return "equals";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	@SuppressLint("SimpleDateFormat")
	public static boolean checkUpdateTime(String lastUpdateDate){
		boolean isUpdate = true;
		try{
			SimpleDateFormat mFormat = new SimpleDateFormat("MMM dd yyyy HH:mm:ss");
			Calendar c = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("MMM dd yyyy HH:mm:ss");
			String nowString = df.format(c.getTime());
			Date lastDate = null, currentDate = null;
			try {
				lastDate = mFormat.parse(lastUpdateDate);
				currentDate = df.parse(nowString);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// A failed parse leaves a null date, and the NullPointerException is caught below, so
			// the method returns true.
			long diff = currentDate.getTime() - lastDate.getTime(); 

			// The % 60 is only reached when hours is 0, where it equals the total minutes. The
			// method is therefore true from 5 minutes on: 4 min 59 s → false. A future timestamp
			// gives false.
			long minutes=(diff/(1000 * 60))%60;
			long hours=diff/(1000*60*60);

			int diffInDays = (int) ((diff) / (1000 * 60 * 60 * 24));

			if(diffInDays > 0){
				System.err.println("Difference in number of days (1) : "+diffInDays);
			}
			else if (hours >= 1) {
				System.err.println(">1");
			}
			else if (minutes >= 5) {
				System.err.println("minutes");
			}else{
				isUpdate = false;
			}


		}
		catch(Exception e){
			e.printStackTrace();
			System.err.println(e.getMessage());
		}		
		return isUpdate;
	}
	@SuppressLint("SimpleDateFormat")
	public static boolean checkUpdateTimeSA(String lastUpdateDate){
		boolean isUpdate = true;
		try{
			SimpleDateFormat mFormat = new SimpleDateFormat("MMM dd yyyy HH:mm:ss");
			Calendar c = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("MMM dd yyyy HH:mm:ss");
			String nowString = df.format(c.getTime());
			Date lastDate = null, currentDate = null;
			try {
				lastDate = mFormat.parse(lastUpdateDate);
				currentDate = df.parse(nowString);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			long diff = currentDate.getTime() - lastDate.getTime(); 

			long minutes=(diff/(1000 * 60))%60;
			long hours=diff/(1000*60*60);

			int diffInDays = (int) ((diff) / (1000 * 60 * 60 * 24));

			// True once at least 90 whole days have passed. Any failure also leaves true.
			if(diffInDays > 89){
				System.err.println("Difference in number of days (1) : "+diffInDays);
			}else{
				isUpdate = false;
			}
		}
		catch(Exception e){
			e.printStackTrace();
			System.err.println(e.getMessage());
		}		
		return isUpdate;
	}
}
