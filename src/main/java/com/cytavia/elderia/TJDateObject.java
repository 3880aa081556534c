package com.cytavia.elderia;

/**
 * A date as the server sends it in the profile (the JSON form of a java.util.Date: date, day,
 * hours, minutes, month, seconds, time, timezoneOffset, year), kept as text.
 */
public class TJDateObject {
	public String date;
	public String day;
	public String hours;
	public String minutes;
	public String month;
	public String seconds;
	public String time;
	public String timezoneOffset;
	public String year;
}
