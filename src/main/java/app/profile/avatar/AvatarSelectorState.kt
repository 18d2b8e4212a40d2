/*
 * States of the avatar picker: nothing shown, or a loaded avatar list.
 */
package app.profile.avatar

import com.melvero.mca.gvpclient.model.app.Avatar

sealed class AvatarSelectorState {
    object Idle : AvatarSelectorState()
    data class LoadAvatars(val avatars: List<Avatar>) : AvatarSelectorState()
}
