package app.entity

/** The redirected URL of a stream and when it was resolved, stored back into `streams`. */
data class LiveStreamRedirectUpdate(
    val streamId: Long,
    val url: String,
    val updatedAt: Long,
    val epgVersion: Long,
)
