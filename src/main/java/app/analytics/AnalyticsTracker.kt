/*
 * Fans one screen view out to several analytics backends, and sends separate purchase and share
 * events. trackScreenView is the entry point. It runs one-time setup for the Gemius SDK, Firebase
 * and HiAnalytics through initialize. It then reports the page to a cached Google Analytics
 * tracker, Firebase, Crashlytics custom keys, HiAnalytics and a Gemius audience event, in that
 * order. Firebase and HiAnalytics receive the page name with a "page_" prefix, while the others
 * get it unchanged. trackPurchase and trackShare go only to Firebase and skip initialize; the
 * state shared across calls is the initialized flag and the tracker cache.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import androidx.collection.ArrayMap
import com.gemius.sdk.Config
import com.gemius.sdk.audience.AudienceConfig
import com.gemius.sdk.audience.AudienceEvent
import com.gemius.sdk.audience.BaseEvent
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.huawei.hms.analytics.HiAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.core.event.log.LogUtil
import app.device.ScreenMetrics
import app.util2.StringUtils
import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity._framweork.BaseActivity
import hu.ng.koponyeg.core.AppCore
import kotlin.math.abs

object AnalyticsTracker {
    /**
     * Hit collector host handed to the audience config in initialize.
     */
    private const val GEMIUS_URL = "https://main.hit.gemius.pl"
    private const val EMPTY_STRING = ""
    private const val EMPTY_CLIENT_ID = EMPTY_STRING

    private const val PAGE_PARAM = "page"

    /**
     * Set at the end of initialize, which is only reached from the synchronized trackScreenView,
     * so setup runs once per process.
     */
    private var initialized = false

    private val googleAnalytics by lazy { GoogleAnalytics.getInstance(AppCore.instance) }
    /**
     * Filled by createTracker and read by getTracker, so the Google Analytics tracker is built on
     * first use and reused afterwards.
     */
    private val trackers by lazy { ArrayMap<TrackerScope, Tracker>() }

    @Suppress("SpellCheckingInspection")
    private fun String.pageTypeFor(): String {
        val prefixed = "page_$this"
        return when {
            prefixed == "page_K_Előrejelzések" -> "Főoldal"
            prefixed.startsWith("page_K_Hír/") -> "Cikkoldal"
            else -> ""
        }
    }

    @JvmStatic
    @Synchronized
    fun trackScreenView(activity: BaseActivity,
                        pageName: String,
                        activityClass: Class<*>,
                        breakingNewsTitle: String? = null,
                        breakingNewsFirstDate: String? = null,
                        breakingNewsLastDate: String? = null,
                        breakingNewsLastUpdate: String? = null){

        if (!isEnabled(pageName)) return

        initialize()

        val context = AppCore.instance

        trackGoogleAnalytics(context, pageName)
        trackFirebase(context, pageName, activityClass, breakingNewsTitle, breakingNewsFirstDate, breakingNewsLastDate, breakingNewsLastUpdate)
        trackCrashlytics(activity, pageName)
        trackHuawei(activity, pageName)
        trackGemius(context, pageName)
    }

    private fun trackGoogleAnalytics(context: AppCore, pageName: String) {
        // UA
        val tracker = defaultTracker
        // The screen name is set on the shared tracker only for this hit and cleared afterwards,
        // so later hits from the same tracker do not inherit it.
        tracker.setScreenName(pageName)
        tracker.send(HitBuilders.ScreenViewBuilder().build())
        tracker.setScreenName(null)
    }

    private fun trackFirebase(context: AppCore,
                              pageName: String,
                              activityClass: Class<*>,
                              breakingNewsTitle: String?,
                              breakingNewsFirstDate: String?,
                              breakingNewsLastDate: String?,
                              breakingNewsLastUpdate: String?) {

        val prepend = "page_"
        // For example "Home" is sent to Firebase as "page_Home".
        val fixedPageName: String = prepend + pageName

        FirebaseAnalytics.getInstance(context).apply {
            val params = Bundle().apply {
                putString(FirebaseAnalytics.Param.SCREEN_NAME, fixedPageName)
                putString(FirebaseAnalytics.Param.SCREEN_CLASS, activityClass.simpleName ?: "(not set)")
                putString("page_type", pageName.pageTypeFor())

                // Article fields are added only when all four breaking-news values are non-null;
                // if any is null, the event carries only page_category "no category".
                if( breakingNewsTitle != null && breakingNewsFirstDate != null && breakingNewsLastDate != null && breakingNewsLastUpdate != null){
                    // A title longer than 100 characters is cut to its first 99; a title of
                    // exactly 100 is kept whole.
                    val fixedbreakingNewsTitle = if(breakingNewsTitle.length > 100) breakingNewsTitle.substring(0,99) else breakingNewsTitle

                    putString("page_category","")
                    putString("feladat_id",breakingNewsFirstDate)
                    putString("category", "")
                    putString("article_source","no_source")
                    putString("article_title",fixedbreakingNewsTitle)
                    putString("article_dates",breakingNewsLastDate)
                    putString("last_update_dates",breakingNewsLastUpdate)
                }
                else{
                    putString("page_category","no category")
                }
            }

            logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
        }
    }

    /**
     * Logs a Firebase purchase event for one item. Unlike trackScreenView it neither runs
     * initialize nor is synchronized. The item name is shortened the same way as article titles,
     * and the item is nested as a Bundle under "items".
     */
    fun trackPurchase(pageName: String,
                        itemName: String,
                        itemId: String){

        if (!isEnabled(pageName)) return

        val fixedItemName = if(itemName.length > 100) itemName.substring(0,99) else itemName

        var itemBundle = Bundle()
        itemBundle.putString("item_id",itemId)
        itemBundle.putString("item_name",fixedItemName)
        itemBundle.putString("item_category","")

        var transactionId = ""
        // Up to seven base-36 characters of a random number, followed by the millisecond clock.
        // For example, random 1295 gives "zz" plus the millis digits, so two purchases in the same
        // millisecond differ only by the random part.
        transactionId += abs((0..999999999999L).random()).toString(36).take(7)
        transactionId += System.currentTimeMillis().toString()

        FirebaseAnalytics.getInstance(AppCore.instance).apply {
            val params = Bundle().apply {
                putString("transaction_id", transactionId)
                putBundle("items", itemBundle)
            }

            logEvent("purchase",params)
        }
     }

    /**
     * Logs click_share to Firebase with the page type derived from pageName and the share title as
     * given, without shortening.
     */
    fun trackShare(pageName: String,
                    shareTitle: String){

        if (!isEnabled(pageName)) return

        FirebaseAnalytics.getInstance(AppCore.instance).apply {
            val params = Bundle().apply {
                putString("page_type", pageName.pageTypeFor())
                putString("page_category","")
                putString("article_title",shareTitle)
            }

            logEvent("click_share",params)
        }
    }

    /**
     * Overwrites the same three keys on every screen view, so a later crash report shows the last
     * page and the activity's lifecycle state at that moment.
     */
    private fun trackCrashlytics(activity: BaseActivity, pageName: String) {
        FirebaseCrashlytics.getInstance().apply {
            setCustomKey("activity_lifecycle_last_state", activity.lifecycle.currentState.name)
            setCustomKey("last_activity_name", activity::class.java.name)
            setCustomKey("last_page_name", pageName)
        }
    }

    private fun trackHuawei(activity: BaseActivity, pageName: String) {
        val pageStart = "page_"
        val fixedPageName: String = pageStart + pageName
        // The backslash stops Kotlin from reading $ as a template, so the event and key names are
        // sent starting with a literal dollar sign.
        HiAnalytics.getInstance(activity).onEvent("\$ViewContent", Bundle().apply {
            putString("\$Content", fixedPageName)
        })
    }

    private fun trackGemius(context: Context, pageName: String) {
        // A new audience event is built per page view and sent at once, with the unprefixed page
        // name under "page".
        AudienceEvent(context).apply {
            setEventType(BaseEvent.EventType.FULL_PAGEVIEW)
            addExtraParameter(PAGE_PARAM, pageName)
            sendEvent()
        }
    }

    /**
     * Builds the tracker with the diacritic-free app name and the screen size. It turns off
     * automatic activity tracking, so screen views come only from trackGoogleAnalytics, and stores
     * the result under scope so later lookups reuse it.
     */
    private fun createTracker(scope: TrackerScope, id: String): Tracker {
        val resources = AppCore.instance.resources
        return googleAnalytics.newTracker(id).apply {
            setAppName(StringUtils.removeDiacritics(resources.getString(R.string.app_name)))
            setAppVersion("4.6.13_stabile")
            enableExceptionReporting(true)
            enableAutoActivityTracking(false)
            setScreenResolution(ScreenMetrics.getWidthPixels(), ScreenMetrics.getHeightPixels())
        }.also {
            trackers[scope] = it
        }
    }

    private fun getTracker(scope: TrackerScope) = trackers[scope]

    /**
     * Gemius logging follows the app's log switch, and the app name is stored without diacritics.
     * The flag is set last, so a throw part-way leaves it false and the next screen view repeats
     * the setup.
     */
    private fun initialize() {
        if (initialized) return

        val context = AppCore.instance
        Config.setLoggingEnabled(LogUtil.isAndroidLog)
        Config.setAppInfo(StringUtils.removeDiacritics(context.resources.getString(R.string.app_name)), "4.6.13_stabile")
        AudienceConfig.getSingleton().setHitCollectorHost(GEMIUS_URL)
        AudienceConfig.getSingleton().setScriptIdentifier(EMPTY_CLIENT_ID)

        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(true)
        HiAnalytics.getInstance(context).setAnalyticsEnabled(true)

        initialized = true
    }

    /**
     * Returns the cached GLOBAL tracker, creating and caching it on first access.
     */
    private val defaultTracker: Tracker
        get() {
            // Global Mobile App Tracking
            val scope = TrackerScope.GLOBAL
            return getTracker(scope) ?: createTracker(scope, EMPTY_STRING)
        }

    /**
     * Gate shared by the three public entry points; as written it accepts every page name.
     */
    private fun isEnabled(pageName: String) : Boolean{
        return true
    }

    /**
     * Key for the tracker cache; GLOBAL is its only value.
     */
    private enum class TrackerScope {
        GLOBAL
    }

}
