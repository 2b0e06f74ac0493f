/*
 * Loads image files upright according to their EXIF orientation tag, and turns bitmaps into
 * compressed bytes or a Base64 string. loadRotatedBitmap decodes the file and rotates it through
 * rotateBitmap. encodeBase64 builds on compressToBytes, which supplies quality 75 when none is
 * given.
 */
package app.display

import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Base64
import androidx.exifinterface.media.ExifInterface
import app.analytics.CrashReporter
import app.base.BaseComponent
import java.io.ByteArrayOutputStream

object ImageUtils : BaseComponent() {

    fun loadRotatedBitmap(imagePath: String): Bitmap? {
        return runCatching {
            val exifInterface = ExifInterface(imagePath)
            val orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
            var bitmap = BitmapFactory.decodeFile(imagePath)
            // Only the three pure rotations are handled; normal, undefined and mirrored
            // orientations return the bitmap as decoded.
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> {
                    bitmap = rotateBitmap(bitmap, 90f)
                }
                ExifInterface.ORIENTATION_ROTATE_180 -> {
                    bitmap = rotateBitmap(bitmap, 180f)
                }
                ExifInterface.ORIENTATION_ROTATE_270 -> {
                    bitmap = rotateBitmap(bitmap, 270f)
                }
            }
            bitmap
        }.onFailure {
            CrashReporter.recordException(it)
        }.getOrNull()
    }

    fun rotateBitmap(original: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees)
        // Rotating by 90 or 270 swaps the dimensions, so a 4000x3000 image comes back 3000x4000.
        // Filtering smooths the resampled pixels.
        return Bitmap.createBitmap(original, 0, 0, original.width, original.height, matrix, true)
    }

    fun encodeBase64(bitmap: Bitmap, format: CompressFormat, quality: Int?): String {
        return Base64.encodeToString(compressToBytes(bitmap, format, quality), Base64.NO_WRAP)
    }

    fun compressToBytes(bitmap: Bitmap, format: CompressFormat, quality: Int?): ByteArray {
        val out = ByteArrayOutputStream()
        bitmap.compress(format, quality ?: DEFAULT_QUALITY, out)
        return out.toByteArray()
    }

    private const val DEFAULT_QUALITY = 75

    val DEFAULT_FORMAT = CompressFormat.PNG
}
