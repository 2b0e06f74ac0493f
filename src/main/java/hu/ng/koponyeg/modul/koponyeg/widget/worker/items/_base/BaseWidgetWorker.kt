/*
 * Lets a widget background worker tell configured home screen widgets to start or stop showing
 * progress. For each WidgetConfigInfo in a list, it builds a custom update intent for that
 * widget's provider class, limits it to the widget's system ID and broadcasts it.
 */
package hu.ng.koponyeg.modul.koponyeg.widget.worker.items._base

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent

import androidx.work.Worker
import androidx.work.WorkerParameters

import app.core.event.log.LogUtil
import app.model.place.WidgetConfigInfo

import hu.ng.koponyeg.modul.koponyeg.widget.ui._base.BaseAppWidgetProvider

abstract class BaseWidgetWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    fun List<WidgetConfigInfo>.broadcastWidgetAction(key: String) {
        forEach {
            val intent: Intent = BaseAppWidgetProvider.createCustomUpdateIntent(
                applicationContext,
                key, it.getProviderClass()
            )
            // Each broadcast targets a single widget ID. A null widgetSystemID throws here, which
            // also ends the loop for the entries after it.
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(it.widgetSystemID!!))
            applicationContext.sendBroadcast(intent)
            LogUtil.info({ "WidgetWorker" }) {
                "The '${it.widgetSystemID!!}' widget notify to general refresh, The key is: '$key'"
            }
        }
    }

    fun List<WidgetConfigInfo>.startProgress() {
        broadcastWidgetAction(("HANDLE_START_PROGRESS"))
    }

    fun List<WidgetConfigInfo>.stopProgress() {
        broadcastWidgetAction(("HANDLE_STOP_PROGRESS"))
    }
}
