/*
 * The sealed root of all navigation events; subclasses must be declared in this package and
 * module.
 */
package app.navigation2

sealed class NavigationEvent
