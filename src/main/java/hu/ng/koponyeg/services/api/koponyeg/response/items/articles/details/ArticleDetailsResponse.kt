/*
 * Gson-mapped article details response whose attributes, id and type come from JSON keys and can
 * be set only inside the class.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.articles.details

import com.google.gson.annotations.SerializedName
import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.articles.details.items.ArticleDetailsAttribute

class ArticleDetailsResponse: BaseApiResponse() {

    @SerializedName("attributes")
    var attributes: ArticleDetailsAttribute? = null
        private set

    @SerializedName("id")
    var id = 0
        private set

    @SerializedName("type")
    var type: String? = null
        private set

    /**
     * Reports false when the attributes key was missing or null in the parsed JSON.
     */
    fun getHasAttributes(): Boolean = attributes != null
}
