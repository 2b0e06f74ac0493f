/*
 * Plays a list of image URLs as a frame-by-frame animation in an AppCompatImageView, driven by
 * integer-coded messages on a main-looper Handler. A start message shows frame 0 and reports it to
 * GifBitmapListener subscribers. Once an advance message arrives, each frame loaded with load type
 * 2 posts the next advance 650 ms later, so the loop feeds itself until a stop message clears the
 * queue. Bitmaps are cached per URL, and state changes go to GifFrameListener subscribers.
 */
package hu.ng.koponyeg.modul.koponyeg.gif

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.annotation.IntRange
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.callback.ConditionCheck
import app.core.event.ObservableHandler
import app.ui.gif.callback.GifBitmapListener
import app.ui.gif.callback.GifFrameListener
import app.ui.gif.callback.base.GifListenerBase
import app.bottombar.factory.ViewUtils.findActivityFromView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import hu.ng.koponyeg.modul.koponyeg.glide.GlideModuleImpl

class GifPlayer : ObservableHandler<GifListenerBase>(),
        LifecycleObserver,
        ConditionCheck {
    /**
     * Written only by the message handler, on the main thread.
     */
    private var playing: Boolean = false
    private var urls: List<String>? = null
    private var target: AppCompatImageView? = null
    /**
     * Last state reported to frame listeners; it is null until the first report, so the first
     * state always goes out.
     */
    private var currentState: Int? = null
    private val handler2 = Handler(Looper.getMainLooper(), MessageHandler())

    private val cache: HashMap<String, Bitmap> by lazy { HashMap<String, Bitmap>() }
    /**
     * It is -1 before any frame, so the first advanceFrame lands on index 0; restart sets it to 0.
     */
    private var position: Int = -1
    /**
     * A copy of the shared default options with transitions turned off, so frames swap without a
     * fade and the defaults stay unchanged.
     */
    private val requestOptions = GlideModuleImpl
        .defaultOptions
        .clone()
        .dontAnimate()

    fun getCachedBitmap(url: String): Bitmap? {
        return cache[url]
    }

    fun hasImages(): Boolean {
        return cache.isNotEmpty()
    }

    fun hasMultipleImages(): Boolean {
        return cache.size > 1
    }

    /**
     * This depends on cached bitmaps, not on loaded URLs: it is true only after at least one frame
     * has been loaded.
     */
    fun canPlay(): Boolean {
        return hasImages()
    }

    fun hasUrls(): Boolean {
        return urls?.isNotEmpty() == true
    }

    /**
     * The position goes back to -1. Cached bitmaps are kept unless clearing is asked for, and
     * because the cache is keyed by URL, repeated URLs reuse them.
     */
    fun loadUrls(urls: List<String>, clearStoredImages: Boolean) {
        resetPosition()

        this.urls = urls

        if (clearStoredImages) {
            clearCache()
        }
    }

    fun setTarget(into: AppCompatImageView) {
        target = into
    }

    @Synchronized
    fun isPlaying(): Boolean {
        return playing
    }

    /**
     * Returns true once a frame is shown or a load is started, and false when the view has no live
     * activity or no URLs are set. Throws if setTarget was never called.
     */
    fun showFrame(index: Int, loadType: Int): Boolean {
        val target = this.target
                ?: throw IllegalStateException("Missing target imageview")

        val activity = findActivityFromView(target)

        return if (activity == null || activity.isDestroyed || !hasUrls()) {
            false
        } else {
            val urls = urls!!

            var imagePosition = index

            // Wraps the end of the list back to the first frame and resets position: with three
            // URLs the indices run 0, 1, 2, then 3 becomes 0.
            if (imagePosition == urls.size) {
                imagePosition = 0
                position = imagePosition
            }

            val out = urls[imagePosition]

            val availableBitmap = getCachedBitmap(out)

            if (availableBitmap != null) {
                target.setImageBitmap(availableBitmap)
                dispatchLoad(loadType, availableBitmap, true)
            } else {
                // The request is bound to the activity found from the view; the callback then
                // shows, caches and dispatches the bitmap.
                Glide.with(activity)
                        .applyDefaultRequestOptions(requestOptions)
                        .asBitmap()
                        .load(out)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                this@GifPlayer.target!!.setImageBitmap(resource)
                                putCachedBitmap(out, resource)

                                dispatchLoad(loadType, resource, true)
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                dispatchLoad(loadType, null, false)
                            }

                            // Only a preview load reports a cleared request, and it reports it as
                            // a failed preview; a cleared frame load schedules no further advance.
                            override fun onLoadCleared(placeholder: Drawable?) {
                                if (loadType == 1) {
                                    dispatchLoad(loadType, null, false)
                                }
                            }
                        })
            }

            true
        }
    }

    fun restart(): Boolean {
        position = 0
        return showFrame(position, 1)
    }

    /**
     * Notifies only on change: the states 1, 2, 2, 2, 3 produce callbacks for 1, 2 and 3.
     */
    fun notifyCurrentState(state: Int) {
        val last = currentState
        if (last == null || last != state) {
            currentState = state

            forEachSubscriberList {
                if (it is GifFrameListener) {
                    it.onGifFrame(state)
                }
            }
        }
    }

    fun notifyPreviewState(success: Boolean, bitmap: Bitmap?) {
        // A successful preview counts as frame 0 shown; the position stays at 0 and the next
        // advance moves it on to frame 1.

        forEachSubscriberList {
            if (it is GifBitmapListener) {
                it.onBitmapReady(success, bitmap)
            }
        }
    }

    // Load type 1 is the first (preview) frame, 2 a regular animation frame
    fun dispatchLoad(loadType: Int, bitmap: Bitmap?, previewResult: Boolean) {
        when (loadType) {
            1 -> {
                notifyPreviewState(previewResult, bitmap)
            }
            2 -> {
                // Posting the next advance after the frame's load completes or fails keeps the
                // animation running; a failed frame still schedules the next one.
                handler2.sendMessageDelayed(
                        Message.obtain(handler2, 2),
                        650L
                )
            }
            else -> {
            }
        }
    }

    fun stop() {
        scheduleStop(0)
    }

    fun scheduleStop(@IntRange(from = 0) delay: Int) {
        sendStateMessage(3, delay)
    }

    fun resetPosition() {
        position = -1
    }

    fun sendStateMessage(state: Int, @IntRange(from = 0) delay: Int) {
        handler2.sendMessageDelayed(
                Message.obtain(handler2, state),
                delay.toLong()
        )
    }

    fun startNow() {
        scheduleStart(0)
    }

    fun scheduleStart(@IntRange(from = 0) delay: Int) {
        // Drops pending advances so the chain from an earlier run does not keep moving frames
        // after the restart.
        handler2.removeMessages(2)

        sendStateMessage(1, delay)
    }

    fun advanceNow() {
        scheduleAdvance(0)
    }

    fun scheduleAdvance(@IntRange(from = 0) delay: Int) {
        sendStateMessage(2, delay)
    }

    fun advanceFrame() {
        position++
    }

    /**
     * While playing, this requests a stop and reports false; playing stays true until the queued
     * stop message is handled.
     */
    override fun isEnabled2(): Boolean {
        return if (isPlaying()) {
            stop()

            false
        } else {
            true
        }
    }

    fun onLowMemory() {
        stop()
        clearCache()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        stop()
    }

    fun observeLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    /**
     * Keeps the first bitmap stored for a URL; when the URL is already cached, the new bitmap is
     * ignored and false is returned.
     */
    fun putCachedBitmap(url: String, bitmap: Bitmap): Boolean {
        return if (!cache.containsKey(url)) {
            cache[url] = bitmap

            true
        } else {
            false
        }
    }

    fun clearCache() = cache.clear()

    // Message codes: 1 = start, 2 = next frame, 3 = stop, 4 = restart
    private inner class MessageHandler : Handler.Callback {
        override fun handleMessage(message: Message): Boolean {
            when (message.what) {
                1 -> {
                    // Shows frame 0 as a preview. No advance is posted here, so the animation
                    // stays on that frame until an advance message arrives.
                    restart()

                    playing = false
                    notifyCurrentState(1)
                }
                2 -> {
                    advanceFrame()
                    showFrame(position, 2)

                    playing = true
                    notifyCurrentState(2)
                }
                3 -> {
                    with(handler2) {
                        removeMessages(1)
                        removeMessages(2)
                        removeMessages(4)
                    }

                    playing = false
                    notifyCurrentState(3)
                }
                4 -> {
                    with(handler2) {
                        removeMessages(1)
                        removeMessages(2)
                        removeMessages(3)
                    }

                    restart()

                    playing = false
                    notifyCurrentState(4)
                }
                else -> return false
            }

            return true
        }
    }

    companion object {
        fun create() = GifPlayer()
    }
}
