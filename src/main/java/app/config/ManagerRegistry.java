/*
 * Holds the audience request settings as one shared instance, adding on/off flags, sampling,
 * batching and queue limits to the timeout, ttl and address inherited from RequestConfig.
 */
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
    public boolean powerSaveModeEnabled = false;
    public boolean batchingEnabled = false;
    public Integer flushInterval = null;
    /**
     * Defaults to 100 and is returned unchanged by getMaxQueueSize.
     */
    public int maxQueueSize = 100;

    public ManagerRegistry() {
        // The ttl of 604800 is seven days in seconds, the unit getMaxEventAgeSeconds reads it in.
        this.timeout = 1000;
        this.ttl = 604800;
    }

    public static ManagerRegistry getInstance() {
        return INSTANCE;
    }

    @Override
    public void setUrl(String uri) throws IllegalArgumentException {
        super.setUrl(uri);
        Config.get().getCookieHelperConfig().setHitDomain(uri, true);
    }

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

    public boolean isPowerSaveModeEnabled() {
        return this.powerSaveModeEnabled;
    }

    public boolean isBatchingEnabled() {
        return this.batchingEnabled;
    }

    /**
     * Seconds between flushes of batched events; null or 0 means no periodic flush.
     */
    @Nullable
    public Integer getFlushInterval() {
        return this.flushInterval;
    }

    /**
     * Events older than the ttl are not sent.
     */
    public int getMaxEventAgeSeconds() {
        return this.ttl;
    }

    public int getMaxQueueSize() {
        return this.maxQueueSize;
    }
}
