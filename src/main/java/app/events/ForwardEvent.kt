package app.events

/**
 * Seek forward by [amount] seconds.
 */
data class ForwardEvent(val amount: Int)
