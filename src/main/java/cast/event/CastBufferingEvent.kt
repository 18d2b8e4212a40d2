package cast.event

/**
 * The cast receiver is buffering.
 */
class CastBufferingEvent
