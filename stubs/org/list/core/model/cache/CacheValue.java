// Stand-in for the list library's cached value (org.list.core, OneAdapter's concepts under another package name):
// a value of model type M that app/cache/map/TypedMap keeps under a string key; no caller uses a member of it.
package org.list.core.model.cache;

public interface CacheValue<M> {
}
