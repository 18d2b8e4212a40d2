@file:JvmName("QuadezoChannelKt")

package com.melvero.mca.gvpclient.model.quadezo

import com.melvero.mca.gvpclient.model.type.CatalogType

/**
 * A channel is a video playlist when its catalogue types name VIDEO_PLAYLIST (playlists open in
 * the playlist screen, not the channel home).
 */
val QuadezoChannel.isVideoPlaylist: Boolean
    get() = attributes.getCatalogTypes().contains(CatalogType.VIDEO_PLAYLIST)
