/*
 * Keeps a local Realm table of Town records and answers place lookups, keyword searches and
 * nearest-place questions for the rest of the app. On first access the singleton's init restores
 * the persisted nearest place. It then posts a start runnable that imports bundled JSON when the
 * table is empty and, once towns exist, subscribes to location and permission events. Those events
 * drive updateNearestPlace, which writes a distance onto each in-country town, picks the smallest,
 * persists its id and notifies subscribers. The query helpers take a caller-owned Realm and return
 * either live managed results or detached copies, depending on copyFromRealm.
 */
package app.checker.place

import android.Manifest
import android.location.Location
import androidx.annotation.MainThread
import app.analytics.CrashReporter
import app.bottombar.factory.ToastUtil
import app.callback.indexed.LongCallback
import app.callback.indexed.PairFlagCallback
import app.callback.indexed.base.BaseIndexedMarker
import app.checker.ClassInitChecker
import app.core.event.EventBus
import app.core.event.ObservableHandler
import app.core.event.Stopwatch
import app.foreground.PermissionProvider
import app.foreground.PermissionProvider.PermissionCallback
import app.model.place.ApplicationInfo
import app.model.place.Town
import app.permission.location.LocationChangeListener
import app.permission.location.LocationProvider
import app.platform2.RawResourceReader
import app.realm.RealmScope
import app.util2.ThreadUtils
import hu.ng.koponyeg.R
import io.realm.Case
import io.realm.Realm
import io.realm.Sort
import java.text.Normalizer
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Subscribers registered through ObservableHandler get two kinds of notice: LongCallback receives
 * the town count after an import, and PairFlagCallback receives nearest-place changes.
 */
object PlaceManager : ObservableHandler<BaseIndexedMarker>(), RealmScope<PlaceManager> {

    val TAG = PlaceManager::class.java.simpleName

    /**
     * Cleared by each of the three import outcomes in the start runnable; volatile so that a write
     * on one thread is seen by readers on another.
     */
    @Volatile
    var loading = false

    /**
     * Re-entry guard for updateNearestPlace: set before the transaction starts and cleared on
     * finish or error, so a second call made meanwhile returns at once.
     */
    @Volatile
    var updating = false

    /**
     * Country filter for the in-country queries and the exclusion in searchPlacesByCountryCode;
     * the query helpers skip empty codes, so an empty value would turn every such filter off.
     */
    val countryCode: String by lazy { "hu" }

    /**
     * Ids for the default list, looked up with no country filter and left in the order Realm
     * returns them.
     */
    val placeIds: IntArray by lazy {
        intArrayOf(105128581, 103169070, 105506956, 102960316, 102761369, 102988507)
    }

    /**
     * Ids used when no town has a distance yet; unlike placeIds, they are also restricted to
     * countryCode.
     */
    val fallbackPlaceIds: IntArray by lazy {
        intArrayOf(2, 16, 35, 39, 44, 36)
    }

    /**
     * Caps the distance-ordered list and the in-country keyword results.
     */
    val defaultLimit: Long by lazy { 10L }

    /**
     * Caps the out-of-country keyword results.
     */
    val nearbyLimit: Long by lazy { 6L }

    /**
     * In-memory copy of the persisted nearest place id; null when no location has produced one yet
     * or fine-location permission was refused.
     */
    var nearestPlaceId: Int? = null

    init {
        val appInfo = ApplicationInfo.getInstance()
        // 30 minutes
        appInfo.lastNearestPlaceUpdated?.let { lastUpdated ->
            if (System.currentTimeMillis() - lastUpdated >= TimeUnit.MINUTES.toMillis(30)) {
                // A stored nearest place older than 30 minutes is dropped, so the read below
                // yields null; for example, a value saved 45 minutes ago gives 45 >= 30 and is
                // discarded.
                appInfo.updateLastNearestPlace(null)
                appInfo.reschedule()
            }
        }
        nearestPlaceId = appInfo.lastNearestPlace

        ClassInitChecker.checkInit(this)
        // The start runnable is handed to ThreadUtils.post instead of being run here; it blocks on
        // a Realm count check before deciding what to do.
        ThreadUtils.post(getStartRunnable())
    }

    /**
     * Matches on id and, when countryCode is non-empty, also on countryID; returns null when
     * nothing matches. With copyFromRealm the result is a detached copy usable after the Realm
     * closes; otherwise it is a managed object tied to that Realm.
     */
    fun findPlaceById(realm: Realm, placeId: Int, countryCode: String? = null, copyFromRealm: Boolean) : Town? {
        val data = realm.where(Town::class.java).apply {
            this.equalTo("id", placeId)

            countryCode?.takeIf { it.isNotEmpty() }?.let {
                this.equalTo("countryID", it)
            }
        }.findFirst()

        return if (copyFromRealm && data != null) {
            realm.copyFromRealm(data)
        } else {
            data
        }
    }

    /**
     * Returns all towns sorted by normalisedName, optionally filtered by country and capped by
     * limit; a null or non-positive limit means no cap. No match returns emptyList() even when
     * copyFromRealm is false.
     */
    fun placeQuery(realm: Realm, countryID: String?, copyFromRealm: Boolean, limit: Long? = null) : List<Town> {
        val query = realm.where(Town::class.java).apply {
            sort("normalisedName", Sort.ASCENDING)

            countryID?.takeIf { it.isNotEmpty() }?.let {
                this.equalTo("countryID", it)
            }

            limit?.takeIf { it > 0 }?.let {
                this.limit(it)
            }
        }

        val data = query.findAll()

        return if (copyFromRealm && !data.isNullOrEmpty()) {
            realm.copyFromRealm(data)
        } else if (data.isNullOrEmpty()) {
            emptyList()
        } else {
            data
        }
    }

    /**
     * Same shape as placeQuery, but restricted to the given id set; ids missing from the table are
     * simply absent from the result.
     */
    fun placeQueryByIds(realm: Realm, placeIds: IntArray, countryID: String?, copyFromRealm: Boolean, limit: Long?, sorted: Boolean) : List<Town> {
        val query = realm.where(Town::class.java).apply {
            this.`in`("id", placeIds.toTypedArray())

            if (sorted) {
                sort("normalisedName", Sort.ASCENDING)
            }

            countryID?.takeIf { it.isNotEmpty() }?.let {
                this.equalTo("countryID", it)
            }

            limit?.takeIf { it > 0 }?.let {
                this.limit(it)
            }
        }

        val data = query.findAll()

        return if (copyFromRealm && !data.isNullOrEmpty()) {
            realm.copyFromRealm(data)
        } else if (data.isNullOrEmpty()) {
            emptyList()
        } else {
            data
        }
    }

    fun getDefaultPlaceQuery(realm: Realm, copyFromRealm: Boolean) : List<Town> {
        return placeQueryByIds(
            realm,
            placeIds,
            null,
            copyFromRealm,
            null,
            false
        )
    }

    fun getFallbackPlaceQuery(realm: Realm, copyFromRealm: Boolean) : List<Town> {
        return placeQueryByIds(
            realm,
            fallbackPlaceIds,
            countryCode,
            copyFromRealm,
            null,
            false
        )
    }

    /**
     * Looks up the cached nearestPlaceId without any country filter; returns null when no id is
     * cached or that town no longer exists.
     */
    fun getNearestPlace(realm: Realm, copyFromRealm: Boolean): Town? {
        return nearestPlaceId?.let { placeId ->
            findPlaceById(realm, placeId, null, copyFromRealm)
        }
    }

    /**
     * Returns towns whose lastDistance is above -1, nearest first, at most limit rows. Unlike
     * placeQuery, it returns an empty result uncopied instead of emptyList().
     */
    fun getLastDistancePlaceQuery(realm: Realm, copyFromRealm: Boolean, limit: Long): List<Town>? {
        val data = realm.where(Town::class.java).apply {
            greaterThan("lastDistance", -1F)
            isNotNull("lastDistance")
            sort("lastDistance", Sort.ASCENDING)
            limit(limit)
        }.findAll()

        return if (copyFromRealm && data != null && data.isNotEmpty()) {
            realm.copyFromRealm(data)
        } else {
            data
        }
    }

    fun findPlacesByLocation(realm: Realm, copyFromRealm: Boolean, limit: Long): List<Town> {
        // Distance order comes first; only when no town has a distance does it fall back to
        // fallbackPlaceIds.
        var data = getLastDistancePlaceQuery(realm, false, limit)

        if (data.isNullOrEmpty()) {
            data = getFallbackPlaceQuery(realm, false)
        }

        // Both sources are queried uncopied and copied here once, so either branch is detached the
        // same way.
        if (copyFromRealm && !data.isNullOrEmpty()) {
            data = realm.copyFromRealm(data)
        }

        // Both branches above yield a list, so the assertion holds.
        return data!!
    }

    /**
     * The first list holds the nearby or fallback places (at most defaultLimit); the second holds
     * the fixed default ids.
     */
    fun getPlacesWithDefaultList(realm: Realm, copyFromRealm: Boolean) : Pair<List<Town>, List<Town>> {
        return Pair(
            findPlacesByLocation(realm, copyFromRealm, defaultLimit),
            getDefaultPlaceQuery(realm, copyFromRealm)
        )
    }

    /**
     * Null or empty text gives the default pair. Otherwise the first list holds sorted prefix
     * matches inside countryCode (up to 10) and the second holds sorted prefix matches outside it
     * (up to 6).
     */
    fun getSearchResultByKeyword(realm: Realm, text: String?, copyFromRealm: Boolean) : Pair<List<Town>, List<Town>> {
        return if (text.isNullOrEmpty()) {
            getPlacesWithDefaultList(realm, copyFromRealm)
        } else {
            Pair(
                searchPlacesByFallbackCountryCode(
                    realm,
                    text,
                    true,
                    copyFromRealm,
                    defaultLimit
                ),
                searchPlacesByCountryCode(
                    realm,
                    text,
                    true,
                    copyFromRealm,
                    nearbyLimit
                )
            )
        }
    }

    fun hasPlaces(realm: Realm): Boolean {
        return getCount(realm) > 0
    }

    /**
     * Counts every town regardless of country; the start runnable uses this count to decide
     * whether the bundled import is needed.
     */
    fun getCount(realm: Realm): Long {
        return realm.where(Town::class.java).count()
    }

    /**
     * Returns in-country towns only, sorted by normalisedName, with no cap.
     */
    fun getAll(realm: Realm, copyFromRealm: Boolean): List<Town> {
        return placeQuery(realm, countryCode, copyFromRealm, null)
    }

    /**
     * If the table already has towns, this goes straight to setupListeners. Otherwise it imports
     * five raw JSON resources in one async transaction and sets up listeners only after that
     * transaction succeeds.
     */
    @MainThread
    fun getStartRunnable(): Runnable = Runnable {
        // Each update below opens its own Realm and closes it through onAfter, which
        // updateNearestPlace calls on every exit path, including the early return.
        fun setupListeners() {
            // Computes the nearest place at start-up without notifying subscribers.
            runWithRealmAsync { _, realm ->
                updateNearestPlace(
                    realm,
                    async = true,
                    onAfter = {
                        realm.close()
                    },
                    notifySubscribers = false
                )
            }

            EventBus.subscribe(
                LocationProvider::class,
                object: LocationChangeListener {
                    override fun onLocationChanged(location: Location?, first: Boolean, priority: Int?) {
                        // Only a location event flagged first triggers a recompute, and events
                        // with priority 951 are ignored.
                        if (first && priority != 951) {
                            runWithRealmAsync { _, realm ->
                                updateNearestPlace(
                                    realm,
                                    location,
                                    async = true,
                                    onAfter = {
                                        realm.close()
                                    }
                                )
                            }
                        }
                    }
                }
            )

            EventBus.subscribe(
                PermissionProvider::class,
                object: PermissionCallback {
                    // The first grant callback is skipped because setupListeners has just started
                    // an update; later grants recompute.
                    var firstCheck = true

                    override fun onPermissionDenied(permission: String, requestCode: Int) {
                        checkPermission(permission)
                    }

                    fun checkPermission(permission: String) {
                        if (permission == Manifest.permission.ACCESS_FINE_LOCATION) {
                            // The change is reported only if a nearest place was cached, so losing
                            // permission with nothing cached dispatches changed = false.
                            val needUpdate = nearestPlaceId != null
                            ApplicationInfo.update { it.updateLastNearestPlace(null) }

                            nearestPlaceId = null
                            dispatchNearestPlaceChanged(null, needUpdate)
                        }
                    }

                    override fun onPermissionGranted(permission: String, requestCode: Int) {
                        if (permission == Manifest.permission.ACCESS_FINE_LOCATION) {
                            if (!firstCheck) {
                                runWithRealmAsync { _, realm ->
                                    updateNearestPlace(
                                        realm,
                                        async = true,
                                        onAfter = {
                                            realm.close()
                                        }
                                    )
                                }
                            }
                            firstCheck = false
                        }
                    }

                    override fun onPermissionPermanentlyDenied(permission: String, requestCode: Int) {
                        checkPermission(permission)
                    }
                }
            )
        }

        runWithRealmBlocking { _, realm ->
            if (hasPlaces(realm)) {
                setupListeners()
            } else {
                // All five files are written in one transaction, so a failed parse, or a null
                // resource read that throws, aborts the whole import and reaches the error
                // callback.
                realm.executeTransactionAsync(
                    { r ->
                        val timeTracker = Stopwatch.create({ TAG })

                        r.createAllFromJson(
                            Town::class.java,
                            RawResourceReader.readRawText(R.raw.p01)!!
                        )

                        r.createAllFromJson(
                            Town::class.java,
                            RawResourceReader.readRawText(R.raw.p02)!!
                        )

                        r.createAllFromJson(
                            Town::class.java,
                            RawResourceReader.readRawText(R.raw.p03)!!
                        )

                        r.createAllFromJson(
                            Town::class.java,
                            RawResourceReader.readRawText(R.raw.p04)!!
                        )

                        r.createAllFromJson(
                            Town::class.java,
                            RawResourceReader.readRawText(R.raw.p05)!!
                        )

                        timeTracker?.close()

                        loading = false
                    },
                    {
                        // The success callback re-checks the count: an import that produced no
                        // rows is recorded as an exception, but listeners are still set up.
                        runWithRealmBlocking { _, realm ->
                            if (!hasPlaces(realm)) {
                                CrashReporter.recordException(
                                    RuntimeException("Missing places. Pls check and fix it.")
                                )
                            }

                            loading = false

                            setupListeners()

                            val count = getCount(realm)

                            // LongCallback subscribers receive the imported town count.
                            forEachSubscriberList {
                                if (it is LongCallback) {
                                    it.onLong(count)
                                }
                            }

                            count
                        }
                    },
                    { e ->
                        ToastUtil.showToastResource(R.string.error_while_parse_places)
                        // On failure setupListeners is not called, so nearest-place tracking stays
                        // off for this process.
                        CrashReporter.recordException(e)

                        loading = false
                    }
                )
            }
        }
    }

    /**
     * Text is NFD-decomposed, stripped of combining marks, trimmed and lowercased; for example, "
     * Éger " becomes "eger". It is then matched against normalisedName by prefix or, with
     * useContains, by substring. countryCode keeps only that country, withoutCountryCode drops it,
     * and empty values are ignored.
     */
    fun searchPlaces(realm: Realm, text: String, countryCode: String? = null, withoutCountryCode: String? = null, sorted: Boolean, copyFromRealm: Boolean, limit: Long?, useContains: Boolean = false) : List<Town> {
        val target = Normalizer.normalize(text, Normalizer.Form.NFD)
                .replace(
                    "\\p{InCombiningDiacriticalMarks}+".toRegex(),
                    ""
                )
                .trim()
                .lowercase(Locale.getDefault())

        val query = realm.where(Town::class.java).apply {
            if (useContains) {
                contains("normalisedName", target, Case.INSENSITIVE)
            } else {
                beginsWith("normalisedName", target, Case.INSENSITIVE)
            }

            countryCode?.takeIf { it.isNotEmpty() }?.let {
                this.equalTo("countryID", it)
            }

            withoutCountryCode?.takeIf { it.isNotEmpty() }?.let {
                this.notEqualTo("countryID", it)
            }

            limit?.takeIf { it > 0 }?.let {
                this.limit(it)
            }

            if (sorted) {
                sort("normalisedName", Sort.ASCENDING)
            }
        }

        val data = query.findAll()

        // As in getLastDistancePlaceQuery, an empty result is returned uncopied.
        return if (copyFromRealm && data != null && data.isNotEmpty()) {
            realm.copyFromRealm(data)
        } else {
            data
        }
    }

    fun searchPlacesByText(realm: Realm, text: String, sorted: Boolean, copyFromRealm: Boolean, limit: Long?) : List<Town> {
        return searchPlaces(realm, text, null, null, sorted, copyFromRealm, limit)
    }

    /**
     * Excludes countryCode, so every result comes from outside that country.
     */
    fun searchPlacesByCountryCode(realm: Realm, text: String, sorted: Boolean, copyFromRealm: Boolean, limit: Long?) : List<Town> {
        return searchPlaces(realm, text, null, countryCode, sorted, copyFromRealm, limit)
    }

    /**
     * Restricts the results to countryCode.
     */
    fun searchPlacesByFallbackCountryCode(realm: Realm, text: String, sorted: Boolean, copyFromRealm: Boolean, limit: Long?) : List<Town> {
        return searchPlaces(realm, text, countryCode, null, sorted, copyFromRealm, limit)
    }

    /**
     * Skips the update and calls only onAfter when another update is running or no location is
     * known. Synchronous mode is refused on the main thread, and async defaults to true there. On
     * success, subscribers get the old id and a changed flag, then callback gets the new id, then
     * onAfter runs.
     */
    fun updateNearestPlace(
        executor: Realm,
        location: Location? = LocationProvider.lastLocation,
        async: Boolean = ThreadUtils.isMainThread(),
        callback: ((Int?) -> Unit)? = null,
        onAfter: (() -> Unit)? = null,
        notifySubscribers: Boolean = true
    ) {
        if (updating || location == null) {
            onAfter?.invoke()
            return
        }

        if (!async && ThreadUtils.isMainThread()) {
            throw IllegalStateException("Invalid thread request")
        }

        // Set before any transaction starts, so a call arriving while this one is in flight
        // returns through the guard above.
        updating = true

        val oldNearestPlaceId = nearestPlaceId

        var nearestChanged = true

        // Only towns in countryCode get a fresh distance, while the nearest search below is not
        // filtered by country.
        val nearestPlaceUpdate = { r: Realm ->
            placeQuery(r, countryCode, false).forEach {
                it.updateLastDistance(location)
            }

            val data = r.where(Town::class.java).apply {
                greaterThan("lastDistance", -1F)
                isNotNull("lastDistance")
                sort("lastDistance", Sort.ASCENDING)
            }.findFirst()

            nearestPlaceId = data?.id

            nearestChanged = (oldNearestPlaceId != null && oldNearestPlaceId != nearestPlaceId) ||
                    (nearestPlaceId != null && nearestPlaceId!! != oldNearestPlaceId)

            if (nearestChanged) {
                // The nearestChanged expression above amounts to old != new: old 5 and new 8 gives
                // true, old 5 and new null gives true, and null with null gives false. Only a
                // change is persisted.
                ApplicationInfo.update { it.updateLastNearestPlace(nearestPlaceId) }
            }
        }

        // Subscribers are notified before updating is cleared, so they still see updating as true.
        val updateFinished = {
            if (notifySubscribers) {
                dispatchNearestPlaceChanged(oldNearestPlaceId, nearestChanged)
            }

            updating = false

            callback?.invoke(nearestPlaceId)

            onAfter?.invoke()
        }

        // An error skips both the dispatch and callback; it only records the exception, releases
        // the guard and runs onAfter.
        val onError = { e: Throwable ->
            CrashReporter.recordException(e)

            updating = false

            onAfter?.invoke()
        }

        // In async mode the success or error callback runs after the transaction commits or fails.
        // In sync mode a throw from the transaction or from updateFinished lands in onError.
        if (async) {
            executor.executeTransactionAsync(
                {
                    nearestPlaceUpdate(it)
                },
                {
                    updateFinished()
                },
                { e ->
                    onError(e)
                }
            )
        } else {
            runCatching {
                executor.executeTransaction {
                    nearestPlaceUpdate(it)
                }

                updateFinished()
            }.exceptionOrNull()?.let {
                onError(it)
            }
        }
    }

    /**
     * For example, with limit 10 and 4 in-country substring matches, this adds in-country prefix
     * matches not yet present, then outside substring matches, then outside prefix matches not
     * among those, and cuts the list to 10.
     */
    fun searchPlacesWithFallbackTypes(realm: Realm, text: String, sorted: Boolean, copyFromRealm: Boolean, limit: Long) : List<Town> {
        // Fill up to the limit: matches inside the country first, then matches outside it
        var data = searchPlaces(realm, text, countryCode, null, sorted, copyFromRealm, limit, true)

        if (data.size < limit) {
            val matchWithFallbackCountry = searchPlaces(realm, text, countryCode, null, sorted, copyFromRealm, limit)

            // Minus drops entries equal to ones already collected, so the same town is not
            // appended twice.
            data = data + (matchWithFallbackCountry - data)

            if (data.size < limit) {
                val startsWithCountry = searchPlaces(realm, text, null, countryCode, sorted, copyFromRealm, limit, true)
                // These come from outside countryCode, so they cannot repeat the in-country
                // entries gathered so far.
                data = data + startsWithCountry

                if (data.size < limit) {
                    data = data + (searchPlaces(realm, text, null, countryCode, sorted, copyFromRealm, limit) - startsWithCountry)
                }
            }
        }

        // Stages can overshoot the limit, for example 4 + 8 = 12 rows trimmed to 10.
        return data.take(limit.toInt())
    }

    /**
     * Only PairFlagCallback subscribers hear this; each gets the previous id, the current
     * nearestPlaceId and the flag.
     */
    fun dispatchNearestPlaceChanged(oldNearestPlaceId: Int?, changed: Boolean) {
        forEachSubscriberList { callback ->
            if (callback is PairFlagCallback) {
                callback.onPair(oldNearestPlaceId, nearestPlaceId, changed)
            }
        }
    }
}
