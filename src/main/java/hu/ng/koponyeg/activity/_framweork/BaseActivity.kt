/*
 * Base activity that hands its lifecycle, configuration, window-mode and touch callbacks to one
 * ActivityDelegate, and exposes the delegate's window, colour and saved-state helpers as
 * overridable methods. The delegate is called after the framework on the way up (create, start,
 * resume) and before it on the way down (pause, stop, destroy). Permission results go through
 * EasyPermissions. It calls back into onPermissionsGranted or onPermissionsDenied, and those
 * report each permission on its own to PermissionProvider.
 */
package hu.ng.koponyeg.activity._framweork

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import androidx.annotation.AttrRes
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.foreground.PermissionProvider
import app.ui.base.host.ViewHost
import app.ui.base.activity.ActivityDelegate
import pub.devrel.easypermissions.EasyPermissions

abstract class BaseActivity : ViewHost, AppCompatActivity(), EasyPermissions.PermissionCallbacks {

    /**
     * Built with the activity itself; most forwarders and getters below go through this single
     * delegate.
     */
    private val impl = ActivityDelegate(this)

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bundle reaches the delegate only after super.onCreate has run. It is null on a fresh
        // start, and getSavedState later returns whatever the delegate holds.
        impl.setSavedState(savedInstanceState)
    }

    @CallSuper
    override fun onDestroy() {
        // Delegate teardown runs before super.onDestroy, while the activity and its window still
        // exist.
        impl.onDestroy()
        super.onDestroy()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        impl.onActivityResult(requestCode, resultCode, data)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        impl.onConfigurationChanged(newConfig)
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)
        impl.onMultiWindowModeChanged(isInMultiWindowMode)
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        impl.onPictureInPictureModeChanged(isInPictureInPictureMode)
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        impl.onResume()
    }

    @CallSuper
    override fun onPause() {
        // This mirrors onResume: the delegate pauses before the framework does, and onStop below
        // keeps the same order.
        impl.onPause()
        super.onPause()
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        impl.onStart()
    }

    @CallSuper
    override fun onStop() {
        impl.onStop()
        super.onStop()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The raw result goes to EasyPermissions, which calls back into onPermissionsGranted and
        // onPermissionsDenied on this object as its PermissionCallbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    // Result codes: 1 = granted, 2 = denied, 3 = permanently denied
    override fun onPermissionsDenied(requestCode: Int, permissions: MutableList<String>) {
        permissions.forEach {
            // Each permission is checked alone, so one batch can report mixed codes. For example,
            // a request for camera and location, where only location was set to never ask again,
            // reports 2 for camera and 3 for location.
            PermissionProvider.onEasyPermissionsResult(requestCode, it, if (EasyPermissions.somePermissionPermanentlyDenied(this, listOf(it))) { 3 } else { 2 })
        }
    }

    override fun onPermissionsGranted(requestCode: Int, permissions: MutableList<String>) {
        permissions.forEach {
            PermissionProvider.onEasyPermissionsResult(requestCode, it, 1)
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Touch dispatch is left entirely to the delegate; its Boolean result is what the
        // framework receives.
        return impl.handleTouchEvent(event)
    }

    /**
     * AppCompatActivity's lifecycle is named explicitly, so the lifecycle required by ViewHost is
     * the activity's own.
     */
    override val lifecycle: Lifecycle get() = super<AppCompatActivity>.lifecycle

    override fun getView2() = impl.getView2()

    open fun enableImmersive() = impl.enableImmersive()

    open fun setWindowBackgroundTransparent() {
        impl.setWindowBackgroundTransparent()
    }

    open fun clearLightStatusBar() = impl.clearLightStatusBar()

    open fun setWindowBackgroundWhite() {
        impl.setWindowBackgroundWhite()
    }

    open fun keepScreenOn() {
        impl.keepScreenOn()
    }

    open fun allowScreenSleep() {
        impl.allowScreenSleep()
    }

    open fun isActive() = impl.isActive()

    open fun getStatusBarHeight() = impl.getStatusBarHeight()

    open fun dispatchTouchEventSuper(event: MotionEvent): Boolean {
        // This calls AppCompatActivity's dispatchTouchEvent directly, skipping the override above;
        // it is the only route to the framework's touch dispatch in this class.
        return super.dispatchTouchEvent(event)
    }

    open fun observeState(listener: ((Int, Boolean) -> Unit)?, removeHandlerBefore: Boolean) {
        // The listener, which may be null, and removeHandlerBefore are passed unchanged to the
        // delegate's visibility-listener setter.
        impl.setUiVisibilityListener(listener, removeHandlerBefore)
    }

    open fun applyWindowFlags(flags: Int) {
        impl.setUiVisibility(flags)
    }

    open fun getStatusBarColor() = impl.getStatusBarColor()

    open fun getNavigationBarColor() = impl.getNavigationBarColor()

    open fun getSavedState() = impl.getSavedState()

    open fun getActivity() = impl.getActivity()

    open fun getPrimaryLightColor() = impl.getPrimaryLightColor()

    open fun getPrimaryDarkColor() = impl.getPrimaryDarkColor()

    open fun getPrimaryColor() = impl.getPrimaryColor()

    open fun getAccentColor() = impl.getAccentColor()

    open fun resolveAttrColor(@AttrRes attributeID: Int) = impl.resolveColorAttr(attributeID)

}
