/*
 * Shows a bottom-style popup with year, month and day wheels backed by a DatePicker. Call setRange
 * first if the default years don't fit, then show with a starting date. A tap on either button
 * clears the static instance and dismisses the popup, and only submit passes DatePicker.getDate to
 * the listener.
 */
package com.galnelix.smartbox.myViews;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.galnelix.smartbox.selector.DatePicker;
import com.galnelix.smartbox.monitor.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Popup with year, month and day wheels and submit and cancel buttons. Submit reports the date
 * shown through DateSelectListener.
 */
public class DatePopupWindow extends PopupWindow implements View.OnClickListener {

	public enum DateType {
		YEAR_MONTH_DAY
	}

	private static final String SUBMIT_TAG = "submit";
	private static final String CANCEL_TAG = "cancel";

	/**
	 * Points at the most recently built window; cleared on a button click.
	 */
	public static DatePopupWindow instance = null;
	private final DatePicker datePicker;
	private DateSelectListener listener;

	public DatePopupWindow(Context context, DateType type) {
		super(context);
		// Each new window replaces the previous reference.
		instance = this;
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// PopupWindow dismisses on outside touches only when it has a background, so an empty
		// drawable is set to make setOutsideTouchable work.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setOutsideTouchable(true);
		this.setAnimationStyle(R.style.timepopwindow_anim_style);

		View contentView = LayoutInflater.from(context).inflate(R.layout.pw_date, null);
		Button submitButton = (Button) contentView.findViewById(R.id.btnSubmit);
		// The shared onClick tells the two buttons apart by these tags.
		submitButton.setTag(SUBMIT_TAG);
		Button cancelButton = (Button) contentView.findViewById(R.id.btnCancel);
		cancelButton.setTag(CANCEL_TAG);
		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		datePicker = new DatePicker(contentView.findViewById(R.id.timepicker));
		this.setContentView(contentView);
	}

	/**
	 * The wheels offer firstYear to lastYear, and stop at lastMonth/lastDay in lastYear.
	 */
	public void setRange(int firstYear, int lastYear, int lastMonth, int lastDay) {
		// These are static fields of DatePicker, so the range applies to every picker built
		// afterwards. It must be set before show, because setPicker reads them.
		DatePicker.firstYear = firstYear;
		DatePicker.lastYear = lastYear;
		DatePicker.lastMonth = lastMonth;
		DatePicker.lastMonthDays = lastDay;
	}

	/**
	 * Shows the wheels at the given date.
	 */
	public void show(View parent, int gravity, int x, int y, Date date) {
		Calendar calendar = Calendar.getInstance();
		// A null date leaves the calendar at the current time.
		if (date != null) {
			calendar.setTime(date);
		}
		// Calendar.MONTH is 0-based, which matches what setPicker expects.
		datePicker.setPicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		showAtLocation(parent, gravity, x, y);
	}

	@Override
	public void onClick(View v) {
		// Cleared for both submit and cancel.
		instance = null;
		if (SUBMIT_TAG.equals(v.getTag()) && listener != null) {
			listener.onDateSelected(datePicker.getDate());
		}
		dismiss();
	}

	public void setOnDateSelectListener(DateSelectListener listener) {
		this.listener = listener;
	}

	public interface DateSelectListener {
		void onDateSelected(Date date);
	}
}
