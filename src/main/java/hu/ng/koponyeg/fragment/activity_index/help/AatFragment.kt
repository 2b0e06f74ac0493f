/*
 * Shows the StaticPage.ADATVEDELEM web page in a WebView on a WebHelpFragment help screen.
 * createContentView inflates the layout, hands the page URL and WebView to buildUpWebView, then
 * restores saved WebView state from the own bundle. saveState writes that state back into the same
 * bundle.
 */
package hu.ng.koponyeg.fragment.activity_index.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.annotation.Keep
import app.api.types.StaticPage
import app.model2.WebViewState
import app.help.WebHelpFragment
import butterknife.BindView
import hu.ng.koponyeg.R
import hu.ng.koponyeg.modul.page.PageManager

class AatFragment : WebHelpFragment() {

    @BindView(R.id.base_webview)
    lateinit var webView: WebView


    override fun createContentView(
        inflater: LayoutInflater, container: ViewGroup?,
        ownBundle: Bundle?, mainBundle: Bundle?
    ): View? {
        // webView is lateinit and is read on the next line, so it must be bound once inflateView
        // returns; otherwise Kotlin throws UninitializedPropertyAccessException.
        inflateView(R.layout.fragment_settings_help_page, container)
        buildUpWebView(StaticPage.ADATVEDELEM.pageUrl, webView)
        WebViewState(webView).onRestore(ownBundle)
        return super.createContentView(inflater, container, ownBundle, mainBundle)
    }


    override fun saveState(ownBundle: Bundle, mainBundle: Bundle) {
        WebViewState(webView).onSaveInstanceState(ownBundle)
    }


    companion object : PageManager.Binder<AatFragment> {
        @JvmStatic
        @Keep
        override fun newInstance(data: Array<out Any>): AatFragment = AatFragment()

        @JvmStatic
        @Keep
        override fun enableToStart(): Void? = null
    }
}
