package app.player.bus

/**
 * Bus event: hide the player's interface except its seek bar.
 */
class HidePlayerInterfaceEvent
