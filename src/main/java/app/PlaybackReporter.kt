package app

/** Receives the playback position to report (the DI modules register it under this type). */
interface PlaybackReporter {
    fun savePosition(position: Long)
}
