/*
 * Converts between the in-memory bookmark and its database entity, which adds the channel id.
 */
package com.melvero.mca.gvpclient.model.app

import com.melvero.mca.gvpclient.db.room.PlaylistBookmarkEntity

data class PlaylistBookmark(val contentPid: String, val position: Int) {
}

fun PlaylistBookmarkEntity.toPlaylistBookmark() : PlaylistBookmark {

    // toInt keeps only the low 32 bits of the stored Long position.
    return PlaylistBookmark(this.contentPid, this.position.toInt())
}

fun PlaylistBookmark.toPlaylistBookmarkEntity(channelId: Long) : PlaylistBookmarkEntity {

    return PlaylistBookmarkEntity(channelId, contentPid, position.toLong())
}
