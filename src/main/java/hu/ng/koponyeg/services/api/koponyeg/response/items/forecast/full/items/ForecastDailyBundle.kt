/*
 * Stores one day of a full forecast, both as an item Gson parses from the API and as a Realm
 * object. The raw date, rainfall type key and sky icon key are kept as they arrive. Transient lazy
 * properties turn them into a Calendar, a Condition and a SkyIcon on first read and cache the
 * results. The realmGet/realmSet pairs let Realm's proxy reach the same backing properties.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items

import app.analytics.CrashReporter
import app.model.Condition
import app.model.SkyIcon
import app.realm.proxy.ForecastDailyBundleProxyInterface
import app.platform.DateUtils.clearTime
import com.google.gson.annotations.SerializedName
import hu.ng.koponyeg.services.api.koponyeg.response.impl.RainfallTypeImpl
import hu.ng.koponyeg.services.api.koponyeg.response.impl.SkyIconImpl
import io.realm.RealmObject
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar

open class ForecastDailyBundle :
        RealmObject(),
        Serializable,
        SkyIconImpl,
        RainfallTypeImpl,
        ForecastDailyBundleProxyInterface {
    @SerializedName("date")
    var date: String? = null
    val hasDate get() = date != null && date != ""

    // Parsed day of the forecast, or null when the date can't be parsed
    @delegate:Transient
    val dateCalendar: Calendar? by lazy {
        // A null date returns null before any parsing. Otherwise the string is parsed in the
        // default time zone, put into a Calendar from getInstance and passed to clearTime. The
        // first result is cached, so later assignments to date do not change it.
        try {
            SimpleDateFormat(DATE_FORMAT)
                    .parse(date ?: return@lazy null)
                    .let {
                        GregorianCalendar.getInstance()
                                .apply {
                                    time = it
                                }
                    }
                    .also {
                        it.clearTime()
                    }
        } catch (e: ParseException  ) {
            // A malformed date is logged to the crash reporter instead of being thrown, and the
            // property stays null.
            CrashReporter.logThrowable(e)
            null
        }
    }

    @SerializedName("rainfall_type")
    var rainfallTypeRaw: String? = null
    @delegate:Transient
    override val rainfallType by lazy { Condition.findByKey(rainfallTypeRaw) }

    @SerializedName("rain")
    var rain: Double? = null

    @SerializedName("rain_percent")
    var rainPercent: Double? = null

    @SerializedName("sky_icon")
    var skyIcon: String? = null
    @delegate:Transient
    override val skyIconEnum by lazy { SkyIcon.fromApiValue(skyIcon) }

    @SerializedName("temperature")
    var temperature: TemperatureBundle? = null
    val hasTemperature get() = temperature != null

    @SerializedName("wind")
    var wind: Double? = null
    val hasWind get() = wind != null

    // The accessors through which Realm's proxy of this class reads and writes each persisted field.
    override fun `realmGet$date`(): String? = date
    override fun `realmSet$date`(value: String?) { date = value }
    override fun `realmGet$rain`(): Double? = rain
    override fun `realmSet$rain`(value: Double?) { rain = value }
    override fun `realmGet$rainPercent`(): Double? = rainPercent
    override fun `realmSet$rainPercent`(value: Double?) { rainPercent = value }
    override fun `realmGet$rainfallTypeRaw`(): String? = rainfallTypeRaw
    override fun `realmSet$rainfallTypeRaw`(value: String?) { rainfallTypeRaw = value }
    override fun `realmGet$wind`(): Double? = wind
    override fun `realmSet$wind`(value: Double?) { wind = value }
    override fun `realmGet$temperature`(): TemperatureBundle? = temperature
    override fun `realmSet$temperature`(value: TemperatureBundle?) { temperature = value }
    override fun `realmGet$skyIcon`(): String? = skyIcon
    override fun `realmSet$skyIcon`(value: String?) { skyIcon = value }

    override fun hashCode(): Int {
        // Bundles with equal date strings hash alike; without a date, the superclass hash is used.
        return date?.hashCode() ?: super.hashCode()
    }

    override fun toString(): String {
        // Gives the date alone, or the date, " - " and the temperature's text when a temperature
        // is set; a null date prints as null.
        return "$date${if (temperature != null) " - $temperature" else ""}"
    }

    companion object {
        private const val DATE_FORMAT = "yyyy-MM-dd"
    }
}
