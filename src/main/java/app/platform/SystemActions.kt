/*
 * Builds and starts system settings intents, sets PendingIntent flags and writes to the clipboard
 * behind API level checks. The settings helpers that return a Boolean catch failures and report
 * whether startActivity returned without throwing. openChannelSettings returns nothing and catches
 * nothing. Clipboard writes pick the legacy or current ClipboardManager by SDK level and record
 * errors with CrashReporter.
 */
package app.platform

import android.annotation.TargetApi
import android.app.Activity
import android.app.PendingIntent
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.ClipboardManager
import androidx.annotation.StringRes
import app.analytics.CrashReporter
import app.base.BaseComponent
import app.platform2.SdkVersions

object SystemActions : BaseComponent() {

    fun newPackageIntent(activity: Activity, action: String): Intent
            = Intent().also {
        it.action = action
        it.addCategory(Intent.CATEGORY_DEFAULT)
        // The package: URI points the settings screen at this app. NO_HISTORY and
        // EXCLUDE_FROM_RECENTS keep the opened screen out of the back stack and the recents list.
        it.data = Uri.parse("package:${activity.packageName}")
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        it.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        it.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
    }

    fun withMutabilityFlag(flags: Int): Int
            = if (Build.VERSION.SDK_INT >= 31) {
                flags or PendingIntent.FLAG_IMMUTABLE
            } else {
                flags
            }

    fun openAppSettings(activity: Activity): Boolean
            = runCatching {
                val intent = newPackageIntent(
                    activity,
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                )
                activity.startActivity(intent)
            }.isSuccess

    fun openLocationSettings(activity: Activity): Boolean
            = runCatching {
                activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }.isSuccess

    @TargetApi(26)
    fun openChannelSettings(activity: Activity,
                            channelId: String) {
        // The channel settings action and its extras exist only from Oreo on, so older devices do
        // nothing.
        if (SdkVersions.isBeforeOreo()) {
            return
        }
        val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
        activity.startActivityForResult(intent, 8459)
    }

    fun copyResourceToClipboard(context: Context,
                                @StringRes labelResId: Int,
                                text: String): Boolean {
        val label = context.resources.getString(labelResId)
        return copyToClipboard(context, label, text)
    }

    fun copyToClipboard(context: Context,
                        label: String,
                        text: String): Boolean {
        return runCatching {
            // The legacy text ClipboardManager takes no label, so label is used only on the newer
            // branch.
            if (SdkVersions.isBeforeHoneycomb()) {
                val cbm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cbm.text = text
            } else {
                val cbm = context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
                cbm.setPrimaryClip(ClipData.newPlainText(label, text))
            }
        }.onFailure {
            CrashReporter.recordException(it)
        }.isSuccess
    }
}
