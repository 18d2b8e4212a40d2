package cache.store

/** Where a DefaultConfigStore keeps its values; nothing in the tree registers or calls one yet. */
interface ConfigStorage
