package playerevents

/** Bus event: the subtitles of the playing item were loaded. */
class SubtitlesLoadedEvent
