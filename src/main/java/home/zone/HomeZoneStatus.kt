package home.zone

/** The covers and the guide name the home-zone state HomeZoneStatus; it is the [HomeZone2] enum. */
typealias HomeZoneStatus = HomeZone2
