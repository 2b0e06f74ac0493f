/*
 * Sets up Realm once, with a default configuration that opens application.realm at schema version
 * 1. It hands out the default Realm instance. getRealm always calls initialize first, so callers
 * need no setup order. initialize also turns on Stetho with a Realm inspector in non-release
 * builds, and getRealmFile copies the database file out for inspection. RealmMigrationStep
 * upgrades files older than version 1 by running ForecastSchemaMigration.
 */
package app.realm

import androidx.annotation.VisibleForTesting
import app.analytics.CrashReporter
import app.checker.ClassInitChecker
import app.core.event.BuildConfig
import app.platform.FileHelper
import app.realm.migration.ForecastSchemaMigration
import com.facebook.stetho.Stetho
import com.uphyca.stetho_realm.RealmInspectorModulesProvider
import hu.ng.koponyeg.core.AppCore
import io.realm.DynamicRealm
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmMigration
import java.io.File

object RealmManager {

    init {
        ClassInitChecker.checkInit(RealmManager)
    }

    /**
     * Marked volatile so that a thread reading it sees the value most recently written by another
     * thread.
     */
    @Volatile private var initialized: Boolean = false

    @VisibleForTesting
    fun getRealmFile(): File? {
        return try {
            // Points at application.realm inside the app's files directory. The copy is made under
            // a prefixed name, and any throwable is recorded and turns into a null result.
            val filesDir: String = AppCore.getInstance().filesDir.toString() + "/application.realm"
            FileHelper.copyToExternalStorage(filesDir, "koponyeg_" + "application.realm")
        } catch (t: Throwable) {
            CrashReporter.recordException(t)
            null
        }
    }

    fun getRealm(): Realm = getDefaultRealm()

    private fun getDefaultRealm(): Realm {
        initialize()
        // Throws IllegalStateException with this message if no default configuration was set.
        checkNotNull(Realm.getDefaultConfiguration()) { "No default configuration is set." }
        return Realm.getDefaultInstance()
    }

    fun initialize() {
        if (initialized) return

        val appCore: AppCore = AppCore.getInstance()
        Realm.init(appCore)

        val builder = RealmConfiguration.Builder()
                .name("application.realm")
                .allowWritesOnUiThread(true)
                .allowQueriesOnUiThread(true)
                .schemaVersion(1)
                .migration(RealmMigrationStep)
        Realm.setDefaultConfiguration(builder.build())

        // Stetho's dumpapp and the WebKit inspector are enabled only when release mode is off. The
        // inspector reads application.realm without an encryption key and with no row limit.
        if (!BuildConfig.isReleaseEnabled()) {
            val initializerBuilder = Stetho.newInitializerBuilder(appCore)
            val dumperPluginsProvider = Stetho.defaultDumperPluginsProvider(appCore)
            val modulesProvider = RealmInspectorModulesProvider.builder(appCore)
                    .withEncryptionKey("application.realm", null)
                    .withLimit(Long.MAX_VALUE)
                    .build()
            Stetho.initialize(initializerBuilder
                    .enableDumpapp(dumperPluginsProvider)
                    .enableWebKitInspector(modulesProvider)
                    .build()
            )
        }
        // Set last, so a throw during setup leaves the flag false and the next call retries.
        initialized = true
    }

    private object RealmMigrationStep : RealmMigration {

        override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
            val schema = realm.schema
            // Building ForecastSchemaMigration applies the whole upgrade inside its init. For
            // example, going from 0 to 1 runs it, while a file already at 1 skips it.
            if (oldVersion < 1) { // NOSONAR
                // noinspection UnnecessaryLocalVariable
                val forecastSchemaMigration = ForecastSchemaMigration(schema)
            }
        }
    }
}
