/*
 * Gson-mapped minute-by-minute feed entry whose fields have private setters, so only
 * deserialization or generate fill them. The has* flags turn each field into a boolean, and
 * generate builds an instance with a random number of random posts or no post list at all.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.mbm

import android.webkit.URLUtil
import com.google.gson.annotations.SerializedName
import hu.ng.koponyeg.services.api.koponyeg.request._base.BaseApiRequest
import hu.ng.koponyeg.services.api.koponyeg.response.items.mbm.items.PostBundle
import app.util2.RandomUtils

/**
 * Minute-by-minute response item.
 *
 * Composed by:
 *  - [name] - the name of the [MinuteByMinuteResponse].
 *  - [imageUrl] - an image URL.
 *  - [posts] - the optional list of posts, see: [PostBundle] for more details.
 *  - [createdAt] - a timestamp of the time-date information when generated.
 */
class MinuteByMinuteResponse : BaseApiRequest() {
    @SerializedName(value = "name")
    var name: String? = null
        private set

    @SerializedName(value = "image")
    var imageUrl: String? = null
        private set

    @SerializedName(value = "posts")
    var posts: List<PostBundle>? = null
        private set

    @SerializedName(value = "created_at")
    var createdAt: String? = null
        private set

    val hasName: Boolean
        get() = (name != null) && ("" != name)

    /**
     * isValidUrl needs a recognised scheme prefix, so null or a bare path such as /storage/x.png
     * gives false.
     */
    val hasImage: Boolean
        get() = URLUtil.isValidUrl(imageUrl)

    val hasPosts: Boolean
        get() = posts?.isNotEmpty() ?: false

    val hasCreatedAt: Boolean
        get() = (createdAt != null) && ("" != createdAt)

    companion object {
        @JvmStatic
        fun generate(): MinuteByMinuteResponse {
            return MinuteByMinuteResponse()
                .apply {
                    name = "Ez egy teszt mbmb"
                    imageUrl = "/storage/60/GMnv78RhdyISuNHYSvflSSjQteEEFR.png"
                    createdAt = "2018-02-20 09:30:58"

                    // The fold adds one PostBundle.generate() result for each element of 1..n, so
                    // n = 5 yields five posts and any n below 1 yields an empty list, which
                    // hasPosts reports as false; on the other branch posts stays null.
                    posts = if (RandomUtils.nextBoolean2()) (1..RandomUtils.randomWithOffset(10, 3)).fold(mutableListOf<PostBundle>()) { coll, _ ->
                        coll.add(PostBundle.generate())
                        coll
                    } else null
                }
        }
    }
}
