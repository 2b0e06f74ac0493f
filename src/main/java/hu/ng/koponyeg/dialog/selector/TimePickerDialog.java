/*
 * Shows a 24-hour time picker inside a content dialog and reports the chosen time to the parent
 * fragment. newInstance stores an optional hour and minute in the arguments. createContentView
 * inflates the layout, binds the views, reads those arguments back and presets the picker when
 * both values are in range. save hands the picker's hour, minute and formatted text to a parent
 * that implements TimeCallback, then closes the dialog.
 */
package hu.ng.koponyeg.dialog.selector;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.activity._framweork.BaseActivity;
import hu.ng.koponyeg.modul.page.PageManager;
import hu.ng.koponyeg.view.other.CustomIntervalTimePicker;

import app.callback.TimeCallback;
import app.dialog.content.ContentDialog;
import app.bottombar.factory.ViewAnimUtil;
import app.util2.ArrayUtils;

public class TimePickerDialog extends ContentDialog<BaseActivity> {
    @BindView(R.id.time_picker)
    public CustomIntervalTimePicker timePicker;
    public Integer defaultHour = null;
    public Integer defaultMinute = null;

    @NonNull
    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_time_picker, container, false);
        bindViewTo(rootView, this);
        ViewAnimUtil.createDefaultAlphaAnimator(rootView.findViewById(R.id.dialog_selector_save));

        Bundle args = getArguments();
        if (args != null) {
            // -1 means no default was passed
            Integer hour = args.getInt("BUNDLE_TAG_DEFAULT_VALUE_HOUR", -1);
            Integer minute = args.getInt("BUNDLE_TAG_DEFAULT_VALUE_MINUTE", -1);
            // Turning the -1 sentinel into null lets the check below treat a missing key the same
            // as no arguments, so the picker gets no preset in either case.
            defaultHour = hour == -1 ? null : hour;
            defaultMinute = minute == -1 ? null : minute;
        }

        if (defaultHour != null && defaultMinute != null) {
            // Out-of-range values such as 24:60 are ignored, and the picker keeps its own initial
            // time instead of being given an invalid one.
            if (defaultHour >= 0 && defaultHour <= 23 && defaultMinute >= 0 && defaultMinute <= 59) {
                timePicker.setDefaultTime(defaultHour, defaultMinute);
            }
        }
        timePicker.setIs24HourView(true);

        return rootView;
    }

    @Keep
    public static PageManager.PageTransaction enableToStart() {
        return null;
    }

    @Keep
    public static TimePickerDialog newInstance(@NonNull Object... values) {
        Bundle args = new Bundle();
        // When the check passes, the first two values are cast to Integer and read as hour and
        // minute, so newInstance(7, 30) stores 7 and 30. Fewer than two values, or values that are
        // not Integers, make the index or the cast throw.
        if (ArrayUtils.hasNonNull(values)) {
            args.putInt("BUNDLE_TAG_DEFAULT_VALUE_HOUR", (Integer) values[0]);
            args.putInt("BUNDLE_TAG_DEFAULT_VALUE_MINUTE", (Integer) values[1]);
        }
        TimePickerDialog sheetDialog = new TimePickerDialog();
        sheetDialog.setArguments(args);
        return sheetDialog;
    }

    @OnClick
    public void save() {
        Fragment parent = getParentFragment();
        // If there is no parent fragment, or it is not a TimeCallback, the click does nothing and
        // the dialog stays open.
        if (parent != null && parent instanceof TimeCallback) {
            ((TimeCallback) parent).onTimeSet(
                    timePicker.getCurrentHour(),
                    timePicker.getCurrentMinute(),
                    timePicker.getFormattedTime()
            );
            dismiss();
        }
    }

}
