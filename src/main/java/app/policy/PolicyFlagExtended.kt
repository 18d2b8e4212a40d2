package app.policy

import app.network.PolicyFlag
import app.playback4.PlaybackStatus
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.type.ForbiddenTechnologyType

/**
 * The network policy when the device changes to the mobile network: a programme forbidden on
 * mobile data stops.
 */
class PolicyFlagExtended : PolicyFlag {
    override fun validate(program: LiveSchedule?): PlaybackStatus =
        when (program?.forbiddenTechnology) {
            ForbiddenTechnologyType.MN, ForbiddenTechnologyType.MN_AND_WIFI -> PlaybackStatus.MNPlayError
            else -> PlaybackStatus.Allowed
        }
}
