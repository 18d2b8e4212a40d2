package playbackevents

/** Bus event: the delayed trigger reports that the ad finished. */
class AdFinishedEvent
