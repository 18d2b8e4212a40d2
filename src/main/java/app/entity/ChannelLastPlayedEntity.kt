package app.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

/** A row of `channel_lastplayed`: a channel that a profile played. */
@Entity(tableName = "channel_lastplayed", primaryKeys = ["profile_id", "channel_id"])
data class ChannelLastPlayedEntity(
    @ColumnInfo(name = "profile_id") val profileId: String,
    @ColumnInfo(name = "channel_id") val channelId: Long,
)
