/*
 * Models one last-observation resource read from the API, mapped by Gson from its id, type and
 * attributes keys, with presence checks and an identity based solely on the id.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.observation.receive

import com.google.gson.annotations.SerializedName

import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse
import hu.ng.koponyeg.services.api.koponyeg.response.impl.observation.ObservationResponseImpl
import hu.ng.koponyeg.services.api.koponyeg.response.items.observation.receive.attributes.last.LastObservationAttributes

class LastObservationResponse : BaseApiResponse(),
    ObservationResponseImpl<LastObservationAttributes> {

    /**
     * Stays null when the JSON has no id key, which makes hasID false and keeps the response from
     * matching anything in equals.
     */
    @SerializedName("id")
    val id: Int? = null

    @SerializedName("type")
    val type: String? = null

    @SerializedName("attributes")
    override val attributes: LastObservationAttributes? = null

    val hasID: Boolean
        get() = this.id != null

    /**
     * An empty type string counts as missing, so "" gives false.
     */
    val hasType: Boolean
        get() = this.type != null && "" != this.type

    override val hasAttributes: Boolean
        get() = this.attributes != null

    // Two responses are equal only when both carry the same non-null id
    override fun equals(other: Any?): Boolean {
        return if (other is LastObservationResponse && id != null && id == other.id) {
            true
        } else {
            false
        }
    }

    /**
     * Hashes only the id, consistent with equals; every id-less response hashes to 0.
     */
    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }
}
