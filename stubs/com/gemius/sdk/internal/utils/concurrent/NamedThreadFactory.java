// Stand-in for the Gemius SDK's NamedThreadFactory (com.gemius.sdk.internal.utils.concurrent, vendor repository
// only): threads from the given factory, named after the given prefix and numbered.
package com.gemius.sdk.internal.utils.concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    private final String name;
    private final ThreadFactory delegate;
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(String name, ThreadFactory delegate) {
        this.name = name;
        this.delegate = delegate;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = delegate.newThread(runnable);
        thread.setName(name + "-" + count.incrementAndGet());
        return thread;
    }
}
