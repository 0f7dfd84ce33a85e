/*
 * Static helpers that build date strings relative to now, plus month lengths and short
 * elapsed-time labels. Day and month offsets are added with a Calendar in the device's default
 * time zone, while each pattern-formatted result is rendered in Asia/Shanghai time. No state is
 * shared between calls; each method makes its own formatter.
 */
package com.galnelix.smartbox.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {
	static java.util.Date startDate = new java.util.Date();

	/**
	 * Returns the epoch milliseconds of this moment moved by the given days, as a decimal string;
	 * negative days move back.
	 */
	public static String getDateMillisAfterDays(int days) {

		Date date = new Date();
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.DATE, days);
		long endDate = c.getTimeInMillis();
		return Long.toString(endDate);
	}

	public static String getCurrentDateTime() {
		java.util.Date date = new java.util.Date();
		// Pattern letter k is the 1-24 hour, so midnight prints as 24. The double space and the
		// trailing space are part of the output.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd  kk:mm:ss ");
		fmt.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		return fmt.format(date);
	}

	public static String getDateTimeAfterDays(int days) {
		java.util.Date date = new java.util.Date();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd  kk:mm:ss ");
		fmt.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

		Calendar cd = Calendar.getInstance();
		cd.setTime(date);
		cd.add(Calendar.DATE, days);
		return fmt.format(cd.getTime());
	}

	public static String getEndDateChinese() {
		java.util.Date date = new java.util.Date();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy年MM月dd日");
		fmt.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

		String endDate = fmt.format(date);
		System.out.println("END DATE1 = " + endDate);
		return endDate;
	}

	public static String getStartDateChineseAfterDays(int days) {
		java.util.Date date = new java.util.Date();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy年MM月dd日");
		fmt.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

		Calendar cd = Calendar.getInstance();
		cd.setTime(date);
		cd.add(Calendar.DATE, days);
		String startDate = fmt.format(cd.getTime());
		System.out.println("START DATE1 = " + startDate);
		return startDate;
	}

	public static String getCurrentDate() {
		java.util.Date date = new java.util.Date();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		fmt.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

		return fmt.format(date);
	}

	public static String getStartDateAfterDays(int days) {
		java.util.Date date = new java.util.Date();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		fmt.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

		Calendar cd = Calendar.getInstance();
		cd.setTime(date);
		cd.add(Calendar.DATE, days);
		String startDate = fmt.format(cd.getTime());
		System.out.println("START DATE2 = " + startDate);
		return startDate;
	}

	/**
	 * Adding months clamps the day to the target month's length, so the 31st of March plus one
	 * month gives the 30th of April.
	 */
	public static String getDateAfterMonths(int months) {
		java.util.Date date = new java.util.Date();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		fmt.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

		Calendar cd = Calendar.getInstance();
		cd.setTime(date);
		cd.add(Calendar.MONTH, months);

		return fmt.format(cd.getTime());
	}

	public static String getDateAfterMonthsFromString(String toolsMonth) {
		// Throws NumberFormatException for null or non-numeric text, including padded text such as
		// "3 ".
		int months = Integer.parseInt(toolsMonth);
		java.util.Date date = new java.util.Date();
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
		fmt.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

		Calendar cd = Calendar.getInstance();
		cd.setTime(date);
		cd.add(Calendar.MONTH, months);

		return fmt.format(cd.getTime());
	}

	/**
	 * m runs from 1 to 12, and any other value returns -1. February follows the Gregorian rule:
	 * 2024 gives 29, 1900 gives 28, 2000 gives 29.
	 */
	public static int getDaysInMonth(int m, int y) {

		int days = -1;
		switch (m) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			days = 31;
			break;

		case 4:
		case 6:
		case 9:
		case 11:
			days = 30;
			break;

		case 2:
			if (((y % 4 == 0) && (y % 100 != 0)) || (y % 400 == 0)) {
				days = 29;
			} else {
				days = 28;
			}
		}

		return days;

	}

	public static String formatTimeSpan(long t1, long t2) {
		// The millisecond difference is truncated to whole seconds. A negative span falls through
		// to the seconds branch, giving for example "-5s".
		long timeSpan = (t2 - t1) / 1000;

		// Picks the largest unit whose threshold is strictly exceeded and truncates the count.
		// 90000 s gives "1d", while exactly 3600 s is not over 3600 and gives "60m".
		if (timeSpan > 86400) {
			return new StringBuilder(String.valueOf(timeSpan / 86400)).append(
					"d").toString();

		} else if (timeSpan > 3600) {
			return new StringBuilder(String.valueOf(timeSpan / 3600)).append(
					"h").toString();

		} else if (timeSpan > 60) {

			return new StringBuilder(String.valueOf(timeSpan / 60)).append("m")
					.toString();

		} else {
			return new StringBuilder(String.valueOf(timeSpan)).append("s")
					.toString();
		}

	}

}
