/*
 * Catalog of news columns. Each column holds a slug, a title string, primary and dark color
 * resources and a notification icon. Through Diffable, list adapters identify a column by its
 * ordinal and compare content by slug. Title and colors are resolved lazily from AppCore's
 * resources and then cached on the enum constant for the life of the process. findBySlug turns a
 * slug string into a column, reports unknown slugs to CrashReporter, and falls back to
 * VILAGIDOJARAS unless the caller asks for null.
 */
package app.model

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import app.analytics.CrashReporter
import com.idanatz.oneadapter.external.interfaces.Diffable
import hu.ng.koponyeg.R
import hu.ng.koponyeg.core.AppCore
import hu.ng.koponyeg.exception.InvalidColumnSlugException
import java.io.Serializable

enum class NewsColumn(
    private val slug: String,
    @StringRes private val titleRes: Int,
    @ColorRes private val colorPrimaryRes: Int,
    @ColorRes private val colorPrimaryDarkRes: Int,
    private val notificationIcon: Int) : Serializable, Diffable {

    ELOREJELZES(
        "elorejelzes",
        R.string.column_elorejelzes,
        R.color.colorAppElorejelzes,
        R.color.colorAppElorejelzesDark,
        R.drawable.notification_news_elorejelzes),

    VILAGIDOJARAS(
        "vilagidojaras",
        R.string.column_vilagidojaras,
        R.color.colorAppVilagidojaras,
        R.color.colorAppVilagidojarasDark,
        R.drawable.notification_news_vilagidojaras),

    ITTHON(
        "itthon",
        R.string.column_itthon,
        R.color.colorAppItthon,
        R.color.colorAppItthonDark,
        R.drawable.notification_news_itthon),

    EGHAJLAT(
        "eghajlat",
        R.string.column_eghajlat,
        R.color.colorAppEghajlat,
        R.color.colorAppEghajlatDark,
        R.drawable.notification_news_eghajlat),

    ERDEKESSEG(
        "erdekesseg",
        R.string.column_erdekesseg,
        R.color.colorAppErdekesseg,
        R.color.colorAppErdekessegDark,
        R.drawable.notification_news_erdekesseg),

    PERCROL_PERCRE(
        "percrol-percre",
        R.string.column_percrol_percre,
        R.color.colorAppPercrolPercre,
        R.color.colorAppPercrolPercreDark,
        R.drawable.notification_news_percrol_percre),

    ETECH(
        "e-tech",
        R.string.column_e_tech,
        R.color.colorAppEtech,
        R.color.colorAppEtechDark,
        R.drawable.notification_news_e_tech),

    ZOLD_ZONA(
        "zold-zona",
        R.string.column_zold_zona,
        R.color.colorAppZoldZona,
        R.color.colorAppZoldZonaDark,
        R.drawable.notification_news_zold_zona),

    HIREK(
        "hirek",
        R.string.column_hirek,
        R.color.colorAppHirek,
        R.color.colorAppHirekDark,
        R.drawable.notification_news_hirek),

    GEPHAZ(
        "gephaz",
        R.string.column_gephaz,
        R.color.colorAppGephaz,
        R.color.colorAppGephazDark,
        R.drawable.notification_news_gephaz),

    ;

    /**
     * Based on the ordinal, so reordering the constants changes every identifier.
     */
    override fun getUniqueIdentifier(): Long = this.ordinal.toLong()

    /**
     * Slugs are distinct per constant, so contents match only for the same column.
     */
    override fun areContentTheSame(other: Any?) = other is NewsColumn && slug == other.slug

    fun getColorPrimaryDarkRes() = colorPrimaryDarkRes

    fun getColorPrimaryRes() = colorPrimaryRes

    fun getNotificationIconRes() = notificationIcon

    fun getTitleRes() = titleRes

    /**
     * Cached per constant after the first read, so a later change of locale or configuration is
     * not reflected.
     */
    val title : String by lazy<String> {
        AppCore.getInstance().resources.getString(getTitleRes())
    }

    @get:ColorInt
    val colorPrimary : Int by lazy<Int> {
        // Resolved once through the theme-less getColor(int).
        AppCore.getInstance().resources.getColor(getColorPrimaryRes())
    }

    @get:ColorInt
    val colorPrimaryDark : Int by lazy<Int> {
        AppCore.getInstance().resources.getColor(getColorPrimaryDarkRes())
    }

    companion object {
        /**
         * Examples: "e-tech" gives ETECH. "xyz" records the exception and gives VILAGIDOJARAS. A
         * null slug never matches, so findBySlug(null, true) records the exception and gives null.
         */
        fun findBySlug(slug: String?, nullIfMissing: Boolean = false): NewsColumn? =
            NewsColumn.values().firstOrNull { it.slug == slug }
                ?: kotlin.run {
                    CrashReporter.recordException(InvalidColumnSlugException(slug))
                    if (nullIfMissing) null
                    else getDefaultColumn()
                }

        fun getDefaultColumn() : NewsColumn = NewsColumn.VILAGIDOJARAS
    }
}
