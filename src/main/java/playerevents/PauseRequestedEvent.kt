package playerevents

/**
 * A pause of the player was requested.
 */
class PauseRequestedEvent
