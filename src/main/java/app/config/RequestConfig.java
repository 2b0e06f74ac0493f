/*
 * Holds the request settings common to the settings classes shown here: timeout, ttl, headers,
 * address and name.
 */
package app.config;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.gemius.sdk.internal.config.Config;
import com.gemius.sdk.internal.utils.UriUtils;

import java.util.Map;

public abstract class RequestConfig {
    public int timeout;
    public int ttl;

    public Map<String, String> headers;
    public Uri uri;
    public String name;

    public int getTimeout() {
        return this.timeout;
    }

    public int getTtl() {
        return this.ttl;
    }

    @Nullable
    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public Uri getUri() {
        return this.uri;
    }

    public String getName() {
        return this.name;
    }

    public final void setUri(Uri uri) throws IllegalArgumentException {
        if (uri == null) {
            this.uri = null;
            return;
        }

        // The scheme check runs before the field is set, so if it throws, the earlier uri stays in
        // place.
        UriUtils.requireHttpsScheme(uri);

        this.uri = uri;
        Config.get().getCookieHelperConfig().setHitDomain(uri.toString(), true);
    }

    public void setUrl(String url) throws IllegalArgumentException {
        if (url == null) {
            this.uri = null;
            return;
        }

        // Parses the string and goes through setUri, so the same scheme check and hit-domain
        // registration apply.
        this.setUri(Uri.parse(url));
    }

    public void setName(String name) {
        this.name = name;
    }
}
