/*
 * Sealed set of three data-free settings navigation targets: close, back and reset.
 */
package app.settings

sealed class SettingsDestination {
    object Close : SettingsDestination()
    object Back : SettingsDestination()
    object Reset : SettingsDestination()
}
