package app.ui

/**
 * Bus event: show the player's interface.
 */
class PlayerUserInterfaceEvent
