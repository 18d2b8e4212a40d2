/*
 * Chooses a video track by bitrate, falling back to lower ones.
 */
package app.downloads

import com.melvero.mca.gvpclient.model.app.DataRemote.VideoDataRemote

private fun List<VideoDataRemote>.maxBitrateVideo(): VideoDataRemote? =
    maxByOrNull { it.bitrate }

private fun List<VideoDataRemote>.minBitrateVideo(): VideoDataRemote? =
    minByOrNull { it.bitrate }

fun List<VideoDataRemote>.selectVideoByBitrate(preferredBitrate: Int): VideoDataRemote? {
    // -1 means take the highest bitrate; an empty list gives null.
    if (preferredBitrate == -1) return maxBitrateVideo()

    // With bitrates 800, 1500 and 3000, a preference of 2000 gives 1500, and 500 finds nothing
    // lower, so it gives 800.
    return firstOrNull { it.bitrate == preferredBitrate }
        ?: sortedByDescending { it.bitrate }
            .firstOrNull { it.bitrate < preferredBitrate }
        ?: minBitrateVideo()
}
