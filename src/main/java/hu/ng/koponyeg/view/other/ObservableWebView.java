/*
 * A WebView that reports its scroll position: after the normal scroll handling, each change is
 * forwarded to an optional listener.
 */
package hu.ng.koponyeg.view.other;

import android.content.Context;
import android.webkit.WebView;

public class ObservableWebView extends WebView {
    public OnScrollChangedListener callback;

    public OnScrollChangedListener getOnScrollChangedCallback() {
        return callback;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener gets only the new horizontal and vertical offsets, and nothing is sent
        // while no listener is set.
        if (callback != null) {
            callback.onScrolled(l, t);
        }
    }

    public void setOnScrollChangedCallback(OnScrollChangedListener callback) {
        this.callback = callback;
    }

    protected ObservableWebView() {
        super((Context) null);
    }

    public interface OnScrollChangedListener {
        public void onScrolled(int x, int y);
    }
}
