package state

/**
 * Information shown about the playing item; the view model holds it and sets none yet.
 */
sealed class PlayerInfo
