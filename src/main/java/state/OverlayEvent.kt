package state

/**
 * An overlay shown over the player; the view model only clears it.
 */
sealed class OverlayEvent
