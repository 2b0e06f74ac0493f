/*
 * Copies a file into the external storage root and resolves subdirectories of the app's private
 * files directory, creating them when they are absent.
 */
package app.platform

import android.os.Environment
import app.base.BaseComponent
import hu.ng.koponyeg.core.AppCore
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

object FileHelper : BaseComponent() {

    /** Returns the exported file */
    @JvmStatic
    fun copyToExternalStorage(source: String,
                              exportedFileName: String): File?
            = runCatching {
                // An unwritable root, a missing source or any exception gives null. Otherwise the
                // result is the copied file.
                val dir = Environment.getExternalStorageDirectory()
                if (dir.canWrite()) {
                    val sourceFile = File(source)
                    val exportedFile = File(dir, exportedFileName)
                    if (sourceFile.exists()) {
                        val src = FileInputStream(sourceFile).channel
                        // FileOutputStream truncates an existing file of that name, so a repeat
                        // export replaces it.
                        val dst = FileOutputStream(exportedFile).channel
                        dst.transferFrom(src, 0L, src.size())
                        src.close()
                        dst.close()
                        exportedFile // return value
                    } else {
                        null
                    }
                } else {
                    null
                }
            }.getOrNull()

    fun getOrCreateFilesDir(subDir: String): File {
        val dir = File("${AppCore.getInstance().filesDir.absolutePath}/$subDir")
        if (!dir.exists()) {
            // mkdirs also creates missing parents, so subDir may be nested, such as "a/b".
            dir.mkdirs()
        }
        return dir
    }
}
