/*
 * Base for holders that turn overlay settings into the options object of the active map provider,
 * with a mutable payload carried alongside.
 */
package app.maps.options.base

import android.os.Parcelable
import hu.ng.koponyeg.extension.maps._base.MapExtensionImpl
import hu.ng.koponyeg.extension.maps.google.GoogleMapExtension
import hu.ng.koponyeg.extension.maps.huawei.HuaweiMapExtension

abstract class MapOptionsHolder(var payload: Any?) {
    abstract fun toGoogleOptions(): Parcelable
    abstract fun toHuaweiOptions(): Any
    /**
     * Any other provider type throws, and both results are cast to Parcelable.
     */
    @Suppress("IMPLICIT_CAST_TO_ANY")
    fun forProvider(impl: MapExtensionImpl) = when(impl) {
        is GoogleMapExtension -> toGoogleOptions()
        is HuaweiMapExtension -> toHuaweiOptions()
        else -> throw RuntimeException("Unsupported provider request")
    } as Parcelable
}
