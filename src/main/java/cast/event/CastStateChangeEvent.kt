package cast.event

/**
 * The cast state changed (a CastState value).
 */
class CastStateChangeEvent(val state: Int)
