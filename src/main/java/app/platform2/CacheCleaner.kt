/*
 * Wipes the application's stored data. On KitKat and later it calls the system's
 * clearApplicationUserData; on older versions it deletes the contents of the app's data directory
 * itself. clearCacheSafely wraps clearCache so no exception reaches the caller.
 */
package app.platform2

import android.app.ActivityManager
import android.content.Context
import app.analytics.CrashReporter
import app.base.BaseComponent
import org.apache.commons.io.FileUtils
import java.io.File

object CacheCleaner : BaseComponent() {

    // Returns true only when the app data was deleted file by file (pre-KitKat fallback)
    fun clearCache(context: Context): Boolean {
        var deletedManually = false

        if (SdkVersions.isKitKatOrLater()) {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            if (am != null) {
                am.clearApplicationUserData()
            }
        } else {
            deletedManually = true
            // partial fallback for lower SDKs
            val cache = context.cacheDir
            // The parent of cacheDir is the app's data directory. Every entry in it except lib is
            // force-deleted, and when one entry fails, the failure is reported and the loop moves
            // on.
            val appDir = File(cache.parent)
            if (appDir.exists()) {
                for (todo in appDir.list()) {
                    if (todo != null) {
                        if (todo != "lib") {
                            try {
                                FileUtils.forceDelete(File(appDir, todo))
                            } catch (exception: Exception) {
                                CrashReporter.recordException(exception)
                            }
                        }
                    }
                }
            }
        }
        return deletedManually
    }


    fun clearCacheSafely(context: Context): Boolean {
        return try {
            clearCache(context)
        } catch (throwable: Throwable) {
            false
        }
    }
}
