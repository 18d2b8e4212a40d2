/*
 * Adapts the video-list helper to VideoSelector: pickBest returns the helper's first video when it
 * reports any videos, and filterByProfile hands the list and profile type straight to the helper.
 */
package app.adapters

import app.extensions.VideoListHelper
import app.video.VideoSelector
import com.melvero.mca.gvpclient.model.config.UniqueProfileType
import com.melvero.mca.gvpclient.model.interfaces.Video

/**
 * The network video selector (app.video.VideoSelector), backed by the video-list helper.
 */
class VideoSelectorImpl(private val videoListHelper: VideoListHelper) : VideoSelector {

    /**
     * getFirstVideo is reached only when hasVideos is true; otherwise the result is null.
     */
    override suspend fun pickBest(streams: List<Video>): Video? =
        if (videoListHelper.hasVideos(streams)) videoListHelper.getFirstVideo(streams) else null

    /**
     * The type parameter keeps the caller's Video subtype in the returned list.
     */
    override fun <T : Video> filterByProfile(videos: List<T>, uniqueProfileType: UniqueProfileType): List<T> =
        videoListHelper.getUniqueProfileVideos(videos, uniqueProfileType)
}
