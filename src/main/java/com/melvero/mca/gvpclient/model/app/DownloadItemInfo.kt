package com.melvero.mca.gvpclient.model.app

import java.io.Serializable

/**
 * The download of an item for offline playback: where it was started from (trackId, uxReference), its state
 * (a DownloadItemState tag), progress, size in bytes, the error of a failed download and the date its licence
 * expires.
 */
data class DownloadItemInfo(
    val trackId: String? = null,
    val uxReference: String? = null
) : Serializable {
    var state: String? = null
    var progressUpdating: Int = 0
    var size: Long? = null
    var errorMessage: String? = null
    var licenceDate: Long = 0
    var createdDate: Long? = null
    var path: String? = null
    var subtitleSelected: DataRemote.LanguageDataRemote? = null
    var audioSelected: DataRemote.LanguageDataRemote? = null
    var videoSelected: DataRemote.VideoDataRemote? = null
}

/**
 * The states of a download, each with the tag that DownloadItemInfo.state holds.
 */
enum class DownloadItemState(val tag: String) {
    WAITING("waiting"),
    QUEUED("queued"),
    DOWNLOADING("downloading"),
    PAUSED_BY_USER("paused_by_user"),
    PAUSED_BY_NET("paused_by_net"),
    PAUSED_BY_GEO("paused_by_geo"),
    DOWNLOADED("downloaded"),
    FAILED("failed"),
    CANCEL("cancel"),
    UNKNOWN("unknown")
}
