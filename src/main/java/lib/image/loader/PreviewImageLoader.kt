/*
 * Built by with, chained setters and into, which makes the preview on a shared background thread,
 * or on the caller's thread when async is off.
 */
package lib.image.loader

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import java.util.concurrent.Executors

/**
 * Shows a soft, low-detail preview of a bitmap: it is scaled down and drawn back up with filtering.
 */
class PreviewImageLoader private constructor(private val context: Context) {
    private var async = true
    private var bitmap: Bitmap? = null

    fun setAsync(async: Boolean) = apply { this.async = async }

    fun setBitmap(bitmap: Bitmap?) = apply { this.bitmap = bitmap }

    fun into(target: ImageView) {
        // Without a bitmap the target is cleared and nothing is scheduled.
        val source = bitmap ?: return target.setImageDrawable(null)
        if (!async) {
            target.setImageBitmap(createPreview(source))
        } else {
            // A single thread serves all loaders, so previews are made one at a time; each result
            // is set on the main thread.
            executor.execute {
                val preview = createPreview(source)
                mainHandler.post { target.setImageBitmap(preview) }
            }
        }
    }

    private fun createPreview(source: Bitmap): Bitmap {
        // Example: 1000×600 shrinks to 125×75 and is drawn back to 1000×600; a 5×5 source shrinks
        // to 1×1, since 5/8 is 0.
        val small = Bitmap.createScaledBitmap(source, (source.width / SCALE).coerceAtLeast(1), (source.height / SCALE).coerceAtLeast(1), true)
        return Bitmap.createScaledBitmap(small, source.width, source.height, true)
    }

    companion object {
        private const val SCALE = 8
        private val executor by lazy { Executors.newSingleThreadExecutor() }
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        @JvmStatic
        fun with(context: Context) = PreviewImageLoader(context.applicationContext)
    }
}
