/*
 * Sets up a help-page WebView. It loads the given URL, hides the zoom controls and turns on
 * JavaScript. It then installs a client that adds a style block after each page finishes loading,
 * and sends every link with a non-null URL to another app through an intent instead of opening it
 * in the view.
 */
package app.help

import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui.page.base.ToolbarPageFragment

open class WebHelpFragment : ToolbarPageFragment() {

    fun buildUpWebView(helpPageUrl : String, webView : WebView, customCss : String? = null): WebView {

        webView.loadUrl(helpPageUrl)
        webView.settings.displayZoomControls = false
        webView.settings.javaScriptEnabled = true

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // Without custom CSS, the default rule pads the body 25px at the top, 5px at the
                // sides and 10px at the bottom. The CSS is placed unchanged inside a single-quoted
                // JavaScript string.
                val cssCode = if (customCss != null) customCss else "html body { padding: 25px 5px 10px; }"
                webView.evaluateJavascript(
                    "var style = document.createElement('style'); " +
                            "style.innerHTML = '${cssCode}'; " +
                            "document.head.appendChild(style);",
                    null
                )
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url
                val link = url.toString()
                // Returning true tells the WebView this method handled the link, so the view does
                // not navigate. tel: links open the dialer, and every other link goes to
                // ACTION_VIEW. If no app can handle the intent, nothing happens.
                return if (url != null) {
                    if (link.startsWith("tel:")) {
                        val intent = Intent(Intent.ACTION_DIAL, url)
                        try { startActivity(intent) } catch (e: ActivityNotFoundException) { }
                        true
                    } else if (link.contains("mailto:")) {
                        val intent = Intent(Intent.ACTION_VIEW, url)
                        try { context!!.startActivity(intent) } catch (e: ActivityNotFoundException) { }
                        true
                    } else {
                        val intent = Intent(Intent.ACTION_VIEW, url)
                        try { context!!.startActivity(intent) } catch (e: ActivityNotFoundException) { }
                        true
                    }
                } else {
                    // When the request has no URL, returning false lets the WebView load the link
                    // itself.
                    false
                }
            }

        }

        return webView
    }
}
