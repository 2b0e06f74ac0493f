/*
 * The Huawei Maps binding of the observation info window adapter. The map asks getInfoWindow for a
 * marker's view, which is built by the base class only when the marker's tag is a
 * LastObservationAttributes. showInfoWindow reopens the window, which the base class calls once
 * the marker's image has loaded.
 */
package hu.ng.koponyeg.adapter.observation.map

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.model.Marker
import hu.ng.koponyeg.adapter.observation.map._base.BaseObservationInfoWindowAdapter
import hu.ng.koponyeg.services.api.koponyeg.response.items.observation.receive.attributes.last.LastObservationAttributes

class HMS_ObservationInfoWindowAdapter(
    context: Context, lifecycleOwner: LifecycleOwner
) : BaseObservationInfoWindowAdapter<Marker>(context, lifecycleOwner),
    HuaweiMap.InfoWindowAdapter,
    HuaweiMap.OnInfoWindowCloseListener {

    override fun showInfoWindow(marker: Marker) {
        marker.showInfoWindow()
    }

    override fun getInfoWindow(marker: Marker?): View? {
        // A null marker, a missing tag or a tag of another type all give null here.
        return marker?.tag?.let { if (it is LastObservationAttributes) it else null }?.let {
            createInfoWindow(it, marker)
        }
    }
}
