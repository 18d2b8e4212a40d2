package playerevents

/**
 * The player finished a seek.
 */
class SeekCompletedEvent
