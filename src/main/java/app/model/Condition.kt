/*
 * Maps a weather-condition key to an icon drawable, with HO and JEGESO sharing the snow icon.
 */
package app.model

import androidx.annotation.DrawableRes
import hu.ng.koponyeg.R

enum class Condition(private val key: String, @DrawableRes private val icon: Int) {

    ESO("eso", R.drawable.rain),

    HO("ho", R.drawable.snow),

    JEGESO("jegeso", R.drawable.snow)

    ;

    companion object {
        private const val REPORT_IF_MISSING = false

        /**
         * Null, empty and unknown keys all fall back to ESO: findByKey("ho") gives HO, and
         * findByKey("x") gives ESO.
         */
        @JvmStatic
        fun findByKey(key: String?): Condition =
            key?.takeIf { it.isNotEmpty() }?.let { Condition.values().firstOrNull { it.key == key } }
                ?: kotlin.run {
                    Condition.ESO
                }
    }
    @DrawableRes
    fun getIconRes() = icon
}
