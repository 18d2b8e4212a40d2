package app.callbacks2

/**
 * Told the instant chosen in the EPG date dialog, and whether it came from its Now or Prime time
 * shortcut.
 */
interface StateChangeListener {
    fun onStateChanged(timestamp: Long, live: Boolean, primeTime: Boolean)
}
