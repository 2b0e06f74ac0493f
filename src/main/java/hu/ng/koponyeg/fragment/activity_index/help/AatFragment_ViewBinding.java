/*
 * Binds the layout's base_webview view to the fragment's webView field, throwing if it is missing
 * or not a WebView; unbind leaves the field set.
 */
package hu.ng.koponyeg.fragment.activity_index.help;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import hu.ng.koponyeg.R;

public final class AatFragment_ViewBinding implements Unbinder {

    @UiThread
    public AatFragment_ViewBinding(AatFragment fragment, View view) {
        fragment.webView = Utils.findRequiredViewAsType(view, R.id.base_webview, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
    }
}
