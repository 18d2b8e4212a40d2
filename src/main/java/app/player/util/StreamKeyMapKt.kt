/*
 * Replaces the metadata's qualityByHash with entries from each URL's hashCode to its quality name,
 * using an empty name when the source or quality is null. A null URL map stores an empty map, and
 * URLs sharing a hashCode keep the last one.
 */
@file:JvmName("StreamKeyMapKt")

package app.player.util

import app.playback2.VideoSource
import playback4.ContentMetadata

internal fun fillKeyMap(
    contentMetadata: ContentMetadata?,
    videoSourceUrlHashMap: LinkedHashMap<String, VideoSource?>?
) {
    contentMetadata?.also {
        val map: HashMap<Int, String> = HashMap()
        videoSourceUrlHashMap?.keys?.forEach { key ->
            map.put(key.hashCode(), videoSourceUrlHashMap[key]?.quality?.name ?: "")
        }

        contentMetadata.qualityByHash = map
    }
}
