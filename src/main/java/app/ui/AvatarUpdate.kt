/*
 * Models an avatar update as either Empty, or a nullable avatar plus a changed flag.
 */
package app.ui

import com.melvero.mca.gvpclient.model.app.Avatar

sealed class AvatarUpdate {
    object Empty : AvatarUpdate()
    data class UpdateAvatar(val avatar: Avatar?, val isChanged: Boolean) : AvatarUpdate()
}
