/*
 * Stores the home page payload (human meteorology, text forecasts, minute-by-minute forecast and
 * articles) as a Gson-mapped response and as a Realm object with a download timestamp. Every
 * instance defaults to primary key 1, so default instances share one row. isTooOld tells callers
 * when the cached copy should be refreshed, and clearAllFromRealm removes the object together with
 * its linked data.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.home

import com.google.gson.annotations.SerializedName

import hu.ng.koponyeg.services.api.koponyeg.response.items.articles.list.ArticleResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastMbmBundle
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.TextForecastBundle
import hu.ng.koponyeg.services.api.koponyeg.response.items.home.items.HumanMeteorology

import app.realm.proxy.HomePageResponseRealmProxyInterface
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.io.Serializable
import java.util.concurrent.TimeUnit

open class HomePageResponse : RealmObject(), Serializable, HomePageResponseRealmProxyInterface
{

    /** public fun(ction)s **/
    open fun clearAllFromRealm()
    {
        // Linked objects are deleted first because after deleteFromRealm this object is invalid
        // and its fields can no longer be read. Like all Realm deletes, this must run inside a
        // write transaction.
        this.humanMeteorology?.clearAllFromRealm()
        this.textForecasts?.deleteAllFromRealm()
        this.minuteByMinute?.clearAllFromRealm()
        this.articles?.deleteAllFromRealm()
        this.deleteFromRealm()
    }

    /** public val(ue)s **/
    // 30 percnél régebbi (vagy ismeretlen idejű) letöltés elavult
    val isTooOld get() = this.downloadedAt?.let {
        // Example: a download 31 minutes ago gives 1,860,000 ms, above the 1,800,000 ms limit, so
        // it is too old. Exactly 30 minutes is not too old, and a null timestamp always counts as
        // too old.
        return@let System.currentTimeMillis() - it > TimeUnit.MINUTES.toMillis(30)
    } ?: true

    /**
     * objektumod
     **/

    @PrimaryKey
    var id = 1
    // humanMeteorology
    @SerializedName("human_meteorology")
    var humanMeteorology: HumanMeteorology? = null
    // textForecasts
    @SerializedName("text_based_forecast")
    var textForecasts: RealmList<TextForecastBundle>? = null
    // minuteByMinute
    @SerializedName("minute_by_minute")
    var minuteByMinute: ForecastMbmBundle? = null
    // articles
    @SerializedName("articles")
    var articles: RealmList<ArticleResponse>? = null

    // mikor lett letöltve

    var downloadedAt: Long? = null

    // Realm: the accessors that the generated proxy overrides ------------------------------------>

    override fun `realmGet$id`(): Int = id
    // These accessor pairs fulfil the proxy interface by reading and writing the plain properties
    // directly.
    override fun `realmSet$id`(value: Int) { id = value }
    override fun `realmGet$humanMeteorology`(): HumanMeteorology? = humanMeteorology
    override fun `realmSet$humanMeteorology`(value: HumanMeteorology?) { humanMeteorology = value }
    override fun `realmGet$textForecasts`(): RealmList<TextForecastBundle>? = textForecasts
    override fun `realmSet$textForecasts`(value: RealmList<TextForecastBundle>?) { textForecasts = value }
    override fun `realmGet$minuteByMinute`(): ForecastMbmBundle? = minuteByMinute
    override fun `realmSet$minuteByMinute`(value: ForecastMbmBundle?) { minuteByMinute = value }
    override fun `realmGet$articles`(): RealmList<ArticleResponse>? = articles
    override fun `realmSet$articles`(value: RealmList<ArticleResponse>?) { articles = value }
    override fun `realmGet$downloadedAt`(): Long? = downloadedAt
    override fun `realmSet$downloadedAt`(value: Long?) { downloadedAt = value }

}
