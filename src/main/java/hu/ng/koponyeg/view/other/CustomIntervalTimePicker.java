/*
 * Time picker that snaps minutes to quarter hours. It starts at the current hour with a rounded
 * minute. Every later minute change passes through onTimeChanged and is rounded again with the
 * listener detached, so that write does not call back. Version checks send hour and minute reads
 * and writes to getHour and setHour on Marshmallow or later, and to the older methods otherwise.
 * The mode toggle button is hidden after construction, and any error there is ignored.
 */
package hu.ng.koponyeg.view.other;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import app.platform2.SdkVersions;
import app.util2.StringUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * {@link TimePicker} that supports minute intervals.
 */
@Keep
public class CustomIntervalTimePicker extends TimePicker implements TimePicker.OnTimeChangedListener {

  /**
   * Public constructor.
   * @param context Given context.
   * @param attrs Given attributeSet.
   */
  public CustomIntervalTimePicker(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    initTime();
    disableToggleMode();
  }

  /**
   * Maps the given minute to one of the quarter-hour values.
   */
  private int createRoundedMinute(final int mod) {
    // Buckets, checked in order: 1–7 → 0, 8–22 → 15 except 15–22 → 15 and 23–29 → 30, 30–37 → 30,
    // 38–52 → 45, 53–59 → 0, and 0 or less → 0. Examples: 22 → 15, 23 → 30, 53 → 0. The hour is
    // never carried forward, so 10:55 becomes 10:00.
    int rounded;
    if (mod >= 45 && mod <= 59) {
      if (mod <= 52) {
        rounded = 45;
      } else {
        rounded = 0;
      }
    } else if (mod < 30) {
      if (mod >= 15) {
        if (mod <= 22) {
          rounded = 15;
        } else {
          rounded = 30;
        }
      } else if (mod <= 0) {
        rounded = 0;
      } else if (mod <= 7) {
        rounded = 0;
      } else {
        rounded = 15;
      }
    } else if (mod <= 37) {
      rounded = 30;
    } else {
      // Reached for 38 to 44 and for any value above 59.
      rounded = 45;
    }

    // Runs only when mod is one past its bucket, that is 1, 16, 31 or 46; the checks below give
    // those the same buckets as above, for example 16 → 15.
    if ((mod - rounded) == 1) {
      if (mod >= 45 && mod <= 59) {
        if (mod <= 52) {
          rounded = 45;
        } else {
          rounded = 0;
        }
      } else if (mod < 30) {
        if (mod >= 15) {
          if (mod <= 22) {
            rounded = 15;
          } else {
            rounded = 30;
          }
        } else if (mod <= 0) {
          rounded = 45;
        } else if (mod <= 7) {
          rounded = 0;
        } else {
          rounded = 15;
        }
      } else if (mod <= 37) {
        rounded = 30;
      } else {
        rounded = 45;
      }
    }

    return rounded;
  }



  /**
   * Hides the toggle mode button.
   */
  private void disableToggleMode() {
    try {
      // Looks up the platform id "toggle_mode" by name; getIdentifier returns 0 when no such id
      // exists.
      int resource = Resources.getSystem().getIdentifier("toggle_mode", "id", "android");
      if (resource != 0) {
        final View toggleMode = this.findViewById(resource);
        if (toggleMode != null) {
          toggleMode.setVisibility(View.INVISIBLE);
          return;
        }
      }
      // Fallback: the fifth child of the first child is taken as the minutes row, and its first
      // child is hidden only if its toString names toggle_mode. Any cast or null failure lands in
      // the catch.
      final LinearLayout view = (LinearLayout) getChildAt(0);
      if (view != null) {
        final LinearLayout minutesLayout = (LinearLayout) view.getChildAt(4);
        final View toggleHour = minutesLayout.getChildAt(0);
        if (toggleHour != null && toggleHour.toString().contains("toggle_mode")) {
          toggleHour.setVisibility(View.INVISIBLE);
        }
      }
    } catch (final Exception e) {
      // Ignored.
    }
  }

  /**
   * Initialize the hour to the current one and the minute to its rounded value.
   */
  private void initTime() {
    // The listener is detached while the initial values are set, so rounding does not fire during
    // setup, and is attached again afterwards.
    setOnTimeChangedListener(null);
    final Calendar calendar = GregorianCalendar.getInstance();
    setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
    setCurrentMinute(createRoundedMinute(calendar.get(Calendar.MINUTE)));
    setOnTimeChangedListener(this);
  }

  /**
   * Update the display so the minute is rounded.
   *
   * @param minute The minute to round.
   */
  private void updateDisplay(final TimePicker view, final int minute) {
    // Detaching first keeps setCurrentMinute from firing onTimeChanged again and recursing.
    view.setOnTimeChangedListener(null);
    setCurrentMinute(createRoundedMinute(minute));
    view.setOnTimeChangedListener(this);
  }

  @Override @NonNull public Integer getCurrentHour() {
    return SdkVersions.isMarshmallowOrLater() ? super.getHour() : super.getCurrentHour();
  }

  @Override @NonNull public Integer getCurrentMinute() {
    return SdkVersions.isMarshmallowOrLater() ? super.getMinute() : super.getCurrentMinute();
  }

  public String getFormattedTime() {
    // Passes the hour and the minute each through StringUtils.padTwoDigits and joins them with a
    // colon.
    return StringUtils.padTwoDigits(getCurrentHour()) + ":" + StringUtils.padTwoDigits(getCurrentMinute());
  }


  @Override public void onTimeChanged(final TimePicker view, final int hourOfDay, final int minute) {

    // Only the minute is rounded; hourOfDay is not used.
    updateDisplay(view, minute);
  }

  @Override public void setCurrentHour(@NonNull final Integer currentHour) {
    if (SdkVersions.isMarshmallowOrLater()) {
      super.setHour(currentHour);
    } else {
      super.setCurrentHour(currentHour);
    }
  }

  @Override public void setCurrentMinute(@NonNull final Integer currentMinute) {
    if (SdkVersions.isMarshmallowOrLater()) {
      super.setMinute(currentMinute);
    } else {
      super.setCurrentMinute(currentMinute);
    }

  }

  /**
   * hourFrom is set as given, and minuteFrom is rounded first; for example (8, 40) gives 8:45.
   */
  public void setDefaultTime(final int hourFrom, final int minuteFrom) {
    setCurrentHour(hourFrom);
    setCurrentMinute(createRoundedMinute(minuteFrom));
  }

}
