/*
 * Names each profile-flow step that ProfileNavigationDelegate stores. As data classes, states with
 * equal fields are equal, which onBackPressed relies on to match Profiles(false).
 */
package profile.ui

import com.melvero.mca.gvpclient.model.app.Profile

sealed class ProfileState {
    object NoneState : ProfileState()
    data class Profiles(val isFromStart: Boolean = false) :
        ProfileState()

    data class SelectAvatar(val isFTU: Boolean = false, val profile: Profile? = null) :
        ProfileState()

    data class CreateName(val isFTU: Boolean = false, val profile: Profile? = null) :
        ProfileState()

    data class EditProfile(val profile: Profile? = null) :
        ProfileState()
}
