/*
 * Static helpers that convert between date text, Date objects and epoch milliseconds carried as
 * decimal strings. Each method builds its own SimpleDateFormat or Calendar, so calls share no
 * state, and all of them work in the device's default time zone. Parse failures are handled per
 * method: some throw ParseException, some wrap it in IllegalArgumentException, and parseDateMinute
 * and parseDateToMillis return null. A non-numeric millisecond string makes Long.valueOf throw
 * NumberFormatException.
 */
package com.galnelix.smartbox.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils2 {

	/**
	 * 将默写格式的时间转化为毫秒数
	 * @param dateTime 格式yyyy-MM-dd HH:mm
	 * @return 毫秒数
	 */
	public static String dateTimeToMillis(String dateTime) throws ParseException {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// Parses in the default time zone, so the same text gives different millisecond values on
		// devices set to different zones.
		Date date = sdf.parse(dateTime);
		long mill = date.getTime();
		return String.valueOf(mill);
	}


	/**
	 * 计算两个日期之间的日期差值
	 * @param d1 格式yyyy-MM-dd
	 * @param d2 格式yyyy-MM-dd
	 * @return 日期差值
	 * @throws ParseException
	 */
	public static int daysBetween(String d1, String d2) throws ParseException {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		cal.setTime(simpleDateFormat.parse(d1));
		long time1 = cal.getTimeInMillis();
		cal.setTime(simpleDateFormat.parse(d2));
		long time2 = cal.getTimeInMillis();
		// Divides the millisecond gap by 86,400,000 and truncates toward zero, so 47 hours counts
		// as 1 day and a d2 earlier than d1 gives a negative result.
		long between_days = (time2 - time1) / (1000 * 3600 * 24);

		// The long is narrowed through a string; a count outside the int range makes parseInt
		// throw NumberFormatException.
		return Integer.parseInt(String.valueOf(between_days));
	}

	/**
	 * 获取当前日期之后的n天的日期
	 * @param num 天数
	 * @return String 格式yyyy-MM-dd
	 */
	public static String getDateOffsetDays(int num) {
		Date date = new Date();
		Calendar cal = new GregorianCalendar();
		cal.setTime(date);
		// Calendar.add carries across month and year boundaries, and a negative num moves back in
		// time.
		cal.add(Calendar.DATE, num);
		date = cal.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String nextday = sdf.format(date);
		return nextday;
	}

	/**
	 * 获取指定日期的前后N天的日期
	 * @param currentDate
	 * @param day 天数,前面加[+,-]号,日期前N天用-号, 日期后N天前无需添加,也可加+号
	 * @return 格式yyyy-MM-dd
	 */
	public static String formatDateOffset(Date currentDate, int day) {
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(currentDate);
		calendar.add(Calendar.DATE, day);
		Date nextDate = calendar.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String nextday = sdf.format(nextDate);
		return nextday;
	}

	/**
	 * 获取指定日期的前后N天的0点毫秒数
	 * @param currentDate
	 * @param day 天数,前面加[+,-]号,日期前N天用-号, 日期后N天前无需添加,也可加+号
	 * @return 毫秒数
	 */
	public static String startOfDayMillisOffset(Date currentDate, int day) {
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(currentDate);
		// The time fields are zeroed before days are added, so the result is local midnight of the
		// target day rather than the same clock time.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.add(Calendar.DATE, day);
		Date nextDate = calendar.getTime();
		long mills = nextDate.getTime();
		return String.valueOf(mills);
	}

	/**
	 * 获取指定日期的前后N天的日期
	 * @param mills 毫秒数
	 * @param day 天数,前面加[+,-]号,日期前N天用-号, 日期后N天前无需添加,也可加+号
	 * @return 格式yyyy/MM/dd
	 */
	public static String formatMillisOffsetSlash(String mills, int day) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		Calendar calendar = new GregorianCalendar();
		// The millisecond string is read as epoch time and then shifted by whole calendar days in
		// local time.
		Date currentDate = new Date(Long.valueOf(mills));
		calendar.setTime(currentDate);
		calendar.add(Calendar.DATE, day);
		Date nextDate = calendar.getTime();
		String dateStr = sdf.format(nextDate);
		return dateStr;
	}

	/**
	 * 获取指定日期的前后N天的日期
	 * @param currentDate
	 * @param day 天数,前面加[+,-]号,日期前N天用-号, 日期后N天前无需添加,也可加+号
	 * @return 格式yyyy/MM/dd
	 */
	public static String formatSlashDateOffset(Date currentDate, int day) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(currentDate);
		calendar.add(Calendar.DATE, day);
		Date nextDate = calendar.getTime();
		String dateStr = sdf.format(nextDate);
		return dateStr;
	}

	/**
	 * 将Date转化为yyyy-MM-dd的时间格式
	 * @param date
	 * @return 格式yyyy-MM-dd
	 */
	public static String formatDate(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = sdf.format(date);
		return dateStr;
	}


	/**
	 * 将毫秒数转化为HH:mm的时间格式, 24小时制
	 * @param mills 毫秒数
	 * @return 格式HH:mm
	 */
	public static String formatTimeFromMillis(String mills) {

		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		Date date = new Date(Long.valueOf(mills));
		String dateStr = sdf.format(date);
		return dateStr;
	}

	/**
	 * 将毫秒数转化为yyyy-MM-dd的时间格式
	 * @param mills 毫秒数
	 * @return 格式yyyy-MM-dd
	 */
	public static String formatDateFromMillis(String mills) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(Long.valueOf(mills));
		String dateStr = sdf.format(date);
		return dateStr;
	}

	/**
	 * 将毫秒数转化为yyyy-MM-dd HH:mm:ss 的时间格式
	 * @param mills 毫秒数
	 * @return 格式yyyy-MM-dd  HH:mm:ss
	 */
	public static String formatDateTimeFromMillis(String mills) {

		// The pattern has two spaces between date and time; nextDayMillis relies only on the
		// leading date part of this output.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
		Date date = new Date(Long.valueOf(mills));
		String dateStr = sdf.format(date);
		return dateStr;
	}

	/**
	 * 将毫秒数转化为yyyy-MM-dd HH:mm 的时间格式
	 * @param mills 毫秒数
	 * @return 格式yyyy-MM-dd HH:mm
	 */
	public static String formatDateMinuteFromMillis(String mills) {

		// Like formatDateTimeFromMillis, this output has two spaces before the time.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm");
		Date date = new Date(Long.valueOf(mills));
		String dateStr = sdf.format(date);
		return dateStr;
	}

	/**
	 * 获取下一天的0点毫秒数
	 * @param mills 毫秒数,某一天中的某一时刻
	 * @return 下一天的0点毫秒数
	 * @throws ParseException
	 */
	public static String nextDayMillis(String mills) throws ParseException {
		long newMills = Long.valueOf(mills);
		// Adds exactly 24 hours, formats that instant, then parses it back with a date-only
		// pattern. parse(String) stops after the date and ignores the rest, so the time is
		// dropped: an input at 15:30 gives local midnight starting the following day.
		long nextDay = newMills+86400000L;
		String dateTime = formatDateTimeFromMillis(String.valueOf(nextDay));
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date date = df.parse(dateTime);
		long nextMills = date.getTime();
		return String.valueOf(nextMills);
	}

	/**
	 * 将毫秒数转化为HH:mm:ss的时间格式, 24小时制
	 * @param mills 毫秒数
	 * @return 格式HH:mm:ss
	 */
	public static String formatTimeSecondsFromMillis(String mills) {

		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		Date date = new Date(Long.valueOf(mills));
		String dateStr = sdf.format(date);
		return dateStr;
	}

	/**
	 * 获取当前系统yyyy-MM-dd格式的时间
	 * @return 今天的日期 格式yyyy-MM-dd
	 */
	public static String getToday() {
		Date newDate = new Date();
		SimpleDateFormat myFmt1 = new SimpleDateFormat("yyyy-MM-dd");
		return myFmt1.format(newDate);
	}

	/**
	 * 获取当前系统yyyy-MM-dd HH:mm:ss格式的时间
	 * 24小时制
	 * @return 此时的日期 格式yyyy-MM-dd HH:mm:ss
	 */
	public static String getNowDateTime() {
		Date newDate = new Date();
		SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 24小时制
		return myFmt2.format(newDate);
	}

	/**
	 * 获取当前系统紧凑型时间yyyyMMddhhmmss,12小时制
	 * @return 此时的日期 格式yyyyMMddhhmmss
	 */
	public static String getNowCompactTwelveHour() {
		Date newDate = new Date();
		// Lowercase hh is the 1-12 hour with no AM/PM marker, so 01:05 and 13:05 produce the same
		// digits.
		SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyyMMddhhmmss");
		return myFmt2.format(newDate);
	}

	/**
	 * 获取当前系统紧凑型时间yyyyMMddHHmmss,24小时制
	 * @return 此时的日期 格式yyyyMMddHHmmss
	 */
	public static String getNowCompact() {
		Date newDate = new Date();
		SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyyMMddHHmmss");
		return myFmt2.format(newDate);
	}

	/**
	 * Produces the same pattern as getNowDateTime.
	 */
	public static String getCurrentDateTime() {
		Date newDate = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter.format(newDate);
	}

	//获取时间差值, 返回endTime-startTime的毫秒数时间差
	public static long timeDiffMillis(String pattern, String startTime, String endTime) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		long diff = 0;
		try {
			// endTime is parsed first and the result is endTime minus startTime, negative when end
			// precedes start; both strings use the one pattern.
			Date d1 = sdf.parse(endTime);
			Date d2 = sdf.parse(startTime);

			diff = d1.getTime() - d2.getTime();

		} catch (ParseException e) {
			// Parse errors leave as an unchecked exception, so callers need not catch
			// ParseException.
			throw new IllegalArgumentException(e);
		}
		return diff;
	}

	/**
	 * 将紧凑格式的时间转化为标准格式
	 * @param compactDateTime 紧凑格式的时间, 格式yyyyMMddHHmmss
	 * @return 标准格式的时间, 格式yyyy-MM-dd HH:mm:ss
	 */
	public static String compactToDateTime(String compactDateTime) {
		SimpleDateFormat formatter1 = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = null;
		try {
			// The input is read with the 14-digit compact pattern; the output only adds
			// separators, so the instant is unchanged.
			date = formatter1.parse(compactDateTime);
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
		SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formatter2.format(date);
	}

	/**
	 * 将中文格式的日期转化为当日的0:00:00
	 * @param compactDate 中文格式的日期, 格式yyyy年MM月dd日
	 * @return 紧凑格式的日期, 格式yyyyMMddHHmmss
	 */
	public static String compactDateStartOfDay(String compactDate) {
		// Appending six zeros lets the combined pattern read a time as well, yielding 00:00:00 of
		// that day. Despite the parameter name, the input is the year-month-day form with Chinese
		// unit characters.
		String dateTime = compactDate+"000000";
		SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy年MM月dd日HHmmss");
		Date date = null;
		try {
			date = formatter1.parse(dateTime);
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
		SimpleDateFormat formatter2 = new SimpleDateFormat("yyyyMMddHHmmss");
		return formatter2.format(date);
	}

	/**
	 * 将中文格式的日期转化为当日的23:59:59
	 * @param compactDate 中文格式的日期, 格式yyyy年MM月dd日
	 * @return 紧凑格式的日期, 格式yyyyMMddHHmmss
	 */
	public static String compactDateEndOfDay(String compactDate) {
		// Same as compactDateStartOfDay but appends 235959, giving the last second of the day.
		String dateTime = compactDate+"235959";
		SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy年MM月dd日HHmmss");
		Date date = null;
		try {
			date = formatter1.parse(dateTime);
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
		SimpleDateFormat formatter2 = new SimpleDateFormat("yyyyMMddHHmmss");
		return formatter2.format(date);
	}

	/**
	 * 获取当前的中文日期
	 * @return 格式为yyyy年MM月dd日
	 */
	public static String getTodayChinese() {
		Date newDate = new Date();
		SimpleDateFormat myFmt1 = new SimpleDateFormat("yyyy年MM月dd日");
		return myFmt1.format(newDate);

	}

	/**
	 * 将相应格式的字符串时间转到Date类型
	 * @param strDate
	 * @return Date类型时间
	 */
	public static Date parseDateMinute(String strDate) {
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		ParsePosition pp = new ParsePosition(0);
		// The ParsePosition overload returns null instead of throwing when the text does not
		// match.
		Date d = sd.parse(strDate, pp);
		return d;
	}

	/**
	 * 将秒数转化为分钟数或小时数....
	 * @param seconds
	 * @return
	 */
	public static String formatDuration(int seconds) {
		String v = "";
		//不足一小时的秒数
		int minutes = seconds % 3600;
		if (seconds >= 60 * 60) {
			//成小时小时
			int hours = seconds / 3600;
			if (minutes != 0) {
				if (minutes >= 60) {
					minutes = minutes / 60;
					if (seconds % 60 != 0) {
						seconds = seconds % 60;
					}else {
						seconds = 0;
					}
				}else {
					seconds = minutes;
					minutes = 0;
				}
			}
			else {
				minutes = 0;
				seconds = 0;
			}
			// Traces: 3725 leaves remainder 125, giving 1h2m5s. 3630 leaves 30, which the branch
			// above moves into seconds, giving 1h0m30s. 7200 gives 2h0m0s.
			v = hours + "h" + minutes + "m" + seconds + "s";
		}else if (seconds >= 60) {
			//成分钟小时
			minutes = seconds / 60;
			if (seconds % 60 != 0) {
				seconds = seconds % 60;
			}else {
				seconds = 0;
			}
			// 125 seconds gives 2m5s; below 60 only seconds are shown, so 45 gives 45s.
			v = minutes + "m" + seconds + "s";
		}else{
			//成秒数小时
			v = seconds + "s";
		}

		return v;
	}

	/**
	 * 将标准格式的日期字符串转化为毫秒数
	 * @param day 标准格式的日期字符串yyyy-MM-dd
	 * @return 毫秒数
	 */
	public static Long parseDateToMillis(String day) {
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
		Long l = null;
		try {
			// On a parse failure the stack trace is printed and null is returned, so callers
			// unboxing to long must check for null first.
			Date d = sd.parse(day);
			l = d.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return l;
	}

}
