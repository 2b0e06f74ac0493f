/*
 * contract for any object that can hand out its GifPlayer.
 */
package app.ui.gif.callback

import hu.ng.koponyeg.modul.koponyeg.gif.GifPlayer

interface GifPlayerHolder {

    fun getGifPlayer() : GifPlayer

}
