package analytics3

/**
 * Asks the current activity to open the home zone preferences.
 */
class HomeZoneEvent
