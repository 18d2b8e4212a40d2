package playerevents

/**
 * The player loaded the subtitle tracks.
 */
class SubtitlesLoadedEvent
