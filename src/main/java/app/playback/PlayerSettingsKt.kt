/*
 * Extensions on `VideoPlayer2` that apply stored audio and subtitle language order and subtitle
 * style, and convert the player position to seconds. The nullable receivers return 0 seconds when
 * there is no player.
 */
package app.playback

import app.SessionFacade
import app.player.VideoPlayer2
import app.playback3.PlaybackSettings
import kotlin.math.abs

fun VideoPlayer2.applyLanguageOrder() {
    SessionFacade.getLanguageOrder()?.let { langOrder ->
        langOrder.audio?.let { setCustomData(it) }
        langOrder.subtitle?.let { setSubtitleLanguageOrder(it) }
    }
}

fun VideoPlayer2?.getPositionSeconds(): Long {
    // Converts milliseconds to whole seconds by truncating; a null player gives 0.
    return this?.let { it.getPosition() / 1000L } ?: 0L
}

fun VideoPlayer2?.getElapsedSincePosition(): Long {
    // The absolute value means a negative position is subtracted as if positive.
    return TimeHelper.getPlayheadTime() - abs(getPositionSeconds())
}

fun VideoPlayer2.applyStoredTrackSelection() {
    val cachedValue = PlaybackSettings.getCachedValue()
    val cachedIndex = PlaybackSettings.getCachedIndex()

    // The style is applied only when a non-empty cached value and a non-negative index are both
    // stored.
    if (cachedValue != null && cachedValue.isNotEmpty() && cachedIndex > -1) {
        setSubtitleStyle(cachedValue, cachedIndex)
    }
}
