/*
 * A data-free singleton NavigationEvent; one shared instance stands for the idle case.
 */
package app.navigation2

object Idle : NavigationEvent()
