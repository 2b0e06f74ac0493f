/*
 * Contract for map items that may carry an overlay URL, settings and points of interest, each
 * paired with a has-flag. createMarkers builds MarkerOverlay entries from a View, such as the one
 * inflateMarkerView returns on the UI thread.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.impl

import android.content.Context
import android.view.View
import androidx.annotation.UiThread
import app.map.overlay.MarkerOverlay
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.items.SettingsBundle

interface MapItemImpl {

    val hasOverlayUrl: Boolean

    val overlayUrl: String?

    val settings: SettingsBundle?

    val hasSettings: Boolean

    val hasPois: Boolean

    val markers: List<MarkerOverlay>?

    @UiThread
    fun inflateMarkerView(context: Context): View

    fun createMarkers(view: View): MutableList<MarkerOverlay>
}
