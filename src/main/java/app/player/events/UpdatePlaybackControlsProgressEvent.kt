package app.player.events

/**
 * Posted on the EventBus at each tick of the playback controls' progress; the local player delegates
 * update the position and the seek bar on it.
 */
class UpdatePlaybackControlsProgressEvent
