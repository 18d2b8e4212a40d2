/*
 * Unlike PolicyFlagSecure and PolicyFlagExtended, which judge only the programme, this check also
 * asks the connection monitor which network is up.
 */
package app.policy

import app.connectivity.ConnectionStateMonitor
import app.network.PolicyFlag
import app.playback4.PlaybackStatus
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.type.ForbiddenTechnologyType

/**
 * Checks a programme's forbidden technology against the network the device is on now.
 */
class ConnectionChecker(private val connectionStateMonitor: ConnectionStateMonitor) : PolicyFlag {
    override fun validate(program: LiveSchedule?): PlaybackStatus {
        // A null programme, or one with no forbidden technology, is allowed.
        val forbidden = program?.forbiddenTechnology ?: return PlaybackStatus.Allowed
        return when {
            // Blocks whatever the network, without asking the monitor.
            forbidden == ForbiddenTechnologyType.MN_AND_WIFI -> PlaybackStatus.WifiAndMNPlayError
            // Blocks only while Wi-Fi is connected; for example, a WIFI ban on mobile data alone
            // falls through to Allowed.
            forbidden == ForbiddenTechnologyType.WIFI && connectionStateMonitor.isWifiConnected() -> PlaybackStatus.WifiPlayError
            forbidden == ForbiddenTechnologyType.MN && connectionStateMonitor.isMobileConnected() -> PlaybackStatus.MNPlayError
            else -> PlaybackStatus.Allowed
        }
    }
}
