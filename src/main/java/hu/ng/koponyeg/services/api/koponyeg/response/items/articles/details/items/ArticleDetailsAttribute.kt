package hu.ng.koponyeg.services.api.koponyeg.response.items.articles.details.items

import android.webkit.URLUtil
import app.model.NewsColumn
import com.google.gson.annotations.SerializedName
import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse
import hu.ng.koponyeg.services.api.koponyeg.response.impl.ColumnSlugImpl
import java.util.Calendar
import java.util.Date

/**
 * Egy cikk részletes tulajdonságai
 */
class ArticleDetailsAttribute : BaseApiResponse(), ColumnSlugImpl {

    /**
     * Azonosítóval ellátott cikk címe
     */
    @SerializedName("title")
    var title: String? = null
        /**
         * Gson fills these fields by reflection, so the private setter only keeps other code from
         * changing them after parsing.
         */
        private set

    /**
     * A tag lista
     */
    @SerializedName("tags")
    var tags: List<String>? = null
        private set

    /**
     * Cikk-csoport, a cikk ebben a csoportban jelenik meg.
     */
    @SerializedName("column")
    var column: String? = null
        private set

    /**
     * A column slug formában
     */
    @SerializedName("column_slug")
    private var columnSlug: String? = null

    /**
     * Cikk publikálási dátuma
     */
    @SerializedName("publish_at")
    var publishAt: String? = null
        private set

    /**
     * Cikk létrehozásának dátuma
     */
    @SerializedName("created_at")
    var createdAt: String? = null
        private set

    /**
     * Cikk legutóbbi módosításának dátuma
     */
    @SerializedName("updated_at")
    var updatedAt: String? = null
        private set

    /**
     * Az első leírás mező a cikknek
     */
    @SerializedName("body1")
    private var body1Field: String? = null

    /**
     * A második szöveg blokk leírás mező a cikknek
     */
    @SerializedName("body2")
    private var body2Field: String? = null

    /**
     * A hozzá kapcsolt kép
     */
    @SerializedName("image")
    var imageUrl: String? = null
        private set

    /**
     * A bélyegkép URL-je
     */
    @SerializedName("thumbnail_url")
    var thumbnailUrl: String? = null
        private set

    /**
     * A cikk url-hozzárendelése és webes elérése
     */
    @SerializedName("url")
    var url: String? = null
        private set

    /**
     * Azonosítóval ellátott fotógaléria kapcsolat.
     */
    @SerializedName("gallery_id")
    var galleryID: Int? = null
        private set

    /**
     * Jelzi, ha a cikkhez videó tartozik.
     */
    @SerializedName("has_video")
    private var containsVideo: Boolean? = null

    /**
     * A cikk állapota
     */
    @SerializedName("state")
    var state: String? = null
        private set

    /**
     * Hirdetés jelző, 1 esetén hirdetés.
     */
    @SerializedName("advertisement")
    private var advertisement: Int? = null


    /**
     *
     * Public interface
     *
     */

    /**
     * Publikálási dátum átalakítása dátummá, ha meg van hozzárendelve.
     */
    val publishedAtDate: Date? by lazy { publishAt?.toDate() }

    /**
     * Kalendárium dátum vissszaadás ha meg van hozzárendelve.
     */
    val publishedAtCalendar by lazy { publishedAtDate?.toCalendar() }

    /**
     * Időbélyeg, ha meg van hozzárendelve.
     */
    val publishedAtTimestampt by lazy { publishedAtCalendar.asTimestampt() }

    /**
     * Cikk létrehozásának dátuma átalakítása dátummá, ha meg van hozzárendelve.
     */
    val createdAtDate: Date? by lazy { createdAt?.toDate() }

    /**
     * Kalendárium dátum vissszaadás ha meg van hozzárendelve.
     */
    val createdAtCalendar by lazy { createdAtDate?.toCalendar() }

    /**
     * Időbélyeg, ha meg van hozzárendelve.
     */
    val createdAtTimestampt by lazy { createdAtCalendar.asTimestampt() }


    /**
     * Cikk legutolsó mofdosításának dátuma átalakítása dátummá, ha meg van hozzárendelve.
     */
    val updatedAtDate: Date? by lazy { updatedAt?.toDate() }

    /**
     * Kalendárium dátum vissszaadás ha meg van hozzárendelve.
     */
    val updatedAtCalendar by lazy { updatedAtDate?.toCalendar() }

    /**
     * Időbélyeg, ha meg van hozzárendelve.
     */
    val updatedAtTimestampt by lazy { updatedAtCalendar.asTimestampt() }


    /**
     * A column slug-hoz tartozó enum érték
     */
    override val columnSlugEnum: NewsColumn by lazy { NewsColumn.findBySlug(columnSlug)!! }


    /**
     * Az első szöveg blokk és a második szöveg blokk is lehet üres, az ellenőrzés alatt.
     */
    val hasBody1 get() = body1 != null && body1 != ""
    /**
     * These checks read the trimmed body, so a body of only whitespace counts as missing, just
     * like null or "".
     */
    val hasBody2 get() = body2 != null && body2 != ""
    /**
     * Null and "" both count as missing here, but whitespace is not trimmed, so a blank column
     * still counts as present.
     */
    val hasColumn get() = column != null && column != ""
    val hasCreatedAt get() = createdAt != null && createdAt != ""
    val hasUpdatedAt get() = updatedAt != null && updatedAt != ""
    /**
     * Any non-null value counts as present, including 0.
     */
    val hasGalleryID get() = galleryID != null
    /**
     * URLUtil.isValidUrl returns false for null, so a missing image and a malformed URL are
     * treated the same.
     */
    val hasImage get() = URLUtil.isValidUrl(imageUrl)
    val hasPublishedAt get() = publishAt != null && publishAt != ""
    /**
     * Both a null list and an empty list count as having no tags.
     */
    val hasTags get() = !tags.isNullOrEmpty()
    val hasTitle get() = title != null && title != ""
    val hasUrl get() = URLUtil.isValidUrl(url)
    val hasVideo get() = containsVideo != null
    val hasThumnailUrl get() = URLUtil.isValidUrl(thumbnailUrl)

    /**
     * A szöveg elejéről és végéről levágja a szóközöket.
     */
    val body1: String? get() = body1Field?.trim()
    /**
     * The trim runs on every read and is not cached. The stored field keeps its original
     * whitespace.
     */
    val body2: String? get() = body2Field?.trim()

    /**
     * Hirdetés típusú cikk-e (advertisement == 1)
     */
    val isAdvertisement get() = advertisement == 1

}
