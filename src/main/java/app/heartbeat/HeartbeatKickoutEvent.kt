package app.heartbeat

/**
 * The session heartbeat was refused: the player shows the kick-out error (PlayerPresenter).
 */
class HeartbeatKickoutEvent
