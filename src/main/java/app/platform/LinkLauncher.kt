/*
 * Opens outside destinations from the app: store listings, in-app browser tabs, the plain browser,
 * a mailto chooser and a text share chooser. Most launches run inside runCatching and turn the
 * outcome into a Boolean, with CrashReporter recording the failures. openCustomTab falls back to
 * openInBrowser when no handler for the tab exists. Invalid URLs are stopped before launch, either
 * with an in-app message or by returning false.
 */
package app.platform

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import androidx.annotation.StringRes
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.net.toUri
import app.analytics.CrashReporter
import app.base.BaseComponent
import app.display.DrawableUtils
import app.inner.message.InnerMessageModul
import app.inner.message.model.Message2
import hu.ng.koponyeg.R
import hu.ng.koponyeg.activity._framweork.BaseActivity
import hu.ng.koponyeg.core.AppCore

object LinkLauncher : BaseComponent() {

    fun openOwnStoreListing(context: Context)
            = openStoreListing(context, context.packageName)

    /**
     * The market scheme goes to a store app; when nothing handles it, the https listing opens
     * instead. An exception from this second launch is not caught. NEW_TASK lets a context that is
     * not an activity start either intent.
     */
    fun openStoreListing(context: Context, appId: String) {
        try {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, "market://details?id=$appId".toUri()).also {
                    it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            )
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    "https://play.google.com/store/apps/details?id=$appId".toUri()
                ).also { it.flags = Intent.FLAG_ACTIVITY_NEW_TASK }
            )
        }
    }

    fun openCustomTab(activity: BaseActivity, url: Uri): Boolean
            = if (URLUtil.isValidUrl(url.toString())) {
                runCatching {
            val iconBitmap = DrawableUtils.DrawableConverter(
                activity.resources.getDrawable(R.drawable.arrow_back)
            )
            CustomTabsIntent.Builder()
                .setToolbarColor(activity.getPrimaryColor())
                .setSecondaryToolbarColor(activity.getPrimaryLightColor())
                .setCloseButtonIcon(iconBitmap)
                .setShowTitle(true)
                .addDefaultShareMenuItem()
                .build()
                .launchUrl(activity, url)
        }.onFailure {
            if (it is ActivityNotFoundException) {
                openInBrowser(activity, url)
            }
        }.isSuccess
    } else {
        InnerMessageModul.post(Message2(R.string.invalid_external_link))
        false
    }

    fun openCustomTabFromUrl(activity: BaseActivity, url: String): Boolean
            = openCustomTab(activity, url.toUri())

    fun openInBrowser(activity: BaseActivity?, url: Uri): Boolean
        = runCatching {
                activity!!.startActivity(Intent(Intent.ACTION_VIEW).also {
                    it.data = url
                    it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                })
            }.onFailure {
                CrashReporter.recordException(it)
            }.isSuccess

    /**
     * Uses the application instance as the context. The started chooser has the NEW_TASK flag set
     * here.
     */
    fun sendEmail(target: String): Boolean
            = runCatching {
                val context = AppCore.getInstance()
                context.startActivity(
                    Intent.createChooser(
                        Intent(
                            Intent.ACTION_SENDTO,
                            Uri.fromParts("mailto", target, null)
                        ),
                        context.resources.getString(R.string.external_mailto_title)
                    ).also { it.flags = Intent.FLAG_ACTIVITY_NEW_TASK }
                )
            }.onFailure {
                CrashReporter.recordException(it)
            }.isSuccess

    /**
     * A titleResId of -1 means no title, and a null context also gives a null title; shareText
     * then picks the default.
     */
    fun shareTextWithTitleRes(context: Context?,
                              text: String,
                              @StringRes titleResId: Int): Boolean
            = shareText(
        context,
        text,
        if (titleResId != -1) context?.resources?.getString(titleResId) else null
    )

    fun shareText(context: Context?, text: String, title: String?): Boolean {
        // A null context, or text that is not a valid URL, returns false before anything launches.
        // A null or empty title falls back to the share string.
        val tempTitle: String = if (context == null || !URLUtil.isValidUrl(text)) {
            return false
        } else if (null == title || "" == title) {
            context.resources.getString(R.string.share)
        } else {
            title
        }
        context.startActivity(
            Intent.createChooser(
                Intent(Intent.ACTION_SEND).also {
                    it.type = "text/plain"
                    it.putExtra(Intent.EXTRA_TEXT, text)
                },
                tempTitle
            )
        )
        return false
    }

}
