/*
 * Maps the app's two decoder kinds one to one onto the player library's decoder-type constants.
 */
@file:JvmName("DecoderTypeKt")

package app.player.util

import app.playback2.DeviceType2
import com.visualon.OSMPPlayer.VOOSMPType

internal fun DeviceType2.toDecoderType()  = when(this) {
    DeviceType2.HARDWARE -> VOOSMPType.VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_VIDEO_HARDWARE_AUTO_SELECTED
    DeviceType2.SOFTWARE -> VOOSMPType.VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_VIDEO_SW
}
