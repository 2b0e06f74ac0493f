/*
 * Opens raw resources through the application's resources and reads them as text. It returns null
 * instead of throwing when the resource is missing or unreadable.
 */
package app.platform2

import androidx.annotation.RawRes
import app.base.BaseComponent
import hu.ng.koponyeg.core.AppCore
import org.apache.commons.io.IOUtils
import java.io.InputStream
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

object RawResourceReader : BaseComponent() {

    fun openRaw(@RawRes rawResId: Int): InputStream? {
        return runCatching {
            AppCore.getInstance().getResources().openRawResource(rawResId)
        }.getOrNull()
    }

    fun readRawText(@RawRes rawResId: Int): String? {
        return runCatching {
            val stream = openRaw(rawResId)
            val charset = Charset.defaultCharset().let {
                if (SdkVersions.isKitKatOrLater()) StandardCharsets.UTF_8 else it
            }
            // If openRaw returned null, the !! throws inside runCatching, so readRawText also
            // returns null.
            IOUtils.toString(stream!!, charset)
        }.getOrNull()
    }
}
