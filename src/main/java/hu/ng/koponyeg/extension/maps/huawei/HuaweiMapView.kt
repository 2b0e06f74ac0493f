/*
 * Plain MapView subclass exposing the standard three-argument constructor with defaults.
 */
package hu.ng.koponyeg.extension.maps.huawei

import android.content.Context
import android.util.AttributeSet
import com.huawei.hms.maps.MapView

class HuaweiMapView(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MapView(context, attrs, defStyleAttr)
