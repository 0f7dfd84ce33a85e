/*
 * Builds time-derived strings from epoch-millisecond text read in the GMT+08:00 zone. buildToken
 * joins a numeric part and a Base64 part, md5Hex gives a lowercase hex digest, and formatTimestamp
 * gives an '@'-joined date. Parse failures make buildToken and formatTimestamp return null.
 */
package com.galnelix.smartbox.util;

import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeTokenUtil {

	/**
	 * prefix :签名前缀
	 * string :当前时间
	 */
	public static String buildToken(String prefix, String string) {
		String newSign = null;
		try {
			Calendar calendar = Calendar.getInstance(
					TimeZone.getTimeZone("GMT+08:00"), Locale.CHINA);
			// For input 0 (GMT+08:00 1970-01-01 08:00, a Thursday), the joined text is
			// 0@1970@5@0@8@1@0@0, since MONTH is zero-based and DAY_OF_WEEK counts Sunday as 1.
			calendar.setTimeInMillis(Long.parseLong(string));
			// 当前时间 年 月 周 日 时 分 秒
			int server_year = calendar.get(Calendar.YEAR);
			int server_month = calendar.get(Calendar.MONTH);
			int server_date = calendar.get(Calendar.DATE);
			int server_day_of_hour = calendar.get(Calendar.HOUR_OF_DAY);
			int server_minute = calendar.get(Calendar.MINUTE);
			int server_second = calendar.get(Calendar.SECOND);
			int server_day_of_week = calendar.get(Calendar.DAY_OF_WEEK);
			int server_millisecond = calendar.get(Calendar.MILLISECOND);
			StringBuilder joinString = new StringBuilder()
					.append(server_millisecond).append("@")
					.append(server_year).append("@")
					.append(server_day_of_week).append("@")
					.append(server_month).append("@")
					.append(server_day_of_hour).append("@")
					.append(server_date).append("@").append(server_minute)
					.append("@").append(server_second);
			String sign = "ZE"
					+ Base64.encodeToString(joinString.toString()
							.getBytes(), Base64.NO_WRAP);

			// 时间戳
			calendar.add(Calendar.HOUR, 6);
			Date currentDate = calendar.getTime();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			String curTime = simpleDateFormat.format(currentDate);
			long timeLong = currentDate.getTime();
			// For four-digit years the formatted time is 19 characters long. Input 0 gives
			// timeLong 21600000, so the result is prefix, then 410400000, then 21600000.
			newSign = prefix
					+ (timeLong * curTime.length() ) + timeLong;

			System.out.println("------------------------------------------------>"
					+ newSign);
			Log.e("LockMainActivity2", newSign + "@" + sign);
			newSign = newSign + "@" + sign;
		} catch (Exception e) {
			e.printStackTrace();
			newSign = null;
		}
		return newSign;
	}

	/** md5加密算法 */
	public static String md5Hex(String message) {
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (Exception ex) {
			System.out.println(ex.toString());
			ex.printStackTrace();
			return "";
		}

		char[] charArray = message.toCharArray();
		byte[] byteArray = new byte[charArray.length];

		for (int i = 0; i < charArray.length; i++)
			byteArray[i] = (byte) charArray[i];
		byte[] md5Bytes = md.digest(byteArray);
		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < md5Bytes.length; i++) {
			// Masking maps the signed byte to 0–255, and the zero padding keeps every byte at two
			// digits, giving 32 hex characters.
			int val = ((int) md5Bytes[i]) & 0xff;
			if (val < 16)
				hexValue.append("0");
			hexValue.append(Integer.toHexString(val));
		}
		return hexValue.toString();
	}

	/**
	 * 时间格式化
	 */
	public static String formatTimestamp(String string) {

		Calendar calendar = Calendar.getInstance(
				TimeZone.getTimeZone("GMT+08:00"), Locale.CHINA);
		String formatDateString = null;
		try {
			calendar.setTimeInMillis(Long.parseLong(string));
			// 年 月 日 时 分
			int Year = calendar.get(Calendar.YEAR);
			int Month = calendar.get(Calendar.MONTH);
			int Date = calendar.get(Calendar.DATE);
			int DayOfHour = calendar.get(Calendar.HOUR_OF_DAY);
			int Minute = calendar.get(Calendar.MINUTE);

			// Month is shifted to 1-based and no field is padded, so input 0 gives 1970@1@1@8@0.
			// Unparseable or null input leaves null.
			StringBuilder joinString = new StringBuilder()
					.append(Year).append("@").append(Month+1).append("@")
					.append(Date).append("@").append(DayOfHour).append("@")
					.append(Minute);
			formatDateString = joinString.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return formatDateString;
	}
}
