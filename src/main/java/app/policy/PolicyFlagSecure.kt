package app.policy

import app.network.PolicyFlag
import app.playback4.PlaybackStatus
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.type.ForbiddenTechnologyType

/**
 * The network policy when the device changes to Wi-Fi: a programme forbidden on Wi-Fi stops.
 */
class PolicyFlagSecure : PolicyFlag {
    override fun validate(program: LiveSchedule?): PlaybackStatus =
        when (program?.forbiddenTechnology) {
            ForbiddenTechnologyType.WIFI, ForbiddenTechnologyType.MN_AND_WIFI -> PlaybackStatus.WifiPlayError
            else -> PlaybackStatus.Allowed
        }
}
