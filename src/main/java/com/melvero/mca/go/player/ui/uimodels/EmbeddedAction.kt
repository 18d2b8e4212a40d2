package com.melvero.mca.go.player.ui.uimodels

/**
 * One-off actions of the embedded (home autoplay) player, collected by PlayerFragment.
 */
sealed class EmbeddedAction {
    object AutoplayStarted : EmbeddedAction()
    object Refresh : EmbeddedAction()
    object ShowLiveIndicator : EmbeddedAction()
    object HideLiveIndicator : EmbeddedAction()
}
