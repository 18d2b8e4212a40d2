package cast.event

/**
 * The cast receiver sent its audio tracks.
 */
class CastAudiosReceivedEvent
