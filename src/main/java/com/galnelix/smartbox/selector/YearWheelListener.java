/*
 * Keeps the month and day wheels consistent when the year wheel changes. For the last allowed
 * year, months are limited to 1 through DatePicker.lastMonth and isLastYear is set;
 * MonthWheelListener also reads this flag. The day range is then rebuilt from the current month:
 * the capped length for the last month of the last year, otherwise 31 or 30 from the lists,
 * otherwise 29 or 28 by the leap rule. Finally the selected day is clamped.
 */
package com.galnelix.smartbox.selector;

import java.util.List;

class YearWheelListener implements OnWheelChangedListener
{
    final DatePicker datePicker;
    private final List longMonths;
    private final List shortMonths;

    YearWheelListener(DatePicker datepicker, List alongmonths, List ashortmonths)
    {
        datePicker = datepicker;
        longMonths = alongmonths;
        shortMonths = ashortmonths;
    }

    @Override
    public void onChanged(WheelView wheelview, int oldValue, int newValue)
    {
        int firstYear = DatePicker.firstYear;
        // The year is the start year plus the wheel index. For example, firstYear 1950 and index
        // 70 give 2020.
        int year = firstYear + newValue;
        int dayCount;
        if(year == DatePicker.lastYear)
        {
            datePicker.monthWheel.setAdapter(new NumericWheelAdapter(1, DatePicker.lastMonth));
            datePicker.isLastYear = true;
            // isLastMonth is only refreshed for the last year. For other years its old value may
            // remain, but the day check below also requires isLastYear, so it has no effect there.
            datePicker.isLastMonth = datePicker.monthWheel.getCurrentItem() == DatePicker.lastMonth - 1;
        } else
        {
            datePicker.monthWheel.setAdapter(new NumericWheelAdapter(1, 12));
            datePicker.isLastYear = false;
        }
        if(datePicker.isLastYear && datePicker.isLastMonth)
        {
            datePicker.dayWheel.setAdapter(new NumericWheelAdapter(1, DatePicker.lastMonthDays));
            dayCount = DatePicker.lastMonthDays;
        } else
        if(longMonths.contains(String.valueOf(1 + datePicker.monthWheel.getCurrentItem())))
        {
            datePicker.dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
            dayCount = 31;
        } else
        if(shortMonths.contains(String.valueOf(1 + datePicker.monthWheel.getCurrentItem())))
        {
            datePicker.dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
            dayCount = 30;
        } else
        if((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
        {
            datePicker.dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
            dayCount = 29;
        } else
        {
            datePicker.dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
            dayCount = 28;
        }
        // Clamps the day to the new length. For example, index 30 in a 28-day February becomes
        // index 27.
        if(datePicker.dayWheel.getCurrentItem() > dayCount - 1)
            datePicker.dayWheel.setCurrentItem(dayCount - 1);
    }
}
