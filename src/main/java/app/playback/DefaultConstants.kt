/*
 * Caches the PlaybackSettings skip interval and buffer seconds on first access of the object.
 */
package app.playback

import app.playback3.PlaybackSettings

object DefaultConstants {
    val primaryDefault: Int = PlaybackSettings.getSkipInterval()
    val secondaryDefault: Int = PlaybackSettings.getBufferSeconds()
}
