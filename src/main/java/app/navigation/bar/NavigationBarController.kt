/*
 * Detects whether the device shows an on-screen navigation bar and, per activity, sizes a coloured
 * backdrop view to sit behind it. install runs the detection on AppScope and stores the answer in
 * the shared hasNavigationBar flag. create wraps an activity, and the styling calls go through
 * runOrElse, which acts only when that flag is true. Because detection is asynchronous, a
 * controller created before it finishes sees false.
 */
package app.navigation.bar

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import app.bottombar.factory.ActivityUtil
import app.display.BarSizes
import app.platform2.DensityUtil
import app.platform2.SdkVersions
import app.scope.AppScope
import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity._framweork.BasePageableActivity
import hu.ng.koponyeg.core.AppCore

/** Renders a coloured view behind the system navigation bar. Does nothing when the device has none. */
class NavigationBarController private constructor(private val activity: BasePageableActivity) : NavigationBarStyle {

    companion object {
        /**
         * Shared by all controllers; it stays false until detection completes, and any exception
         * during detection leaves it false.
         */
        var hasNavigationBar = false

        fun create(activity: BasePageableActivity) = NavigationBarController(activity)
        fun install(addMinApi19: Boolean) {
            AppScope.launch {
                hasNavigationBar = runCatching {
                    val hasNavBar: Boolean
                    val context = AppCore.getAppContext()

                    if (SdkVersions.isJellyBeanOrLater()) {
                        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        val display = wm.defaultDisplay

                        // Real metrics cover the whole screen while getMetrics excludes system
                        // decorations, so a positive gap in either dimension is taken as space
                        // used by a navigation bar.
                        val realDisplayMetrics = DisplayMetrics()
                        display.getRealMetrics(realDisplayMetrics)

                        val realHeight = realDisplayMetrics.heightPixels
                        val realWidth = realDisplayMetrics.widthPixels

                        val displayMetrics = DisplayMetrics()
                        display.getMetrics(displayMetrics)

                        val displayHeight = displayMetrics.heightPixels
                        val displayWidth = displayMetrics.widthPixels

                        // && binds tighter than ||, so the KitKat condition only qualifies the
                        // height term: a width gap such as 1080 real versus 960 usable pixels
                        // reports a bar regardless of version.
                        hasNavBar = if (addMinApi19) {
                            realWidth - displayWidth > 0 ||
                                    realHeight - displayHeight > 0 && SdkVersions.isKitKatOrLater()
                        } else {
                            realWidth - displayWidth > 0 ||
                                    realHeight - displayHeight > 0
                        }
                    } else {
                        // On this branch, a device with neither a permanent menu key nor a
                        // hardware back key is assumed to draw on-screen buttons.
                        val hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey()
                        val hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)


                        hasNavBar = if (addMinApi19) {
                            !hasMenuKey && !hasBackKey && SdkVersions.isKitKatOrLater()
                        } else {
                            !hasMenuKey && !hasBackKey
                        }
                    }
                    hasNavBar
                }.getOrDefault(false)
            }
        }
    }

    /**
     * The activity layout must contain this view, otherwise construction throws; init also casts
     * its layout params to CoordinatorLayout's.
     */
    private val navigationBarView: View = activity.findViewById<View>(R.id.base_navigation_bar_view)!!

    init {
        val isInMultiWindowMode = ActivityUtil.isInMultiWindowOrPip(activity)

        // Raises the view by 10 dp, converted to pixels, above siblings with lower elevation.
        ViewCompat.setTranslationZ(navigationBarView, DensityUtil.toPixelsInt(10).toFloat())


        navigationBarView.setBackgroundResource(R.color.colorTransparent)

        runOrElse({
            with(navigationBarView.layoutParams as CoordinatorLayout.LayoutParams) {
                // For example, a 126 px bar gives height 126 and bottomMargin -126, placing the
                // whole view just beyond the layout's bottom edge.
                val navBarHeightPx = navigationBarHeight

                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = navBarHeightPx
                topMargin = 0
                rightMargin = 0
                // pushes the view below the bottom edge of the layout
                bottomMargin = navBarHeightPx * -1
                setVisible(!isInMultiWindowMode)
            }
        }, {
            navigationBarView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            navigationBarView.layoutParams.height = 0
            setVisible(false)
        })
    }

    val self: NavigationBarController get() = this

    val navigationBarHeight get() = BarSizes.getNavigationBarHeight()

    val isNavigationBarEnabled get() = Companion.hasNavigationBar



    /**
     * Returns null when the bar is disabled and no fallback is given, otherwise whatever the
     * chosen block returns.
     */
    fun runOrElse(ifTrue: () -> Unit, ifFalse: (() -> Unit)? = null): Unit? = if (isNavigationBarEnabled) ifTrue() else ifFalse?.let { it() }

    fun onConfigurationChanged(config: Configuration) {
    }

    fun setBackgroundDrawable(drawable: Drawable) {
        runOrElse({
            // Posted, so the background is applied from the view's message queue rather than
            // immediately; nothing happens when the bar is disabled.
            navigationBarView.post {
                navigationBarView.setBackground(drawable)
            }
        })

    }

    fun setVisible(show: Boolean) {
        runOrElse({
            navigationBarView.visibility = if (show) View.VISIBLE else View.GONE
        })
    }

    override fun setBackgroundColor(@ColorInt color: Int) {
        setBackgroundDrawable(ColorDrawable(color))
    }

    override fun setBackgroundRes(@ColorRes res: Int) {
        // Resolves the resource to a colour integer first, so it follows the same disabled check
        // and posted update as setBackgroundColor.
        setBackgroundColor(activity.resources.getColor(res))
    }

}
