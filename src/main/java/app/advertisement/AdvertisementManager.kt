/*
 * Fetches an ad-server user id, queues ad requests as zone and code pairs until that id exists,
 * and sends each fetched banner to gallery subscribers. When the id is missing,
 * requireAdvertisement queues the pair and calls downloadUserId, which stores the id in
 * AdvertisementInfo and then replays the queue through downloadWaitingList. When offline, both
 * methods subscribe the object to NetworkStateReceiver, and onChecked with true unsubscribes it
 * and replays the queue.
 */
package app.advertisement

import androidx.annotation.VisibleForTesting
import app.ads.banner.AdBanner
import app.ads.request.AdRequest
import app.analytics.CrashReporter
import app.callback.FlagCallback
import app.checker.ClassInitChecker
import app.core.event.ObservableHandler
import app.core.event.log.LogUtil
import app.model.place.AdvertisementInfo
import app.network.receivers.NetworkStateReceiver
import app.platform.NetworkChecker
import app.services.adverticum.AdverticumApi
import app.ui.gallery.contract.GalleryCallback
import app.ui.gallery.contract.base.GalleryBase
import java.util.concurrent.CopyOnWriteArrayList

object AdvertisementManager : ObservableHandler<GalleryBase>(), FlagCallback {

    val instance: AdvertisementManager get() = this
    @Volatile
    private var downloadingUserId: Boolean = false
    @Volatile
    private var downloadingWaitingList: Boolean = false
    /**
     * Pending zone and code pairs; addIfAbsent keeps an equal pair from being queued twice, though
     * one code may sit beside several zones.
     */
    @get:JvmName("waitingListLazy")
    private val waitingList: CopyOnWriteArrayList<Pair<String, Int>> by lazy {
        CopyOnWriteArrayList<Pair<String, Int>>()
    }

    init {
        // Class init checker
        ClassInitChecker.checkInit(this)
    }

    override fun onChecked(correct: Boolean) {
        if (correct) {
            // Connection is back, stop listening for network changes
            ObservableHandler.unsubscribe(NetworkStateReceiver, this)

            // Download waiting list
            startSuspend {
                downloadWaitingList()
            }
        }
    }

    suspend fun downloadUserId() {
        if (downloadingUserId) {
            // Already processing
            return
        }

        // Download user id
        if (hasUserId()) {
            // Already have user id
            return
        }

        // Requirements
        if (!NetworkChecker.isOnline()) {
            // The retry comes from onChecked: its replay passes the still missing id to
            // requireAdvertisement, which queues the pair again and calls back into this method.
            ObservableHandler.subscribe(NetworkStateReceiver, this)
            return
        }

        // Process
        downloadingUserId = true
        // A null id stores nothing and skips the replay, so queued pairs wait for the next
        // trigger.
        val userId: String? = AdverticumApi.getUserId()
        if (userId != null) {
            AdvertisementInfo.getOrCreate().let {
                it.userID = userId
                it.save()
            }
        }
        downloadingUserId = false

        // Start downloading waiting list
        if (userId != null) {
            downloadWaitingList()
        }
    }

    suspend fun downloadWaitingList() {
        // Returns early only when a run is flagged and the queue is empty; with entries queued it
        // walks them again.
        if (downloadingWaitingList && getWaitingList().isNullOrEmpty()) {
            // Already processing
            return
        }

        // Process
        downloadingWaitingList = true
        val userId = getUserId()
        // The CopyOnWriteArrayList iterator walks a snapshot, so removals that
        // requireAdvertisement makes inside the loop do not disturb it.
        for (waiting: Pair<String, Int> in getWaitingList()) {
            val (zoneId, code) = waiting
            requireAdvertisement(userId, zoneId, code)
        }
        downloadingWaitingList = false
    }

    @VisibleForTesting
    fun getUserId() = AdvertisementInfo.getOrCreate().userID

    @VisibleForTesting
    fun hasUserId() = !getUserId().isNullOrEmpty()

    /**
     * True means a banner was delivered or the device was offline; false means the pair was queued
     * to wait for a user id, the zone was empty or no banner came back.
     */
    suspend fun requireAdvertisement(userId: String?, zoneId: String?, code: Int) : Boolean {
        // A missing user id queues the request, so it is retried once the id arrives.
        if (userId.isNullOrEmpty() && !downloadingUserId) {
            if (!zoneId.isNullOrEmpty()) {
                waitingList.addIfAbsent(Pair(zoneId, code))
            }
            // Start downloading user id
            downloadUserId()

            // Process
            return false
        }

        if (zoneId.isNullOrEmpty()) {
            // Nothing to do
            CrashReporter.recordException(NullPointerException("Missing zone id. Pls check and fix it!"))
            return false
        }

        // Requirements
        if (!NetworkChecker.isOnline()) {
            // Offline, the pair is not queued here, so onChecked replays only pairs that were
            // queued earlier.
            ObservableHandler.subscribe(NetworkStateReceiver, this)
            return true
        }

        // Add zone id to waiting list
        waitingList.addIfAbsent(Pair(zoneId, code))

        // Download advertisement
        val adRequest = AdRequest(userId, zoneId)

        // Process
        val banner: AdBanner? = AdverticumApi.getAdvertisement(adRequest)
        // The pair stays queued, so the next replay requests it again.
        if (banner == null) {
            LogUtil.error({ AdvertisementManager::class.java.simpleName }, { "Missing adverticum response" })
            return false
        }

        // Remove request from waiting list
        if (waitingList.isNotEmpty()) {
            // Find index of code. Element may exists multiple times
            var index = -1
            // The labelled run lets the lambda stop forEachIndexed at the first match. Matching is
            // by code only: with [(a,5),(b,7),(c,5)] and code 5, index 0 is removed even when this
            // call was for zone c.
            run escape@ {
                waitingList.forEachIndexed { i, value ->
                    if (value.second == code) {
                        index = i
                        return@escape
                    }
                }
            }

            if (index >= 0) {
                waitingList.removeAt(index)
            }
        }

        // Notify subscribers
        forEachSubscriberList {
            if (it is GalleryCallback) {
                it.onItemUpdated(code, banner)
            }
        }
        return true
    }

    /**
     * Reads the stored user id at call time and launches requireAdvertisement through
     * startSuspend, dropping its Boolean result.
     */
    fun requireAdvertisementLater(zoneId: String, code: Int) = startSuspend {
        requireAdvertisement(getUserId(), zoneId, code)
    }

    fun getWaitingList() = waitingList
}
