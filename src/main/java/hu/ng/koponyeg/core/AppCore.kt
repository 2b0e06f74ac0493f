/*
 * Sets up the application process at startup and keeps the single application object reachable
 * from anywhere. The base context is wrapped with the locale "hu" before anything else runs.
 * onCreate first checks whether the build has expired, then starts a stopwatch and the crash
 * reporter. In the main process it runs the migration before setup; other processes go straight to
 * setup, which closes the stopwatch. The companion has three accessors that all read one lateinit
 * field, so any of them throws if called before onCreate assigns it.
 */
package hu.ng.koponyeg.core

import android.content.Context
import android.content.ContextWrapper
import androidx.multidex.MultiDexApplication
import app.analytics.CrashReporter
import app.api.types.LegacyApiRequests
import app.bottombar.factory.ToastUtil
import app.core.event.BuildConfig
import app.core.event.ProcessChecks
import app.core.event.Stopwatch
import app.foreground.ForegroundProvider
import app.model.place.ApplicationInfo
import app.navigation.bar.NavigationBarController
import app.notification.system.channel.NotificationChannelMap
import app.platform.LocaleProvider
import app.platform.PlayServices
import app.platform.WebViewUtil
import app.platform2.CacheCleaner
import app.realm.RealmManager
import app.system.shortcut.ShortcutInstaller
import app.util2.ThreadUtils
import com.huawei.hms.ads.HwAds
import hu.ng.koponyeg.modul.system.MigrationModul
import widget.scheduler.registerLocationObserver

class AppCore : MultiDexApplication() {

    override fun attachBaseContext(base: Context) {
        // LocaleProvider.wrap may return null, and then the unwrapped base context is used.
        super.attachBaseContext(LocaleProvider.wrap(base, "hu") ?: base)
    }

    override fun onCreate() {
        super.onCreate()
        // This is assigned before every other step, so the companion accessors work for code run
        // later in onCreate, including the expired path.
        instance = this

        // An expired build only tells the user and stops here
        if (BuildConfig.hasExpired()) {
            ToastUtil.showToast("This build is expired to use!")
            ThreadUtils.sleep(100)
            // The process exits only when clearing the cache fails. On success onCreate returns
            // with none of the setup below done.
            if (!CacheCleaner.clearCacheSafely(this)) {
                System.exit(0)
            }
            return
        }

        // The timer is passed on to initialize, which closes it, so in the main process the
        // measured span includes the migration.
        val timer = Stopwatch.create({ TAG })
        CrashReporter.initialize()

        if (ProcessChecks.isMainProcess()) {
            // Here initialize runs only from the migration callback, so setup waits until the
            // migration has finished.
            MigrationModul.instance.runMigrationThen {
                initialize(timer)
            }
        } else {
            initialize(timer)
        }
    }

    private fun initialize(timer: Stopwatch?) {
        if (ProcessChecks.isMainProcess()) {
            ApplicationInfo.showInfo()
        }

        // With the crash viewer enabled, all of these registrations are skipped and only the
        // navigation-bar flag and the timer close still run.
        if (!ProcessChecks.isCrashViewerEnabled()) {
            ForegroundProvider.register()
            RealmManager.initialize()
            LegacyApiRequests.warmUp()
            PlayServices.installSecurityProvider()
            NotificationChannelMap.install()
            WebViewUtil.clearAllCache()
            ShortcutInstaller.installAsync()
            registerLocationObserver()
            HwAds.init(this)
        }

        NavigationBarController.hasNavigationBar = true
        timer?.close()
    }

    companion object {

        private val TAG: String = AppCore::class.java.simpleName

        /**
         * Without this rename, the property getter would also compile to getInstance() and clash
         * on the JVM with the explicit function below.
         */
        @get:JvmName("instanceRef")
        lateinit var instance: AppCore
            private set

        fun getInstance(): AppCore = instance

        fun getAppCore(): AppCore = instance

        @JvmStatic
        fun getAppContext(): ContextWrapper = instance
    }
}
