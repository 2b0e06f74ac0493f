/*
 * Holds one article's attributes, filled from JSON by Gson through @SerializedName keys and kept
 * in Realm, with every field read and written through realmGet$/realmSet$ accessors that the
 * public getters and setters wrap. Lazy values turn the publish, create and update strings into
 * Date, Calendar and timestamp forms, and turn the column slug into a NewsColumn, each computed on
 * first read and then cached for the instance. The check methods treat a null or empty string as
 * absent, test URL fields with URLUtil, and test the remaining fields only for null.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.articles.list.items

import android.webkit.URLUtil
import app.model.NewsColumn
import com.google.gson.annotations.SerializedName
import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponseImpl
import hu.ng.koponyeg.services.api.koponyeg.response.impl.ColumnSlugImpl
import io.realm.RealmList
import io.realm.RealmObject
import app.realm.proxy.ArticleAttributesRealmProxyInterface
import io.realm.internal.RealmObjectProxy
import java.util.Calendar
import java.util.Date

// @formatter:off

open class ArticleAttributes
    : RealmObject(),
      BaseApiResponseImpl,
      ColumnSlugImpl,
      ArticleAttributesRealmProxyInterface
{

    // Every field is nullable, so a JSON key that is missing or null leaves the field null instead
    // of failing deserialization.
    @SerializedName("title")
    private var title: String? = null

    @SerializedName("teaser")
    private var teaser: String? = null

    @SerializedName("url")
    private var url: String? = null

    // getHasGalleryID tests only this for null, so a gallery id of 0 still counts as present.
    @SerializedName("gallery_id")
    private var galleryID: Int? = null

    @SerializedName("image")
    private var imageUrl: String? = null

    @SerializedName("thumbnail_url")
    private var thumbnailUrl: String? = null

    @SerializedName("type")
    private var type: String? = null

    // getHasVideo reports whether this flag arrived at all, so it returns true for both true and
    // false.
    @SerializedName("has_video")
    private var containsVideo: Boolean? = null

    // publishedDate and publishedAtDate read this string; publishedDate needs its first ten
    // characters to be a dash-separated date.
    @SerializedName("publish_at")
    private var publishAt: String? = null

    @SerializedName("created_at")
    private var createdAt: String? = null

    @SerializedName("updated_at")
    private var updatedAt: String? = null

    @SerializedName("column")
    private var column: String? = null

    @SerializedName("column_slug")
    private var columnSlug: String? = null

    @SerializedName("tags")
    private var tags: RealmList<String>? = null

    @SerializedName("state")
    private var state: String? = null

    init {
        // The cast and context injection run only when the instance is a RealmObjectProxy; a plain
        // instance created with the constructor skips this block.
        if (this is RealmObjectProxy) {
            (this as RealmObjectProxy).`realm$injectObjectContext`()
        }
    }

    // derived values, computed once ---------------------------------------------------------------------------------->

    // publish date as a yyyyMMdd number
    @delegate:Transient
    val publishedDate: Long by lazy {
        // Yields a yyyyMMdd number, for example "yyyy-MM-ddTHH:mm" becomes "yyyy-MM-dd" and then
        // "yyyyMMdd" parsed as a Long. It throws if publishAt is null, shorter than ten
        // characters, or leaves non-digits after the dashes are removed.
        getPublishAt()!!.substring(0, 10).replace("-", "").toLong()
    }

    @delegate:Transient
    val publishedAtTimestampt: Long by lazy {
        // asTimestampt is called on a nullable receiver, so the case where publishAt is missing or
        // fails to parse is settled by that extension, not here.
        publishedAtCalendar.asTimestampt()
    }

    @delegate:Transient
    val publishedAtCalendar: Calendar? by lazy {
        // Reading the timestamp pulls this Calendar, which pulls publishedAtDate, so the order in
        // which these lazy properties are declared has no effect.
        publishedAtDate?.toCalendar()
    }

    @delegate:Transient
    val publishedAtDate: Date? by lazy {
        // Stays null when publishAt is null; otherwise the result depends on what toDate makes of
        // the string.
        getPublishAt()?.toDate()
    }

    @delegate:Transient
    val createdAtDate: Date? by lazy {
        // createdAt follows the same Date, then Calendar, then timestamp chain as publishAt, each
        // step built lazily from the one before it.
        getCreatedAt()?.toDate()
    }

    @delegate:Transient
    val createdAtCalendar: Calendar? by lazy {
        createdAtDate?.toCalendar()
    }

    @delegate:Transient
    val createdAtTimestampt: Long by lazy {
        createdAtCalendar.asTimestampt()
    }

    @delegate:Transient
    val updatedAtDate: Date? by lazy {
        // updatedAt uses the same chain, so its timestamp also goes through asTimestampt with a
        // possibly null Calendar.
        getUpdatedAt()?.toDate()
    }

    @delegate:Transient
    val updatedAtCalendar: Calendar? by lazy {
        updatedAtDate?.toCalendar()
    }

    @delegate:Transient
    val updatedAtTimestampt: Long by lazy {
        updatedAtCalendar.asTimestampt()
    }

    @delegate:Transient
    override val columnSlugEnum: NewsColumn? by lazy {
        // Passes the slug through even when it is null or empty, leaving that case to
        // NewsColumn.findBySlug; this implements the member required by ColumnSlugImpl.
        NewsColumn.findBySlug(getColumnSlug())
    }

    // -----------------------------------------------------------------------------------------------------------------

    fun clearAllFromRealm() {
        // Realm only allows this on a managed object inside a write transaction; once it is
        // deleted, the object must not be read again.
        deleteFromRealm()
    }

    // getters and setters -------------------------------------------------------------------------------------------->

    fun getTitle(): String? { return `realmGet$title`() }
    // Each getter goes through the realmGet$ accessor instead of the field, so an override of that
    // accessor decides where the value comes from.
    fun getTeaser(): String? { return `realmGet$teaser`() }
    fun getUrl(): String? { return `realmGet$url`() }
    fun getGalleryID(): Int? { return `realmGet$galleryID`() }
    fun getImageUrl(): String? { return `realmGet$imageUrl`() }
    fun getColumn(): String? { return `realmGet$column`() }
    fun getColumnSlug(): String? { return `realmGet$columnSlug`() }
    fun getType(): String? { return `realmGet$type`() }
    fun getContainsVideo(): Boolean? { return `realmGet$containsVideo`() }
    fun getPublishAt(): String? { return `realmGet$publishAt`() }
    fun getCreatedAt(): String? { return `realmGet$createdAt`() }
    fun getUpdatedAt(): String? { return `realmGet$updatedAt`() }
    fun getThumbnailUrl(): String? { return `realmGet$thumbnailUrl`() }
    fun getTags(): RealmList<String>? { return `realmGet$tags`() }
    fun getState(): String? { return `realmGet$state`() }

    // Each setter goes through the matching realmSet$ accessor, for the same reason the getters
    // do.
    fun setTitle(value: String?) { `realmSet$title`(value) }
    fun setTeaser(value: String?) { `realmSet$teaser`(value) }
    fun setUrl(value: String?) { `realmSet$url`(value) }
    fun setGalleryID(value: Int?) { `realmSet$galleryID`(value) }
    fun setImageUrl(value: String?) { `realmSet$imageUrl`(value) }
    fun setColumn(value: String?) { `realmSet$column`(value) }
    fun setColumnSlug(value: String?) { `realmSet$columnSlug`(value) }
    fun setType(value: String?) { `realmSet$type`(value) }
    fun setContainsVideo(value: Boolean?) { `realmSet$containsVideo`(value) }
    fun setPublishAt(value: String?) { `realmSet$publishAt`(value) }
    fun setCreatedAt(value: String?) { `realmSet$createdAt`(value) }
    fun setUpdatedAt(value: String?) { `realmSet$updatedAt`(value) }
    fun setThumbnailUrl(value: String?) { `realmSet$thumbnailUrl`(value) }
    fun setTags(value: RealmList<String>?) { `realmSet$tags`(value) }
    fun setState(value: String?) { `realmSet$state`(value) }

    // checks --------------------------------------------------------------------------------------------------------->

    fun getHasColumn(): Boolean { return `realmGet$column`() != null && `realmGet$column`() != "" }
    // A non-null but empty slug counts as missing here, the same rule as the other text checks.
    fun getHasColumnSlug(): Boolean { return `realmGet$columnSlug`() != null && `realmGet$columnSlug`() != "" }
    // True only when both the column name and its slug are non-empty.
    fun getHasColumnWithSlug(): Boolean { return getHasColumn() && getHasColumnSlug() }
    fun getHasCreatedAt(): Boolean { return `realmGet$createdAt`() != null && `realmGet$createdAt`() != "" }
    fun getHasGalleryID(): Boolean { return `realmGet$galleryID`() != null }
    // URLUtil.isValidUrl returns false for null and for strings without a recognised scheme
    // prefix, so a relative path counts as having no image.
    fun getHasImageUrl(): Boolean { return URLUtil.isValidUrl(`realmGet$imageUrl`()) }
    fun getHasPublishedAt(): Boolean { return `realmGet$publishAt`() != null && `realmGet$publishAt`() != "" }
    fun getHasState(): Boolean { return `realmGet$state`() != null && `realmGet$state`() != "" }
    fun getHasTags(): Boolean {
        // Reads the list once into a local variable so that the null check and the isEmpty call
        // apply to the same reference.
        val tags = `realmGet$tags`()
        return tags != null && !tags.isEmpty()
    }
    fun getHasTeaser(): Boolean { return `realmGet$teaser`() != null && `realmGet$teaser`() != "" }
    // Uses the same URL rule as the image check, applied to thumbnailUrl.
    fun getHasThumbnailImage(): Boolean { return URLUtil.isValidUrl(`realmGet$thumbnailUrl`()) }
    fun getHasTitle(): Boolean { return `realmGet$title`() != null && `realmGet$title`() != "" }
    fun getHasType(): Boolean { return `realmGet$type`() != null && `realmGet$type`() != "" }
    fun getHasUpdatedAt(): Boolean { return `realmGet$updatedAt`() != null && `realmGet$updatedAt`() != "" }
    // The article counts as having a URL only when the stored string passes URLUtil's scheme test.
    fun getHasUrl(): Boolean { return URLUtil.isValidUrl(`realmGet$url`()) }
    fun getHasVideo(): Boolean { return `realmGet$containsVideo`() != null }

    // Realm ---------------------------------------------------------------------------------------------------------->

    override fun `realmGet$title`(): String? {
        // The realmGet$/realmSet$ accessors below read and write the private backing fields
        // directly, with no conversion.
        return title
    }

    override fun `realmSet$title`(title: String?) {
        this.title = title
    }

    override fun `realmGet$teaser`(): String? {
        return teaser
    }

    override fun `realmSet$teaser`(teaser: String?) {
        this.teaser = teaser
    }

    override fun `realmGet$url`(): String? {
        return url
    }

    override fun `realmSet$url`(url: String?) {
        this.url = url
    }

    override fun `realmGet$galleryID`(): Int? {
        return galleryID
    }

    override fun `realmSet$galleryID`(galleryID: Int?) {
        this.galleryID = galleryID
    }

    override fun `realmGet$imageUrl`(): String? {
        return imageUrl
    }

    override fun `realmSet$imageUrl`(imageUrl: String?) {
        this.imageUrl = imageUrl
    }

    override fun `realmGet$thumbnailUrl`(): String? {
        return thumbnailUrl
    }

    override fun `realmSet$thumbnailUrl`(thumbnailUrl: String?) {
        this.thumbnailUrl = thumbnailUrl
    }

    override fun `realmGet$type`(): String? {
        return type
    }

    override fun `realmSet$type`(type: String?) {
        this.type = type
    }

    override fun `realmGet$containsVideo`(): Boolean? {
        return containsVideo
    }

    override fun `realmSet$containsVideo`(containsVideo: Boolean?) {
        this.containsVideo = containsVideo
    }

    override fun `realmGet$publishAt`(): String? {
        return publishAt
    }

    override fun `realmSet$publishAt`(publishAt: String?) {
        // Setting publishAt after publishedDate, publishedAtDate or their Calendar or timestamp
        // has been read leaves those cached values as they were.
        this.publishAt = publishAt
    }

    override fun `realmGet$createdAt`(): String? {
        return createdAt
    }

    override fun `realmSet$createdAt`(createdAt: String?) {
        // The created-at Date, Calendar and timestamp are cached in the same way and do not follow
        // a later change made here.
        this.createdAt = createdAt
    }

    override fun `realmGet$updatedAt`(): String? {
        return updatedAt
    }

    override fun `realmSet$updatedAt`(updatedAt: String?) {
        // The updated-at derived values likewise keep whatever they computed on first read.
        this.updatedAt = updatedAt
    }

    override fun `realmGet$column`(): String? {
        return column
    }

    override fun `realmSet$column`(column: String?) {
        this.column = column
    }

    override fun `realmGet$columnSlug`(): String? {
        return columnSlug
    }

    override fun `realmSet$columnSlug`(columnSlug: String?) {
        // columnSlugEnum is also cached, so a new slug set here is not reflected once that value
        // has been read.
        this.columnSlug = columnSlug
    }

    override fun `realmGet$tags`(): RealmList<String>? {
        return tags
    }

    override fun `realmSet$tags`(tags: RealmList<String>?) {
        // Stores the given list reference itself, so later changes made to that list through
        // another holder show up here.
        this.tags = tags
    }

    override fun `realmGet$state`(): String? {
        return state
    }

    override fun `realmSet$state`(state: String?) {
        this.state = state
    }


}
// @formatter:on
