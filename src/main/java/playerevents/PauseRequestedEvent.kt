package playerevents

/** Bus event: a pause of playback was requested. */
class PauseRequestedEvent
