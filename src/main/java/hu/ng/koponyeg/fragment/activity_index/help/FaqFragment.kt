/*
 * Shows the StaticPage.GYIK web page in a WebView on a WebHelpFragment help screen. Like the other
 * page fragments here it restores WebView state in createContentView and saves it in saveState
 * through the same own bundle. This one also removes the card's shadow and passes extra CSS to
 * buildUpWebView.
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
import com.google.android.material.card.MaterialCardView
import hu.ng.koponyeg.R
import hu.ng.koponyeg.modul.page.PageManager

class FaqFragment : WebHelpFragment() {

    @BindView(R.id.base_cardview)
    lateinit var cardView: MaterialCardView

    @BindView(R.id.base_webview)
    lateinit var webView: WebView


    override fun createContentView(
        inflater: LayoutInflater, container: ViewGroup?,
        ownBundle: Bundle?, mainBundle: Bundle?
    ): View? {
        inflateView(R.layout.fragment_settings_help_page, container)
        // Elevation 0 drops the card's shadow. It is set after inflateView so the lateinit
        // cardView is already bound.
        cardView.elevation = 0F
        // The third argument is a CSS string. It gives the page body a background colour and
        // vertical padding, and turns accordion bodies white with negative margins and rounded
        // bottom corners. It also adds space below each accordion section.
        buildUpWebView(
            StaticPage.GYIK.pageUrl,
            webView,
            "html body { background: #dcdee3; padding: 10px 0; }" +
                    " .article .accordion-body { background: #ffffff;" +
                    " margin: -1.3rem -0.625rem 1.3rem;" +
                    " padding-top: 1.3rem; padding-bottom: 0.1rem; border-radius: 0 0 13px 13px; }" +
                    " .article .accordion-container>section { margin-bottom: 1.1rem; }"
        )
        WebViewState(webView).onRestore(ownBundle)
        return super.createContentView(inflater, container, ownBundle, mainBundle)
    }


    override fun saveState(ownBundle: Bundle, mainBundle: Bundle) {
        WebViewState(webView).onSaveInstanceState(ownBundle)
    }


    companion object : PageManager.Binder<FaqFragment> {
        @JvmStatic
        @Keep
        override fun newInstance(data: Array<out Any>): FaqFragment = FaqFragment()

        @JvmStatic
        @Keep
        override fun enableToStart(): Void? = null
    }
}
