/*
 * Volume commands: fixed mute and unmute objects, a mute flag, or a Float progress.
 */
package app.player.event

sealed class VolumeEvent {
    object UnmuteVolume : VolumeEvent()
    object MuteVolume : VolumeEvent()
    data class UpdateVolume(val mute: Boolean) : VolumeEvent()
    data class Progress(val progress: Float) : VolumeEvent()
}
