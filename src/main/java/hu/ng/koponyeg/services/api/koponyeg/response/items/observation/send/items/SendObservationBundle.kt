/*
 * Gson model for the observation echoed back by the server: city and user ids, timestamps,
 * temperature, and sky icon and wind velocity as raw API strings. The raw strings are kept as
 * parsed. They are turned into app model values lazily through SkyIcon.fromApiValue and
 * WindVelocity.fromApiValue, which fill the SkyIconImpl and WindVelocityImpl contracts.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.observation.send.items

import com.google.gson.annotations.SerializedName

import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse
import hu.ng.koponyeg.services.api.koponyeg.response.impl.SkyIconImpl
import hu.ng.koponyeg.services.api.koponyeg.response.impl.WindVelocityImpl

import app.model.SkyIcon
import app.model.WindVelocity

class SendObservationBundle : BaseApiResponse(), SkyIconImpl, WindVelocityImpl {

    @SerializedName("city_id")
    private var cityID: String? = null

    @SerializedName("created_at")
    private var createdAt: String? = null

    @SerializedName("sky_icon")
    private var skyIcon: String? = null

    @SerializedName("temperature")
    private var temperature: Int? = null

    @SerializedName("updated_at")
    private var updatedAt: String? = null

    @SerializedName("user_id")
    private var userID: String? = null

    @SerializedName("wind_velocity")
    private var windVelocity: String? = null

    fun getCityID(): String? {
        return cityID
    }

    fun getCreatedAt(): String? {
        return createdAt
    }

    fun getSkyIcon(): String? {
        return skyIcon
    }

    fun getTemperature(): Int? {
        return temperature
    }

    fun getUpdatedAt(): String? {
        return updatedAt
    }

    fun getUserID(): String? {
        return userID
    }

    fun getWindVelocity(): String? {
        return windVelocity
    }

    /**
     * Transient keeps Gson from serializing or replacing the Lazy holder. The conversion runs on
     * first read and is cached, so it must not be read before the raw field is filled.
     */
    @delegate:Transient
    override val skyIconEnum by lazy { SkyIcon.fromApiValue(getSkyIcon()) }

    @delegate:Transient
    override val windVelocityMap by lazy { WindVelocity.fromApiValue(getWindVelocity()) }

}
