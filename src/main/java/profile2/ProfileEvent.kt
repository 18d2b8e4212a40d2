/*
 * Lists profile-screen events: dismiss, back, refresh, or an error carrying an Int message.
 */
package profile2

sealed class ProfileEvent {
    object Dismiss : ProfileEvent()
    class ShowError(val message: Int) : ProfileEvent()
    object Back : ProfileEvent()
    object Refresh : ProfileEvent()
}
