/*
 * Shared Gson-parsed base for map bundles, holding an overlay URL, points of interest and
 * settings. createMarkers passes each point, with a caller-supplied View, to the subclass's
 * getMapMarkerOption. It keeps the resulting list only through a weak reference, which markers
 * reads back.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.webkit.URLUtil

import com.google.gson.annotations.SerializedName

import hu.ng.koponyeg.R
import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse
import hu.ng.koponyeg.services.api.koponyeg.response.impl.MapItemImpl
import hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.items.SettingsBundle

import app.map.overlay.MarkerOverlay
import app.bottombar.factory.ToastUtil

import java.lang.ref.WeakReference

abstract class MapItemBundleImpl<T>: BaseApiResponse(), MapItemImpl {

    @SerializedName("url")
    final override var overlayUrl: String? = null
        private set

    @SerializedName("poi")
    private var pois: List<T>? = null

    @SerializedName("settings")
    final override var settings: SettingsBundle? = null
        private set

    /**
     * Gson skips this transient field; once the list is garbage-collected, markers returns null
     * until createMarkers runs again.
     */
    @Transient
    private var cachedMarkers: WeakReference<List<MarkerOverlay>>? = null

    abstract fun getMapMarkerOption(poi: T, view: View): MarkerOverlay?
    abstract val viewMapMarkerLayout: Int

    override val markers: List<MarkerOverlay>?
        get() = cachedMarkers?.get()

    override fun createMarkers(view: View): MutableList<MarkerOverlay> {
        // Callers should check hasPois first, because a null or empty list throws
        // NullPointerException.
        if (pois.isNullOrEmpty())
            throw NullPointerException("Missing pois. Pls check and fix it!")

        return ArrayList<MarkerOverlay>().also {
            try {
                pois?.forEach { poi ->
                    getMapMarkerOption(poi, view)?.let { mapMarkerOption ->
                        it.add(mapMarkerOption)
                    }
                }
            } catch (error: OutOfMemoryError) {
                // Partial markers are dropped on OutOfMemoryError, so the returned list is empty
                // and the cache below is cleared.
                it.clear()
                ToastUtil.showToastResource(R.string.error_not_available_ram_on_device_try_later)
            }

            if (it.isEmpty())
                cachedMarkers = null
            else
                cachedMarkers = WeakReference(it)
        }
    }

    override fun inflateMarkerView(context: Context): View {
        // With a null parent, the layout root's own layout params are not applied.
        return LayoutInflater.from(context).inflate(viewMapMarkerLayout, null)
    }

    override val hasOverlayUrl: Boolean
        get() = URLUtil.isValidUrl(overlayUrl)

    override val hasPois: Boolean
        get() = !pois.isNullOrEmpty()

    override val hasSettings: Boolean
        get() = settings != null
}
