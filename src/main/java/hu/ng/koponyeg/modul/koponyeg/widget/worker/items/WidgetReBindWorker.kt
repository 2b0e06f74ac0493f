package hu.ng.koponyeg.modul.koponyeg.widget.worker.items

import android.appwidget.AppWidgetManager
import android.content.Context
import androidx.work.WorkerParameters
import app.core.event.log.LogUtil
import hu.ng.koponyeg.modul.koponyeg.widget.ui._base.BaseAppWidgetProvider
import hu.ng.koponyeg.modul.koponyeg.widget.worker.items._base.BaseWidgetWorker

class WidgetReBindWorker(context: Context, workerParams: WorkerParameters) : BaseWidgetWorker(context, workerParams) {
    /**
     * -1 is the marker for a missing extra. The throw happens on first access, inside doWork, so
     * the work fails.
     */
    private val widgetSystemId: Int by lazy {
        inputData.getInt("EXTRA_WIDGET_SYSTEM_ID", -1).let {
            if (it == -1) {
                throw IllegalStateException("WidgetRebindWorker: invalid or null " +
                        "widgetSystemID ($it)")
            } else {
                it
            }
        }
    }
    /**
     * The stored int is mapped to a provider class, which may come back null. That is checked in
     * doWork.
     */
    private val providerClass: Class<out BaseAppWidgetProvider>? by lazy {
        inputData.getInt("EXTRA_WIDGET_PROVIDER_CLASS", -1).let {
            if (it == -1) {
                throw IllegalStateException("WidgetRebindWorker: invalid or null " +
                        "widgetProviderClass ($it)")
            } else {
                BaseAppWidgetProvider.findProviderClass(it)
            }
        }
    }

    override fun doWork(): Result {
        // Fails with IllegalStateException when the int maps to no provider class.
        checkNotNull(providerClass)
        broadcastRebind(widgetSystemId, providerClass!!, null)
        return Result.success()
    }

    /**
     * Just notify the widget to rebind and general refresh is able to be done
     *
     * @param widgetSystemID the android system id for the widget (1, 2, ...)
     * @param provider the widget provider class to notify
     * @param key passed to the rebind intent and written to the log
     */
    private fun broadcastRebind(widgetSystemID: Int, provider: Class<out BaseAppWidgetProvider>,
                                key: String?) {
        // The rebind intent is limited to this single widget id through EXTRA_APPWIDGET_IDS.
        applicationContext.sendBroadcast(BaseAppWidgetProvider.createCustomUpdateIntent(applicationContext, key, provider).apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetSystemID))
        })
        val logMsg: () -> String = {
            "The '$widgetSystemID' widget notify to general refresh, The key is: " +
                    "'$key'"
        }
        // The message lambda is passed to the logger, so the string is built only if LogUtil
        // evaluates it.
        LogUtil.info({ "WidgetRebindWorker" }, logMsg)
    }
}
