/*
 * WebViewClient that sorts link URLs by prefix. URLs starting with "http" open in a custom tab
 * through LinkLauncher, and "mailto" URLs go to LinkLauncher.sendEmail. A case-insensitive
 * "appLink:" prefix passes the rest of the URL to listener. Both shouldOverrideUrlLoading
 * overloads funnel into handleUrl, whose Boolean decides whether the WebView skips its own
 * loading.
 */
package app.webview

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.platform.LinkLauncher
import app.platform2.SdkVersions
import hu.ng.koponyeg.activity._framweork.BaseActivity

open class AppLinkWebViewClient : WebViewClient() {

    interface OnAppLinkListener {
        fun onAppLink(pageName: String)
    }

    /**
     * Optional callback; when it is null, appLink URLs are ignored and the WebView still loads
     * them.
     */
    var listener: OnAppLinkListener? = null

    private fun handleUrl(context: Context, url: String?): Boolean {
        if (url == null || "" == url) return false

        if (url.startsWith("http")) {
            // Requires the WebView's context to be a BaseActivity; any other context throws
            // ClassCastException here.
            return LinkLauncher.openCustomTabFromUrl(context as BaseActivity, url)
        }

        if (url.startsWith("mailto")) {
            return LinkLauncher.sendEmail(url)
        }

        // substring(8) drops the eight characters of "appLink:", so "APPLINK:settings" yields
        // "settings".
        if (url.lowercase().startsWith("appLink:".lowercase())) {
            listener?.onAppLink(url.substring(8, url.length))
        }

        // appLink and unmatched URLs return false, so the WebView continues its own loading.
        return false
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Before Lollipop, or with a null request, the default handling applies.
        if (!SdkVersions.isLollipopOrLater() || request == null) return super.shouldOverrideUrlLoading(view, request)

        val url = request.url?.toString()

        return handleUrl(view!!.context, url)
    }

    @SuppressWarnings("deprecation")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return handleUrl(view!!.context, url)
    }
}
