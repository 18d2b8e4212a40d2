package app.homezone

/**
 * Feeds the connection's changes to the home-zone repository once the user is signed in (the
 * sign-in flows call start()).
 */
interface HomeZoneConnectionStateMonitor {
    fun startListening()

    fun start() = startListening()
}
