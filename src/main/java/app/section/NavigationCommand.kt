/*
 * Navigation commands; going back is the only one defined.
 */
package app.section

sealed class NavigationCommand {
    object Back : NavigationCommand()
}
