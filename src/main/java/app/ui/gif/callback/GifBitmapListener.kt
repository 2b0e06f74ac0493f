package app.ui.gif.callback

import android.graphics.Bitmap
import app.ui.gif.callback.base.GifListenerBase

/**
 * listener for a gif bitmap
 */
interface GifBitmapListener : GifListenerBase {

    /**
     * Whether loading succeeded, with the bitmap.
     */
    fun onBitmapReady(loaded: Boolean, bitmap: Bitmap?)

}
