package app.content

/** The clock tick under the name some callers import. */
typealias ContentCache = app.cache.ContentCache
