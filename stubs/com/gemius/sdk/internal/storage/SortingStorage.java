// Stand-in for the Gemius SDK's SortingStorage (com.gemius.sdk.internal.storage, vendor repository only): keeps a
// list in an unordered set storage and reads it back sorted by the comparator.
package com.gemius.sdk.internal.storage;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SortingStorage<T> implements Storage<List<T>> {
    private final Comparator<T> comparator;
    private final Storage<Set<T>> storage;

    public SortingStorage(Comparator<T> comparator, Storage<Set<T>> storage) {
        this.comparator = comparator;
        this.storage = storage;
    }

    @Override
    public List<T> read() {
        Set<T> stored = storage.read();
        if (stored == null) return null;
        List<T> list = new ArrayList<>(stored);
        list.sort(comparator);
        return list;
    }

    @Override
    public void write(List<T> values) {
        storage.write(values == null ? null : new LinkedHashSet<>(values));
    }
}
