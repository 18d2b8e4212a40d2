package playbackevents

/** Bus event: the playback heartbeat was refused, so this device's session was kicked out. */
class HeartbeatKickoutEvent
