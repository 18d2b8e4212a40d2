package com.melvero.mca.gvpclient.db.room

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Where the user left a channel's playlist: the content and the position in it, one per channel.
 */
@Entity(tableName = "playlist_bookmarks")
data class PlaylistBookmarkEntity(
    @PrimaryKey val channelId: Long,
    val contentPid: String,
    val position: Long
)
