package app.events

/**
 * The seek bar was released at [position] seconds.
 */
data class SeekBarNewPositionEvent(val position: Int)
