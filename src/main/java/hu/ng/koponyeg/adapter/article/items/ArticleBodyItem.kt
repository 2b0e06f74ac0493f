/*
 * Row that renders an article's HTML body string in a WebView. bind sets the WebView's settings
 * and appearance, installs ArticleWebViewClient and a chrome client that watches console errors,
 * consumes long clicks, and then loads the HTML. Every bind therefore reloads the content.
 */
package hu.ng.koponyeg.adapter.article.items

import android.annotation.SuppressLint
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.annotation.Keep
import hu.ng.koponyeg.R
import hu.ng.koponyeg.adapter.article.items._base.ArticleViewHolder
import lib.android.kit.adapter.list.item.base.ArticleItem
class ArticleBodyItem(item: String) : ArticleItem<String, ArticleBodyItem.ItemViewHolder>(item) {

    @SuppressLint("SetJavaScriptEnabled")
    override fun bind(parentLayout: LinearLayout, item: ItemViewHolder) {
        val webView = item.webView
        val webSettings = item.webView.settings
        // JavaScript and DOM storage are on for the body markup, while file access and cross
        // access from file URLs stay off.
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.javaScriptEnabled = true
        webSettings.allowFileAccess = false
        webSettings.pluginState = WebSettings.PluginState.ON
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = false
        webSettings.domStorageEnabled = true
        webSettings.allowContentAccess = true
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.domStorageEnabled = true
        webSettings.defaultTextEncodingName = "utf-8"

        webView.overScrollMode = View.OVER_SCROLL_NEVER
        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false
        webView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        // The transparent background lets the row's own background show behind the page.
        webView.setBackgroundColor(item.itemView.resources.getColor(R.color.colorTransparent))
        webView.isHapticFeedbackEnabled = false
        webView.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                if (ConsoleMessage.MessageLevel.ERROR == consoleMessage.messageLevel()) {
                    item.webView.onResume()
                }
                return super.onConsoleMessage(consoleMessage)
            }
        }
        webView.webViewClient = ArticleWebViewClient()
        // Long clicks are consumed by NoOpLongClickListener, so the WebView gets no long-press
        // handling of its own.
        webView.setOnLongClickListener(NoOpLongClickListener)
        // A null item loads an empty string, so the WebView shows a blank page instead of failing.
        webView.loadDataWithBaseURL("", getItem() ?: "", "text/html", "UTF-8", "")
    }

    override fun getLayoutRes() = R.layout.row_article_body_webview

    class ItemViewHolder @Keep constructor(itemView: View) : ArticleViewHolder(itemView) {
        val webView: WebView = itemView.findViewById(R.id.article_body)
    }

}
