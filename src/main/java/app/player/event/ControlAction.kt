package app.player.event

/**
 * Sealed, so a when over these needs no else branch.
 */
sealed class ControlAction {
    data class SetControlsStateEnabled(val isEnabled: Boolean) : ControlAction()
    data class SetForwardButtonEnabled(val isEnabled: Boolean) : ControlAction()
    data class TogglePlayButton(val isPlaying: Boolean, val isRemote: Boolean) : ControlAction()
}
