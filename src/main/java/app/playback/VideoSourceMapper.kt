/*
 * Declares how a playable item's videos map to player VideoSource objects, either one at a time or
 * as a map keyed by URL.
 */
package app.playback

import app.playback2.VideoSource
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.interfaces.Video

interface VideoSourceMapper {
    /**
     * The returned LinkedHashMap keeps insertion order, so callers can rely on iteration order.
     */
    fun toVideoSources(
        videoList: List<Video>,
        token: String?,
        playableItem: PlayableItem,
        user: User?
    ): LinkedHashMap<String, VideoSource>

    fun videoToVideoSource(
        video: Video,
        defaultToken: String? = null,
        playableItem: PlayableItem? = null
    ): VideoSource
}
