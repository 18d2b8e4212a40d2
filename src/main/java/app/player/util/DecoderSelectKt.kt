/*
 * Picks the video decoder for a media URL by looking up its source in the map: hardware unless
 * quality, playback type and country all match one case.
 */
@file:JvmName("DecoderSelectKt")

package app.player.util

import app.playback2.CountryCode
import app.playback2.DeviceType2
import app.playback2.PlaybackType
import app.playback2.VideoQuality
import app.playback2.VideoSource
import config.AppInfo
import app.logging.AppLog

internal fun selectDecoderType(mediaUrl: String?, videoSourceUrlHashMap: LinkedHashMap<String, VideoSource>?, playbackType: PlaybackType?): DeviceType2 {
    var decoderType = DeviceType2.HARDWARE

    if (mediaUrl != null && videoSourceUrlHashMap != null) {
        val videoSource = videoSourceUrlHashMap[mediaUrl]
        // Low-definition live streams in CL are decoded in software
        if (videoSource?.quality == VideoQuality.LD) {
            // Any other case keeps HARDWARE, such as a non-LIVE playback type, a URL absent from
            // the map or a null map.
            if (playbackType == PlaybackType.LIVE && AppInfo.countryCode() == CountryCode.CL.code) {
                decoderType = DeviceType2.SOFTWARE
            }
        }
    }

    AppLog.d { "decoder selected for mediaUrl ${decoderType.toString()}" }
    return decoderType
}
