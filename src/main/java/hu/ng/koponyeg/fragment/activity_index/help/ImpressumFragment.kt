/*
 * Shows the StaticPage.IMPRESSUM web page in a WebView on a WebHelpFragment help screen. It loads
 * the page through buildUpWebView, restores WebView state from the own bundle in
 * createContentView, and saves it back in saveState.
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

class ImpressumFragment : WebHelpFragment() {

    @BindView(R.id.base_webview)
    lateinit var webView: WebView


    override fun createContentView(
        inflater: LayoutInflater, container: ViewGroup?,
        ownBundle: Bundle?, mainBundle: Bundle?
    ): View? {
        inflateView(R.layout.fragment_settings_help_page, container)
        buildUpWebView(StaticPage.IMPRESSUM.pageUrl, webView)
        WebViewState(webView).onRestore(ownBundle)
        return super.createContentView(inflater, container, ownBundle, mainBundle)
    }


    override fun saveState(ownBundle: Bundle, mainBundle: Bundle) {
        WebViewState(webView).onSaveInstanceState(ownBundle)
    }


    companion object : PageManager.Binder<ImpressumFragment> {
        @JvmStatic
        @Keep
        override fun newInstance(data: Array<out Any>): ImpressumFragment = ImpressumFragment()

        @JvmStatic
        @Keep
        override fun enableToStart(): Void? = null
    }
}
