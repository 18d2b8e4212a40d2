package app.events

/**
 * Seek back: [amount] is the position, in seconds, handed to the player.
 */
data class RewindEvent(val amount: Int)
