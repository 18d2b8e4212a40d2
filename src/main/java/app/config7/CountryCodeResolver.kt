package app.config7

/** AppConfig's name for the source of the primary and secondary country codes. */
typealias CountryCodeResolver = ConfigSource
