package app.cache.map

import org.list.core.model.cache.CacheValue

/**
 * Map from string keys to cached values of model type [M].
 */
class TypedMap<M> : HashMap<String, CacheValue<M>>()
