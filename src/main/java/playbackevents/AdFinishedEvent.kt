package playbackevents

/** Bus event: the delayed trigger (the player delegates' progressReceiver) fired; the local player delegates update the playback controls' progress on it. */
class AdFinishedEvent
