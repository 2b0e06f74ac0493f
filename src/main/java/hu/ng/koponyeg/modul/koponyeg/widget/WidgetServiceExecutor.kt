/*
 * Refreshes home-screen widget forecasts and rebinds single widgets as queued background work,
 * chosen by the intent action. Callers build an intent through the companion helpers, get it
 * wrapped in a PendingRequest, and its start call enqueues the work. onHandleWork loads widget
 * configs from the DAO, broadcasts a start-progress key to each widget's provider, fetches
 * forecasts per place, waits a second and broadcasts a stop-progress key. For nearest-place
 * widgets it may first recompute the nearest place on a prepared Looper, move the configs to that
 * place and cancel scheduled refreshes for both places.
 */
package hu.ng.koponyeg.modul.koponyeg.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.core.app.AppJobIntentService
import androidx.core.app.JobIntentService
import app.api.types.LegacyApiRequests
import app.checker.ClassInitChecker
import app.checker.place.PlaceManager
import app.core.event.log.LogUtil
import app.model.place.WidgetConfigInfo
import app.permission.location.LocationProvider
import app.util2.ThreadUtils
import widget.scheduler.WidgetScheduler
import hu.ng.koponyeg.modul.koponyeg.widget.ui._base.BaseAppWidgetProvider
import hu.ng.koponyeg.modul.room.db.DatabaseManager

class WidgetServiceExecutor : AppJobIntentService() {

	companion object Launcher {

		fun createIntent(context: Context, action: String?): Intent {
			val intent = Intent(context, WidgetServiceExecutor::class.java)
			intent.action = action
			return intent
		}

		fun enqueue(context: Context, intent: Intent) {
			// Every enqueue uses the same job id, as JobIntentService expects one id per service
			// class.
			JobIntentService.enqueueWork(context, WidgetServiceExecutor::class.java, 753, intent)
		}

		fun refreshIntent(context: Context, placeId: Int?, isNearestPlace: Boolean): PendingRequest {
			val intent = createIntent(context, "REFRESH")
			// The place id is added only when given; the nearest-place path never reads it, while
			// the other REFRESH path requires it.
			placeId?.let { intent.putExtra("EXTRA_PLACE_ID", it) }
			intent.putExtra("EXTRA_IS_NEAREST_PLACE", isNearestPlace)
			return PendingRequest(intent = intent)
		}

		fun refreshAllIntent(context: Context): PendingRequest {
			val intent = createIntent(context, "REFRESH_ALL")
			return PendingRequest(intent = intent)
		}

		fun rebindIntent(context: Context, widgetSystemId: Int, widgetProviderClass: Class<out BaseAppWidgetProvider>): PendingRequest {
			val intent = createIntent(context, "REBIND")
			intent.putExtra("EXTRA_WIDGET_SYSTEM_ID", widgetSystemId)
			intent.putExtra("EXTRA_WIDGET_PROVIDER_CLASS", widgetProviderClass)
			return PendingRequest(intent = intent)
		}
	}

	/**
	 * Holds an already built intent so it can be created now and enqueued later with start.
	 */
	class PendingRequest(val intent: Intent) {
		fun start(context: Context) {
			WidgetServiceExecutor.enqueue(context, intent)
		}

	}

	init {
		ClassInitChecker.checkInit(this)
	}

	/**
	 * Runs on the worker thread; a null or empty action, or one matching no branch, does nothing.
	 */
	override fun onHandleWork(intent: Intent) {
		val action = intent.action
		if (action.isNullOrEmpty()) return

		val intentExtras = intent.extras
		// Extras are read untyped and cast, so a missing key gives null, while a value of another
		// type throws ClassCastException.
		val placeId: Int? = intentExtras?.get("EXTRA_PLACE_ID") as Int?
		val key: String? = intentExtras?.get("EXTRA_KEY") as String?
		val widgetSystemId: Int? = intentExtras?.get("EXTRA_WIDGET_SYSTEM_ID") as Int?
		val widgetProviderClass: Class<out BaseAppWidgetProvider>? = intentExtras?.get("EXTRA_WIDGET_PROVIDER_CLASS") as Class<out BaseAppWidgetProvider>?
		val isNearestPlace: Boolean? = intentExtras?.get("EXTRA_IS_NEAREST_PLACE") as Boolean?

		when (action) {
			"REFRESH" -> {
				// checkNotNull throws IllegalStateException and fails this work item if the flag
				// is missing; refreshIntent always sets it.
				checkNotNull(isNearestPlace)
				// Shared by both REFRESH branches: fetch for one place, wait a second, send stop
				// progress to the same configs, then quit this thread's Looper if one exists.
				val callback = { lPlaceId: Int, widgetConfig: List<WidgetConfigInfo> ->
					LegacyApiRequests.getInstance().fetchForecastWidget(lPlaceId)
					ThreadUtils.sleep(1000L)
					sendStopProgress(widgetConfig)
					Looper.myLooper()?.quitSafely()
				}
				if (!isNearestPlace) {
					checkNotNull(placeId)
					val widgetConfig = DatabaseManager.getDao().getWidgetConfigsWithPlaceId(placeId)
					// Returning before sendStartProgress keeps start and stop broadcasts paired.
					if (widgetConfig.isNullOrEmpty()) return
					sendStartProgress(widgetConfig)
					callback(placeId, widgetConfig)
				} else {
					val widgetConfig = DatabaseManager.getDao().getLocationTypeOneWidgetConfigs()
					if (widgetConfig.isNullOrEmpty()) return
					sendStartProgress(widgetConfig)
					// Looper.prepare throws if the thread already has a Looper, hence the null
					// check.
					if (Looper.myLooper() == null) Looper.prepare()
					val pLocationWatcher = PlaceManager
					val lastLocation = LocationProvider.lastLocation
					// The first config's placeID is taken as the current place of the whole list.
					val oldPlaceId = widgetConfig.first().placeID
					var newNearestPlaceID: Int? = null
					// newNearestPlaceID is read right after runWithRealmBlocking returns, so only a result
					// delivered synchronously by updateNearestPlace is used. Without a last
					// location, or while the watcher is busy, the old place is kept.
					if (lastLocation != null && !pLocationWatcher.updating) {
						pLocationWatcher.runWithRealmBlocking { lPlace, lCachedLocationSaveData ->
							with(lPlace) {
								updateNearestPlace(lCachedLocationSaveData, lastLocation, false, { newNearestPlace -> newNearestPlaceID = newNearestPlace }, null, true)
							}
						}
					}

					// Változtatnunk kell a nearest widgetjeinek a placeid-jét
					if (newNearestPlaceID != null && newNearestPlaceID != oldPlaceId) {
						val dbh = DatabaseManager.getDao()
						widgetConfig.forEach {
							// newNearestPlaceID is a captured var changed inside a lambda, so
							// Kotlin cannot smart-cast it and needs the non-null assertion.
							it.placeID = newNearestPlaceID!!
							dbh.updateWidgetConfig(it)
						}
						// Scheduled refreshes of both places are cancelled: the old one lost its
						// nearest widgets, the new one gained them.
						WidgetScheduler.RefreshScheduler.let {
							it.cancelScheduledRefresh(applicationContext, oldPlaceId)
							it.cancelScheduledRefresh(applicationContext, newNearestPlaceID!!)
						}
					}
					// With old place 5 and new place 8 the fetch is for 8; if no new or no
					// different place was found, it is for 5.
					callback(newNearestPlaceID ?: oldPlaceId, widgetConfig)
				}
			}
			"REFRESH_ALL" -> {
				val allWidgetConfig = DatabaseManager.getDao().getWidgetConfigList()
				if (allWidgetConfig.isNullOrEmpty()) return
				sendStartProgress(allWidgetConfig)

				// HashSet.add returns false for a repeat, so configs with place IDs 3, 3, 7 give
				// two fetches (3 and 7), while progress still goes to all three widgets.
				val uniqueWidgetConfig = arrayListOf<WidgetConfigInfo>()
				val alreadyUnique = hashSetOf<Int>()
				allWidgetConfig.forEach {
					if (alreadyUnique.add(it.placeID)) uniqueWidgetConfig.add(it)
				}
				uniqueWidgetConfig.forEach {
					LegacyApiRequests.getInstance().fetchForecastWidget(it.placeID)
				}
				// One wait after all fetches, not one per place.
				ThreadUtils.sleep(1000L)
				sendStopProgress(allWidgetConfig)
			}
			"REBIND" -> {
				checkNotNull(widgetSystemId)
				checkNotNull(widgetProviderClass)
				// A null key makes the provider do its general refresh.
				notifyWidget(widgetSystemId, widgetProviderClass, null)
			}
		}
	}

	/**
	 * Broadcasts a provider-specific update carrying a single widget id; the key selects start
	 * progress, stop progress or, when null, a general refresh.
	 */
	private fun notifyWidget(widgetSystemID: Int, provider: Class<out BaseAppWidgetProvider>, key: String?) {
		val intent = BaseAppWidgetProvider.createCustomUpdateIntent(applicationContext, key, provider)
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetSystemID))
		applicationContext.sendBroadcast(intent)
		LogUtil.debug({ "WidgetServiceExecutor" }) { "The '$widgetSystemID' widget notify to general refresh, The key is: '$key'" }
	}

	private fun sendProgress(list: List<WidgetConfigInfo>, key: String) {
		for (element in list) {
			// The non-null assertion throws NullPointerException for a config without a widget
			// system id, stopping the loop partway.
			notifyWidget(element.widgetSystemID!!, element.getProviderClass(), key)
		}
	}

	private fun sendStartProgress(list: List<WidgetConfigInfo>) = sendProgress(list, "HANDLE_START_PROGRESS")
	private fun sendStopProgress(list: List<WidgetConfigInfo>) = sendProgress(list, "HANDLE_STOP_PROGRESS")

	override fun onCreate() {
		super.onCreate()
		LogUtil.debug({ "WidgetServiceExecutor" }) { "WidgetServiceExecutor: onCreate" }
	}

	override fun onLowMemory() {
		super.onLowMemory()
		LogUtil.debug({ "WidgetServiceExecutor" }) { "WidgetServiceExecutor: onLowMemory" }
	}

	override fun onTrimMemory(level: Int) {
		super.onTrimMemory(level)
		LogUtil.debug({ "WidgetServiceExecutor" }) { "WidgetServiceExecutor: onTrimMemory == $level" }
	}

	override fun onDestroy() {
		LogUtil.debug({ "WidgetServiceExecutor" }) { "WidgetServiceExecutor: onDestroy" }
		super.onDestroy()
	}
}
