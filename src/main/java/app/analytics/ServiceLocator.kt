package app.analytics

/** The same locator under the name some callers import. */
typealias ServiceLocator = services.ServiceLocator
