// Stand-in for WeekdaysPicker (com.dpro.widgets, served by no registry here): a row of seven day toggles, Monday
// first; days are Calendar constants (Calendar.SUNDAY = 1 .. Calendar.SATURDAY = 7). A click flips the day and
// reports the selection.
package com.dpro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeekdaysPicker extends LinearLayout {

    private static final int[] DAYS = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
            Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};

    private final TextView[] dayViews = new TextView[DAYS.length];
    private OnWeekdaysChangeListener listener;

    public WeekdaysPicker(Context context) {
        this(context, null);
    }

    public WeekdaysPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int i = 0; i < DAYS.length; i++) {
            final int day = DAYS[i];
            TextView view = new TextView(context);
            view.setText(names[day]);
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(v -> {
                mark(v, !v.isSelected());
                if (listener != null) listener.onChange(this, day, getSelectedDays());
            });
            mark(view, false);
            dayViews[i] = view;
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setOnWeekdaysChangeListener(OnWeekdaysChangeListener listener) {
        this.listener = listener;
    }

    /** The selected days in Calendar order (Sunday first). */
    public List<Integer> getSelectedDays() {
        List<Integer> selected = new ArrayList<>();
        for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
            if (dayViews[indexOf(day)].isSelected()) selected.add(day);
        }
        return selected;
    }

    public void setSelectedDays(List<Integer> days) {
        for (int i = 0; i < DAYS.length; i++) {
            mark(dayViews[i], days != null && days.contains(DAYS[i]));
        }
    }

    /** A selected day is drawn opaque, the others faded. */
    private static void mark(android.view.View view, boolean selected) {
        view.setSelected(selected);
        view.setAlpha(selected ? 1f : 0.4f);
    }

    private static int indexOf(int day) {
        return (day + 5) % 7;
    }
}
