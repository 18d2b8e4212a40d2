/*
 * States posted to the profile edit screen: idle, a loaded profile, a name-change flag, or a
 * string-resource name error.
 */
package profile.edit

import com.melvero.mca.gvpclient.model.app.Profile

sealed class ProfileEditState {
    object Idle : ProfileEditState()

    data class LoadProfile(
        val profile: Profile,
    ) : ProfileEditState()

    data class UpdateValidAndUnrepeatedName(
        val isChanged: Boolean,
    ) : ProfileEditState()

    data class UpdateErrorName(
        val errorResId: Int,
    ) : ProfileEditState()
}
