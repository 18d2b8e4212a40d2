package app.analytics

import playback4.ContentMetadata

/**
 * What the playback analytics session reports about the content being played.
 */
class PlaybackOptions {
    var tag: String? = null
    var isLive: Boolean = false
    var transactionCode: String? = null
    var contentId: String? = null
    var contentUrl: String? = null
    var title: String? = null
    var customValue: String? = null
    /** Milliseconds from the start of the session to the first rendered frame. */
    var elapsed: String? = null

    fun applyDefaults(): PlaybackOptions = apply {
        isLive = false
        elapsed = null
    }

    fun isLiveStream(): Boolean = isLive

    fun applyTag(tag: String?) {
        if (tag != null) this.tag = tag
    }

    fun applyData(isLive: Boolean, transaction: String, data: ContentMetadata) {
        this.isLive = isLive
        transactionCode = transaction
        contentId = data.contentId
        contentUrl = data.contentUrl
        title = data.title
        if (data.tag != null) tag = data.tag
    }
}
