package com.melvero.mca.gvpclient.model.app

/**
 * The url that a live stream's url redirects to, when it was resolved (timestamp), how long it may be kept
 * (cacheTime) and the stream it belongs to (videoId).
 */
data class UrlRedirected(
    var url: String,
    var timestamp: Long,
    var cacheTime: Long,
    var videoId: Long
)
