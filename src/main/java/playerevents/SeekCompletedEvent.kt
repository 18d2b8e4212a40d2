package playerevents

/** Bus event: a seek of the player completed. */
class SeekCompletedEvent
