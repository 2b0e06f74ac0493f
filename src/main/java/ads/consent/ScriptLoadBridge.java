/*
 * Lets page JavaScript signal that its script has loaded, and forwards that signal to a listener.
 */
package ads.consent;

import android.webkit.JavascriptInterface;

/**
 * 页面 js 在加载完成后通过 JS-Bridge 的方式通知 Android 端。
 */
public class ScriptLoadBridge {

    public ScriptLoadListener listener;

    public ScriptLoadBridge(ScriptLoadListener l) {
        this.listener = l;
    }

    /**
     * Exposed to page JavaScript once registered with addJavascriptInterface; WebView calls it on
     * a background thread, not the UI thread.
     */
    @JavascriptInterface
    public void notifyScriptLoaded(){
        // With a null listener the call does nothing.
        if(listener != null) {
            listener.onScriptLoaded();
        }
    }

    public interface ScriptLoadListener {
        void onScriptLoaded();
    }
}
