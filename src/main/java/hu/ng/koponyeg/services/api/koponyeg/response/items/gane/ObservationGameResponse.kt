/*
 * Maps an observation game from the API: what its about source points to, a rules link, and a
 * start and end time. The start and end strings are parsed on first use into Date and then
 * Calendar, and isAvailable checks the current time against that window. The lazy delegates are
 * transient, so Gson neither writes nor fills them.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.gane

import android.webkit.URLUtil

import com.google.gson.annotations.SerializedName

import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

class ObservationGameResponse : BaseApiResponse()
{

    /**
     * Any new about_type value added here also needs a branch in hasValidAboutSrc, which treats
     * unknown types as invalid.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class AboutType
    {
        companion object
        {
            // public values
            const val URL = "url"
            const val ARTICLE_ID = "article_id"
            // és ha lenne más lehetőség akkor azt is hozzá kell itt adni

        }
    }

    /** public variables **/
    val hasValidAboutSrc: Boolean
        get() = (this.hasAboutSrc && when (this.aboutType)
        {
            AboutType.URL -> URLUtil.isValidUrl(this.aboutSrc)
            // An article id must parse as an Int: "42" passes, but "4a" or an out-of-range number
            // does not.
            AboutType.ARTICLE_ID -> this.srcAsInt != null
            else -> false
        })
    val hasAboutSrc: Boolean
        get() = this.aboutSrc != null && this.aboutSrc != ""
    val hasRulesUrl: Boolean
        get() = URLUtil.isValidUrl(this.rulesUrl)
    @delegate:Transient
    val isAvailable: Boolean by lazy {
        // The result is computed once and cached, so a long-lived instance keeps its first answer.
        // Both ends count as inside the window, and a missing or unparsable bound gives false.
        if (this.startCalendar == null || this.endCalendar == null) return@lazy false
        val current = GregorianCalendar.getInstance()
        return@lazy current == startCalendar
                || current == endCalendar
                || (current.after(startCalendar) && current.before(endCalendar))
    }

    /** public val(ue)s **/
    @get:AboutType
    @SerializedName("about_type")
    var aboutType: String? = null
        private set
    @SerializedName("about_src")
    var aboutSrc: String? = null // TODO: SRCID-é kéne majd hogy alakítsa
        private set
    val srcAsInt
        get() = aboutSrc?.toIntOrNull()
    val srcAsLink: String?
        get() =  if (URLUtil.isValidUrl(this.aboutSrc)) this.aboutSrc else null
    // rules_url
    @SerializedName("rules_url")
    var rulesUrl: String? = null
        private set

    // start időpont
    @SerializedName("start")
    var start: String? = null
        private set
    @delegate:Transient
    val startDate: Date? by lazy { start?.toDate() }
    @delegate:Transient
    val startCalendar: Calendar? by lazy { startDate?.toCalendar() }

    // end időpont
    @SerializedName("end")
    var end: String? = null
        private set
    @delegate:Transient
    val endDate: Date? by lazy { end?.toDate() }
    @delegate:Transient
    val endCalendar: Calendar? by lazy { endDate?.toCalendar() }

}
