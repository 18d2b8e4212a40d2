package app.network

import app.playback4.PlaybackStatus
import com.melvero.mca.gvpclient.model.app.LiveSchedule

/**
 * The network policy of a live programme: whether it may play on the network in use (AccessCheckerImpl).
 */
interface PolicyFlag {
    fun validate(program: LiveSchedule?): PlaybackStatus
}
