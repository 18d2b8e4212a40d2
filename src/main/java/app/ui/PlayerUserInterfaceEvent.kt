package app.ui

/**
 * The player controls were used: the player view model updates its user interface.
 */
class PlayerUserInterfaceEvent
