package cache

/** The clock tick under the name some callers import. */
typealias ContentCache = app.cache.ContentCache
