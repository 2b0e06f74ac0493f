/*
 * Holds one ad banner that Gson reads from the url, type, width, height and image fields, and it
 * is Serializable so it can be passed as a whole. The companion object builds a fallback banner of
 * type IMAGE.
 */
package app.ads.banner

import android.webkit.URLUtil
import androidx.annotation.VisibleForTesting
import app.util2.RandomUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AdBanner(
    @SerializedName(value = "url")
    val url: String? = null,
    @SerializedName("type")
    private val type: String? = null,
    @SerializedName("width")
    private val width: Int? = null,
    @SerializedName("height")
    private val height: Int? = null,
    @SerializedName("image")
    val image: String? = null
) : Serializable {
    companion object Factory {
        /**
         * Both fallback image addresses are created lazily on first access and are then shared by
         * every default banner.
         */
        val defaultBannerUrl by lazy { "https://www.easypano.com/images/pw/v3/banner.jpg" }
        val defaultImageUrl by lazy { "https://img.photographer.example/NEW-YORK-CITY-NIGHT-PANORAMA-2745-1200PX.jpg" }

        // Default banner whose image is picked at random between the two fallback images
        @VisibleForTesting
        fun createDefault() = AdBanner(
            url = "https://weather-portal.example/",
            type = "IMAGE",
            width = null,
            height = null,
            image = if (RandomUtils.nextBoolean2()) defaultBannerUrl else defaultImageUrl
        )
    }

    /**
     * Returns false when url is null, because URLUtil.isValidUrl rejects null input.
     */
    fun isUrlValid() = URLUtil.isValidUrl(url)
}
