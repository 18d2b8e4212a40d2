package home.zone

/** The home zone under the names its callers import. */
typealias HomeZone = HomeZone2

typealias HomeZoneStatus = HomeZone2
