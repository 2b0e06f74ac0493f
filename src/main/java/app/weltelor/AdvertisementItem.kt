/*
 * Sets up the shared advertisement row with rounded 10 dp corners, a visible marker and a minimum
 * width tied to the list's width.
 */
package app.weltelor

import android.content.Context
import android.widget.LinearLayout
import app.weltelor.base.BaseAdvertisementItem
import app.ads.banner.AdBanner
import app.platform2.DensityUtil
import hu.ng.koponyeg.view.other.recyclerview.BaseRecyclerView

class AdvertisementItem(data: AdBanner?) : BaseAdvertisementItem(data) {

    override fun getCornerRadius(context: Context): Float {
        return DensityUtil.toPixels(10f)
    }

    override fun adjustViewBounds(): Boolean {
        return true
    }

    /**
     * With a list 1080 px wide the minimum is 432 px; before layout the width is 0, so null keeps
     * the current minimum.
     */
    override fun getMinWidth(parent: BaseRecyclerView, root: LinearLayout): Int? {
        val parentWidth = parent.width

        if (parentWidth > 0) {
            return (parentWidth * 0.4).toInt()
        }

        return null
    }

    override fun isMarkerVisible(): Boolean {
        return true
    }
}
