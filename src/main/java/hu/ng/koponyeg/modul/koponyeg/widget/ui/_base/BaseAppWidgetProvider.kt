/*
 * Base for the weather home-screen widget providers: it turns widget broadcasts into RemoteViews
 * built from a per-widget config stored through DatabaseManager and a forecast loaded from Realm.
 * Update, restore, resize and progress events all go through buildViewsSafely, which calls
 * buildWidgetViews. That method either pushes an error view, or pushes a layout filled by
 * populateWidgetViews and then by the subclass's applySizeViews. onReceive stores the application
 * context in the shared context field before dispatching, and the companion helpers and
 * populateWidgetViews read it from there. Click actions are sent back to the same provider as an
 * ACTION_BIND_CUSTOM_WORK broadcast that wraps an inner REBIND or REFRESH intent, which onReceive
 * hands to WidgetScheduler.
 */
package hu.ng.koponyeg.modul.koponyeg.widget.ui._base

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews

import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.annotation.FloatRange
import androidx.annotation.IntRange
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources

import app.core.event.BuildConfig
import app.core.event.log.LogUtil
import app.model.place.ApplicationInfo
import app.model.place.WidgetConfigInfo
import app.checker.ClassInitChecker
import app.analytics.CrashReporter
import app.checker.place.PlaceManager
import app.realm.RealmManager
import widget.forecast.ForecastData
import widget.scheduler.WidgetScheduler
import app.model.PageType
import app.display.DrawableUtils
import app.platform.SystemActions

import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity.AppWidgetConfigActivity
import hu.ng.koponyeg.core.AppCore
import hu.ng.koponyeg.exception.MissingWidgetConfigException
import hu.ng.koponyeg.modul.koponyeg.widget.ui.AppWidgetBig
import hu.ng.koponyeg.modul.koponyeg.widget.ui.AppWidgetMedium
import hu.ng.koponyeg.modul.koponyeg.widget.ui.AppWidgetSmall
import hu.ng.koponyeg.modul.room.db.DatabaseManager
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.widget.ForecastWidgetResponse
import hu.ng.koponyeg.services.receivers.DeepLinkPendingIntentReceiver

import java.util.Locale
import kotlin.math.roundToInt

/**
 * Subclasses must implement applySizeViews, and may override populateWidgetViews and updateWidget
 * as long as they call super; buildWidgetViews picks the layout from the exact runtime subclass.
 */
abstract class BaseAppWidgetProvider: AppWidgetProvider() {

    /**
     * Holds the application context stored at the start of onReceive. Manifest receivers get a
     * fresh instance per broadcast, so reading this field from a path that did not start in
     * onReceive throws UninitializedPropertyAccessException.
     */
    protected lateinit var context: Context

    init {
        ClassInitChecker.checkInit(this)
    }

    /**
     * Stateless helpers that build the intents and PendingIntents used by the widgets and map
     * between provider classes and their numeric ids.
     */
    companion object ProviderRegistry {
        /* PendingIntent delegating a rebind of the widget to this provider */
        private fun createDelegatePendingIntent(provider: BaseAppWidgetProvider, widgetId: Int, providerID: Int): PendingIntent {
            val context = provider.context
            // The intent targets the concrete subclass, so the click broadcast comes back to the
            // same provider type, where onReceive unwraps the inner rebind intent.
            val intent = Intent(provider.context, provider::class.java).apply {
                action = "ACTION_BIND_CUSTOM_WORK"
                putExtra("EXTRA_PENDING_INTENT_DELEGATE", WidgetScheduler.RebindScheduler.createRebindIntent(provider.context, widgetId, providerID))
            }
            // The request code is the widget id, so each widget gets its own PendingIntent.
            // FLAG_UPDATE_CURRENT replaces the extras of an earlier matching one.
            return PendingIntent.getBroadcast(context, widgetId, intent, SystemActions.withMutabilityFlag(PendingIntent.FLAG_UPDATE_CURRENT))
        }

        /**
         * Wraps any inner intent as a parcelable extra under ACTION_BIND_CUSTOM_WORK. onReceive
         * then dispatches on the inner intent's action. Intents built here for the same widget
         * share action, target class and request code, so Android matches them as one
         * PendingIntent and the most recently created extras win.
         */
        fun createCustomWorkPendingIntent(provider: BaseAppWidgetProvider, pendingIntent: Intent, widgetId: Int): PendingIntent {
            return PendingIntent.getBroadcast(provider.context, widgetId,
                    Intent(provider.context, provider::class.java).apply {
                        action = "ACTION_BIND_CUSTOM_WORK"
                        putExtra("EXTRA_PENDING_INTENT_DELEGATE", pendingIntent)
                    }, SystemActions.withMutabilityFlag(PendingIntent.FLAG_UPDATE_CURRENT))
        }

        /**
         * Carries no widget ids. Callers have to add EXTRA_APPWIDGET_IDS, because both the custom
         * branch in onReceive and AppWidgetProvider's own onUpdate dispatch read them.
         */
        fun createUpdateIntent(context: Context, provider: Class<out BaseAppWidgetProvider>): Intent {
            return Intent(context, provider).apply {
                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            }
        }

        /**
         * The action name is stored as its own boolean extra next to the UPDATE_CUSTOM_ACTION
         * marker. For example, "HANDLE_START_PROGRESS" yields extras {UPDATE_CUSTOM_ACTION: true,
         * HANDLE_START_PROGRESS: true}, which onReceive detects with containsKey. A null or empty
         * action gives a plain update intent.
         */
        fun createCustomUpdateIntent(context: Context, action: String?, provider: Class<out BaseAppWidgetProvider>): Intent {
            val intent = createUpdateIntent(context, provider)
            if (!action.isNullOrEmpty()) {
                intent.putExtra("UPDATE_CUSTOM_ACTION", true)
                intent.putExtra(action, true)
            }
            return intent
        }

        /**
         * onReceive's REFRESH branch later reads the place id and the nearest-place flag back out
         * of this wrapped intent.
         */
        private fun createRefreshPendingIntent(provider: BaseAppWidgetProvider, widgetId: Int, placeId: Int, isNearestPlace: Boolean): PendingIntent {
            return createCustomWorkPendingIntent(provider, WidgetScheduler.RefreshScheduler.createRefreshIntent(provider.context, placeId, isNearestPlace), widgetId)
        }

        /**
         * Opens the config activity in update mode for an existing widget. It is used by the
         * settings button of a populated widget.
         */
        private fun createConfigPendingIntent(context: Context, widgetId: Int): PendingIntent {
            return PendingIntent.getActivity(context, widgetId, AppWidgetConfigActivity.createUpdateIntent(context, widgetId),
                    SystemActions.withMutabilityFlag(0))
        }

        /**
         * Opens the config activity in upsert mode. It is used when no stored config exists, so
         * the user can create one again.
         */
        private fun createSettingsPendingIntent(context: Context, widgetId: Int): PendingIntent {
            return PendingIntent.getActivity(context, widgetId, AppWidgetConfigActivity.createUpsertIntent(context, widgetId),
                    SystemActions.withMutabilityFlag(0))
        }

        /**
         * Linear lookup by stored provider id, for example 2 gives AppWidgetMedium. An unknown id
         * returns null.
         */
        fun findProviderClass(providerID: Int): Class<out BaseAppWidgetProvider>? {
            return WidgetSize.values().firstOrNull { it.id == providerID }?.provider
        }

        /**
         * Reverse mapping that matches the class name the system registered for the widget. It
         * returns null when AppWidgetManager does not know the widget or the class is not one of
         * the WidgetSize entries.
         */
        fun getProviderId(context: Context, widgetId: Int): Int? {
            return AppWidgetManager.getInstance(context).getAppWidgetInfo(widgetId)?.let { widgetInfo ->
                WidgetSize.values().firstOrNull { it.provider.name == widgetInfo.provider.className }?.id
            }
        }

        fun loadWidgetBitmap(context: Context, @DrawableRes iconRes: Int): Bitmap? {
            return DrawableUtils.drawableToBitmap(AppCompatResources.getDrawable(context, iconRes))
        }

        /**
         * Counts size steps on the 70n−30 grid: it finds the smallest n ≥ 2 with 70n−30 ≥ width
         * and returns n−1. Traces: 110 → 1, 111 → 2, 250 → 3, 251 → 4. A width of 110 or less,
         * including 0, gives 1.
         */
        private fun calcRows(width: Int): Int {
            var result = 2
            var temp = result * 70 - 30
            while (temp < width) temp = (++result) * 70 - 30
            return result - 1
        }

        /**
         * Fallback layout for provider subclasses that buildWidgetViews does not list by class.
         */
        private fun getDefaultLayout() = R.layout.widget_remoteview_medium_normal
    }

    /**
     * The id is what the widget config stores as providerID, and findProviderClass and
     * getProviderId map through it. Renumbering entries would remap widgets that are already
     * saved.
     */
    protected enum class WidgetSize(val id: Int, val provider: Class<out BaseAppWidgetProvider>) {
        SMALL(1, AppWidgetSmall::class.java),
        MEDIUM(2, AppWidgetMedium::class.java),
        BIG(3, AppWidgetBig::class.java)
    }

    /**
     * Fills one of the three fixed daily slots. The title comes from forecastData.type: 1 is
     * morning, 2 is noon, 3 is evening, and anything else is an empty string. When isTomorrow is
     * true, morning and noon get the short tomorrow prefix plus the lowercased title, but evening
     * never does.
     */
    private fun bindDailyRow(@IntRange(from = 1, to = 3) index: Int, rootView: RemoteViews, titleTextSize: Float, temperatureTextSize: Float,
                             forecastData: ForecastData, isTomorrow: Boolean) {

        // The three local writers differ only in the view ids of their slot. Temperatures are
        // formatted without "C", and a null icon leaves the slot's previous image in place.
        fun dailyFirstRow(views: RemoteViews, titleTextSize: Float, temperatureTextSize: Float, title: String?, temperatureValue: Double?, iconId: Int?) {
            views.setTextViewText(R.id.widget_daily_first_title, title)
            views.setTextViewTextSize(R.id.widget_daily_first_title, TypedValue.COMPLEX_UNIT_PX, titleTextSize)
            views.setTextViewText(R.id.widget_daily_first_temperature_value, formatTemperature(temperatureValue, temperatureTextSize, false))
            iconId?.let { views.setImageViewResource(R.id.widget_daily_first_icon, iconId) }
        }

        fun dailySecondRow(views: RemoteViews, titleTextSize: Float, temperatureTextSize: Float, title: String?, temperatureValue: Double?, iconId: Int?) {
            views.setTextViewText(R.id.widget_daily_second_title, title)
            views.setTextViewTextSize(R.id.widget_daily_second_title, TypedValue.COMPLEX_UNIT_PX, titleTextSize)
            views.setTextViewText(R.id.widget_daily_second_temperature_value, formatTemperature(temperatureValue, temperatureTextSize, false))
            iconId?.let { views.setImageViewResource(R.id.widget_daily_second_icon, iconId) }
        }

        fun dailyThirdRow(views: RemoteViews, titleTextSize: Float, temperatureTextSize: Float, title: String?, temperatureValue: Double?, iconId: Int?) {
            views.setTextViewText(R.id.widget_daily_third_title, title)
            views.setTextViewTextSize(R.id.widget_daily_third_title, TypedValue.COMPLEX_UNIT_PX, titleTextSize)
            views.setTextViewText(R.id.widget_daily_third_temperature_value, formatTemperature(temperatureValue, temperatureTextSize, false))
            iconId?.let { views.setImageViewResource(R.id.widget_daily_third_icon, iconId) }
        }

        // Strings come from AppCore's context, not from the provider's context field.
        val appContext = AppCore.getAppContext()
        val morningTitle = appContext.resources.getString(R.string.widget_morning)
        val noonTitle = appContext.resources.getString(R.string.widget_noon)
        val eveningTitle = appContext.resources.getString(R.string.widget_evening)
        val tomorrowTitle = appContext.resources.getString(R.string.calendar_tomorrow_simple)
        /* at most the first 4 characters of "tomorrow", followed by a dot */
        var tomorrowTitleShort = StringBuilder().append(tomorrowTitle.substring(0, if (tomorrowTitle.length < 4) tomorrowTitle.length else 4)).append(".").toString()

        // Example: a seven-character tomorrow string becomes its first four characters plus ".",
        // then a space and the lowercased morning or noon title. A string shorter than four
        // characters is kept whole before the dot.
        val title = when(forecastData.type) {
            1 -> {
                morningTitle.let {
                    if (!isTomorrow) {
                        return@let it
                    }
                    return@let tomorrowTitleShort + " " + morningTitle.lowercase(Locale.getDefault())
                }
            }
            2 -> {
                noonTitle.let {
                    if (!isTomorrow) {
                        return@let it
                    }
                    return@let tomorrowTitleShort + " " + noonTitle.lowercase(Locale.getDefault())
                }
            }
            3 -> eveningTitle
            else -> ""
        }

        // An index outside 1..3 binds nothing.
        when(index) {
            1 -> dailyFirstRow(rootView, titleTextSize, temperatureTextSize, title, forecastData.temperature, forecastData.forecastIcon)
            2 -> dailySecondRow(rootView, titleTextSize, temperatureTextSize, title, forecastData.temperature, forecastData.forecastIcon)
            3 -> dailyThirdRow(rootView, titleTextSize, temperatureTextSize, title, forecastData.temperature, forecastData.forecastIcon)
        }
    }

    /**
     * A hidden slot uses invisibleType, which defaults to GONE. rootView must be non-null for
     * indices 1..3, otherwise the !! throws NullPointerException. Other indices do nothing.
     */
    private fun setDailyRowVisibility(@IntRange(from = 1, to = 3) index: Int, rootView: RemoteViews?, state: Boolean, invisibleType: Int = View.GONE) {
        when(index) {
            1 -> rootView!!.setViewVisibility(R.id.widget_daily_first_container, if (state) View.VISIBLE else invisibleType)
            2 -> rootView!!.setViewVisibility(R.id.widget_daily_second_container, if (state) View.VISIBLE else invisibleType)
            3 -> rootView!!.setViewVisibility(R.id.widget_daily_third_container, if (state) View.VISIBLE else invisibleType)
        }
    }

    /**
     *  Pushes the views to the widget. Overrides must call super.
     */
    @CallSuper
    open fun updateWidget(widgetId: Int, appWidgetManager: AppWidgetManager, rootView: RemoteViews, widgetInfo: WidgetConfigInfo?): RemoteViews {
        // Replaces the widget's whole view. The same RemoteViews is returned so that overrides can
        // keep working on it. Error paths and the progress toggles call this with a null
        // widgetInfo.
        appWidgetManager.updateAppWidget(widgetId, rootView)
        return rootView
    }

    @Suppress("SameParameterValue")
    private fun bindFirstRunErrorView(context: Context, widgetId: Int): RemoteViews {
        // When the provider id cannot be resolved, the view gets no click handler and only a log
        // line is written.
        return buildMessageView(context, R.string.widget_first_run_error, widgetId).apply {
            getProviderId(context, widgetId)?.also { providerID ->
                setOnClickPendingIntent(R.id.widget_content_container, createDelegatePendingIntent(this@BaseAppWidgetProvider, widgetId, providerID))
            } ?: LogUtil.info({ "AppWidgetProvider" }) { ".bindFirstRunErrorView(...): providerId not found for widgetID ($widgetId)" }
        }
    }

    private fun buildMessageView(context: Context, @StringRes resource: Int, widgetId: Int): RemoteViews {
        return buildMessageView(context, context.resources.getString(resource), widgetId)
    }

    /**
     * Shows the message container with the error icon and sets no click handler, so callers attach
     * their own.
     */
    private fun buildMessageView(context: Context, message: String, widgetId: Int): RemoteViews {
        return RemoteViews(context.packageName, R.layout.widget_remoteview_message).apply {
            setViewVisibility(R.id.widget_content_message_container, View.VISIBLE)
            setTextViewText(R.id.widget_content_message_txt, message)
            setImageViewBitmap(R.id.widget_content_message_icon, loadWidgetBitmap(context, R.drawable.error_outline))
        }
    }

    /**
     * Tapping opens the config activity so the missing config can be stored again.
     */
    private fun bindMissingConfigView(context: Context, widgetId: Int): RemoteViews {
        return buildMessageView(context, context.resources.getString(R.string.widget_error_missing_stored_config), widgetId).apply {
                setOnClickPendingIntent(R.id.widget_content_container, createSettingsPendingIntent(context, widgetId))
        }
    }

    /**
     *  Format temperature and set custom text size
     */
    fun formatTemperature(temperatureValue: Double?, @FloatRange(from = 20.0, to = 50.0) temperatureTextSize: Float, addCel: Boolean): Spannable {
        // A null value gives an unstyled "-".
        if (temperatureValue == null) {
            return SpannableString("-")
        }
        // roundToInt rounds half up, so 21.5 gives "22°" or "22°C" and −1.5 gives "-1°". A NaN
        // value makes roundToInt throw IllegalArgumentException.
        val text = "${temperatureValue.roundToInt()}${if (addCel) "°C" else "°"}"
        return SpannableString(text).apply {
            // The size is in pixels, because dip is false, and it is rounded; for example 24.6
            // becomes 25 px. Both spans cover the whole text.
            setSpan(AbsoluteSizeSpan(temperatureTextSize.roundToInt(), false), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(0xffffffff.toInt()), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Checks whether the stored config of the widget belongs to this provider class
     */
    fun isForWidgetClass(appWidgetID: Int): Boolean {
        // Returns true when there is no stored config or its providerID is unknown, so such
        // widgets are treated as belonging to this provider. Example: a config with providerID 1
        // seen by AppWidgetMedium returns false, so a progress broadcast for a small widget is
        // ignored there.
        val dao = DatabaseManager.getDao()
        val config = dao.getWidgetConfig(appWidgetID)
        if(config != null) {
            val theClass = findProviderClass(config.providerID)
            if(theClass != null) {
                 return theClass == this::class.java
            }
        }
        return true
    }

    /**
     * Binds the size specific views of the concrete widget
     */
    @Suppress("UNUSED_PARAMETER")
    protected abstract fun applySizeViews(rootView: RemoteViews, rows: Int, columns: Int, widgetInfo: WidgetConfigInfo,
                                          response: ForecastWidgetResponse)

    /**
     * Build the required layout
     */
    private fun buildWidgetViews(widgetID: Int, widgetInfo: WidgetConfigInfo?, appWidgetManager: AppWidgetManager, context: Context): RemoteViews {
        // With no config, a missing-config view is pushed once the first run is over; that case is
        // also reported to the crash reporter in non-release builds. During the first run, a
        // tap-to-rebind error view is pushed instead.
        if(widgetInfo == null) {
            val views = if(ApplicationInfo.getInstance().firstRun().not()) {
                if(BuildConfig.isNotReleaseEnabled()) CrashReporter.logThrowable(MissingWidgetConfigException())
                bindMissingConfigView(context, widgetID)
            } else {
                bindFirstRunErrorView(context, widgetID)
            }
            updateWidget(widgetID, appWidgetManager, views, null)
            return views
        }
        // The Realm is closed by use right after loadForecast, which runs as an extension in the
        // widgetInfo scope.
        val response: ForecastWidgetResponse? = RealmManager.getRealm().use {
            with(widgetInfo) { it.loadForecast() }
        }
        // A missing forecast pushes a tap-to-refresh message. The nearest flag is passed as false
        // even for current-location widgets, so this refresh goes through the place path. A null
        // widgetSystemID throws here, and buildViewsSafely catches it.
        if(response == null) {
            return buildMessageView(context, R.string.widget_missing_data, widgetID).apply {
                setOnClickPendingIntent(R.id.widget_content_container, createRefreshPendingIntent(this@BaseAppWidgetProvider, widgetInfo.widgetSystemID!!, widgetInfo.placeID, false))
                updateWidget(widgetID, appWidgetManager, this, widgetInfo)
            }
        }

        // Minimum width and height come from the widget options. For example, 250 by 110 gives
        // rows 3 and columns 1.
        val options: Bundle = appWidgetManager.getAppWidgetOptions(widgetID)
        val working = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) to options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
        val rows = calcRows(working.first)
        val columns = calcRows(working.second)
        // Matches the exact runtime class, so a further subclass of these three gets the default
        // medium layout.
        val layout: Int = when (this::class.java) {
            AppWidgetSmall::class.java -> R.layout.widget_remoteview_small_normal
            AppWidgetMedium::class.java -> R.layout.widget_remoteview_medium_normal
            AppWidgetBig::class.java -> R.layout.widget_remoteview_big
            else -> getDefaultLayout()
        }
        // The size id is derived back from the layout. A new layout added above also needs an
        // entry here, or the else branch throws.
        val size = when (layout) {
            R.layout.widget_remoteview_small_normal -> WidgetSize.SMALL.id
            R.layout.widget_remoteview_medium_normal -> WidgetSize.MEDIUM.id
            R.layout.widget_remoteview_big -> WidgetSize.BIG.id
            else -> throw RuntimeException()
        }
        // Order matters: base data first, then subclass size views, which can override base
        // settings, then the push.
        return RemoteViews(context.packageName, layout).apply {
            populateWidgetViews(this, size, rows, columns, widgetInfo, response)
            applySizeViews(this, rows, columns, widgetInfo, response)
            updateWidget(widgetID, appWidgetManager, this, widgetInfo)
        }
    }

    /**
     * Override able method base data initialization always should be called by super on top of this
     * 1. call super method
     * 2. write your custom rows
     */
    @CallSuper
    protected open fun populateWidgetViews(rootView: RemoteViews, size: Int, rows: Int, columns: Int, widgetInfo: WidgetConfigInfo,
                                           response: ForecastWidgetResponse) {
        // These icons are set outside the try, so a failure here propagates to buildViewsSafely
        // instead of showing the in-widget error.
        rootView.setImageViewBitmap(R.id.widget_refresh_icon, loadWidgetBitmap(context, R.drawable.refresh))
        rootView.setImageViewBitmap(R.id.widget_settings_icon, loadWidgetBitmap(context, R.drawable.settings_inactive))
        try {
            // Every rebuild hides the progress bar. showProgress turns it back on after
            // rebuilding.
            rootView.setViewVisibility(R.id.widget_container_progress_bar, View.GONE)
            rootView.setViewVisibility(R.id.widget_refresh, View.VISIBLE)
            rootView.setViewVisibility(R.id.widget_settings, View.VISIBLE)

            /* mainContainer [FORECAST] */
            rootView.setOnClickPendingIntent(R.id.widget_content_container, DeepLinkPendingIntentReceiver.createPendingIntentForSerializable(
                    PageType.FORECAST, widgetInfo.widgetSystemID!!, null))
            // Content, settings and refresh all need widgetSystemID. If it is null, the catch
            // below switches the widget to the general error message.
            rootView.setOnClickPendingIntent(R.id.widget_settings, createConfigPendingIntent(context, widgetInfo.widgetSystemID!!))

            /* Refresh */
            rootView.setOnClickPendingIntent(R.id.widget_refresh, createRefreshPendingIntent(this, widgetInfo.widgetSystemID!!, widgetInfo.placeID, widgetInfo.isCurrentLocation()))

            /* Marker */
            rootView.setViewVisibility(R.id.widget_nearby_place_marker, if (widgetInfo.isCurrentLocation()) View.VISIBLE else View.GONE)
            // The marker is shown only for current-location widgets, but its bitmap is set in
            // every case.
            rootView.setImageViewBitmap(R.id.widget_nearby_place_marker, loadWidgetBitmap(context, R.drawable.default_map_pin))

            /* Place title */
            val town = PlaceManager.runWithRealmBlocking { placeManager, realm -> placeManager.findPlaceById(realm, response.placeID, null, true) }
            // If the place cannot be found, the place name shows "-".
            if(town != null) {
                rootView.setTextViewText(R.id.widget_current_place_name,  town.getDisplayName())
            } else {
                rootView.setTextViewText(R.id.widget_current_place_name, "-")
            }

            /* Current weather description */
            if (response.hasNow()) {
                val nowData = response.now
                val iconEnum = nowData.skyIconEnum
                if(iconEnum != null) {
                    rootView.setImageViewResource(R.id.widget_current_weather_icon, iconEnum.getCurrentIconRes())
                    rootView.setViewVisibility(R.id.widget_current_weather_icon, View.VISIBLE)
                } else {
                    rootView.setImageViewBitmap(R.id.widget_current_weather_icon, null)
                    rootView.setViewVisibility(R.id.widget_current_weather_icon, View.INVISIBLE)
                }
                // toInt truncates toward zero, so −3.7 gives "-3 °". Unlike formatTemperature,
                // there is a space before the degree sign.
                val windChillValue = nowData.hasWindChill().let {
                    if(it) "${nowData.windChill.toInt()} °" else "-"
                }
                rootView.setTextViewText(R.id.widget_current_weather_feeling_value, windChillValue)
                // Humidity is also truncated, so 64.9 gives "64%".
                val humidityValue = nowData.hasHumidity().let {
                    if(it) "${nowData.humidity.toInt()}%" else "-"
                }
                rootView.setTextViewText(R.id.widget_current_weather_humidity_value, humidityValue)
                rootView.setTextViewText(R.id.widget_current_weather_front_value,
                        if(nowData.hasFrontEffect()) nowData.frontEffect else "-")
                rootView.setViewVisibility(R.id.widget_current_container, View.VISIBLE)
            } else {
                rootView.setViewVisibility(R.id.widget_current_container, View.GONE)
            }

            val hasMorning = response.hasMorning()
            val hasNoon = response.hasNoon()
            val hasEvening = response.hasEvening()

            // The container hides when no part of the day exists, otherwise each row follows its
            // part. A subclass's RowsBuilder.apply runs later in applySizeViews and can reset
            // these row visibilities.
            if(!(hasMorning || hasNoon || hasEvening)) {
                rootView.setViewVisibility(R.id.widget_daily_container, View.GONE)
            } else {
                rootView.setViewVisibility(R.id.widget_daily_container, View.VISIBLE)
                setDailyRowVisibility(1, rootView, hasMorning)
                setDailyRowVisibility(2, rootView, hasNoon)
                setDailyRowVisibility(3, rootView, hasEvening)
            }

            /* Swap views */
            rootView.setViewVisibility(R.id.widget_content_data_container, View.VISIBLE)
            rootView.setViewVisibility(R.id.widget_content_message_container, View.GONE)
        } catch (exception: Exception) {
            // Any exception inside the try keeps the same RemoteViews but replaces the data with
            // the general error message. buildWidgetViews still pushes it.
            rootView.setViewVisibility(R.id.widget_content_data_container, View.GONE)
            rootView.setViewVisibility(R.id.widget_content_message_container, View.VISIBLE)
            rootView.setTextViewText(R.id.widget_content_message_txt, context.resources.getString(R.string.widget_error_general))
            rootView.setImageViewBitmap(R.id.widget_content_message_icon, loadWidgetBitmap(context, R.drawable.error_outline))
            CrashReporter.recordException(exception)
        }
    }

    /**
     * A resize changes the minimum width and height, so the view is rebuilt to recompute rows and
     * columns.
     */
    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle) {
        LogUtil.info({ "AppWidgetProvider" }) { """Action: onAppWidgetOptionsChanged, widgetID == '${appWidgetId}'""" }
        buildViewsSafely(
                widgetID = appWidgetId,
                appWidgetManager = appWidgetManager,
                context = context
        )
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // Only the first id in the array is processed, and an empty array throws.
        LogUtil.info({ "AppWidgetProvider" }) { """Action: onDeleted, widgetID == '${appWidgetIds[0]}'""" }
        appWidgetIds.first().also { widgetId ->
            val dao = DatabaseManager.getDao()
            // The config is deleted before counting, so the count excludes this widget. Example:
            // two widgets on place 7 leave a count of 1 after one is deleted, and the shared
            // forecast is kept.
            val info = dao.getWidgetConfig(widgetId)
            if(info != null) {
                dao.deleteWidgetConfig(widgetId)
                if (dao.countWidgetConfigsWithPlaceId(info.placeID) == 0) {
                    RealmManager.getRealm().use { with(info) { it.deleteForecast(info.placeID) } }
                }
                WidgetScheduler.RefreshScheduler.cancelScheduledRefresh(context, info.placeID)
            }
        }
        super.onDeleted(context, appWidgetIds)
    }

    /**
     * Handles the custom works (rebind, refresh) and the custom update actions (start / stop progress)
     */
    override fun onReceive(context: Context, intent: Intent) {
        // Must run before any dispatch, because the context field is read by the helpers and by
        // populateWidgetViews.
        this.context = context.applicationContext
        when (val action = intent.action) {
            // Returning before super means onEnabled and onDisabled are never called.
            AppWidgetManager.ACTION_APPWIDGET_ENABLED,
            AppWidgetManager.ACTION_APPWIDGET_DISABLED -> {
                return
            }
            "ACTION_BIND_CUSTOM_WORK" -> {
                // Wrapped work from the PendingIntents built in the companion. The extras are
                // force-unwrapped, so such a broadcast must carry them.
                val pendingIntentRequest: Intent? = intent.extras!!.getParcelable("EXTRA_PENDING_INTENT_DELEGATE")
                pendingIntentRequest?.also { request ->
                    when(request.action) {
                        "REBIND" -> {
                            // −1 marks a missing value, and a rebind is scheduled only when both
                            // ids are present.
                            val widgetId = request.extras?.getInt("EXTRA_WIDGET_SYSTEM_ID", -1) ?: -1
                            val providerId = request.extras?.getInt("EXTRA_WIDGET_PROVIDER_CLASS", -1) ?: -1
                            if(widgetId != -1 && providerId != -1) {
                                WidgetScheduler.RebindScheduler.scheduleRebind(context, widgetId, providerId)
                            }
                        }
                        "REFRESH" -> {
                            val placeId = request.extras?.getInt("EXTRA_PLACE_ID", -1) ?: -1
                            val isCurrentLocation = request.extras?.getBoolean("EXTRA_IS_NEAREST_PLACE", false) ?: false
                            // For a current-location widget a location change is scheduled instead
                            // of a place refresh, and the place id is ignored.
                            if(isCurrentLocation) {
                                /* nearest place: refresh the location instead */
                                WidgetScheduler.LocationScheduler.scheduleLocationChange(context, false, null)
                                super.onReceive(context, intent)
                                return
                            }
                            if(placeId != -1) {
                                WidgetScheduler.RefreshScheduler.scheduleRefresh(context, placeId, 0)
                            }
                        }
                        else -> LogUtil.info({ "AppWidgetProvider" }) { """.onReceive(...) Intent action not recognized: ${request.toUri(0)}""" }
                    }
                }
            }
            // Only the first widget id is examined. A broadcast for a widget of another provider
            // class returns without super, so no onUpdate runs for it.
            AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                intent.extras?.also { safeIntent ->
                    if(safeIntent.containsKey("UPDATE_CUSTOM_ACTION")) {
                        val widgetIds = safeIntent.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS)
                        if(widgetIds != null && widgetIds.isNotEmpty()) {
                            val widgetId = widgetIds.first()
                            if(!isForWidgetClass(widgetId)) {
                                return
                            }
                            val appWidgetManager = AppWidgetManager.getInstance(context)
                            // The progress actions return right after handling, so they skip
                            // onUpdate. A custom update with any other action key falls through to
                            // super.
                            if (safeIntent.containsKey("HANDLE_START_PROGRESS")) {
                                showProgress(context, appWidgetManager, widgetId)
                                return
                            }
                            if (safeIntent.containsKey("HANDLE_STOP_PROGRESS")) {
                                hideProgress(context, appWidgetManager, widgetId)
                                return
                            }
                        }
                    }
                }
            }
        }
        super.onReceive(context, intent)
    }

    @CallSuper
    override fun onRestored(context: Context, oldWidgetIds: IntArray?, newWidgetIds: IntArray?) {
        LogUtil.info({ "AppWidgetProvider" }) { """Action: onRestored, class == '${this::class.java.simpleName}'""" }
        // Only the first old/new id pair is remapped. Missing or empty arrays stop the method
        // here.
        if(oldWidgetIds == null || oldWidgetIds.isEmpty() || newWidgetIds == null || newWidgetIds.isEmpty()) {
            return
        }
        val dao = DatabaseManager.getDao()
        val config = dao.getWidgetConfig(oldWidgetIds[0])
        if(config == null) {
            CrashReporter.recordException(MissingWidgetConfigException())
            return
        }
        LogUtil.info({ "AppWidgetProvider" }) { "Action: onRestored, Message: '${oldWidgetIds[0]}' widget changed to '${newWidgetIds[0]}'"}
        val newWidgetId = newWidgetIds[0]
        // The stored config is moved to the new system id before rebuilding, because
        // buildViewsSafely looks the config up by that id.
        config.widgetSystemID = newWidgetId
        dao.updateWidgetConfig(config)
        buildViewsSafely(
                widgetID = newWidgetId,
                appWidgetManager = AppWidgetManager.getInstance(context),
                context = context
        )
    }

    @CallSuper
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray?) {
        // A null or empty id array is skipped. Otherwise every id is rebuilt.
        if(appWidgetIds == null || appWidgetIds.isEmpty()) {
            LogUtil.warn({ "AppWidgetProvider" }) { "Action: onUpdate, Message: skipping install remoteView" }
            return
        }
        // Each widget is rebuilt on its own, so a failure in one widget does not stop the others.
        appWidgetIds.forEach { widgetId ->
            LogUtil.info({ "AppWidgetProvider" }) { """Action: onUpdate, widgetID == '${widgetId}'""" }
            buildViewsSafely(
                    widgetID = widgetId,
                    appWidgetManager = appWidgetManager,
                    context = context
            )
        }
    }

    /**
     * The full rebuild pushes the views once with the bar hidden; this then pushes again with the
     * bar visible. If the rebuild fails and returns null, nothing more happens.
     */
    private fun showProgress(context: Context, appWidgetManager: AppWidgetManager, widgetId: Int) {
        buildViewsSafely(widgetId, appWidgetManager, context)?.also { rootView ->
            rootView.setViewVisibility(R.id.widget_container_progress_bar, View.VISIBLE)
            updateWidget(widgetId, appWidgetManager, rootView, null)
            LogUtil.info({ "AppWidgetProvider" }) { """Custom action: onStartProgress,  widgetID == '${widgetId}'""" }
        }
    }

    /**
     * Mirrors showProgress, but with the bar hidden in the second push.
     */
    private fun hideProgress(context: Context, appWidgetManager: AppWidgetManager, widgetId: Int) {
        buildViewsSafely(widgetId, appWidgetManager, context)?.also { rootView ->
            rootView.setViewVisibility(R.id.widget_container_progress_bar, View.GONE)
            updateWidget(widgetId, appWidgetManager, rootView, null)
            LogUtil.info({ "AppWidgetProvider" }) { """Custom action: onStopProgress,  widgetID == '${widgetId}'""" }
        }
    }

    /**
     * Reads the config fresh from the DAO on each call. runCatching catches any Throwable, reports
     * it and returns null.
     */
    private fun buildViewsSafely(widgetID: Int, appWidgetManager: AppWidgetManager, context: Context): RemoteViews? {
        return kotlin.runCatching {
            buildWidgetViews(
                    widgetID = widgetID,
                    widgetInfo = DatabaseManager.getDao().getWidgetConfig(widgetID),
                    appWidgetManager = appWidgetManager,
                    context = context
            )
        }.onFailure { CrashReporter.recordException(it) }.getOrNull()
    }

    /**
     * Collects up to three daily forecasts and binds them to slots 1..3 in the order they were
     * added. remoteViews and both text sizes must be set before apply is called when items exist.
     */
    protected inner class RowsBuilder(rows: Int) {

        private var remoteViews: RemoteViews? = null
        private val items: ArrayList<Pair<ForecastData, Boolean>> by lazy { ArrayList<Pair<ForecastData, Boolean>>() }
        private var temperatureSize: Float? = null
        private var titleSize: Float? = null
        private val limiters = 3

        /**
         * A null item is skipped, and a fourth item throws RuntimeException.
         */
        fun addItem(item: ForecastData?, inPresent: Boolean): RowsBuilder {
            item?.let {
                if(items.size < limiters) {
                    // The Boolean is later passed as bindDailyRow's isTomorrow, so true adds the
                    // short tomorrow prefix to morning and noon titles.
                    items.add(item to inPresent)
                } else {
                    throw RuntimeException("Do not add more item. Limit == $limiters")
                }
            }
            return this
        }

        fun setRemoteViews(remoteViews: RemoteViews): RowsBuilder {
            this.remoteViews = remoteViews
            return this
        }

        /**
         * Binds every item and shows exactly the first n slots. With no items it hides all three
         * and returns false. remoteViews is force-unwrapped in both branches.
         */
        fun apply(): Boolean {
            if(items.isNotEmpty()) {
                if (titleSize == null || temperatureSize == null) {
                    throw NullPointerException("The title and temperature text size field not opcional")
                }
                items.forEachIndexed { index, pair ->
                    bindDailyRow(index + 1, remoteViews!!, titleSize!!, temperatureSize!!, pair.first, pair.second)
                }
                // Example: two items bind slots 1 and 2, make them visible and hide slot 3. Three
                // items show all slots.
                when(items.size) {
                    1 -> {
                        setDailyRowVisibility(3, remoteViews, false)
                        setDailyRowVisibility(2, remoteViews, false)
                        setDailyRowVisibility(1, remoteViews, true)
                    }
                    2 -> {
                        setDailyRowVisibility(3, remoteViews, false)
                        setDailyRowVisibility(2, remoteViews, true)
                        setDailyRowVisibility(1, remoteViews, true)
                    }
                    else ->  {
                        setDailyRowVisibility(3, remoteViews, true)
                        setDailyRowVisibility(2, remoteViews, true)
                        setDailyRowVisibility(1, remoteViews, true)
                    }
                }
                return true
            } else {
                setDailyRowVisibility(3, remoteViews, false)
                setDailyRowVisibility(2, remoteViews, false)
                setDailyRowVisibility(1, remoteViews, false)
            }
            return false
        }

        fun setTemperatureSize(temperatureSize: Float): RowsBuilder {
            this.temperatureSize = temperatureSize
            return this
        }

        fun setTitleSize(titleSize: Float): RowsBuilder {
            this.titleSize = titleSize
            return this
        }
    }
}
