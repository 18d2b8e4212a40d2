package cast.event

/**
 * The cast receiver is playing.
 */
class CastPlayingEvent
