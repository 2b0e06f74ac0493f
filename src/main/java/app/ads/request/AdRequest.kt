/*
 * Carries ad request parameters that Gson serializes under the listed names. Only zoneId is
 * readable from outside the class.
 */
package app.ads.request

import com.google.gson.annotations.SerializedName

class AdRequest(
    @SerializedName("userid")
    private var userId: String? = null,

    @SerializedName("zoneid")
    val zoneId: String? = null,

    @SerializedName("appid")
    private var appId: Int? = 1904687,

    @SerializedName("width")
    private var width: Int? = null,

    @SerializedName("height")
    private var height: Int? = null,

    @SerializedName("types")
    private var type: String? = "IMAGE",

    @SerializedName("customtarget")
    private var customTarget: String? = ""
) {
    /**
     * The no-argument form keeps every other default, so appId and type stay preset.
     */
    constructor() : this(userId = null)

    /**
     * Null and empty strings both count as absent.
     */
    fun hasUserId(): Boolean = userId?.isNotEmpty() == true

    fun hasZoneId(): Boolean = zoneId?.isNotEmpty() == true
}
