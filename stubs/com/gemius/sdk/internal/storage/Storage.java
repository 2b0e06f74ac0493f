// Stand-in for the Gemius SDK's Storage (com.gemius.sdk.internal.storage, vendor repository only): reads and writes
// one value; read gives null when nothing is stored.
package com.gemius.sdk.internal.storage;

public interface Storage<T> {
    T read();

    void write(T value);
}
