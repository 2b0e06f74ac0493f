/*
 * Clears the WebView cache, disk files included, through a throwaway WebView; failures are
 * swallowed.
 */
package app.platform

import android.webkit.WebView
import app.base.BaseComponent
import app.scope.AppScope
import hu.ng.koponyeg.core.AppCore

object WebViewUtil : BaseComponent() {
  fun clearAllCache() {
    AppScope.launchOnMain {
      runCatching {
        WebView(AppCore.instance).clearCache(true)
      }
    }
  }
}
