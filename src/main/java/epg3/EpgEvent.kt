/*
 * Lists one-off EPG screen events: channel refreshes for a timestamp, clock ticks, snackbars and
 * an unavailable-time notice.
 */
package epg3

import androidx.annotation.StringRes

internal sealed class EpgEvent {
    data class UpdateChannelsByTimestamp(val timestamp: Long, val fromFilter: Boolean) : EpgEvent()
    data class UpdateTimeTick(val timestamp: Long) : EpgEvent()
    /**
     * message is a string resource id; isError marks the snackbar as an error.
     */
    data class ShowSnackBar(@StringRes val message: Int, val isError: Boolean) : EpgEvent()
    data class ShowNoSelectedTimeAvailable(val timestamp: Long) : EpgEvent()
    object Idle : EpgEvent()
}
