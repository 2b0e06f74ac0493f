package app.ui.gif.callback.base

/**
 * common base of the gif listeners
 */
interface GifListenerBase
