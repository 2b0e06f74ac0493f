/*
 * Adapts info windows for Huawei Maps in the same way; here the marker is nullable, and a null
 * marker passes a null title and a null snippet.
 */
package ui.map.info

import android.content.Context
import android.view.View
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.model.Marker

class HuaweiInfoWindowAdapter(context: Context) : MapInfoWindowBase(context), HuaweiMap.InfoWindowAdapter {

    override fun getInfoContents(marker :Marker?) = fillInfoWindow(marker?.title, marker?.snippet)

    override fun getInfoWindow(marker: Marker?): View? = null
}
