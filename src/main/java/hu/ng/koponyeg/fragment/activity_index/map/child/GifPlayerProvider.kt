/*
 * Serves as the lazy initializer for obtainPlayer, building a new player on each call.
 */
package hu.ng.koponyeg.fragment.activity_index.map.child

import hu.ng.koponyeg.modul.koponyeg.gif.GifPlayer

internal object GifPlayerProvider : () -> GifPlayer {
    override fun invoke(): GifPlayer {
        return GifPlayer.create()
    }
}
