/*
 * Recomputes the day wheel's range each time the month wheel moves, so the day list fits the
 * chosen month and year. The new index becomes a 1-based month. That month is checked as a string
 * against the long-month and short-month lists. Any month in neither list gets 29 or 28 days by a
 * leap-year test on the year wheel. The last month of the last year is capped at
 * DatePicker.lastMonthDays instead.
 */
package com.galnelix.smartbox.selector;

import java.util.List;

class MonthWheelListener implements OnWheelChangedListener
{
    final DatePicker datePicker;
    private final List longMonths;
    private final List shortMonths;

    MonthWheelListener(DatePicker datepicker, List alongmonths, List ashortmonths)
    {
        datePicker = datepicker;
        longMonths = alongmonths;
        shortMonths = ashortmonths;
    }

    @Override
    public void onChanged(WheelView wheelview, int oldValue, int newValue)
    {
        int dayAdapterLength;
        int month = 1 + newValue;
        // isLastMonth is shared with YearWheelListener, so it is refreshed on every month change,
        // before the day range is chosen below.
        if(month == DatePicker.lastMonth)
            datePicker.isLastMonth = true;
        else
            datePicker.isLastMonth = false;
        // The cap only applies when both the year and the month are the final ones; the same month
        // in an earlier year falls through to the normal lengths.
        if(datePicker.isLastYear && month == DatePicker.lastMonth)
        {
            datePicker.dayWheel.setAdapter(new NumericWheelAdapter(1, DatePicker.lastMonthDays));
            dayAdapterLength = DatePicker.lastMonthDays;
        } else
        if(longMonths.contains(String.valueOf(month)))
        {
            datePicker.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
            dayAdapterLength = 31;
        } else
        if(shortMonths.contains(String.valueOf(month)))
        {
            datePicker.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
            dayAdapterLength = 30;
        } else
        if((datePicker.yearWheel.getCurrentItem() + DatePicker.firstYear) % 4 == 0 && (datePicker.yearWheel.getCurrentItem() + DatePicker.firstYear) % 100 != 0 || (datePicker.yearWheel.getCurrentItem() + DatePicker.firstYear) % 400 == 0)
        {
            datePicker.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
            dayAdapterLength = 29;
        } else
        {
            datePicker.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
            dayAdapterLength = 28;
        }
        // Keeps the selected day inside the new range. For example, index 30 (the 31st) moving to
        // a 30-day month becomes index 29.
        if(datePicker.dayWheel.getCurrentItem() > dayAdapterLength - 1)
            datePicker.dayWheel.setCurrentItem(dayAdapterLength - 1);
    }
}
