/*
 * Lists the one-shot navigation events that ProfileNavigationDelegate posts. Most mirror a
 * ProfileState, while LeaveProfileEvent and KeepProfileEvent have no matching state.
 */
package profile.ui

import com.melvero.mca.gvpclient.model.app.Profile

sealed class ProfileEvent {
    data class ProfileSelector(val isFromStart: Boolean = false) : ProfileEvent()
    object ResetProfilesEvent : ProfileEvent()
    data class AvatarSelector(val isFTU: Boolean = false, val profile: Profile? = null) :
        ProfileEvent()
    data class CreateName(val isFTU: Boolean = false) : ProfileEvent()
    data class EditProfile(val profile: Profile? = null) : ProfileEvent()
    object LeaveProfileEvent : ProfileEvent()
    object KeepProfileEvent : ProfileEvent()
}
