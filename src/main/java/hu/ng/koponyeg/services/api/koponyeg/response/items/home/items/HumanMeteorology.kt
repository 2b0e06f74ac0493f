/*
 * Holds four nullable text fields that Gson fills by their SerializedName keys and that Realm
 * stores, and clearAllFromRealm deletes this stored instance.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.home.items

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import java.io.Serializable

open class HumanMeteorology : RealmObject(), Serializable {

    @SerializedName("front")
    var front: String? = null

    @SerializedName("noon")
    var noon: String? = null

    @SerializedName("text_base")
    var textBase: String? = null

    @SerializedName("uv")
    var uv: String? = null

    /**
     * This must run inside a Realm write transaction on a managed, valid object; an unmanaged copy
     * makes deleteFromRealm throw.
     */
    open fun clearAllFromRealm() {
        deleteFromRealm()
    }
}
