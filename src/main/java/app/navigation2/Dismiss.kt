/*
 * A data-free singleton NavigationEvent; every dismissal uses the same shared instance.
 */
package app.navigation2

object Dismiss : NavigationEvent()
