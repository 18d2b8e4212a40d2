package cast.event

/**
 * The cast receiver sent its subtitle tracks.
 */
class CastSubtitlesReceivedEvent
