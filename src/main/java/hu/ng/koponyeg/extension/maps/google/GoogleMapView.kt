package hu.ng.koponyeg.extension.maps.google

import android.content.Context
import android.util.AttributeSet

import com.google.android.gms.maps.MapView

/**
 * Code builds it with the context alone; Android inflates it from layout XML with the two- or three-argument
 * constructor.
 */
class GoogleMapView : MapView {
    constructor(context: Context) : super(context)
    @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)
}
