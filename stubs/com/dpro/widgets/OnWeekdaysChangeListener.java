// Stand-in for WeekdaysPicker's change listener (com.dpro.widgets, served by no registry here): told the clicked day
// and all selected days (Calendar.SUNDAY = 1 .. Calendar.SATURDAY = 7) after every click.
package com.dpro.widgets;

import android.view.View;

import java.util.List;

public interface OnWeekdaysChangeListener {
    void onChange(View view, int clickedDayOfWeek, List<Integer> selectedDays);
}
