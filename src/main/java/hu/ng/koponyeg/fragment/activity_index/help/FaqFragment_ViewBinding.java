/*
 * Binds the base_webview and base_cardview ids to the fragment's webView and cardView fields. Each
 * lookup throws if the view is missing or of another type, and unbind changes nothing.
 */
package hu.ng.koponyeg.fragment.activity_index.help;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.material.card.MaterialCardView;

import butterknife.internal.Utils;

import hu.ng.koponyeg.R;

public final class FaqFragment_ViewBinding implements Unbinder {

    @UiThread
    public FaqFragment_ViewBinding(FaqFragment fragment, View view) {
        fragment.webView = Utils.findRequiredViewAsType(view, R.id.base_webview, "field 'webView'", WebView.class);
        fragment.cardView = Utils.findRequiredViewAsType(view, R.id.base_cardview, "field 'cardView'", MaterialCardView.class);
    }

    @Override
    public void unbind() {
    }
}
