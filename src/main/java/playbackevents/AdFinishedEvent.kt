package playbackevents

/**
 * The ad break finished (posted one second later by DelayedTrigger).
 */
class AdFinishedEvent
