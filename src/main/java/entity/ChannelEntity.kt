package entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.melvero.mca.gvpclient.model.LiveChannelMode

/** A row of the EPG database's `channel` table (ChannelDaoImpl writes and reads it). */
@Entity(tableName = "channel", primaryKeys = ["_id", "mode"])
data class ChannelEntity(
    @ColumnInfo(name = "_id") val id: Long,
    @ColumnInfo(name = "epg_version") val epgVersion: Long,
    val name: String?,
    val title: String?,
    val description: String?,
    @ColumnInfo(name = "call_letter") val callLetter: String?,
    @ColumnInfo(name = "channel_number") val channelNumber: Long,
    @ColumnInfo(name = "epg_id") val epgId: Long,
    @ColumnInfo(name = "is_active") val isActive: Boolean,
    @ColumnInfo(name = "is_playback") val isPlayback: Boolean,
    @ColumnInfo(name = "is_restarttv") val isRestartTv: Boolean,
    @ColumnInfo(name = "is_startover") val isStartOver: Boolean,
    @ColumnInfo(name = "is_cdn_enabled") val isCdnEnabled: Boolean,
    @ColumnInfo(name = "cdn_buffer") val cdnBuffer: Long,
    @ColumnInfo(name = "is_user_subscribed") val isUserSubscribed: Boolean,
    @ColumnInfo(name = "provider_channel") val providerChannel: String?,
    @ColumnInfo(name = "lxd_channel") val lxdChannel: String?,
    @ColumnInfo(name = "is_dvr") val isDvr: Boolean,
    @ColumnInfo(name = "logo_url") val logoUrl: String?,
    @ColumnInfo(name = "icon_url") val iconUrl: String?,
    @ColumnInfo(name = "default_language_orders") val defaultLanguageOrders: String?,
    @ColumnInfo(name = "is_pvr_manageable") val isPvrManageable: Boolean,
    @ColumnInfo(name = "is_pvr_playback") val isPvrPlayback: Boolean,
    @ColumnInfo(name = "deviceType_is_playback") val deviceTypeIsPlayback: String?,
    @ColumnInfo(name = "devicetypes_is_startover") val devicetypesIsStartover: String?,
    @ColumnInfo(name = "distributor_id") val distributorId: Long,
    @ColumnInfo(name = "channel_maps") val channelMaps: String?,
    @ColumnInfo(name = "commercial_offer") val commercialOffer: String?,
    @ColumnInfo(name = "epg_status") val epgStatus: Boolean,
    val mode: LiveChannelMode,
    @ColumnInfo(name = "channel_status") val channelStatus: Int,
    @ColumnInfo(name = "channel_status_order") val channelStatusOrder: Int,
    @ColumnInfo(name = "ux_reference") val uxReference: String?,
    @ColumnInfo(name = "is_home_blocked") val isHomeBlocked: Boolean,
    @ColumnInfo(name = "is_latency_key") val isLatencyKey: Boolean,
    @ColumnInfo(name = "isFFRWBlockedInLive") val isFfrwBlockedInLive: Boolean,
    @ColumnInfo(name = "isFFRWBlockedInCDVR") val isFfrwBlockedInCdvr: Boolean,
    @ColumnInfo(name = "isFFRWBlockedInLxD") val isFfrwBlockedInLxd: Boolean,
    @ColumnInfo(name = "channel_personal_order") val channelPersonalOrder: Int?,
)
