/*
 * Converts dp values to pixels using display density. It prefers a given context's metrics and
 * otherwise uses the application's metrics, captured lazily from AppCore. All conversions go
 * through the synchronized toPixels, which stores results in pixelCache keyed by the dp value
 * alone. The Int variants truncate that float.
 */
package app.platform2

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.collection.ArrayMap
import app.base.BaseComponent
import hu.ng.koponyeg.core.AppCore

internal object DensityUtil : BaseComponent() {

    fun resolveMetrics(context: Context?): DisplayMetrics {
        return context?.resources?.displayMetrics ?: getDisplayMetrics()
    }

    fun scaleByDensity(size: Float, context: Context?): Float {
        // The scale is densityDpi over 160, so 16dp at 480dpi becomes 48px. Zero returns without
        // reading metrics.
        return if (size != 0f) size * (resolveMetrics(context).densityDpi / 160f) else 0f
    }

    fun getDisplayMetrics(): DisplayMetrics {
        return metrics
    }

    fun getCache(): ArrayMap<Float, Float> {
        return pixelCache
    }

    private val metrics by lazy {
        AppCore.getInstance().resources.displayMetrics
    }

    private val pixelCache by lazy {
        ArrayMap<Float, Float>()
    }

    private val altCache by lazy {
        ArrayMap<Float, Float>()
    }

    @JvmStatic
    fun toPixelsInt(number: Number): Int {
        return toPixelsInt(number, null)
    }

    @JvmStatic
    fun toPixelsInt(number: Number, context: Context?): Int {
        return toPixels(number, context).toInt()
    }

    @JvmStatic
    fun toPixelsInt(number: Number, view: View): Int {
        // The view's own context is used only in edit mode, as in layout previews. At runtime null
        // selects the app-wide metrics.
        val context = if (view.isInEditMode) view.context else null
        return toPixelsInt(number = number, context = context)
    }

    @JvmStatic
    fun toPixels(number: Number): Float {
        return toPixels(number, null)
    }

    @JvmStatic
    @Synchronized
    fun toPixels(number: Number, context: Context?): Float {
        val dp = number.toFloat()
        val cached = getCache().get(dp)
        if (cached != null) {
            return cached
        }
        val value = scaleByDensity(dp, context)
        getCache().put(dp, value)
        return value
    }
}
