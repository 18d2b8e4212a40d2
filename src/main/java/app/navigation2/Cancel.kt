/*
 * A singleton NavigationEvent with no payload, matched by identity in when branches.
 */
package app.navigation2

object Cancel : NavigationEvent()
