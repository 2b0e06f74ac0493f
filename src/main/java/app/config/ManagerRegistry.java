package app.config;

import androidx.annotation.Nullable;

import com.gemius.sdk.internal.config.Config;

/**
 * Request configuration of the audience events.
 */
public final class ManagerRegistry extends RequestConfig {
    public static final ManagerRegistry INSTANCE = new ManagerRegistry();

    public boolean enabled = false;
    public Integer sampleRate = null;
    public boolean secure = false;

    public ManagerRegistry() {
        // 604800 is 7 × 24 × 3600, one week when counted in seconds.
        this.timeout = 1000;
        this.ttl = 604800;
    }

    public static ManagerRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * super.setUrl already registers uri.toString() as a hit domain through setUri; this also
     * registers the string exactly as passed in.
     */
    @Override
    public void setUrl(String uri) throws IllegalArgumentException {
        super.setUrl(uri);
        Config.get().getCookieHelperConfig().setHitDomain(uri, true);
    }

    /**
     * null means no sample rate has been set.
     */
    @Nullable
    public Integer getSampleRate() {
        return this.sampleRate;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isSecure() {
        return secure;
    }
}
