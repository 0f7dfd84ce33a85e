package com.galnelix.smartbox.selector;

import android.view.View;

import com.galnelix.smartbox.monitor.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Year, month and day wheels (ids year, month, day in the given view). The years run from
 * firstYear to lastYear; in lastYear the months stop at lastMonth, and that month stops at
 * lastMonthDays. Year/MonthWheelListener keep the month and day ranges right.
 */
public class DatePicker {
	public static int firstYear = 1990;
	public static int lastYear = 2100;
	public static int lastMonth = 12;
	public static int lastMonthDays = 31;

	boolean isLastYear;
	boolean isLastMonth;
	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;
	private final View view;
	// 大小月
	private final List<String> longMonths = Arrays.asList("1", "3", "5", "7", "8", "10", "12");
	private final List<String> shortMonths = Arrays.asList("4", "6", "9", "11");

	public DatePicker(View view) {
		this.view = view;
		yearWheel = (WheelView) view.findViewById(R.id.year);
		monthWheel = (WheelView) view.findViewById(R.id.month);
		dayWheel = (WheelView) view.findViewById(R.id.day);
		yearWheel.addChangingListener(new YearWheelListener(this, longMonths, shortMonths));
		monthWheel.addChangingListener(new MonthWheelListener(this, longMonths, shortMonths));
	}

	public View getView() {
		return view;
	}

	/**
	 * Shows the given date; month is 0-based as in Calendar.
	 */
	public void setPicker(int year, int month, int day) {
		// 超出范围的日期落到范围的边上
		year = Math.max(firstYear, Math.min(year, lastYear));
		if (year == lastYear) {
			month = Math.min(month, lastMonth - 1);
		}
		yearWheel.setAdapter(new NumericWheelAdapter(firstYear, lastYear));
		yearWheel.currentItem = year - firstYear;
		isLastYear = year == lastYear;
		monthWheel.setAdapter(new NumericWheelAdapter(1, isLastYear ? lastMonth : 12));
		monthWheel.currentItem = month;
		isLastMonth = month + 1 == lastMonth;

		int days;
		if (isLastYear && isLastMonth) {
			days = lastMonthDays;
		} else if (longMonths.contains(String.valueOf(month + 1))) {
			days = 31;
		} else if (shortMonths.contains(String.valueOf(month + 1))) {
			days = 30;
		} else if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
			days = 29;
		} else {
			days = 28;
		}
		dayWheel.setAdapter(new NumericWheelAdapter(1, days));
		dayWheel.currentItem = Math.min(day, days) - 1;
	}

	public void setCyclic(boolean cyclic) {
		yearWheel.setCyclic(cyclic);
		monthWheel.setCyclic(cyclic);
		dayWheel.setCyclic(cyclic);
	}

	/** The date the wheels show, at midnight. */
	public Date getDate() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(firstYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1 + dayWheel.getCurrentItem());
		return calendar.getTime();
	}
}
