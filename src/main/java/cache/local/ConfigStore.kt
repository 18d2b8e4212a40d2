package cache.local

/**
 * The configuration store that CreateModule registers (built by ConfigStoreSingle over a ConfigStorage);
 * nothing in the tree calls a member of it yet.
 */
interface ConfigStore
