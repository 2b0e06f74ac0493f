/*
 * WebViewClient for article bodies that inherits everything from AppLinkWebViewClient;
 * onPageFinished only calls the parent.
 */
package hu.ng.koponyeg.adapter.article.items

import android.webkit.WebView
import app.webview.AppLinkWebViewClient

class ArticleWebViewClient : AppLinkWebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
    }
}
