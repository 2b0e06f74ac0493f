/*
 * Shows the StaticPage.FELHASZNALASI web page in a WebView on a WebHelpFragment help screen.
 * createContentView builds the WebView from the page URL and then restores state from the own
 * bundle. saveState stores it again, but only once the WebView has been bound.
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

class TermsFragment : WebHelpFragment() {

    @BindView(R.id.base_webview)
    lateinit var webView: WebView


    override fun createContentView(
        inflater: LayoutInflater, container: ViewGroup?,
        ownBundle: Bundle?, mainBundle: Bundle?
    ): View? {
        inflateView(R.layout.fragment_settings_help_page, container)
        buildUpWebView(StaticPage.FELHASZNALASI.pageUrl, webView)
        WebViewState(webView).onRestore(ownBundle)
        return super.createContentView(inflater, container, ownBundle, mainBundle)
    }


    override fun saveState(ownBundle: Bundle, mainBundle: Bundle) {
        // Without this check, a save that happens before createContentView has bound webView would
        // throw UninitializedPropertyAccessException. With it, nothing is written instead.
        if (this::webView.isInitialized) {
            WebViewState(webView).onSaveInstanceState(ownBundle)
        }
    }


    companion object : PageManager.Binder<TermsFragment> {
        @JvmStatic
        @Keep
        override fun newInstance(data: Array<out Any>): TermsFragment = TermsFragment()

        @JvmStatic
        @Keep
        override fun enableToStart(): Void? = null
    }
}
