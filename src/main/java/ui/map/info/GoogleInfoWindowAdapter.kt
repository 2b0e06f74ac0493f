/*
 * Adapts Google Maps info windows: `getInfoWindow` returns null so the map keeps its default
 * frame, and `getInfoContents` fills the shared layout with the marker's title and snippet.
 */
package ui.map.info

import android.content.Context
import android.view.View
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

class GoogleInfoWindowAdapter(context: Context) : MapInfoWindowBase(context), GoogleMap.InfoWindowAdapter {

    override fun getInfoContents(marker :Marker) = fillInfoWindow(marker?.title, marker?.snippet)

    override fun getInfoWindow(marker: Marker): View? = null
}
