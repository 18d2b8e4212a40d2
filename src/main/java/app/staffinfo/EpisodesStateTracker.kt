/*
 * Maps an episode state to one analytics event, with the content id and timings passed through.
 * Season and episode lists report a load success, and Unavailable and Empty report a load error.
 */
package app.staffinfo

import analytics.AnalyticsTracker
import app.log2.PayTvLogger
import com.melvero.mca.gvpclient.model.type.MovieType

fun EpisodesState.trackState(
    contentId: Long,
    movieType: MovieType,
    startTime: Long,
    endTime: Long) {
    // UpdateDataAvailableState matches no branch, so it reaches else and is only logged, with no
    // analytics event sent.
    when (this) {
        is EpisodesState.SetEpisodesState ->
            trackEpisodeState(contentId, movieType, startTime, endTime)
        is EpisodesState.SetSeasonsState ->
            trackEpisodeState(contentId, movieType, startTime, endTime)
        EpisodesState.Unavailable ->
            trackEmptyState(contentId, movieType, startTime, endTime)
        EpisodesState.Empty ->
            trackEmptyState(contentId, movieType, startTime, endTime)
        else -> {
            PayTvLogger.error("Unknown state -> $this")
        }
    }
}

private fun trackEmptyState(
    contentId: Long,
    movieType: MovieType,
    startTime: Long,
    endTime: Long) {
    PayTvLogger.error("State Empty is not implemented yet for -> $movieType")
    // The Chromecast flag is fixed to false and the extra-data string is empty; the error event
    // takes no movie type.
    AnalyticsTracker.trackDetailLoadError(
        /* isChromecast = */ false,
        /* contentId = */ contentId,
        /* analyticsExtraData = */ "",
        /* startTime = */ startTime,
        /* endTime = */ endTime)
}

private fun trackEpisodeState(
    contentId: Long,
    movieType: MovieType,
    startTime: Long,
    endTime: Long
) {
    PayTvLogger.error("State Episodes is not implemented yet for -> $movieType")
    // Season lists and episode lists both end here and report the same success event, which
    // includes the movie type.
    AnalyticsTracker.trackDetailLoadSuccess(
        /* isChromecast = */ false,
        /* contentId = */ contentId,
        /* movieType = */ movieType,
        /* analyticsExtraData = */ "",
        /* startTime = */ startTime,
        /* endTime = */ endTime
    )
}
