/*
 * Receives the delayed screen-report messages posted by ObservationParentFragment and passes their
 * activity, screen name and class to AnalyticsTracker on the main thread.
 */
package hu.ng.koponyeg.fragment.activity_index.observation

import android.os.Handler
import android.os.Message
import app.analytics.AnalyticsTracker
import hu.ng.koponyeg.activity._framweork.BaseActivity

object ScreenTrackingCallback : Handler.Callback {

    override fun handleMessage(msg: Message): Boolean {

        // Messages with any other what code return false.
        if (msg.what == 1) {

            msg.obj.let {

                val items = it as Array<*>

                AnalyticsTracker.trackScreenView(
                        items[0] as BaseActivity,
                        items[1] as String,
                        items[2] as Class<*>
                )
            }

            return true
        }

        return false
    }
}
