package cast.event

/**
 * The cast receiver paused.
 */
class CastPausedEvent
