/*
 * Bundles the player's input: URL-keyed sources in insertion order, optional Youbora metadata and
 * playback type, and a download flag.
 */
package player.usecases

import playback4.ContentMetadata
import app.playback2.PlaybackType
import app.playback2.VideoSource

data class PlayVideoParameters(
    val videoSources: LinkedHashMap<String, VideoSource>,
    val youboraData: ContentMetadata? = null,
    val playbackType: PlaybackType? = null,
    val isDownload: Boolean = false,
)
