package app.events

/**
 * The seek bar was moved to the end of the playable progress (live: back to the live point).
 */
class SeekBarMoveToEndEvent
