package hu.ng.koponyeg.services.api.koponyeg.response.items.articles.list

import app.ui.list.adapter.model.Identifiable
import com.google.gson.annotations.SerializedName
import hu.ng.koponyeg.services.api.koponyeg.response.items.articles.list.items.ArticleAttributes
import io.realm.RealmObject
import java.io.Serializable

/**
 * Cikk objektum, melyhez hozzá van rendelve a [ArticleAttributes] és a megfelelő object `type`
 */
open class ArticleResponse : RealmObject(), Serializable, Identifiable {

    /**
     * A hozzá kapcsolt tulajdonság objektum
     */
    @SerializedName("attributes")
    var attributes: ArticleAttributes? = null

    /**
     * Az objektum azonosítója
     */
    @SerializedName("id")
    var id: Int? = null

    /**
     * Az objektum típusa
     */
    @SerializedName("type")
    var type: String? = null


    /**
     *
     * Public interface
     *
     */

    /**
     * Felül definiáltunk egy egyedi azonosítót az cikkek azonosítására
     */
    override val uniqueIdentifier: Long get() = id!!.toLong()

    /**
     * Két cikk azonos, ha az azonosítójuk megegyezik
     */
    override fun areContentTheSame(other: Any?): Boolean =
            other is ArticleResponse && id!! == other.id

    /**
     * Adatbázisból való objektum és annak gyermekeinek törlésére
     */
    fun clearAllFromRealm() {
        // Children are deleted first because the fields of a Realm object can no longer be read
        // once it has been deleted. Reversing these two lines would make the attributes
        // unreachable.
        attributes?.clearAllFromRealm()
        deleteFromRealm()
    }

    /**
     * Hozzárendelt tulajdonság ellenőrzése
     */
    val hasAttributes get() = attributes != null

    /**
     * Hozzárendelt id ellenőrzése
     */
    val hasID get() = id != null

    /**
     * Hozzárendelt típus ellenőrzése
     */
    val hasType get() = type != null && type != ""
}
