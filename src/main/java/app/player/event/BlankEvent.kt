/*
 * A sealed event type whose only case, Blank, carries no data.
 */
package app.player.event

sealed class BlankEvent {
    object Blank : BlankEvent()
}
