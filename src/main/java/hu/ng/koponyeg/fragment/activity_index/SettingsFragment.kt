/*
 * Runs the settings screen, which holds notification toggles, the daily-weather notification
 * setup, a help list and a developer list. On Oreo and later, the toggles open the system channel
 * settings and save a flags snapshot first. onResume then rebinds the views and re-registers push
 * if the flags differ from that snapshot. On older systems, toggles write NotificationInfo
 * directly. Each daily-weather change (place, time, weekdays) is saved and then re-registers push.
 * The Realm is opened in createContentView, used for the place lookup, and closed in onDestroy.
 */
package hu.ng.koponyeg.fragment.activity_index

import android.annotation.TargetApi
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout

import androidx.annotation.Keep
import androidx.core.view.WindowInsetsControllerCompat

import butterknife.BindView
import butterknife.BindViews
import butterknife.OnClick
import butterknife.OnLongClick

import com.dpro.widgets.WeekdaysPicker
import com.google.android.material.card.MaterialCardView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textview.MaterialTextView

import com.dpro.widgets.OnWeekdaysChangeListener
import com.google.android.material.timepicker.MaterialTimePicker
import com.idanatz.oneadapter.OneAdapter

import hu.ng.koponyeg.R
import hu.ng.koponyeg.dialog.selector.single.PlaceSelectorDialog
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.modul.push.register.PushRegisterModul
import hu.ng.koponyeg.view.other.recyclerview.BaseRecyclerView
import hu.ng.koponyeg.view.other.scrollview.nested._base.BaseNestedScrollView

import app.settings.items.SettingsItems
import app.ui.settings.menu.SettingsMenuItem
import app.callback.ResultCallback
import app.core.event.BuildConfig
import app.ui.page.base.ToolbarPageFragment
import app.model.place.Town
import app.room.entity.notification.NotificationDailyWeatherInfo
import app.room.entity.notification.NotificationInfo
import app.checker.place.PlaceManager
import app.realm.RealmManager
import app.platform.SystemActions
import app.platform2.SdkVersions
import app.bottombar.factory.ViewAnimUtil

import io.realm.Realm

class SettingsFragment : ToolbarPageFragment(), ResultCallback {
  
  @BindView(R.id.base_nestedscrollview) lateinit var nestedScroll: BaseNestedScrollView
  @BindView(R.id.setting_items_developer_parent) lateinit var developersParent: MaterialCardView
  @BindView(R.id.setting_items_developer) lateinit var developers: BaseRecyclerView
  @BindView(R.id.setting_items_help) lateinit var helps: BaseRecyclerView
  
  @BindView(R.id.home_modules_notif_hazard) lateinit var notifHazard: LinearLayout
  @BindView(R.id.home_modules_notif_mbm) lateinit var notifMbm: LinearLayout
  @BindView(R.id.home_modules_notif_news) lateinit var notifNews: LinearLayout
  @BindView(R.id.home_modules_notif_daily_place_selector) lateinit var notifDailyPlace: MaterialTextView
  @BindView(R.id.home_modules_notif_daily_time_selector) lateinit var notifDailyTime: MaterialTextView
  @BindView(R.id.home_modules_notif_daily_state_toogle) lateinit var notifDailySwitch: SwitchMaterial
  @BindView(R.id.home_modules_notif_daily_week_day_selector) lateinit var notifyDayweekPicker: WeekdaysPicker
  @BindViews(R.id.home_modules_notif_hazard, R.id.home_modules_notif_daily_place_selector, R.id.home_modules_notif_daily_time_selector, R.id.home_modules_notif_mbm, R.id.home_modules_notif_news) lateinit var actionButtons: List<@JvmSuppressWildcards View>
  
  /**
   * Holds a snapshot of getNotificationStateFlags, or null when no comparison is pending. It is
   * set just before leaving for the channel settings. onResume clears it only once the flags
   * differ, so while they match, later resumes keep comparing against the same snapshot.
   */
  private var lastNotificationStateHash: Long? = null
  
  private lateinit var realm: Realm
  
  override val isAvailable get() = nestedScroll.isAvailable
  
  /**
   * Adds one constant for each enabled option, and the result is only compared for equality with
   * the snapshot. The daily term comes from the switch's checked state, not from the stored
   * setting.
   */
  private fun getNotificationStateFlags(): Long {
    val info = NotificationInfo.getOrCreateSettings()
    return 0L + (if (notifDailySwitch.isChecked) R.id.home_modules_notif_daily_state_toogle else 0) + (if (info.isHazard()) 2131362423 else 0) + (if (info.minuteByMinute) 2131362424 else 0) + (if (info.isNews()) R.id.home_modules_notif_news else 0)
  }
  
  private fun bindNotificationState() {
    // Detaches the listener so that setting isChecked from storage does not run the handler, which
    // would save or open the channel settings.
    notifDailySwitch.setOnCheckedChangeListener(null)
    
    val info = NotificationInfo.getOrCreateSettings()
    notifDailySwitch.isChecked = info.isDailyWeather()
    setViewEnabled(notifHazard, info.isHazard())
    setViewEnabled(notifMbm, info.minuteByMinute)
    setViewEnabled(notifNews, info.isNews())
    
    notifDailySwitch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
      override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The handler detaches itself while it changes the switch and re-attaches the same object
        // at the end, so its own write does not re-enter it.
        notifDailySwitch.setOnCheckedChangeListener(null)
        if (SdkVersions.isOreoOrLater()) {
          // On Oreo and later, the switch reverts the user's tap because the state is edited in
          // the channel settings, whose id is read from the switch tag.
          notifDailySwitch.isChecked = !isChecked
          openChannelSettings(notifDailySwitch.tag as String)
        } else {
          val info = NotificationInfo.getOrCreateSettings()
          info.setDailyWeather(isChecked)
          info.save()
          registerPush()
        }
        notifDailySwitch.setOnCheckedChangeListener(this)
      }
    })
  }
  
  /**
   * Enabled state lives only in alpha: 1f means on and 0.4f means off. During the 200 ms fade the
   * alpha is in between, so a view reads as disabled until it reaches 1f.
   */
  fun isViewEnabled(view: View) = view.alpha == 1f
  
  /**
   * The list is built once. If an adapter already exists, the card is just shown. Otherwise it is
   * built only when forced, as the long press does, or for a local build.
   */
  fun updateDevelopers(forceShow: Boolean = false) {
    if (developers.adapter != null) {
      developersParent.visibility = View.VISIBLE
      return
    }
    if (forceShow || BuildConfig.isLocalBuild()) {
      val adapter = OneAdapter(developers)
      adapter.attachItemModule(SettingsMenuItem)
      adapter.setItems(SettingsItems.debugItems)
      developersParent.visibility = View.VISIBLE
    } else {
      developersParent.visibility = View.GONE
    }
  }
  
  fun setViewEnabled(view: View, enabled: Boolean) {
    view.clearAnimation()
    if (enabled) {
      view.animate().alpha(1f).setDuration(200).start()
    } else {
      view.animate().alpha(0.4f).setDuration(200).start()
    }
  }
  
  /**
   * Takes the snapshot before leaving, so onResume can spot changes made in the system screen.
   * activity!! throws if the fragment is detached.
   */
  @TargetApi(26) private fun openChannelSettings(channel: String) {
    lastNotificationStateHash = getNotificationStateFlags()
    SystemActions.openChannelSettings(activity!!, channel)
  }
  
  /**
   * Every saved notification change ends here, and the send runs with a 1000 ms delay.
   */
  private fun registerPush() = PushRegisterModul.sendDelayed(1000)
  
  /**
   * Receives the chosen Town, shows its display name, stores its id as the daily place and
   * re-registers push.
   */
  override fun onResult(place: Town) {
    notifDailyPlace.text = place.getDisplayName()
    val info = NotificationDailyWeatherInfo.getOrCreateDaily()
    info.selectedPlaceId = place.id
    info.save()
    registerPush()
  }
  
  override fun onResume() {
    super.onResume()
    // Rebinding comes before the comparison because the flags read the switch, which has to
    // reflect the stored setting first.
    bindNotificationState()
    if (lastNotificationStateHash != null) {
      if (getNotificationStateFlags() != lastNotificationStateHash) {
        registerPush()
        lastNotificationStateHash = null
      }
    }
    // view!! requires the content view to exist at this point.
    WindowInsetsControllerCompat(hostActivity.window, view!!).isAppearanceLightStatusBars = true
  }
  
  override fun onDestroy() {
    if (this::realm.isInitialized && !realm.isClosed) realm.close()
    super.onDestroy()
  }
  
  override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?, infoBundle: Bundle?, fragmentArguments: Bundle?): View? {
    // Closes any Realm left from an earlier content creation before opening a new one, so only one
    // is held.
    if (this::realm.isInitialized) realm.close()
    this.realm = RealmManager.getRealm()
    inflateView(R.layout.fragment_settings, parent)
    return super.createContentView(inflater, parent, infoBundle, fragmentArguments)
  }
  
  override fun onContentInflated(view: ViewGroup?, contentView: ViewGroup?) {
    super.onContentInflated(view, contentView)
    
    val adapter = OneAdapter(helps)
    adapter.attachItemModule(SettingsMenuItem)
    adapter.setItems(SettingsItems.helpItems)
    
    ViewAnimUtil.animateAll(actionButtons)
    
    // Reads the picker when it runs, not when the change fired, so the debounced save stores the
    // latest selection.
    val runnable: Runnable = object : Runnable {
      override fun run() {
        val info = NotificationDailyWeatherInfo.getOrCreateDaily()
        info.setRepeatDays(notifyDayweekPicker.getSelectedDays())
        info.save()
        registerPush()
      }
    }
    notifyDayweekPicker.setOnWeekdaysChangeListener(DebouncedWeekdaysListener(runnable))
    
    
    val info = NotificationDailyWeatherInfo.getOrCreateDaily()
    val place = PlaceManager.runOnRealmWith(realm) {
      m, realm -> return@runOnRealmWith m.findPlaceById(realm, info.selectedPlaceId, null, false)
    }
    // A missing or unknown place shows "-".
    notifDailyPlace.text = place?.getDisplayName() ?: "-"
    notifDailyTime.text = info.time
    // The stored ids run Monday = 1 .. Sunday = 7, the picker expects Sunday = 1 .. Saturday = 7
    val daysOfWeek = if (info.repeatIds.isNullOrEmpty()) emptyList() else {
      val original = info.repeatIds!!
      val result = arrayListOf<Int>()
      if (original.contains(1)) result.add(2)
      if (original.contains(2)) result.add(3)
      if (original.contains(3)) result.add(4)
      if (original.contains(4)) result.add(5)
      if (original.contains(5)) result.add(6)
      if (original.contains(6)) result.add(7)
      if (original.contains(7)) result.add(1)
      result
    }
    notifyDayweekPicker.setSelectedDays(daysOfWeek)
    updateDevelopers()
  }
  
  /**
   * Each change cancels the pending save and reposts it for 500 ms later. Three taps 200 ms apart
   * therefore produce one save, 500 ms after the last tap.
   */
  private class DebouncedWeekdaysListener(private val runnable: Runnable) : OnWeekdaysChangeListener {
    override fun onChange(v: View, integer: Int, list: List<Int>) {
      v.removeCallbacks(runnable)
      v.postDelayed(runnable, 500)
    }
  }
  
  @OnClick fun setupDailyNotificationPlace() {
    PlaceSelectorDialog.newInstance(arrayOf()).show(childFragmentManager, "place_selector")
  }
  
  @OnClick fun setupDailyNotificationTime() {
    val info = NotificationDailyWeatherInfo.getOrCreateDaily()
    val builder = MaterialTimePicker.Builder()
    builder.setTimeFormat(1)
    builder.setInputMode(0)
    // With no stored hour or minute, the picker opens at 0:00.
    builder.setHour(info.getHour() ?: 0)
    builder.setMinute(info.getMinute() ?: 0)
    val fragment = builder.build()
    fragment.addOnPositiveButtonClickListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        // Uses the info loaded when the picker opened. setTimeOfDay's return value becomes the
        // shown text.
        notifDailyTime.text = info.setTimeOfDay(fragment.getHour(), fragment.getMinute())
        info.save()
        registerPush()
      }
    })
    fragment.show(childFragmentManager, "DAILY_TIME_PICKER")
  }
  
  /**
   * Returns true to consume the long press. It shows the build message and forces the developer
   * list visible.
   */
  @OnLongClick fun showApkDateTimeDetails() = true.also {
    showMessage("4.6.13_stabile - " + BuildConfig.formatExpiryDate())
    updateDevelopers(true)
  }
  
  @OnClick fun toggleNotificationState(view: View) {
    if (SdkVersions.isOreoOrLater()) {
      openChannelSettings(view.tag as String)
    } else {
      // Below Oreo, the new state is the opposite of what the alpha shows. Ids outside the three
      // below only fade, and the settings are saved unchanged.
      val enabled = isViewEnabled(view)
      val isEnabled = !enabled
      setViewEnabled(view, isEnabled)
      val info = NotificationInfo.getOrCreateSettings()
      when (view.id) {
        R.id.home_modules_notif_hazard -> info.setHazard(isEnabled)
        R.id.home_modules_notif_mbm -> info.minuteByMinute = isEnabled
        R.id.home_modules_notif_news -> info.setNews(isEnabled)
      }
      info.save()
      registerPush()
    }
  }
  
  companion object : PageManager.Binder<SettingsFragment> {
    /**
     * The page data is ignored, and each call returns a new fragment.
     */
    @JvmStatic @Keep override fun newInstance(vararg data: Any?) = SettingsFragment()
    
    @JvmStatic @Keep override fun enableToStart(): Void? = null
  }
}
