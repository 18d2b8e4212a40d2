package tracking

/**
 * Shows the error popup of a screen (PlaylistFragmentViewModel); ActivityErrorDisplay shows it on
 * its activity.
 */
interface PopupTracker {
    fun showError()
}
