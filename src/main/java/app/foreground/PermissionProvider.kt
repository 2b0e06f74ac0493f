/*
 * Gates runtime permissions to a fixed list of three (fine location, external storage write and
 * camera) and passes permission results on to subscribed callbacks. Checks go through
 * EasyPermissions against the application context from AppCore. Below Marshmallow, every check
 * reports the permission as held. A result forwarded to onEasyPermissionsResult reaches each
 * subscriber through the inherited forEach, and the integer codes in PermissionResult pick which
 * callback runs.
 */
package app.foreground

import android.Manifest
import android.app.Activity
import app.checker.ClassInitChecker
import app.core.event.ObservableHandler
import app.core.event.log.LogUtil
import app.platform2.SdkVersions
import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity._framweork.BaseActivity
import hu.ng.koponyeg.core.AppCore
import pub.devrel.easypermissions.EasyPermissions

object PermissionProvider : ObservableHandler<PermissionProvider.PermissionCallback>() {
    /**
     * Only these permissions are treated as known; any other string counts as not held, and its
     * results are logged and dropped.
     */
    val permissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )

    init {
        ClassInitChecker.checkInit(this)
    }

    /**
     * Below Marshmallow this returns true for any string, even one outside the list; on later
     * versions the permission must also be in the list.
     */
    fun hasPermission(permission: String): Boolean {
        return if (SdkVersions.isMarshmallowOrLater()) {
            permission in permissions && EasyPermissions.hasPermissions(
                AppCore.getInstance(),
                permission
            )
        } else {
            true
        }
    }

    /**
     * Android also returns false from shouldShowRequestPermissionRationale before the first
     * request, so a listed permission that was never asked for counts as permanently denied here.
     */
    fun isPermanentlyDenied(activity: Activity, permission: String): Boolean {
        if(!SdkVersions.isMarshmallowOrLater()) {
            return false
        }
        return permission.needsRequest() && !activity.shouldShowRequestPermissionRationale(permission)
    }

    /**
     * Callers reach this extension inside PermissionProvider.run, as LocationProvider does; it
     * returns false below Marshmallow and for unlisted strings.
     */
    fun String.needsRequest(): Boolean {
        return SdkVersions.isMarshmallowOrLater() && this in permissions && !EasyPermissions.hasPermissions(
            AppCore.getInstance(),
            this
        )
    }

    fun onEasyPermissionsResult(requestCode: Int, permission: String, permissionResult: Int) {
        // Only known permissions are dispatched
        if (permission in permissions) {
            // Distribute permission result
            forEach {
                // For example, 3 reaches onPermissionPermanentlyDenied, while 0 or 4 only logs an
                // error, once per subscriber.
                when (permissionResult) {
                    PermissionResult.GRANTED -> it.onPermissionGranted(permission, requestCode)
                    PermissionResult.DENIED -> it.onPermissionDenied(permission, requestCode)
                    PermissionResult.PERMANENTLY_DENIED -> it.onPermissionPermanentlyDenied(
                        permission,
                        requestCode
                    )
                    else -> {
                        LogUtil.error(
                            { "PermissionProvider" },
                            { "Unknown PermissionResult: $permissionResult" })
                    }
                }
            }
        } else {
            LogUtil.error({ "PermissionProvider" }, { "Unknown permission: $permission" })
        }
    }

    fun showRationale(activity: BaseActivity, permission: String, requestCode: Int) {
        // The request is made only when the permission is missing, and it always shows the
        // location rationale text.
        if(!EasyPermissions.hasPermissions(activity, permission)) {
            EasyPermissions.requestPermissions(
                activity,
                activity.getString(R.string.rationale_location),
                requestCode,
                permission
            )
        }
    }

    object PermissionResult{
        val GRANTED = 1
        val DENIED = 2
        val PERMANENTLY_DENIED = 3
    }

    /**
     * Only the granted callback must be implemented; the other two default to doing nothing.
     */
    interface PermissionCallback {
        fun onPermissionGranted(permission: String, requestCode: Int)

        fun onPermissionDenied(permission: String, requestCode: Int) {

        }

        fun onPermissionPermanentlyDenied(permission: String, requestCode: Int) {

        }
    }
}
