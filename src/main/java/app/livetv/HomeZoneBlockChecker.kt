package app.livetv

import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.HomeZone
import com.melvero.mca.gvpclient.model.app.isInHomeZone

/**
 * Helper for evaluating HomeZone blocking:
 *
 *   isHomeBlocked = channel.isHomeBlocked && !homeZoneStatus.isInHomeZone
 */
object HomeZoneBlockChecker {
    /**
     * Returns true if the channel should be blocked due to HomeZone rules.
     */
    fun isHomeZoneBlocked(channel: LiveChannel, homeZoneStatus: HomeZone): Boolean =
        checkHomeZoneBlocked(channel, homeZoneStatus)

    /**
     * Blocks only when both hold: a channel that is not home-blocked is never blocked, and being
     * in the home zone lifts the block.
     */
    private fun checkHomeZoneBlocked(
        channel: LiveChannel,
        homeZoneStatus: HomeZone
    ): Boolean = channel.isHomeBlocked == true && !homeZoneStatus.isInHomeZone
}
