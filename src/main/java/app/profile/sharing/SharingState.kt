/*
 * Outcomes the social sharing dialog can show: hidden, empty, error, shared, or a list of friend
 * profiles.
 */
package app.profile.sharing

import com.melvero.mca.gvpclient.model.app.ProfileFriendship

sealed class SharingState {
    object Empty : SharingState()
    object Hidden : SharingState()
    object Error : SharingState()
    object Shared : SharingState()
    class Profiles(val profiles: List<ProfileFriendship>) : SharingState()
}
