package cast.event

/**
 * The cast receiver went idle, for the given MediaStatus idle reason.
 */
class CastIdleEvent(val idleReason: Int)
