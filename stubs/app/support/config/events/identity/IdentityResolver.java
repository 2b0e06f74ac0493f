// Stand-in for the audience SDK's identity resolver (the SDK copy in app/analytics/events names it; no registry
// serves it): the user agent that hits are sent with, followed by the device id, or the app set id without one.
// The value is resolved once, on the given executor, and kept.
package app.support.config.events.identity;

import com.gemius.sdk.internal.utils.resolver.Resolver;

import java.util.concurrent.Executor;

public class IdentityResolver implements Resolver<String> {

    private final Resolver<String> userAgentResolver;
    private final Resolver<String> deviceIdResolver;
    private final Resolver<String> appSetIdResolver;
    private volatile String identity;

    public IdentityResolver(Resolver<String> userAgentResolver, Resolver<String> deviceIdResolver,
                            Resolver<String> appSetIdResolver, Executor executor) {
        this.userAgentResolver = userAgentResolver;
        this.deviceIdResolver = deviceIdResolver;
        this.appSetIdResolver = appSetIdResolver;
        executor.execute(this::get);
    }

    @Override
    public synchronized String get() {
        if (identity == null) {
            String userAgent = userAgentResolver.get();
            String id = deviceIdResolver.get();
            if (id == null || id.isEmpty()) {
                id = appSetIdResolver.get();
            }
            if (userAgent == null) {
                identity = id;
            } else {
                identity = id == null || id.isEmpty() ? userAgent : userAgent + " " + id;
            }
        }
        return identity;
    }
}
