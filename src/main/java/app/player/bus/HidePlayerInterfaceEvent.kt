package app.player.bus

/**
 * The seek bar is being dragged: the player hides its controls except the seek bar.
 */
class HidePlayerInterfaceEvent
