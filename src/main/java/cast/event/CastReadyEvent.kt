package cast.event

/**
 * The cast receiver is ready for content.
 */
class CastReadyEvent
