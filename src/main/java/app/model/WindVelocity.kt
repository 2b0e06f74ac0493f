/*
 * Enumerates wind velocity levels, each with a name string resource and the value used by the API.
 * fromApiValue maps an API string back to a constant. getName and toString read the localized name
 * through AppCore on each call.
 */
package app.model

import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import app.util2.RandomUtils
import hu.ng.koponyeg.R
import hu.ng.koponyeg.core.AppCore
import java.io.Serializable

enum class WindVelocity constructor(
    @StringRes private val nameRes: Int,
    private val apiValue: String
) : Serializable {
    SZELCSEND(
        R.string.wind_velocity_szelcsend,
        "szelcsend"
    ),
    GYENGE(
        R.string.wind_velocity_gyenge,
        "gyenge"
    ),
    MERSEKELT(
        R.string.wind_velocity_mersekelt,
        "mersekelt"
    ),
    EROS(
        R.string.wind_velocity_eros,
        "eros"
    ),
    VIHAROS(
        R.string.wind_velocity_viharos,
        "viharos"
    ),
    ORKAN(
        R.string.wind_velocity_orkan,
        "orkan"
    );

    fun getApiValue() = apiValue

    fun getName(): String {
        return AppCore.getInstance().resources.getString(nameRes)
    }

    @StringRes
    fun getNameRes(): Int {
        return nameRes
    }

    override fun toString(): String {
        return getName()
    }

    companion object {
        @JvmStatic
        fun fromApiValue(fromApi: String?): WindVelocity? {
            // Null and empty strings return null at once. Unlike SkyIcon.fromApiValue, no miss is
            // reported anywhere.
            if (fromApi.isNullOrEmpty()) {
                return null
            }

            // Scans linearly in declaration order with exact, case-sensitive matching, so an
            // unknown value such as "Eros" returns null.
            for (velocity: WindVelocity in values()) {
                if (velocity.apiValue == fromApi) {
                    return velocity
                }
            }

            return null
        }

        @VisibleForTesting
        fun pickRandom() = values()[RandomUtils.randomWithOffset(values().size, 0)]
    }
}
