/*
 * Declares a listener contract with separate start and stop notifications.
 */
package app.callbacks3

interface PlaybackCallbacks {
    fun onStart()
    fun onStop()
}
