/*
 * Builds the daily forecast notification for one place in the DAILY channel. onCreate sets the
 * fixed icon and colour. onUpdate checks the bundle's forecast and place, sets the id and tap
 * target, then picks a layout by Android release: big text only before Nougat, one custom view
 * before Android 12, and separate collapsed and expanded custom views from Android 12.
 * fillForecastViews fills each of those layouts through the same view ids, calling bindSkyIcon and
 * bindForecastText for each slot. Each failed check sets the inherited cancelled flag and returns
 * early.
 */
package hu.ng.koponyeg.modul.notification.system.items.main

import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.annotation.Keep
import hu.ng.koponyeg.R
import hu.ng.koponyeg.fragment.activity_index.forecast.ForecastDetailsFragment
import hu.ng.koponyeg.modul.push.bundle.DailyForecastPushBundle
import hu.ng.koponyeg.services.receivers.DeepLinkPendingIntentReceiver
import app.model.PageType
import app.checker.place.PlaceManager
import weather.model.Forecast
import weather.model.Forecast.ForecastDetail
import notification.base.NotificationBuilder
import app.notification.system.channel.NotificationType
import app.news.detail.audio.BaseAudioPresenter
import app.analytics.CrashReporter
import app.platform2.SdkVersions
import app.util2.NumberUtils
import app.bottombar.factory.ViewUtils
import app.core.event.log.LogUtil
import app.model.SkyIcon
import java.util.Calendar
import java.util.GregorianCalendar
import kotlin.random.Random

class DailyForecastNotification @Keep constructor(bundle: DailyForecastPushBundle):
        BaseAudioPresenter<DailyForecastPushBundle>(
                NotificationType.DAILY, bundle
        ) {

    /**
     * Colours the given root through RemoteViews.setInt, which calls the view's setBackgroundColor
     * by name when the notification is drawn. Only the pre-Android 12 layout uses it.
     */
    @Keep
    private fun applyBackgroundColor(contentView: RemoteViews, @IdRes rootViewId: Int, @ColorInt color: Int) {
        contentView.setInt(rootViewId, "setBackgroundColor", color)
    }

    override fun onCreate(notification: NotificationBuilder) {
        super.onCreate(notification)
        notification.setSmallIcon(R.drawable.notification_beka)
        notification.setColorRes(R.color.colorNotificationTextBlue)
    }

    override fun onUpdate(notification: NotificationBuilder) {
        super.onUpdate(notification)

        /* validations */

        val forecast: Forecast? = model.forecast
        // Each check below logs, sets cancelled and returns. So nothing else is set on the builder
        // after super.onUpdate when the forecast is absent or fails one of the has-checks.
        if(forecast == null) {
            cancelled = true
            LogUtil.error(
                    tag = { "DailyForecastNotification" },
                    msg = { "This daily forecast push skipped to show, beacuse missing forecast obj int the data map bundle." }
            )
            return
        }

        if(!forecast.hasPlaceId()) {
            cancelled = true
            LogUtil.error(
                    tag = { "DailyForecastNotification" },
                    msg = { "This daily forecast push skipped to show, beacuse missing place id in the forecast obj" }
            )
            return
        }

        if(!forecast.hasItems()) {
            cancelled = true
            LogUtil.error(
                    tag = { "DailyForecastNotification" },
                    msg = { "This daily forecast push skipped to show, beacuse missing items list or empty in the forecast obj" }
            )
            return
        }

        if(!forecast.hasThreeItems()) {
            cancelled = true
            LogUtil.error(
                    tag = { "DailyForecastNotification" },
                    msg = { "This daily forecast push skipped to show, beacuse not enough element in the items list at the forecast obj" }
            )
            return
        }
        // The !! relies on hasPlaceId having passed above.
        val placeID = forecast.placeID!!
        // The stored place is looked up by this id, and its displayName fills the place-name view.
        // A missing place cancels the notification in the same way as the checks above.
        val town = PlaceManager.runWithRealmBlocking { _, realm ->
            PlaceManager.findPlaceById(realm, placeID, copyFromRealm = true)
        }

        if(town == null) {
            cancelled = true
            LogUtil.error(
                    tag = { "DailyForecastNotification" },
                    msg = { "This daily forecast push skipped to show, beacuse not found the got place_id in locally." }
            )
            return
        }

        // The place id becomes the notification id, so two forecasts for the same place get the
        // same id.
        notification.setId(placeID)


        // Tapping opens the forecast page for this place. The second argument is a random number
        // from 401 to 599, because nextInt excludes the upper bound.
        notification.setContentIntent(
                DeepLinkPendingIntentReceiver
                        .createPendingIntentForSerializable(
                                PageType.FORECAST,
                                Random.nextInt(401, 600),
                                ForecastDetailsFragment.ForecastDeepLink(placeID)
                        )
        )

        // Below Android 12 the title and body go into big-text style. From Android 12 they are
        // written into the expanded custom view instead.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            notification.setBigTextStyle(
                    true,
                    model.title,
                    model.body
            )
        }

        // Before Nougat the notification stops here, with just the big-text style and no custom
        // views.
        if(SdkVersions.isBeforeNougat()) return



        /* set up a big content view */
        val now = GregorianCalendar.getInstance()
        val dayTime = now.get(Calendar.HOUR_OF_DAY)
        // Hours 6 to 19 count as day, so 19:59 is day while 20:00 and 05:59 are night. The flag
        // picks the sky icon variants and, below Android 12, the background colour.
        val isNightMode = !(dayTime in 6..19)



        val nowForecast: ForecastDetail
        val firstForecast: ForecastDetail
        val secondForecast: ForecastDetail
        // Reading the three details can throw. Any RuntimeException, NullPointerException
        // included, is reported and cancels the notification rather than showing a partial layout.
        try {
            nowForecast = forecast.nowDetail
            firstForecast = forecast.firstNextDetail
            secondForecast = forecast.secondNextDetail
        } catch(ex: NullPointerException) {
            CrashReporter.recordException(ex)
            cancelled = true
            return
        } catch(ex: RuntimeException) {
            CrashReporter.recordException(ex)
            cancelled = true
            return
        }

        // From Android 12 the expanded view carries the title, the body and the forecast, with the
        // small now-temperature size. It shows no place name.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            val bigContentView = ViewUtils.createRemoteViews(context, R.layout.notification_daily_forecast_expanded)
            bigContentView.setTextViewText(R.id.notification_daily_expanded_title, model.title)
            bigContentView.setTextViewText(R.id.notification_daily_expanded_body, model.body)

            fillForecastViews(
                    contentView = bigContentView,
                    rain = forecast.rainDescription,
                    nowDetail = nowForecast,
                    firstNextDetail = firstForecast,
                    secondNextDetail = secondForecast,
                    isNightMode = isNightMode,
                    nowTextSize = context.resources.getDimension(R.dimen.notification_daily_temperature_now_small_text_size)
            )

            notification.setCustomBigContentView(bigContentView)
        }

        var contentView: RemoteViews? = null

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The collapsed Android 12 view shows the place name and the forecast, with the same
            // small now-temperature size as the expanded view.
            contentView = ViewUtils.createRemoteViews(context, R.layout.notification_daily_forecast_collapsed).apply {
                setTextViewText(R.id.notification_daily_place_name, town.displayName)
                fillForecastViews(
                        contentView = this,
                        rain = forecast.rainDescription,
                        nowDetail = nowForecast,
                        firstNextDetail = firstForecast,
                        secondNextDetail = secondForecast,
                        isNightMode = isNightMode,
                        nowTextSize = context.resources.getDimension(R.dimen.notification_daily_temperature_now_small_text_size)
                )
            }
            notification.setCustomContentView(contentView)
        } else {
            // Below Android 12 a single layout is used. Its root is tinted by day or night, and it
            // uses the larger now-temperature size.
            contentView = ViewUtils.createRemoteViews(context, R.layout.notification_daily_forecast)


            val colorID = if (isNightMode) {
                R.color.colorAppGalleryBlue
            } else {
                R.color.colorAppBlue
            }
            applyBackgroundColor(contentView, R.id.notification_daily_root, context.resources.getColor(colorID))


            contentView.setTextViewText(R.id.notification_daily_place_name, town.displayName)
            fillForecastViews(
                    contentView = contentView,
                    rain = forecast.rainDescription,
                    nowDetail = nowForecast,
                    firstNextDetail = firstForecast,
                    secondNextDetail = secondForecast,
                    isNightMode = isNightMode,
                    nowTextSize = context.resources.getDimension(R.dimen.notification_daily_temperature_now_text_size)
            )

            notification.setCustomContentView(contentView)
        }

        notification.setGroupRes(R.string.notification_channel_daily)
    }

    /**
     * Writes one forecast slot's text: the label, the formatted temperature with °C, and the
     * icon's name in lower case, for example "<label> <temp>°C - <icon>". A missing label or icon
     * drops only its own part. When both are missing the view is cleared and hidden, even though a
     * temperature exists.
     */
    fun bindForecastText(
            contentView: RemoteViews,
            forecast: ForecastDetail, @IdRes textViewRes: Int) {
        val typeLabel = forecast.typeLabel
        val icon = forecast.icon


        val temperatureText = ("${NumberUtils.formatDouble(forecast.temperature)}°C" )


        if( typeLabel != null && icon != null) {
            contentView.setTextViewText(textViewRes, "$typeLabel $temperatureText - ${icon.name.lowercase()}")

            contentView.setViewVisibility(textViewRes, View.VISIBLE)

        } else if (typeLabel == null && icon != null) {
            contentView.setTextViewText(textViewRes,  "$temperatureText - ${icon.name.lowercase()}")

            contentView.setViewVisibility(textViewRes, View.VISIBLE)

        } else if( typeLabel != null && icon == null) {
            contentView.setTextViewText(textViewRes, "$typeLabel $temperatureText" )

            contentView.setViewVisibility(textViewRes, View.VISIBLE)

        } else {
            contentView.setTextViewText(textViewRes, null)
            contentView.setViewVisibility(textViewRes, View.GONE)
        }
    }

    /**
     * Shows the day or night variant of the icon. A null icon clears the image and sets the view
     * GONE, so it takes no space in the layout.
     */
    fun bindSkyIcon(contentView: RemoteViews, skyIcon: SkyIcon?, @IdRes imageViewRes: Int, isNightMode: Boolean) {
        if(skyIcon != null) {
            contentView.setImageViewResource(imageViewRes, skyIcon.getIconRes(isNightMode))
            contentView.setViewVisibility(imageViewRes, View.VISIBLE)
        } else {
            contentView.setImageViewBitmap(imageViewRes, null)
            contentView.setViewVisibility(imageViewRes, View.GONE)
        }
    }

    /**
     * Fills the shared view ids of whichever daily layout is passed and returns that same
     * RemoteViews. The now slot gets only a temperature and an icon; the two next slots also get a
     * text line from bindForecastText.
     */
    fun fillForecastViews(
            contentView: RemoteViews,
            rain: String?,
            nowDetail: ForecastDetail,
            firstNextDetail: ForecastDetail,
            secondNextDetail: ForecastDetail,
            isNightMode: Boolean,
            nowTextSize: Float
    ): RemoteViews {

        val nowTemperature = NumberUtils.toSimplestNumber(nowDetail.temperature)

        // Negative temperatures shrink the text to 90%, so a nowTextSize of 40 px becomes 36 px.
        // The size is applied in pixels, matching what getDimension returns.
        contentView.setTextViewTextSize(R.id.notification_daily_now_temperature,
                TypedValue.COMPLEX_UNIT_PX,
                if(nowTemperature.toFloat() < 0) nowTextSize *0.9f else nowTextSize)

        // toInt drops any fractional part before the °C suffix is added.
        contentView.setTextViewText(R.id.notification_daily_now_temperature, "${nowTemperature.toInt()}°C")

        bindSkyIcon(
                contentView,
                nowDetail.icon,
                R.id.notification_daily_now_sky_icon,
                isNightMode
        )

        bindForecastText(
                contentView,
                firstNextDetail,
                R.id.notification_daily_next_first_desc
        )

        bindSkyIcon(
                contentView,
                firstNextDetail.icon,
                R.id.notification_daily_next_first_sky_icon,
                isNightMode
        )

        bindForecastText(
                contentView,
                secondNextDetail,
                R.id.notification_daily_next_second_desc
        )

        bindSkyIcon(
                contentView,
                secondNextDetail.icon,
                R.id.notification_daily_next_second_sky_icon,
                isNightMode
        )

        // A null rain description shows "0 mm" at 10 sp. Any other text is shown as given at 12
        // sp.
        if(rain != null) {
            contentView.setTextViewText(R.id.notification_daily_rain_value, rain)

            val rainValueTextSize = TypedValue.COMPLEX_UNIT_SP
            contentView.setTextViewTextSize(R.id.notification_daily_rain_value, rainValueTextSize, 12.0f)
        } else {
            contentView.setTextViewText(R.id.notification_daily_rain_value, "0 mm")

            val rainValueTextSize = TypedValue.COMPLEX_UNIT_SP
            contentView.setTextViewTextSize(R.id.notification_daily_rain_value, rainValueTextSize, 10.0f)
        }

        return contentView
    }


}
