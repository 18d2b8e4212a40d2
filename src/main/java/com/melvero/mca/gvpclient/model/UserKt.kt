@file:JvmName("UserKt")

package com.melvero.mca.gvpclient.model

import com.melvero.mca.gvpclient.model.type.PinType
import com.melvero.mca.gvpclient.model.type.UserType

/** Whether the PIN of this type has not been set yet; reads the user's PIN status (User.isFirstUse). */
fun User.isFirstUse(pinType: PinType): Boolean = isFirstUse(pinType)

/** Whether the PIN of this type is asked for; reads the user's PIN status (User.isEnabled). */
fun User.isEnabled(pinType: PinType): Boolean = isEnabled(pinType)

val User.userType: UserType
    get() = getUserType()

/** The fetched user, with a channel-map filter that the answer left out set to its undefined value. */
fun User.saveValidInfo(): User = apply { if (channelMapFilter == null) channelMapFilter = User.CHANNEL_MAP_FILTER_UNDEFINED }
