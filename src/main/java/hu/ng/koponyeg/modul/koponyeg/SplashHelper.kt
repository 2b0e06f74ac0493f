/*
 * Shows a splash view over a BasePageableActivity's content container and fades it out after the
 * activity resumes. The helper observes the host lifecycle from construction. onCreate inflates
 * and adds the splash once, and onResume posts FadeOutRunnable with a one second delay. The
 * runnable animates alpha to 0 over 300 ms. When the animation ends, the listener removes the
 * view, restores the saved system UI visibility, stops observing the lifecycle and calls the
 * host's onSplashFinished.
 */
package hu.ng.koponyeg.modul.koponyeg

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.core.event.BuildConfig
import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity._framweork.BasePageableActivity
import hu.ng.koponyeg.extension.lifecycle.LifecyclePresenter
import java.lang.ref.WeakReference

class SplashHelper<T>(parent: T) :LifecyclePresenter() where T : BasePageableActivity, T : SplashHelper.SplashHost{

    /**
     * Stops a second splash from being added and allows the delayed fade only while the splash is
     * up.
     */
    private var splashShown: Boolean = false

    /**
     * Taken from the decor view when the splash is shown and kept current by the observeState
     * callback, so the value restored at the end reflects later changes.
     */
    private var savedUiVisibility: Int? =  null
    private var splashView: WeakReference<View>? = null

    private val activityRef = WeakReference<T>(parent)
    private val delayMillis:Long = 1000L

    init {
        parent.lifecycle.addObserver(this)
    }

    private val hideRunnable = FadeOutRunnable()

    override fun onCreate() {
        super.onCreate()

        if(!splashShown){
            showSplash()
        }
    }

    override fun onResume() {
        super.onResume()

        // If the container is null, nothing is posted and the splash stays up until a later
        // resume.
        if(splashShown){
            activityRef.get()?.getContentContainer()?.apply {
                postDelayed(hideRunnable,delayMillis)
            }
        }
    }

    fun showSplash(): Unit? {
        // With the activity gone, nothing is shown and splashShown stays false, so a later
        // onCreate tries again.
        val act = activityRef.get() ?: return null

        savedUiVisibility = act.getWindow().decorView.systemUiVisibility

        act.clearLightStatusBar()
        act.observeState({ newState, _ -> savedUiVisibility = newState }, true)

        act.onSplashShown()

        // The container is passed only for inflation. Attachment happens below, after the layout
        // params are replaced with MATCH_PARENT so the splash covers the whole container.
        val splash = act.layoutInflater.inflate(R.layout.activity_splash, act.getContentContainer(), false)

        splashView = WeakReference<View>(splash)

        val toDev = splash.findViewById<AppCompatImageView>(R.id.splash_dev_mode)

        toDev.visibility = if (BuildConfig.isLocalBuild()) View.VISIBLE else View.INVISIBLE

        splash.alpha = 1f
        splash.visibility = View.VISIBLE
        splash.layoutParams = CoordinatorLayout.LayoutParams(
            CoordinatorLayout.LayoutParams.MATCH_PARENT,
            CoordinatorLayout.LayoutParams.MATCH_PARENT
        )
        splash.bringToFront()
        // Throws if the host has no content container.
        act.getContentContainer()!!.addView(splash)

        splashShown = true
        return Unit
    }

    inner class FadeOutRunnable: Runnable {
        override fun run() {
            activityRef.get()?.run activity@{
                splashView?.get()?.run {
                    this.animate()
                        .setDuration(300)
                        .alpha(0f)
                        .setListener(FadeOutListener(this@activity, this))
                        .start()
                }
            }
            // Cleared even when the activity or view is already gone, so later resumes post
            // nothing.
            splashShown = false
        }

        inner class FadeOutListener(private val activity: BasePageableActivity, private val view: View) : AnimatorListenerAdapter() {

            override fun onAnimationEnd(animation: Animator) {
                view.visibility = View.GONE

                activity.getContentContainer()?.apply {
                    removeView(view)
                }

                // Window flags are restored and the observer is removed only if a visibility value
                // was saved.
                savedUiVisibility?.let {
                    activity.observeState(null,false)
                    activity.applyWindowFlags(it)
                    activity.lifecycle.removeObserver(this@SplashHelper)
                }


                (activity as SplashHost).onSplashFinished()
            }
        }

    }

    interface SplashHost{

        fun onSplashShown()

        fun onSplashFinished()

    }

}
