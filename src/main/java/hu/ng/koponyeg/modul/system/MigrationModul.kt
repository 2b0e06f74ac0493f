/*
 * Runs one-time data cleanup for users upgrading from older builds, keyed on the version code of
 * the last run stored in ApplicationInfo. runMigration calls startMigrate. That applies Realm
 * deletions for old versions 59 to 63 and removes leftover files for versions up to 87, then
 * reports the result through an AsyncCallback. Realm failures are recorded and make the result
 * false, while file cleanup failures are swallowed.
 */
package hu.ng.koponyeg.modul.system

import androidx.annotation.Keep

import app.model.place.ApplicationInfo
import app.model.place.Town
import app.analytics.CrashReporter
import app.checker.place.RealmSchemas
import app.realm.RealmManager

import hu.ng.koponyeg.core.AppCore
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.full.items.ForecastPlaceBundle
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.widget.ForecastWidgetResponse
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.widget.items.ForecastEveningBundle
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.widget.items.ForecastMorningBundle
import hu.ng.koponyeg.services.api.koponyeg.response.items.forecast.widget.items.ForecastNoonBundle

import io.realm.Realm

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

object MigrationModul {

    val instance: MigrationModul get() = this

    //false - ERROR, true - SUCCESS
    @Keep
    private fun startMigrate(newVersionCode: Int, oldVersionCode: Int): Boolean {

        // Starts true and is cleared only by onError, so a version matching no branch reports
        // success; an old version code of 100, for example, returns true without touching
        // anything.
        var isSuccess = true
        val onError: (ex: Throwable) -> Unit = {
            isSuccess = false
            CrashReporter.recordException(it)
        }

        // Versions 59, 60 and 61 also fall in the next range, so they get both transactions in
        // this order, while 62 or 63 gets only the Town deletion.
        if (oldVersionCode == 59 || oldVersionCode == 60 || oldVersionCode == 61) {

            //59-60-61 migráció

            runCatching {
                // use closes the Realm even when the transaction throws, and the exception then
                // reaches onFailure.
                RealmManager.getRealm().use { realm ->
                    realm.executeTransaction(ForecastSchemaRegistrar)
                }
            }.onFailure(onError)
        }
        if (oldVersionCode in 59..63) {

            //59-63 migráció

            runCatching {
                RealmManager.getRealm().use { realm ->
                    realm.executeTransaction(CoreSchemaRegistrar)
                }
            }.onFailure {
                onError(it)
            }
        }

        // Every version handled above also lands here, so a user on 60 gets both Realm steps and
        // this file cleanup; this runCatching has no onFailure, so a failed delete never changes
        // isSuccess.
        if (oldVersionCode <= 87) {
            //módszer a tiszításra
            with(AppCore.getInstance()) {
                runCatching {
                    // Deletes only existing regular files and returns the delete result; it yields
                    // null for a missing path or a directory.
                    fun File.killFile() = let {
                        if (it.exists() && it.isFile) it.delete()
                        else null
                    }

                    val zoomFile = File(filesDir, "ZoomTables.data")
                    val paramsFile = File(filesDir, "SavedClientParameters.data.cs")
                    val params1File = File(filesDir, "DATA_ServerControlledParametersManager.data.$packageName")
                    val params2File = File(filesDir, "DATA_ServerControlledParametersManager.data.v1.$packageName")

                    zoomFile.killFile()
                    paramsFile.killFile()
                    params1File.killFile()
                    params2File.killFile()
                }
            }
        }

        return isSuccess
    }

    /**
     * Clearing enabled before signalling turns repeat calls on the same callback into no-ops, so
     * onDone fires at most once; a null or disabled callback is ignored.
     */
    fun finishCallback(callback: AsyncCallback?) {
        if (callback != null && callback.enabled) {
            callback.enabled = false
            callback.done.set(true)
            callback.onDone()
        }
    }

    /**
     * Receives the migration result: onDone on success, onFailed on failure, and onComplete
     * afterwards in both cases.
     */
    abstract class AsyncCallback {
        open fun onDone() {}
        open fun onFailed() {}
        abstract fun onComplete()
        var enabled: Boolean = true

        /**
         * Set to true by finishCallback once the success path has run.
         */
        val done = AtomicBoolean(false)
    }

    // Migrálás
    private const val REVISION = 111

    /**
     * Passes the last run's version code to startMigrate; onComplete is called whether migration
     * succeeded or failed.
     */
    fun runMigration(callback: AsyncCallback?) {

        val appInfo = ApplicationInfo.getInstance()
        if (startMigrate(REVISION, appInfo.lastRunApplicationVersionCode)) {
            finishCallback(callback)
        }
        else callback?.onFailed()

        callback?.onComplete()
    }

    /**
     * Only onComplete is overridden, so onAfter runs after both success and failure.
     */
    fun runMigrationThen(onAfter: () -> Unit) = runMigration(object: MigrationModul.AsyncCallback() {
        override fun onComplete() { onAfter() } // Mindenkeppen futassa a callbacket
    })

    /**
     * In one Realm transaction it runs the RealmSchemas cleanup first, then deletes every stored
     * object of the five forecast classes.
     */
    object ForecastSchemaRegistrar : Realm.Transaction {
        override fun execute(realm: Realm) {
            RealmSchemas.deleteForecastTables(realm)

            //ForecastBundle migráció
            realm.delete(ForecastWidgetResponse::class.java)
            realm.delete(ForecastPlaceBundle::class.java)
            realm.delete(ForecastMorningBundle::class.java)
            realm.delete(ForecastNoonBundle::class.java)
            realm.delete(ForecastEveningBundle::class.java)
        }
    }

    /**
     * Deletes every stored Town in one transaction.
     */
    object CoreSchemaRegistrar : Realm.Transaction {
        override fun execute(realm: Realm) {
            realm.delete(Town::class.java)
        }
    }
}
