/*
 * Defines the settings screen's rows as lazily built singletons and groups them into three wrapped
 * lists: general notification switches, help links and debug tools. Each list is built on first
 * access from the item properties, so a row object is created once and shared by its property and
 * its list. The four switch rows read their state from the settings object returned by
 * NotificationInfo.getOrCreateSettings() and write it back on every change. The other rows act in
 * onClickAction. Help rows and one debug row open a page through PageManager, and the remaining
 * debug rows start an activity, trigger a crash, report the Realm file, copy a token, request a
 * push registration or switch the server.
 */
package app.settings.items

import android.Manifest
import android.content.Context
import com.google.android.material.switchmaterial.SwitchMaterial
import com.idanatz.oneadapter.internal.holders.ViewBinder
import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity.GalleryActivity
import hu.ng.koponyeg.activity._framweork.BaseActivity
import hu.ng.koponyeg.modul.page.PageManager
import hu.ng.koponyeg.modul.push.register.PushRegisterModul
import hu.ng.koponyeg.services.api.koponyeg.response.items.push.register.PushRegisterResponse
import app.api.callback.PushCallback
import app.api.types.ApiEndpoint
import app.api.types.LegacyApiRequests
import app.api.types.ResultStatus
import app.bottombar.factory.ToastUtil
import app.bottombar.factory.ViewUtils
import app.foreground.PermissionProvider
import app.inner.message.InnerMessageModul
import app.inner.message.model.Message2
import app.inner.message.model.StringMessage
import app.model.PageType
import app.model.ServerEnvironment
import app.model.place.ApplicationInfo
import app.notification.system.channel.NotificationChannelMap
import app.platform.SystemActions
import app.platform2.CrashTrigger
import app.checker.place.UserManager
import app.realm.RealmManager
import app.push.bundle.contract.PushBundleApi
import app.room.entity.notification.NotificationInfo
import app.core.event.ObservableHandler
import app.ui.settings.menu.AbstractSettingsItem
import app.ui.settings.menu.SettingsItemWrapper
import app.ui.settings.menu.SwitchSettingsItem
import java.io.File

object SettingsItems {
  //region GENERAL
  val generalItems: List<SettingsItemWrapper> by lazy {
    // The order in listOf is the order of the rows on screen. Each item is converted with wrap(),
    // so the list holds SettingsItemWrapper objects built from the shared item instances rather
    // than the items themselves.
    listOf(
        dailyWeatherItem,
        hazardItem,
        minuteByMinuteNotificationItem,
        newsItem
    )
        .map { it.wrap() }
  }

  /**
   * Each switch row gets a title string and the notification channel type it belongs to, and both
   * are passed unchanged to SwitchSettingsItem.
   */
  val dailyWeatherItem: DailyWeatherToggleItem by lazy {
    DailyWeatherToggleItem(
        R.string.settings_item_notification_daily_weather,
        NotificationChannelMap.ChannelType.CH_DAILY
    )
  }
  val hazardItem: HazardToggleItem by lazy {
    HazardToggleItem(
        R.string.settings_item_notification_hazard,
        NotificationChannelMap.ChannelType.CH_HAZARD
    )
  }
  val minuteByMinuteNotificationItem: MinuteByMinuteToggleItem by lazy {
    MinuteByMinuteToggleItem(
        R.string.settings_item_notification_minute_by_minute_simply,
        NotificationChannelMap.ChannelType.CH_MINUTE_BY_MINUTE
    )
  }
  val newsItem: NewsToggleItem by lazy {
    NewsToggleItem(
        R.string.settings_item_notification_news,
        NotificationChannelMap.ChannelType.CH_NEWS
    )
  }
  //endregion

  //region HELP
  val helpItems: List<SettingsItemWrapper> by lazy {
    // Help rows are plain clickable rows with no switch state, and each one only dispatches a
    // page.
    listOf(
        faqItem,
        errorReportItem,
        impressumItem,
        aszfItem,
        aatItem
    )
        .map { it.wrap() }
  }

  /**
   * Help rows take a title, a subtitle and a drawable. The last three help rows share
   * R.string.read as their subtitle.
   */
  val faqItem: FaqItem by lazy {
    FaqItem(R.string.settings_item_help_faq, R.string.settings_item_help_faq_subtitle, R.drawable.faq)
  }

  val errorReportItem: ErrorReportItem by lazy {
    ErrorReportItem(
        R.string.settings_item_help_error_report,
        R.string.settings_item_help_error_report_subtitle,
        R.drawable.error_report
    )
  }

  val impressumItem: ImpressumItem by lazy {
    ImpressumItem(R.string.settings_item_help_impressum, R.string.read, R.drawable.impressum)
  }

  val aszfItem: AszfItem by lazy {
    AszfItem(R.string.page_settings_help_aszf, R.string.read, R.drawable.terms)
  }

  val aatItem: AatItem by lazy {
    AatItem(R.string.page_settings_help_aat, R.string.read, R.drawable.terms_evo)
  }
  //endregion

  //region DEBUG
  val debugItems: List<SettingsItemWrapper> by lazy {
    // Debug rows are collected separately from the general and help lists, so the screen decides
    // where, or whether, to show this list.
    listOf(
        minuteByMinuteTestItem,
        galleryTestItem,
        testExceptionItem,
        exportRealmFileItem,
        copyFcmTokenItem,
        pushTestItem,
        serverModeItem
    )
        .map { it.wrap() }
  }

  /**
   * Debug rows pass a fourth argument that is forwarded to AbstractSettingsItem as its padding
   * parameter.
   */
  val minuteByMinuteTestItem: MinuteByMinuteTestItem by lazy {
    MinuteByMinuteTestItem(R.string.settings_item_test_mbm, R.string.inquiry, R.drawable.minute_by_minute_test, 4)
  }

  val galleryTestItem: GalleryTestItem by lazy {
    GalleryTestItem(R.string.settings_item_test_gallery, R.string.preview, R.drawable.gallery_test, 6)
  }

  val testExceptionItem: TestExceptionItem by lazy {
    TestExceptionItem(R.string.settings_item_test_exception, R.string.open, R.drawable.crash_test, 5)
  }

  val exportRealmFileItem: ExportRealmFileItem by lazy {
    ExportRealmFileItem(R.string.settings_item_export_realm_file, R.string.export, R.drawable.export_realm_file, 7)
  }

  val copyFcmTokenItem: CopyFcmTokenItem by lazy {
    CopyFcmTokenItem(R.string.settings_item_copy_fcm_token, R.string.copy_to_clipboard, R.drawable.copy_fcm_token, 5)
  }

  val pushTestItem: PushTestItem by lazy {
    PushTestItem(R.string.page_settings_push_test, R.string.enabled, R.drawable.firebase, 3)
  }

  val serverModeItem: ServerModeItem by lazy {
    // The initial switch state is computed once, on first access, and is true only when the stored
    // selectedServer is DEVELOPEMENT. The fourth argument, true, is the selectable flag, and later
    // state lives in the item's isChecked field.
    ServerModeItem(
        ApplicationInfo.getInstance()
            .selectedServer == ServerEnvironment.DEVELOPEMENT,
        R.string.page_settings_server_mode,
        R.string.enabled,
        true,
        R.drawable.test_server,
        6
    )
  }
  //endregion

  //region ITEMS
  //region GENERAL
  class DailyWeatherToggleItem(titleRes: Int, channelType: NotificationChannelMap.ChannelType) :
      SwitchSettingsItem(titleRes, channelType) {
    /**
     * The stored flag is read on every call rather than cached, so rebinding the row always shows
     * the saved value.
     */
    override fun isChecked() = NotificationInfo.getOrCreateSettings().isDailyWeather()

    /**
     * Loads the settings, writes the new value and saves before returning. The result is true in
     * every case, so the stored flag matches the switch once the call returns.
     */
    override fun canChange(isChecked: Boolean): Boolean {
      val settings = NotificationInfo.getOrCreateSettings()
      settings.setDailyWeather(isChecked)
      settings.save()
      return true
    }
  }

  class HazardToggleItem(titleRes: Int, channelType: NotificationChannelMap.ChannelType) : SwitchSettingsItem(titleRes, channelType) {
    /**
     * Same read-on-demand pattern as DailyWeatherToggleItem, applied to the hazard flag.
     */
    override fun isChecked() = NotificationInfo.getOrCreateSettings().isHazard()

    override fun canChange(isChecked: Boolean): Boolean {
      val settings = NotificationInfo.getOrCreateSettings()
      settings.setHazard(isChecked)
      settings.save()
      return true
    }
  }

  class MinuteByMinuteToggleItem(titleRes: Int, channelType: NotificationChannelMap.ChannelType) :
      SwitchSettingsItem(titleRes, channelType) {
    /**
     * Here the flag is a Kotlin property instead of an is/set method pair, but it is read fresh on
     * each call in the same way.
     */
    override fun isChecked() = NotificationInfo.getOrCreateSettings().minuteByMinute

    /**
     * Writes through the minuteByMinute property, then saves. Like the other switches, it always
     * returns true after saving.
     */
    override fun canChange(isChecked: Boolean): Boolean {
      val settings = NotificationInfo.getOrCreateSettings()
      settings.minuteByMinute = isChecked
      settings.save()
      return true
    }
  }

  class NewsToggleItem(titleRes: Int, channelType: NotificationChannelMap.ChannelType) : SwitchSettingsItem(titleRes, channelType) {
    /**
     * Same read-on-demand pattern as the other switches, applied to the news flag.
     */
    override fun isChecked() = NotificationInfo.getOrCreateSettings().isNews()

    override fun canChange(isChecked: Boolean): Boolean {
      val settings = NotificationInfo.getOrCreateSettings()
      settings.setNews(isChecked)
      settings.save()
      return true
    }
  }
  //endregion

  //region HELP
  class FaqItem(titleRes: Int, subtitleRes: Int?, iconRes: Int?) : AbstractSettingsItem(titleRes, subtitleRes, iconRes = iconRes) {
    override fun onClickAction(holder: ViewBinder?, position: Int, context: Context?) {
      // Opens the page without arguments. The row's holder, position and context are ignored.
      PageManager.dispatchPageNoArgs(PageType.SETTINGS_HELP_FAQ)
    }
  }

  class ErrorReportItem(titleRes: Int, subtitleRes: Int?, iconRes: Int?) : AbstractSettingsItem(titleRes, subtitleRes, iconRes = iconRes) {
    override fun onClickAction(holder: ViewBinder?, position: Int, context: Context?) {
      PageManager.dispatchPageNoArgs(PageType.SETTINGS_HELP_ERROR_REPORT)
    }
  }

  class ImpressumItem(titleRes: Int, subtitleRes: Int?, iconRes: Int?) : AbstractSettingsItem(titleRes, subtitleRes, iconRes = iconRes) {
    override fun onClickAction(holder: ViewBinder?, position: Int, context: Context?) {
      PageManager.dispatchPageNoArgs(PageType.SETTINGS_HELP_IMPRESSUM)
    }
  }

  class AszfItem(titleRes: Int, subtitleRes: Int?, iconRes: Int?) : AbstractSettingsItem(titleRes, subtitleRes, iconRes = iconRes) {
    override fun onClickAction(holder: ViewBinder?, position: Int, context: Context?) {
      PageManager.dispatchPageNoArgs(PageType.SETTINGS_HELP_ASZF)
    }
  }

  class AatItem(titleRes: Int, subtitleRes: Int?, iconRes: Int?) : AbstractSettingsItem(titleRes, subtitleRes, iconRes = iconRes) {
    override fun onClickAction(holder: ViewBinder?, position: Int, context: Context?) {
      PageManager.dispatchPageNoArgs(PageType.SETTINGS_HELP_AAT)
    }
  }
  //endregion

  //region DEBUG
  class MinuteByMinuteTestItem(titleRes: Int, subtitleRes: Int?, iconRes: Int?, padding: Int) :
      AbstractSettingsItem(titleRes, subtitleRes, iconRes = iconRes, padding = padding) {
    override fun onClickAction(holder: ViewBinder?, position: Int, context: Context?) {
      PageManager.dispatchPageNoArgs(PageType.MINUTE_BY_MINUTE)
    }
  }

  class GalleryTestItem(titleRes: Int, subtitleRes: Int?, iconRes: Int?, padding: Int) : AbstractSettingsItem(titleRes, subtitleRes, iconRes = iconRes, padding = padding) {
    override fun onClickAction(holder: ViewBinder?, position: Int, context: Context?) {
      // The !! means a click delivered without a Context throws a NullPointerException instead of
      // opening the gallery.
      GalleryActivity.startDefault(context!!)
    }
  }

  class TestExceptionItem(titleRes: Int, subtitleRes: Int?, iconRes: Int?, padding: Int) : AbstractSettingsItem(titleRes, subtitleRes, iconRes = iconRes, padding = padding) {
    override fun onClickAction(holder: ViewBinder?, position: Int, context: Context?) {
      // Deliberately ends the app through CrashTrigger. This is how the crash test row behaves.
      CrashTrigger.triggerCrash(0)
    }
  }

  class ExportRealmFileItem(titleRes: Int, subtitleRes: Int?, iconRes: Int?, padding: Int) : AbstractSettingsItem(titleRes, subtitleRes, iconRes = iconRes, padding = padding) {
    override fun onClickAction(holder: ViewBinder?, position: Int, context: Context?) {
      // Wrapping the export in a Runnable lets the immediate path and the permission callback run
      // exactly the same code.
      val operation: Runnable = Runnable { ExportRealmFileAction.exportRealmFile() }
      val pl: PermissionProvider = PermissionProvider
      // When the permission is already held, the export runs at once and no callback is ever
      // registered.
      if (pl.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        operation.run()
      } else {
        // Export once the storage permission is granted; the callback unsubscribes itself on any result
        pl.subscribe(arrayOf(object : PermissionProvider.PermissionCallback {
          override fun onPermissionGranted(permission: String, requestCode: Int) {
            // A grant for any other permission skips the export but still ends the subscription
            // below.
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE == permission) {
              operation.run()
            }
            PermissionProvider.unSubscribe(arrayOf(this))
          }

          override fun onPermissionDenied(permission: String, requestCode: Int) {
            PermissionProvider.unSubscribe(arrayOf(this))
          }

          override fun onPermissionPermanentlyDenied(permission: String, requestCode: Int) {
            PermissionProvider.unSubscribe(arrayOf(this))
          }
        }))
        // The callback is subscribed before the rationale is shown, so it is already listening
        // when the result arrives. The activity is found from the row's root view and cast to
        // BaseActivity, so holder must be non-null and hosted in such an activity.
        pl.showRationale(ViewUtils.findActivityFromView(holder!!.rootView) as BaseActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 602)
      }
    }
  }

  class CopyFcmTokenItem(titleRes: Int, subtitleRes: Int?, iconRes: Int?, padding: Int) : AbstractSettingsItem(titleRes, subtitleRes, iconRes = iconRes, padding = padding) {
    override fun onClickAction(holder: ViewBinder?, position: Int, context: Context?) {
      // When no sender is available, the click does nothing and shows no toast.
      val mch: PushBundleApi? = PushRegisterModul.sender

      if (mch != null) {
        // The token is delivered to this handler lambda, and all user feedback happens inside it.
        mch.setHandler {
          // A null or empty token takes the error branch, and nothing is copied.
          if (it != null && "" != it) {
            ToastUtil.showToast("Current token is == '" + it + "'")
            // The token is first shown in a toast. A second toast then reports whether
            // copyToClipboard returned true.
            if (SystemActions.copyToClipboard(context!!, "Fcm token", it)) ToastUtil.showToastResource(R.string.success_process) else ToastUtil.showToastResource(R.string.unsuccess_process)
          } else {
            ToastUtil.showToast("Missing fcm token")
          }
        }
      }
    }
  }

  class PushTestItem(titleRes: Int, subtitleRes: Int?, iconRes: Int?, padding: Int) : AbstractSettingsItem(titleRes, subtitleRes, iconRes = iconRes, padding = padding) {
    override fun onClickAction(holder: ViewBinder?, position: Int, context: Context?) {
      // The callback is added before registration is started, so it is already listening when a
      // result is delivered.
      LegacyApiRequests.getInstance()
          .addItem(object : PushCallback {
            override fun onPushRegister(status: ResultStatus, response: PushRegisterResponse?) {
              if (ResultStatus.SUCCESS == status) {
                // The outcome is reported as an in-app message: success for SUCCESS, failure for
                // every other status.
                InnerMessageModul.post(Message2(R.string.success_process))
              } else {
                InnerMessageModul.post(Message2(R.string.unsuccess_process))
              }
              // After the first onPushRegister, whatever its status, the callback removes itself,
              // so later registrations do not post messages again.
              LegacyApiRequests.getInstance().removeItem(this)
            }

            override fun onError2(endpoint: ApiEndpoint, code: Int, vararg args: Any?) {
            }
          })
      // Starts the registration whose result reaches the callback above.
      PushRegisterModul.registerRefreshListener()
    }
  }

  /**
   * isChecked is a mutable field seeded by serverModeItem. It holds the last value the user chose,
   * so rebinding a recycled row shows the current choice.
   */
  class ServerModeItem(var isChecked: Boolean, titleRes: Int, subtitleRes: Int?, selectable: Boolean, iconRes: Int?, padding: Int) : AbstractSettingsItem(titleRes, subtitleRes, selectable, iconRes, padding) {
    override fun bindCheck(holder: ViewBinder?, position: Int) {
      val awitcher: SwitchMaterial = holder!!.findViewById<SwitchMaterial>(R.id.settings_row_menu_item_switcher) as SwitchMaterial
      // The listener is cleared before isChecked is assigned, because setChecked notifies the
      // listener when the state changes. For example, a recycled view showing on, bound while the
      // field is false, would otherwise store PRODUCTION and force a logout during binding alone.
      awitcher.setOnCheckedChangeListener(null)
      awitcher.isChecked = isChecked
      // Each toggle stores the chosen environment, points LegacyApiRequests at the matching server URL
      // and then logs the session out. That way no login made against one server is reused against
      // the other.
      awitcher.setOnCheckedChangeListener { buttonView, aIsChecked ->
        isChecked = aIsChecked
        // The field is updated first so a later bindCheck restores the new state. Checked maps to
        // DEVELOPEMENT and unchecked to PRODUCTION.
        val env: ServerEnvironment = if (isChecked) ServerEnvironment.DEVELOPEMENT else ServerEnvironment.PRODUCTION
        ApplicationInfo.update { u -> u.selectedServer = env }
        LegacyApiRequests.getInstance().setServerUrl(env)
        InnerMessageModul.post(Message2(R.string.server_url_modify_successfully))
        UserManager.dispatchForceLogoutAtLocalOnly(true)
      }
    }
  }
  //endregion
  //endregion

  internal object ExportRealmFileAction {
    fun exportRealmFile() {
      // RealmManager may return no file. In that case the toast reports an error, and otherwise it
      // shows the file's absolute path.
      val f: File? = RealmManager.getRealmFile()
      ToastUtil.showToast(if (f != null) "Exported to: " + f.getAbsolutePath() else "Error while export realm file")
    }
  }
}
