/*
 * Binds the settings screen's views onto a SettingsFragment and wires its taps: the
 * daily-notification place and time rows call their setup methods, the hazard, mbm and news rows
 * all call toggleNotificationState with the tapped view, and a long press on the company row calls
 * showApkDateTimeDetails. The five tappable rows are also gathered into actionButtons. Each view
 * given a listener is kept in a field so unbind can remove that listener later, and any missing id
 * or wrong view class throws during construction.
 */
package hu.ng.koponyeg.fragment.activity_index;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dpro.widgets.WeekdaysPicker;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.view.other.recyclerview.BaseRecyclerView;
import hu.ng.koponyeg.view.other.scrollview.nested._base.BaseNestedScrollView;

public final class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * These six fields exist only for unbind: each holds a view whose listener captures target, and
   * unbind clears them one by one.
   */
  public View notifHazardView;

  public View notifMbmView;

  public View notifNewsView;

  public View notifDailyPlaceView;

  public View notifDailyTimeView;

  public View companyParentView;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    View view;
    target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.base_nestedscrollview, "field 'nestedScroll'", BaseNestedScrollView.class);
    target.helps = Utils.findRequiredViewAsType(source, R.id.setting_items_help, "field 'helps'", BaseRecyclerView.class);
    target.developersParent = Utils.findRequiredViewAsType(source, R.id.setting_items_developer_parent, "field 'developersParent'", MaterialCardView.class);
    target.developers = Utils.findRequiredViewAsType(source, R.id.setting_items_developer, "field 'developers'", BaseRecyclerView.class);
    target.notifyDayweekPicker = Utils.findRequiredViewAsType(source, R.id.home_modules_notif_daily_week_day_selector, "field 'notifyDayweekPicker'", WeekdaysPicker.class);
    view = Utils.findRequiredView(source, R.id.home_modules_notif_daily_place_selector, "field 'notifDailyPlace' and method 'setupDailyNotificationPlace'");
    target.notifDailyPlace = Utils.castView(view, R.id.home_modules_notif_daily_place_selector, "field 'notifDailyPlace'", MaterialTextView.class);
    notifDailyPlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.setupDailyNotificationPlace();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_modules_notif_daily_time_selector, "field 'notifDailyTime' and method 'setupDailyNotificationTime'");
    target.notifDailyTime = Utils.castView(view, R.id.home_modules_notif_daily_time_selector, "field 'notifDailyTime'", MaterialTextView.class);
    notifDailyTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.setupDailyNotificationTime();
      }
    });
    target.notifDailySwitch = Utils.findRequiredViewAsType(source, R.id.home_modules_notif_daily_state_toogle, "field 'notifDailySwitch'", SwitchMaterial.class);
    // toggleNotificationState receives the tapped view, so the hazard, mbm and news rows share one
    // handler that has to tell them apart from that argument.
    view = Utils.findRequiredView(source, R.id.home_modules_notif_hazard, "field 'notifHazard' and method 'toggleNotificationState'");
    target.notifHazard = Utils.castView(view, R.id.home_modules_notif_hazard, "field 'notifHazard'", LinearLayout.class);
    notifHazardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.toggleNotificationState(source);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_modules_notif_mbm, "field 'notifMbm' and method 'toggleNotificationState'");
    target.notifMbm = Utils.castView(view, R.id.home_modules_notif_mbm, "field 'notifMbm'", LinearLayout.class);
    notifMbmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.toggleNotificationState(source);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_modules_notif_news, "field 'notifNews' and method 'toggleNotificationState'");
    target.notifNews = Utils.castView(view, R.id.home_modules_notif_news, "field 'notifNews'", LinearLayout.class);
    notifNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.toggleNotificationState(source);
      }
    });
    // Only a long-click listener is set here, without debouncing, so a short tap on this row
    // triggers nothing through this binding.
    view = Utils.findRequiredView(source, R.id.setting_items_company_parent, "method 'showApkDateTimeDetails'");
    companyParentView = view;
    // The boolean from showApkDateTimeDetails is returned unchanged: true marks the long press as
    // consumed, false leaves it unhandled for Android.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View source) {
        return target.showApkDateTimeDetails();
      }
    });
    // Each id is looked up again, so the list holds the same view objects bound above, in the
    // order hazard, daily place, daily time, mbm, news. listFilteringNull drops nulls, but
    // findRequiredView throws instead of returning null, so the list always has five entries.
    target.actionButtons = Utils.listFilteringNull(new View[]{
        Utils.findRequiredView(source, R.id.home_modules_notif_hazard, "field 'actionButtons'"),
        Utils.findRequiredView(source, R.id.home_modules_notif_daily_place_selector, "field 'actionButtons'"),
        Utils.findRequiredView(source, R.id.home_modules_notif_daily_time_selector, "field 'actionButtons'"),
        Utils.findRequiredView(source, R.id.home_modules_notif_mbm, "field 'actionButtons'"),
        Utils.findRequiredView(source, R.id.home_modules_notif_news, "field 'actionButtons'")});
  }

  /**
   * Clears the five click listeners and the one long-click listener; actionButtons and the other
   * fields stay set. Call only after a completed constructor.
   */
  @Override
  public void unbind() {
    notifHazardView.setOnClickListener(null);
    notifMbmView.setOnClickListener(null);
    notifNewsView.setOnClickListener(null);
    notifDailyPlaceView.setOnClickListener(null);
    notifDailyTimeView.setOnClickListener(null);
    companyParentView.setOnLongClickListener(null);
  }
}
