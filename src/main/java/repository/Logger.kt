package repository

import com.melvero.mca.gvpclient.model.app.ThirdPartyChannel

/**
 * The third-party channels the configuration knows (ThirdPartyPlayerImpl's lookups), under the name
 * the player and its registration import.
 */
interface Logger {
    fun isThirdPartyPid(pid: String): Boolean
    fun channelByDistributor(distributor: String?): ThirdPartyChannel?
    fun channelByPid(pid: String): ThirdPartyChannel?
    fun hasChannel(distributor: String?): Boolean
}
