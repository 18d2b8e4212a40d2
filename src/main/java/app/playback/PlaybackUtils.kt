package app.playback

import app.SessionFacade
import app.extensions.DateUtils
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.interfaces.Video
import com.melvero.mca.gvpclient.model.type.StreamType
import com.melvero.mca.gvpclient.model.type.StreamingType
import kotlin.math.abs

/**
 * Resolves the CDN buffer in milliseconds from [channel] or from
 * [SessionFacade] when the channel does not supply one.
 */
fun cdnBufferMillis(channel: LiveChannel?): Long {
    var seconds = channel?.cdnBuffer ?: 0L
    // A zero or negative channel buffer counts as unset and falls back to the session value.
    if (channel == null || seconds <= 0) {
        seconds = SessionFacade.cdnBufferSeconds()
    }
    // Converts seconds to milliseconds, so 5 becomes 5000.
    return seconds * 1_000L
}

/**
 * Returns the [StreamType] of the first video in [videos], or
 * [StreamType.UNKNOWN] when the list is empty.
 */
fun firstStreamType(videos: List<Video>): StreamType = when (videos.firstOrNull()?.streamingType) {
    StreamingType.DASHAVC -> StreamType.DASHAVC
    StreamingType.DASHHEVC -> StreamType.DASHEVC
    else -> StreamType.UNKNOWN
}

/**
 * Returns `true` if [positionMillis] is within the server-clock tolerance,
 * using [TimeHelper.getPlayheadTime] as the reference. Playhead and tolerance are in seconds.
 */
fun isWithinCdnTolerance(positionMillis: Long): Boolean =
    abs(positionMillis - (TimeHelper.getPlayheadTime()) * 1_000L) < TimeBounds.maxTimestamp * 1_000L

/**
 * Returns `true` when the absolute timestamp [positionMillis] is within
 * [cdnSpanMillis] of the current server playhead time.
 */
fun isNearLiveEdge(positionMillis: Long, cdnSpanMillis: Long): Boolean {
    // The playhead time is scaled by 1000 here, so it is treated as seconds and positionMillis as
    // milliseconds.
    val playheadMillis = (TimeHelper.getPlayheadTime()) * 1_000L
    // A position ahead of the playhead gives a negative difference, so it counts as near whenever
    // cdnSpanMillis is not negative.
    val result = (playheadMillis - positionMillis) <= cdnSpanMillis
    // Both timestamps are formatted for diagnostics only; the results are not kept.
    DateUtils.formatTimestampSeconds(positionMillis)
    DateUtils.formatTimestampSeconds(playheadMillis)
    return result
}
