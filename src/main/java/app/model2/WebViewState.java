/*
 * Saves a WebView's back/forward state into an outgoing Bundle and restores it later, under a key
 * built from the view's id. Save and restore must see the same view id for the state to be found.
 */
package app.model2;

import android.os.Bundle;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callback.BundleCallback;

import java.io.Serializable;

public class WebViewState implements Serializable, BundleCallback {

    public transient WebView webView;

    public WebViewState(@NonNull WebView webView) {
        this.webView = webView;
    }

    public String getBundleKey() {
        // Two WebViews with the same id would share one key and overwrite each other's saved
        // state.
        return String.valueOf(webView.getId())+"_BUNDLE_WEBVIEW_STATE";
    }

    @Override
    public void onRestore(@Nullable Bundle bundle) {
        if (bundle == null) return;
        Bundle webViewState = bundle.getParcelable(getBundleKey());
        if (webViewState != null) {
            webView.restoreState(webViewState);
        }
    }

    public void onSaveInstanceState(@NonNull Bundle outState) {
        Bundle itemsBundle = new Bundle();
        WebBackForwardList webBackForwardList = null;
        try {
            webBackForwardList = webView.saveState(itemsBundle);
        } catch (NullPointerException e) {
            // the state is simply not saved
        }
        // saveState returns null when nothing could be saved. In that case, or after the caught
        // exception, no entry is put, so onRestore leaves the view unchanged.
        if (webBackForwardList != null) {
            outState.putParcelable(getBundleKey(), itemsBundle);
        }
    }
}
