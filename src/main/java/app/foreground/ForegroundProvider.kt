/*
 * Tracks whether the app is in the foreground by turning activity lifecycle and memory-trim
 * callbacks into delayed messages on the main looper, and deciding the state only when each
 * message runs. Resume clears the paused flag and schedules a foreground check; pause sets the
 * flag; stop and UI-hidden trimming schedule a background check. The message handler compares the
 * paused flag with the current state, flips it and notifies listeners through ObservableHandler.
 * Nothing is tracked until register has run, and only in the main process.
 */
package app.foreground

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.checker.ClassInitChecker
import app.core.event.ObservableHandler
import app.core.event.ProcessChecks
import app.core.event.log.LogUtil
import hu.ng.koponyeg.core.AppCore

object ForegroundProvider : ObservableHandler<ForegroundProvider.Listener>(), Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    private val tag: String by lazy { "ForegroundProvider" }
    override val handler: Handler by lazy { Handler(Looper.getMainLooper(), ForegroundMessageHandler) }

    init {
        ClassInitChecker.checkInit(this)
    }

    const val MESSAGE_FOREGROUND = 1
    const val MESSAGE_BACKGROUND = 2

    /**
     * With this 750 ms delay, a pause followed by another resume within that window never changes
     * state, because resume cancels pending messages and clears paused before any check runs.
     */
    private const val FOREGROUND_DELAY: Long = 750

    private var paused = false
    /**
     * Starts as background, so the first resumed activity's message flips the state to foreground
     * and sends onForeground.
     */
    private var background = true

    val isBackground: Boolean
        get() = background
    val isForeground: Boolean
        get() = !background

    /**
     * Hooks into the application instance only in the main process, so other processes never
     * receive these callbacks and stay background.
     */
    fun register() {
        if (ProcessChecks.isMainProcess()) {
            AppCore.instance.apply {
                registerActivityLifecycleCallbacks(this@ForegroundProvider)
                registerComponentCallbacks(this@ForegroundProvider)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) = Unit
    override fun onLowMemory() = Unit
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit

    /**
     * Cancelling both pending kinds stops an earlier stop or trim from flipping to background
     * right after this resume.
     */
    override fun onActivityResumed(activity: Activity) {
        paused = false

        handler.apply {
            removeMessages(MESSAGE_FOREGROUND)
            removeMessages(MESSAGE_BACKGROUND)
            sendMessageDelayed(Message.obtain(this, MESSAGE_FOREGROUND), FOREGROUND_DELAY)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        paused = true
    }

    override fun onActivityStopped(activity: Activity) {
        // Waits 1500 ms; if an activity has resumed by then, paused is false and the message
        // changes nothing.
        handler.sendMessageDelayed(
            Message.obtain(handler, MESSAGE_BACKGROUND),
            FOREGROUND_DELAY * 2
        )
    }

    override fun onTrimMemory(level: Int) {
        // Only the UI-hidden trim level counts, and it replaces any pending check with a
        // background check 750 ms later.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            handler.apply {
                removeMessages(MESSAGE_FOREGROUND)
                removeMessages(MESSAGE_BACKGROUND)
                sendMessageDelayed(Message.obtain(handler, MESSAGE_BACKGROUND), FOREGROUND_DELAY)
            }
        }
    }

    // Handles the delayed state messages posted by the lifecycle callbacks and notifies subscribers
    private object ForegroundMessageHandler : Handler.Callback {
        override fun handleMessage(message: Message): Boolean {
            // Handled codes return true; any other code returns false and is left to the Handler.
            when (message.what) {
                MESSAGE_FOREGROUND -> when {
                    !paused && isBackground -> {
                        LogUtil.info({ tag }) { "foreground" }
                        background = false
                        notifyObservers { it.onForeground() }
                    }
                    // Covers a resume followed by a pause before the 750 ms foreground check ran,
                    // so a foreground message can still switch to background.
                    paused && isForeground -> {
                        LogUtil.info({ tag }) { "background" }
                        background = true
                        notifyObservers { it.onBackground() }
                    }
                    paused && isForeground -> message.target.sendEmptyMessage(MESSAGE_BACKGROUND)
                }
                MESSAGE_BACKGROUND -> when {
                    paused && isForeground -> {
                        LogUtil.info({ tag }) { "background" }
                        background = true
                        notifyObservers { it.onBackground() }
                    }
                    paused && isForeground -> message.target.sendEmptyMessage(MESSAGE_BACKGROUND)
                }
                else -> return false
            }
            return true
        }
    }

    interface Listener {
        fun onForeground()
        fun onBackground()
    }
}
