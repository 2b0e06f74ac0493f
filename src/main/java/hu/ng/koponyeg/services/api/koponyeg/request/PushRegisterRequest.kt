/*
 * Builds the body that firebaseRegister sends. Callers get it only from createDefaultRequest,
 * which passes the token to the private constructor, and the remaining fields are optional
 * notification settings.
 */
package hu.ng.koponyeg.services.api.koponyeg.request

import com.google.gson.annotations.SerializedName

import hu.ng.koponyeg.exception.MissingPushTokenException
import hu.ng.koponyeg.services.api.koponyeg.request._base.BaseApiRequest

class PushRegisterRequest private constructor(token: String) : BaseApiRequest() {

    @SerializedName("token")
    private var token: String = ""
    /**
     * Any Int is accepted here. The PlatformTypes constants 1 to 3 list the codes, but nothing
     * checks the value against them.
     */
    @SerializedName("platform_id")
    var platformID: Int? = null
    @SerializedName("daily_frequency_time")
    var dailyFrequenyTime: String? = null
    @SerializedName("daily_frequency_days")
    var dailyFrequencyDays: String? = null
    @SerializedName("daily_place_id")
    var dailyPlaceID: Int? = null
    @SerializedName("is_hazard")
    var isHazard: Boolean? = null
    @SerializedName("is_news")
    var isNews: Boolean? = null
    @SerializedName("is_daily")
    var isDaily: Boolean? = null
    @SerializedName("is_minute_by_minute")
    var isMinuteByMinute: Boolean? = null

    /**
     * With SOURCE retention this annotation is dropped at compile time and serves only to group
     * the constants.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class PlatformTypes {
        companion object {
            const val ANDROID_GMS = 1
            const val IOS = 2
            const val ANDROID_HMS = 3
        }
    }

    /**
     * This block must stay after the token declaration, or the "" initializer would run last and
     * overwrite the value. A blank but non-empty token passes the check.
     */
    init {
        if ("" == token) {
            throw MissingPushTokenException()
        } else {
            this.token = token
        }
    }

    override fun toString(): String {
        return this.token
    }

    companion object {

        fun createDefaultRequest (token: String): PushRegisterRequest {
            return PushRegisterRequest(token)
        }
    }
}
