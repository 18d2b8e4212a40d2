package app.base

/**
 * An activity told that a screen asked to navigate.
 */
interface NavigationRequester {
    fun onNavigationRequested()
}
