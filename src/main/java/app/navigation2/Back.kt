/*
 * A NavigationEvent with no data, kept as one shared instance that is compared by identity.
 */
package app.navigation2

object Back : NavigationEvent()
