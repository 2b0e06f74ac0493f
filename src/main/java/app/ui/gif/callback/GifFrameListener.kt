package app.ui.gif.callback

import app.ui.gif.callback.base.GifListenerBase

/**
 * listener for gif frames
 */
interface GifFrameListener : GifListenerBase {

    /**
     * Frame index of the gif.
     */
    fun onGifFrame(frame: Int)

}
