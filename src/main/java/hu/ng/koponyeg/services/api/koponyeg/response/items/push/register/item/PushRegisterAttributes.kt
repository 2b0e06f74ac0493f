/*
 * Carries the settings returned with a push registration: timestamps, the daily notification
 * schedule and place, and one flag per notification kind. It is read through the attributes key of
 * the registration response.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.push.register.item

import com.google.gson.annotations.SerializedName

import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse

class PushRegisterAttributes : BaseApiResponse() {
    @SerializedName("created_at")
    val createdAt: String? = null

    @SerializedName("daily_frequency_days")
    val dailyFrequencyDays: String? = null

    @SerializedName("daily_frequency_time")
    val dailyFrequencyTime: String? = null

    @SerializedName("daily_place_id")
    val dailyPlaceID: Int? = null

    /**
     * Filled from the plaform_id key, not from an id key.
     */
    @SerializedName("plaform_id")
    val id: Int? = null

    /**
     * The flags default to false, so a response that leaves one out reads as switched off.
     */
    @SerializedName("is_hazard")
    val isHazard: Boolean = false

    @SerializedName("is_minute_by_minute")
    val isMinuteByminute: Boolean = false

    @SerializedName("is_news")
    val isNews: Boolean = false

    @SerializedName("is_daily")
    val isOsDaily: Boolean = false

    @SerializedName("token")
    val token: String? = null

    @SerializedName("updated_at")
    val updatedAt: String? = null

}
