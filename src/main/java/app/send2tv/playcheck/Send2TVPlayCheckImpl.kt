/*
 * Turns a Boolean flag into a PlaybackStatus for sending to a TV. map delegates to checkPlayable,
 * which combines the flag with the connection state of a Send2TVPair taken from Koin.
 */
package app.send2tv.playcheck

import app.log2.PayTvLogger
import app.playback4.PlaybackStatus
import com.melvero.mca.go.send2tv.utils.pair.Send2TVPair
import org.koin.core.get
import kotlin.LazyThreadSafetyMode

class Send2TVPlayCheckImpl : Send2TVPlayCheck {

    /**
     * Resolved from Koin on first access without lazy synchronization, and the log line below
     * performs that first access.
     */
    private val pair: Send2TVPair by lazy(LazyThreadSafetyMode.NONE) {
        get<Send2TVPair>()
    }

    override fun map(item: Boolean): PlaybackStatus {
        return checkPlayable(item)
    }

    // Playback on the TV is only allowed while a paired device is connected
    fun checkPlayable(item: Boolean): PlaybackStatus {
        PayTvLogger.instance.d{"$item -- ${pair?.isConnected()}"}
        return when {
            // Example: true with a connected pair gives Allowed, while true with a disconnected
            // pair or any false flag gives Send2TVPlayError.
            item && pair.isConnected() -> PlaybackStatus.Allowed
            else -> PlaybackStatus.Send2TVPlayError
        }
    }

}
