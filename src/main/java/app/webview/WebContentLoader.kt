/*
 * Wraps an HTML fragment in a page with its own style block and loads it into a WebView.
 * loadRawResource reads raw text and calls loadHtmlWithPadding. loadHtmlWithPadding applies one
 * padding value to all four sides and calls loadHtml. loadHtml configures the WebView, builds the
 * page through buildHtml, and returns the AppLinkWebViewClient it installed. Callers should set a
 * listener on that returned client to receive appLink clicks. Colors come from app resources via
 * the AppCore singleton, and buildStyle supplies the shared declarations for both div and body.
 */
package app.webview

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.annotation.RawRes
import app.base.BaseComponent
import app.platform2.RawResourceReader
import hu.ng.koponyeg.R
import hu.ng.koponyeg.core.AppCore

object WebContentLoader : BaseComponent() {

    /**
     * Every rule carries !important, so it overrides styles inside the content; justify adds
     * justified alignment.
     */
    private fun buildStyle(color: String, justify: Boolean): String {
        var style = ""

        style += "font-family: initial !important;"
        style += "background-color: transparent !important;"
        style += "color: $color !important; "
        style += "text-decoration: none !important; "

        if (justify) {
            style += "text-align: justify !important; "
        }

        return style
    }

    @JvmStatic fun buildHtml(
        content: String,
        paddingLeft: Int,
        paddingTop: Int,
        paddingRight: Int,
        paddingBottom: Int,
        justify: Boolean
    ): String {

        val resources = AppCore.getInstance().resources

        // getColor returns ARGB; masking with 0xFFFFFF drops alpha, so 0xFF00AA33 becomes
        // "#00AA33".
        val color = "#%06X".format(
            0xFFFFFF and resources.getColor(
                R.color.colorAppGreen
            )
        )
        val textColor = "#%06X".format(
            0xFFFFFF and resources.getColor(
                R.color.colorAppTextPrimary
            )
        )

        // Padding values are written as CSS pixels; link color, hyphenation, image scaling and
        // full-width iframes are set here.
        val header =
            "<head><style>body{ margin: 0px !important; padding-left: " + paddingLeft + "px !important;padding-top: " + paddingTop + "px !important;padding-right: " + paddingRight + "px !important;padding-bottom: " + paddingBottom + "px !important;\n}a{\noverflow-wrap: break-word; word-wrap: break-word; -ms-word-break: break-all; word-break: break-all; word-break: break-word; -ms-hyphens: auto; -moz-hyphens: auto; -webkit-hyphens: auto; hyphens: auto; color: " + color + " ; text-decoration: none; \n}img{max-width: 100%;height: auto;}iframe{width:100% !important;}div {\n" + buildStyle(
                textColor,
                justify
            ) + "\n}body {\n" + buildStyle(textColor, justify) + "\n}</style>"

        var completeHtml = header + "</head>"
        completeHtml += "<html>"
        completeHtml += "<body>"
        // content is inserted verbatim as markup inside body.
        completeHtml += content
        completeHtml += "</body>"
        completeHtml += "</html>"

        return completeHtml
    }

    fun loadRawResource(
        view: WebView,
        @RawRes rawResId: Int,
        padding: Int,
        justify: Boolean
    ): AppLinkWebViewClient {
        // A null result from readRawText throws NullPointerException at the !! below.
        val content = RawResourceReader.readRawText(rawResId)

        return loadHtmlWithPadding(view, content!!, padding, justify)
    }

    fun loadHtmlWithPadding(
        view: WebView,
        content: String,
        padding: Int,
        justify: Boolean
    ): AppLinkWebViewClient {
        return loadHtml(view, content, padding, padding, padding, padding, justify)
    }

    fun loadHtml(
        view: WebView,
        content: String,
        paddingLeft: Int,
        paddingTop: Int,
        paddingRight: Int,
        paddingBottom: Int, justify: Boolean
    ): AppLinkWebViewClient {
        // A fresh client is created on each call and replaces whatever client the WebView had
        // before.
        val client = AppLinkWebViewClient()
        val settings = view.settings

        settings.displayZoomControls = false

        val webChromeClient: WebChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                if (ConsoleMessage.MessageLevel.ERROR == consoleMessage.messageLevel()) {
                    // Each error-level console message calls onResume on the WebView; other levels
                    // pass straight through.
                    view.onResume()
                }

                return super.onConsoleMessage(consoleMessage)
            }
        }
        view.webChromeClient = webChromeClient
        view.webViewClient = client
        // Transparent background lets the view behind show through, matching the transparent body
        // style.
        view.setBackgroundColor(
            AppCore.getInstance().resources.getColor(R.color.colorTransparent)
        )

        view.loadDataWithBaseURL(
            "",
            buildHtml(content, paddingLeft, paddingTop, paddingRight, paddingBottom, justify),
            "text/html",
            "UTF-8",
            ""
        )

        return client
    }
}
