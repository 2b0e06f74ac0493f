/*
 * Enumerates sky conditions, each pairing a name string, a description string, the value used by
 * the API and two drawable resources. fromApiValue turns an API string into a constant and reports
 * every unmatched string to CrashReporter. Icon choice splits the day by hour: hours 7 through 19
 * inclusive take iconNappal, and every other hour takes iconEjjel. The same split applies to both
 * drawables and resource ids. Names and drawables are read through AppCore.getInstance() resources
 * on each call rather than cached.
 */
package app.model

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import app.analytics.CrashReporter
import app.util2.RandomUtils
import hu.ng.koponyeg.R
import hu.ng.koponyeg.core.AppCore
import hu.ng.koponyeg.exception.InvalidOrMissingSkyIconException
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * iconNappal is returned for day hours and for getIconRes(false or null), and iconEjjel for night
 * hours and getIconRes(true). simpleName feeds getName and toString, while description is exposed
 * only as a resource id.
 */
enum class SkyIcon constructor(
    @StringRes private val simpleName: Int,
    @StringRes val description: Int,
    private val apiValue: String,
    @DrawableRes private val iconNappal: Int,
    @DrawableRes private val iconEjjel: Int
) {
    DERULT(
        R.string.forecast_icon_name_derult,
        R.string.forecast_icon_name_derult_description,
        "derult",
        R.drawable.nappal_derult,
        R.drawable.ejjel_derult
    ),
    VALTOZOAN_FELHOS(
        R.string.forecast_icon_name_valtozoan_felhos,
        R.string.forecast_icon_name_valtozoan_felhos_description,
        "valtozoan_felhos",
        R.drawable.nappal_valtozoan_felhos,
        R.drawable.ejjel_valtozoan_felhos
    ),

    BORULT(
        R.string.forecast_icon_name_borult,
        R.string.forecast_icon_name_borult_description,
        "borult",
        R.drawable.nappal_borult,
        R.drawable.ejjel_borult
    ),
    SZITALAS(
        R.string.forecast_icon_name_szitalas,
        R.string.forecast_icon_name_szitalas_description,
        "szitalas",
        R.drawable.nappal_szitalas,
        R.drawable.ejjel_szitalas
    ),
    ESO(
        R.string.forecast_icon_name_eso,
        R.string.forecast_icon_name_eso_description,
        "eso",
        R.drawable.nappal_eso,
        R.drawable.ejjel_eso
    ),
    ZAPOR(
        R.string.forecast_icon_name_zapor,
        R.string.forecast_icon_name_zapor_description,
        "zapor",
        R.drawable.nappal_zapor,
        R.drawable.ejjel_zapor
    ),
    FELHOSZAKADAS(
        R.string.forecast_icon_name_felhoszakadas,
        R.string.forecast_icon_name_felhoszakadas_description,
        "felhoszakadas",
        R.drawable.nappal_felhoszakadas,
        R.drawable.ejjel_felhoszakadas
    ),
    ZIVATAR(
        R.string.forecast_icon_name_zivatar,
        R.string.forecast_icon_name_zivatar_description,
        "zivatar",
        R.drawable.nappal_zivatar,
        R.drawable.ejjel_zivatar
    ),

    JEGESO(
        R.string.forecast_icon_name_jegeso,
        R.string.forecast_icon_name_jegeso_description,
        "jegeso",
        R.drawable.nappal_jegeso,
        R.drawable.ejjel_jegeso
    ),
    HOSZALLINGOZAS(
        R.string.forecast_icon_name_hoszallingozas,
        R.string.forecast_icon_name_hoszallingozas_description,
        "hoszallingozas",
        R.drawable.nappal_hoszallingozas,
        R.drawable.ejjel_hoszallingozas
    ),
    HOZAPOR(
        R.string.forecast_icon_name_hozapor,
        R.string.forecast_icon_name_hozapor_description,
        "hozapor",
        R.drawable.nappal_hozapor,
        R.drawable.ejjel_hozapor
    ),
    HAVAZAS(
        R.string.forecast_icon_name_havazas,
        R.string.forecast_icon_name_havazas_description,
        "havazas",
        R.drawable.nappal_havazas,
        R.drawable.ejjel_havazas
    ),
    HOFUVAS(
        R.string.forecast_icon_name_hofuvas,
        R.string.forecast_icon_name_hofuvas_description,
        "hofuvas",
        R.drawable.nappal_hofuvas,
        R.drawable.ejjel_hofuvas
    ),

    /**
     * The API value has an underscore that the constant name lacks. fromApiValue("havas_eso")
     * yields HAVASESO, while "havaseso" matches nothing and is reported. ONOSESO follows the same
     * pattern with "onos_eso".
     */
    HAVASESO(
        R.string.forecast_icon_name_havaseso,
        R.string.forecast_icon_name_havaseso_description,
        "havas_eso",
        R.drawable.nappal_havaseso,
        R.drawable.ejjel_havaseso
    ),
    ONOSESO(
        R.string.forecast_icon_name_onoseso,
        R.string.forecast_icon_name_onoseso_description,
        "onos_eso",
        R.drawable.nappal_onoseso,
        R.drawable.ejjel_onoseso
    ),
    SZELES(
        R.string.forecast_icon_name_szeles,
        R.string.forecast_icon_name_szeles_description,
        "szeles",
        R.drawable.nappal_szeles,
        R.drawable.ejjel_szeles
    ),
    KANIKULA(
        R.string.forecast_icon_name_kanikula,
        R.string.forecast_icon_name_kanikula_description,
        "kanikula",
        R.drawable.nappal_kanikula,
        R.drawable.ejjel_kanikula
    ),
    KOD(
        R.string.forecast_icon_name_kod,
        R.string.forecast_icon_name_kod_description,
        "kod",
        R.drawable.nappal_kod,
        R.drawable.ejjel_kod
    ),
    KODSZITALAS(
        R.string.forecast_icon_name_kodszitalas,
        R.string.forecast_icon_name_kodszitalas_description,
        "kodszitalas",
        R.drawable.nappal_kodszitalas,
        R.drawable.ejjel_kodszitalas
    ),
    /**
     * Declaration order is the order values() returns, and both the first-match search in
     * fromApiValue and the indexing in pickRandom rely on it.
     */
    ;

    /**
     * Returns the exact string fromApiValue matches, so passing it back yields the same constant.
     */
    fun getApiValue() = apiValue

    fun getDrawableForHour(targetHour: Int): Drawable {
        // The range is inclusive at both ends: hours 7 and 19 give the day drawable, while hours 6
        // and 20 give the night one. Any value outside 0..23 also falls to night.
        return if (targetHour in NAPPAL_FROM..NAPPAL_TO) {
            getDayDrawable()
        } else {
            getNightDrawable()
        }
    }

    fun getNightDrawable(): Drawable {
        return AppCore.getInstance().resources.getDrawable(iconEjjel)
    }

    @DrawableRes
    fun getNightIconRes(): Int {
        return iconEjjel
    }

    fun getDayDrawable(): Drawable {
        return AppCore.getInstance().resources.getDrawable(iconNappal)
    }

    @DrawableRes
    fun getDayIconRes(): Int {
        return iconNappal
    }

    @DrawableRes
    fun getIconRes(isNight: Boolean?): Int {
        // Only an explicit true selects night; false and null both return the day icon.
        return if (isNight == true) {
            iconEjjel
        } else {
            iconNappal
        }
    }

    @DrawableRes
    fun getCurrentIconRes(): Int {
        // The hour is read at call time in the default time zone as 0..23, then classified by
        // getIconResForHour. For example, 21:30 gives hour 21 and therefore the night icon.
        val calendar = GregorianCalendar.getInstance()
        return getIconResForHour(calendar.get(Calendar.HOUR_OF_DAY))
    }

    @DrawableRes
    fun getIconResForHour(targetHour: Int): Int {
        // This is the same inclusive 7..19 test as in getDrawableForHour. The two must stay in
        // step so that drawable callers and resource-id callers agree.
        return if (targetHour in NAPPAL_FROM..NAPPAL_TO) {
            getDayIconRes()
        } else {
            getNightIconRes()
        }
    }

    fun getName(): String {
        return AppCore.getInstance().resources.getString(simpleName)
    }

    @StringRes
    fun getNameRes(): Int {
        return simpleName
    }

    /**
     * Returns the localized name, so string concatenation or logging of a SkyIcon shows display
     * text. Use name or getApiValue when a stable identifier is needed.
     */
    override fun toString(): String {
        return getName()
    }

    companion object {
        private const val NAPPAL_FROM = 7
        private const val NAPPAL_TO = 19
        /**
         * Not read by fromApiValue, which records every miss.
         */
        private const val REPORT_IF_MISSING = false

        @JvmStatic
        fun fromApiValue(fromApi: String?): SkyIcon? {
            // Compares each apiValue exactly and case-sensitively. A null input matches no
            // constant, so it is recorded as a miss too.
            val result = values().firstOrNull { input -> input.apiValue == fromApi }
            if (result == null) {
                // Every miss is reported, including null and empty input, with false as the second
                // argument. The caller still receives null.
                CrashReporter.recordThrowable(InvalidOrMissingSkyIconException(fromApi), false)
            }
            return result
        }

        @VisibleForTesting
        fun pickRandom() = values()[RandomUtils.randomWithOffset(values().size, 0)]
    }
}
