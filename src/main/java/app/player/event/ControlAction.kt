/*
 * Sealed actions that change the state of player controls, where every case carries only boolean
 * flags.
 */
package app.player.event

sealed class ControlAction {
    data class SetControlsStateEnabled(val enabled: Boolean) : ControlAction()
    data class SetForwardButtonEnabled(val enabled: Boolean) : ControlAction()
    data class TogglePlayButton(val playing: Boolean, val remote: Boolean) : ControlAction()
}
