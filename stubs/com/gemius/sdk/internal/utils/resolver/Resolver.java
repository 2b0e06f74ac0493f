// Stand-in for the Gemius SDK's Resolver (com.gemius.sdk.internal.utils.resolver, vendor repository only): gives a
// value, or null when it cannot be had.
package com.gemius.sdk.internal.utils.resolver;

public interface Resolver<T> {
    T get();
}
