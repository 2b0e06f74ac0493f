/*
 * A single static call that hands the crash screen's context and intent to CustomActivityOnCrash
 * and returns its details as one String; @JvmStatic lets Java call it without INSTANCE.
 */
package crash.handler.core

import android.content.Context
import android.content.Intent
import cat.ereza.customactivityoncrash.CustomActivityOnCrash

/**
 * The report of the crash that started the crash screen: what the crash library put into the
 * screen's intent (build data, stack trace, activity log).
 */
object CrashDetails {

    @JvmStatic
    fun fromIntent(context: Context, intent: Intent): String =
        CustomActivityOnCrash.getAllErrorDetailsFromIntent(context, intent)
}
