package cache.store

import cache.local.ConfigStore

/** The ConfigStore that ConfigStoreSingle builds over the scope's ConfigStorage. */
class DefaultConfigStore(private val storage: ConfigStorage) : ConfigStore
