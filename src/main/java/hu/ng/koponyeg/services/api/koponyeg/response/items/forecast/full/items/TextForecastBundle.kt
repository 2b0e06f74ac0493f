/*
 * Holds one titled forecast text that Gson fills and Realm persists; the has… checks count null
 * and empty strings as missing, and clearAllFromRealm deletes this object from its Realm.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.io.Serializable

open class TextForecastBundle :
        RealmObject(),
        Serializable {
    @SerializedName("text")
    var text: String? = null
    val hasText get() = text != null && text != ""

    @SerializedName("title")
    var title: String? = null
    val hasTitle get() = title != null && title != ""

    open fun clearAllFromRealm() = deleteFromRealm()
}
