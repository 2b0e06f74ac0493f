/*
 * Shows the bundled R.raw.aszf_evo resource in a WebView. Unlike the WebHelpFragment pages it
 * extends ToolbarPageFragment, uses its own terms layout, and loads content through
 * WebContentLoader.loadRawResource rather than a URL. WebView state is restored after loading and
 * saved in saveState.
 */
package hu.ng.koponyeg.fragment.activity_index.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.annotation.Keep
import app.platform2.DensityUtil
import app.webview.WebContentLoader
import app.model2.WebViewState
import app.ui.page.base.ToolbarPageFragment
import butterknife.BindView
import hu.ng.koponyeg.R
import hu.ng.koponyeg.modul.page.PageManager

class TermsEvoFragment : ToolbarPageFragment() {

    @BindView(R.id.base_webview)
    lateinit var webView: WebView


    override fun createContentView(
        inflater: LayoutInflater, container: ViewGroup?,
        ownBundle: Bundle?, mainBundle: Bundle?
    ): View? {
        inflateView(R.layout.fragment_settings_help_terms, container)
        WebContentLoader.loadRawResource(
            webView, R.raw.aszf_evo, DensityUtil.toPixelsInt(5), true
        )
        WebViewState(webView).onRestore(ownBundle)
        return super.createContentView(inflater, container, ownBundle, mainBundle)
    }


    override fun saveState(ownBundle: Bundle, mainBundle: Bundle) {
        // If saveState runs before webView has been bound, reading the lateinit field would throw
        // UninitializedPropertyAccessException. This check skips saving in that case.
        if (this::webView.isInitialized) {
            WebViewState(webView).onSaveInstanceState(ownBundle)
        }
    }


    companion object : PageManager.Binder<TermsEvoFragment> {
        @JvmStatic
        @Keep
        override fun newInstance(data: Array<out Any>): TermsEvoFragment = TermsEvoFragment()

        @JvmStatic
        @Keep
        override fun enableToStart(): Void? = null
    }
}
