/*
 * Sealed set of four screen events, each a singleton object with no payload.
 */
package app.player.event

sealed class ScreenEvent {
    object Dismiss : ScreenEvent()
    object Reset : ScreenEvent()
    object Start : ScreenEvent()
    object Stop2 : ScreenEvent()
}
