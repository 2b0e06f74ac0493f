package hu.ng.koponyeg.services.api.koponyeg.response.items.home

import com.google.gson.annotations.SerializedName

import hu.ng.koponyeg.services.api.koponyeg.response.items.articles.list.ArticleResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastMbmBundle
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.TextForecastBundle
import hu.ng.koponyeg.services.api.koponyeg.response.items.home.items.HumanMeteorology

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.io.Serializable
import java.util.concurrent.TimeUnit

open class HomePageResponse : RealmObject(), Serializable
{

    /** public fun(ction)s **/
    open fun clearAllFromRealm()
    {
        // Children are removed before this object, so deleteFromRealm on the parent runs last.
        this.humanMeteorology?.clearAllFromRealm()
        this.textForecasts?.deleteAllFromRealm()
        this.minuteByMinute?.clearAllFromRealm()
        this.articles?.deleteAllFromRealm()
        this.deleteFromRealm()
    }

    /** public val(ue)s **/
    // 30 percnél régebbi (vagy ismeretlen idejű) letöltés elavult
    val isTooOld get() = this.downloadedAt?.let {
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

}
