package app.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A row of `streams`: one stream of a live channel; the type columns hold the enums' numbers. */
@Entity(tableName = "streams")
data class LiveStreamEntity(
    @PrimaryKey @ColumnInfo(name = "_id") val id: Long,
    @ColumnInfo(name = "channel_id") val channelId: Long,
    val url: String?,
    @ColumnInfo(name = "quality_type") val qualityType: Int,
    @ColumnInfo(name = "streaming_type") val streamingType: Int,
    @ColumnInfo(name = "drm_type") val drmType: Int,
    val provider: Int,
    @ColumnInfo(name = "epg_version") val epgVersion: Long,
    @ColumnInfo(name = "local_media_file") val localMediaFile: String?,
    @ColumnInfo(name = "license_server_url") val licenseServerUrl: String?,
    @ColumnInfo(name = "url_redirected") val urlRedirected: String?,
    @ColumnInfo(name = "url_redirected_timestamp") val urlRedirectedTimestamp: Long,
    @ColumnInfo(name = "url_redirected_cachetime") val urlRedirectedCachetime: Long,
)
