/*
 * Routes throwables to local stack-trace printing and to Crashlytics, and sets up crash handling
 * at app start. initialize starts the Firebase app and only then enables analytics and Crashlytics
 * collection. It also configures a crash screen and, as its last step, chains its own
 * uncaught-exception handler in front of whatever handler was installed at that moment. That
 * handler silently drops one recognised exception pattern from background threads and forwards
 * everything else.
 */
package app.analytics

import android.os.Looper
import app.core.event.BuildConfig
import app.core.event.ProcessChecks
import app.logging.Loggable
import app.platform2.SdkVersions
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import hu.ng.koponyeg.activity.CrashActivity
import hu.ng.koponyeg.core.AppCore
import java.lang.reflect.InvocationTargetException

object CrashReporter {
    /**
     * Fixed at class load from the build type; it gates only local printing, never Crashlytics
     * reporting.
     */
    val debugEnabled = BuildConfig.isLocalBuild()

    @JvmStatic
    fun logThrowable(throwable: Throwable?) {
        // Prints only in local builds; a Loggable throwable can opt out through isLoggable().
        if (throwable != null && debugEnabled && (throwable !is Loggable || throwable.isLoggable())) {
            throwable.printStackTrace()
        }
    }

    @JvmStatic
    fun recordException(throwable: Throwable?) {
        recordThrowable(throwable, true)
    }

    @JvmStatic
    fun recordThrowable(throwable: Throwable?, logException: Boolean) {
        if (throwable == null) return
        if (logException) logThrowable(throwable)

        FirebaseCrashlytics.getInstance().recordException(throwable)
    }

    fun initialize() {
        val context = AppCore.instance

        // Runs before the getInstance calls below so the Firebase app exists when analytics and
        // Crashlytics are configured.
        com.google.firebase.FirebaseApp.initializeApp(context)

        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(true)

        cat.ereza.customactivityoncrash.config.CaocConfig.Builder.create().apply {
            errorActivity(CrashActivity::class.java)
            trackActivities(true)
            minTimeBetweenCrashesMs(1000)
            backgroundMode(if (BuildConfig.isLocalBuild()) 2 else 0)
            apply()
        }

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        // Wraps the handler present at this point, so the new handler runs first and delegates to
        // it.
        Thread.setDefaultUncaughtExceptionHandler(UncaughtHandler(Thread.getDefaultUncaughtExceptionHandler()))
    }

    private class UncaughtHandler(
        private val previousHandler: Thread.UncaughtExceptionHandler?
    ) : Thread.UncaughtExceptionHandler {
        /**
         * Captured once when the handler is built; exceptions on the main thread are never
         * filtered.
         */
        private val mainThreadId = Looper.getMainLooper().thread.id

        override fun uncaughtException(thread: Thread?, throwable: Throwable?) {
            // Forwards unless all of these hold: both arguments are non-null, the thread is not
            // the main thread, and isFalsePositive matches. A matching background exception is
            // swallowed with no report.
            if (
                throwable == null
                || thread == null
                || thread.id == mainThreadId
                || !isFalsePositive(throwable)
            ) {
                if (throwable != null) {
                    // On KitKat or later, the process name is attached as a suppressed throwable,
                    // and for InvocationTargetException so is the wrapped target, so the crash
                    // report carries both.
                    if (SdkVersions.isKitKatOrLater()) {
                        throwable.addSuppressed(Throwable("Current process is: ${ProcessChecks.processName}"))
                        if (throwable is InvocationTargetException) {
                            throwable.addSuppressed(throwable.targetException)
                        }
                    }
                }
                // With no previous handler, nothing further happens to the exception.
                previousHandler?.uncaughtException(thread, throwable)
            }
        }

        /**
         * Matches only when the top stack frame lies in the Google Play services package and the
         * message contains the fixed text; a missing frame or an empty message never matches.
         */
        private fun isFalsePositive(throwable: Throwable): Boolean {
            val topStack = throwable.stackTrace.firstOrNull()?.toString()
            val message = throwable.message

            if (topStack.isNullOrEmpty() || message.isNullOrEmpty()) {
                return false
            }

            return topStack.contains("com.google.android.gms") &&
                    message.contains("Results have already been set")
        }
    }
}
