package state

/**
 * A dialog the player view shows: an error text, and whether closing it closes the player.
 */
sealed class PlayerDialog {
    data class Error(val message: Int, val closePlayer: Boolean = false) : PlayerDialog()
}
