package hu.ng.koponyeg.extension.maps.google

import android.content.Context
import android.util.AttributeSet

import com.google.android.gms.maps.MapView

/**
 * Default arguments let Android inflate this from layout XML with the two- or three-argument
 * constructor.
 */
class GoogleMapView(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : MapView(context, attrs, defStyleAttr)
