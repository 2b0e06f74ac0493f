package hu.ng.koponyeg.fragment.activity_index;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.dpro.widgets.WeekdaysPicker;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

import e.b.b;
import e.b.d_2;

import hu.ng.koponyeg.R;
import hu.ng.koponyeg.view.other.recyclerview.BaseRecyclerView;
import hu.ng.koponyeg.view.other.scrollview.nested._base.BaseNestedScrollView;

/**
 * Binds the settings screen. It keeps the six views that get listeners so they stay reachable
 * after construction.
 */
public final class SettingsFragment_ViewBinding implements Unbinder {
  public View notifHazardView;

  public View notifMbmView;

  public View notifNewsView;

  public View notifDailyPlaceView;

  public View notifDailyTimeView;

  public View companyParentView;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    View view;
    target.nestedScroll = d_2.e(source, R.id.base_nestedscrollview, "field 'nestedScroll'", BaseNestedScrollView.class);
    target.helps = d_2.e(source, R.id.setting_items_help, "field 'helps'", BaseRecyclerView.class);
    target.developersParent = d_2.e(source, R.id.setting_items_developer_parent, "field 'developersParent'", MaterialCardView.class);
    target.developers = d_2.e(source, R.id.setting_items_developer, "field 'developers'", BaseRecyclerView.class);
    target.notifyDayweekPicker = d_2.e(source, R.id.home_modules_notif_daily_week_day_selector, "field 'notifyDayweekPicker'", WeekdaysPicker.class);
    // The daily place and time selectors are each both a field and a click target. The view is
    // taken once and reused for the field, the stored reference and the listener.
    view = d_2.d(source, R.id.home_modules_notif_daily_place_selector, "field 'notifDailyPlace' and method 'setupDailyNotificationPlace'");
    target.notifDailyPlace = d_2.c(view, R.id.home_modules_notif_daily_place_selector, "field 'notifDailyPlace'", MaterialTextView.class);
    notifDailyPlaceView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View source) {
        target.setupDailyNotificationPlace();
      }
    });
    view = d_2.d(source, R.id.home_modules_notif_daily_time_selector, "field 'notifDailyTime' and method 'setupDailyNotificationTime'");
    target.notifDailyTime = d_2.c(view, R.id.home_modules_notif_daily_time_selector, "field 'notifDailyTime'", MaterialTextView.class);
    notifDailyTimeView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View source) {
        target.setupDailyNotificationTime();
      }
    });
    target.notifDailySwitch = d_2.e(source, R.id.home_modules_notif_daily_state_toogle, "field 'notifDailySwitch'", SwitchMaterial.class);
    // The hazard, mbm and news rows all route clicks to the same toggleNotificationState method
    // and pass the clicked view. Telling the rows apart therefore relies on that view, for example
    // by its id.
    view = d_2.d(source, R.id.home_modules_notif_hazard, "field 'notifHazard' and method 'toggleNotificationState'");
    target.notifHazard = d_2.c(view, R.id.home_modules_notif_hazard, "field 'notifHazard'", LinearLayout.class);
    notifHazardView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View source) {
        target.toggleNotificationState(source);
      }
    });
    view = d_2.d(source, R.id.home_modules_notif_mbm, "field 'notifMbm' and method 'toggleNotificationState'");
    target.notifMbm = d_2.c(view, R.id.home_modules_notif_mbm, "field 'notifMbm'", LinearLayout.class);
    notifMbmView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View source) {
        target.toggleNotificationState(source);
      }
    });
    view = d_2.d(source, R.id.home_modules_notif_news, "field 'notifNews' and method 'toggleNotificationState'");
    target.notifNews = d_2.c(view, R.id.home_modules_notif_news, "field 'notifNews'", LinearLayout.class);
    notifNewsView = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View source) {
        target.toggleNotificationState(source);
      }
    });
    // This is a long click rather than a plain click. The handler returns the target's boolean,
    // which by the Android contract decides whether the long press is consumed.
    view = d_2.d(source, R.id.setting_items_company_parent, "method 'showApkDateTimeDetails'");
    companyParentView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View source) {
        return target.showApkDateTimeDetails();
      }
    });
    // actionButtons holds five ids that are also bound one by one above, so each entry refers to
    // the same view as notifHazard, notifDailyPlace, notifDailyTime, notifMbm or notifNews. The
    // array order is hazard, place, time, mbm, news, which is not the order of the individual
    // bindings. Code that indexes this array depends on that order.
    target.actionButtons = d_2.g(new View[]{
        d_2.d(source, R.id.home_modules_notif_hazard, "field 'actionButtons'"),
        d_2.d(source, R.id.home_modules_notif_daily_place_selector, "field 'actionButtons'"),
        d_2.d(source, R.id.home_modules_notif_daily_time_selector, "field 'actionButtons'"),
        d_2.d(source, R.id.home_modules_notif_mbm, "field 'actionButtons'"),
        d_2.d(source, R.id.home_modules_notif_news, "field 'actionButtons'")});
  }
}
