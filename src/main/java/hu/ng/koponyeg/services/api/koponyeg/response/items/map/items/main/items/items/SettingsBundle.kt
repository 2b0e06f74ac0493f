/*
 * Holds map settings read by Gson: optional start and end latitude/longitude bounds and a colour
 * palette keyed by temperature. Lazy properties turn these into coordinate pairs and into matching
 * lists of colours and temperature labels, both in descending key order. Each lazy value is
 * computed on first read and then cached, so it must not be read before deserialization has filled
 * the fields.
 */
package hu.ng.koponyeg.services.api.koponyeg.response.items.map.items.main.items.items

import android.graphics.Color
import com.google.gson.annotations.SerializedName
import hu.ng.koponyeg.services.api.koponyeg.response._base.BaseApiResponse

/**
 * Class containing map server settings
 */
class SettingsBundle : BaseApiResponse() {
    /////////////////////
    // region LATITUDE //
    /////////////////////
    @SerializedName( "startLatitude" )
    private val startLatitude: Double? = null

    @SerializedName( "endLatitude" )
    private val endLatitude: Double? = null

    val hasStartLatitude: Boolean
        get() = this.startLatitude != null

    val hasEndLatitude: Boolean
        get() = this.endLatitude != null

    val hasLatitude: Boolean
        get() = this.hasStartLatitude && this.hasEndLatitude
    // endregion

    //////////////////////
    // region LONGITUDE //
    //////////////////////
    @SerializedName( "startLongitude" )
    private val startLongitude: Double? = null

    @SerializedName( "endLongitude" )
    private val endLongitude: Double? = null

    val hasStartLongitude: Boolean
        get() = this.startLongitude != null

    val hasEndLongitude: Boolean
        get() = this.endLongitude != null

    val hasLongitude: Boolean
        get() = this.hasStartLongitude && this.hasEndLongitude
    // endregion

    /////////////////////////
    // region COLOR PALATE //
    /////////////////////////
    @SerializedName( "colorPalette" )
    private val colorPalette: Map<Int, String>? = null

    val hasColorPalatte: Boolean
        get() = this.colorPalette != null && this.colorPalette.isNotEmpty()
    // endregion

    //////////////
    // GETTERS //
    /////////////
    private val paletteTemperatureOrderedRAW : List<Int>? by lazy {
        // Keys are sorted highest first, so {-10, 0, 20} gives [20, 0, -10]. An empty map gives
        // null, not an empty list.
        this.colorPalette?.takeIf { it.isNotEmpty() }?.keys?.sortedByDescending { it }
    }

    val endLatLng: Pair<Double, Double>? by lazy {
        if ( this.hasEndLatitude && this.hasEndLongitude )
            // The !! operators cannot fail here because both values were checked for null just
            // above.
            Pair( this.endLatitude!!, this.endLongitude!! )
        else
            null
    }

    val paletteColors: List<Int>? by lazy {
        this.paletteTemperatureOrderedRAW?.takeIf { it.isNotEmpty() }?.map {
            // Index i of this list lines up with index i of the sorted keys. Color.parseColor
            // throws IllegalArgumentException for a string it cannot parse.
            Color.parseColor( this.colorPalette!![it] )
        }
    }

    /**
     * Keeps the first, the last and every fifth temperature of the palette,
     * dropping the second and the next-to-last one when they are too close to their neighbour
     */
    val paletteTemperature: List<Int>? by lazy {
        val palette = this.paletteTemperatureOrderedRAW?.takeIf { it.isNotEmpty() } ?: return@lazy null

        val size = palette.size
        var i = 0
        val result = ArrayList<Int>()
        palette.forEach {
            // With 12 keys from 30 down to 19, indices 0, 5, 10 and 11 are kept, giving [30, 25,
            // 20, 19].
            if ( i == 0 || i == ( size - 1 ) || i % 5 == 0 )
                result.add( it )
            i++
        }
        if ( result.size > 2 ) {
            // The keys are in descending order, so each difference is non-negative. In the
            // example, 30-25 keeps 25, while 20-19 drops 20, leaving [30, 25, 19].
            if ( ( result[0] - result[1] ) <= 2 )
                result.removeAt( 1 )
            if ( result.size > 3 && ( result[result.size - 2] - result[result.size - 1] ) <= 2 )
                result.removeAt( result.size - 2 )
        }

        result
    }

    val startLatLng: Pair<Double, Double>? by lazy {
        if (this.hasStartLatitude && this.hasStartLongitude)
            Pair(this.startLatitude!!, this.startLongitude!!)
        else
            null
    }
    // endregion
}
