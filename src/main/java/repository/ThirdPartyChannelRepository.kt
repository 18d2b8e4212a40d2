/*
 * Builds ThirdPartyChannel values on demand from the thirdParty section. channelByDistributor and
 * channelByPid each fetch the section, pick a distributor key and hand it to channel(), while
 * isThirdPartyPid and hasChannel only null-check those two. Nothing is cached.
 */
package repository

import app.SessionFacade
import com.melvero.mca.gvpclient.model.app.ThirdPartyChannel
import com.melvero.mca.gvpclient.model.config.ThirdParty

/**
 * Reads the third-party channels from the global configuration's thirdParty section each time, so a
 * configuration loaded later is seen. A distributor counts as a channel when the section names it.
 */
class ThirdPartyChannelRepository : Logger {

    private fun config(): ThirdParty? = SessionFacade.getGlobal()?.thirdParty

    /**
     * A union of the keys of all four maps, so a distributor listed only under directLinkEnabled
     * still counts; a null map adds nothing.
     */
    private fun distributors(config: ThirdParty): Set<String> =
        config.appName.orEmpty().keys + config.channelPid.orEmpty().keys +
            config.distributionPartner.orEmpty().keys + config.directLinkEnabled.orEmpty().keys

    /**
     * A missing direct-link flag becomes false.
     */
    private fun channel(config: ThirdParty, distributor: String) = ThirdPartyChannel(
        distributor = distributor,
        appName = config.getAppName(distributor),
        channelPid = config.getChannelPid(distributor),
        distributionPartner = config.getDistributionPartner(distributor),
        directLink = config.isDirectLinkEnabled(distributor) ?: false,
    )

    override fun channelByDistributor(distributor: String?): ThirdPartyChannel? {
        val config = config() ?: return null
        // A null distributor, or one that no map names, gives null.
        return distributor?.takeIf { it in distributors(config) }?.let { channel(config, it) }
    }

    override fun channelByPid(pid: String): ThirdPartyChannel? {
        val config = config() ?: return null
        // Only channelPid is searched, by value; if two distributors share a pid, the first in the
        // map's iteration order wins.
        return config.channelPid.orEmpty().entries.firstOrNull { it.value == pid }?.let { channel(config, it.key) }
    }

    override fun isThirdPartyPid(pid: String): Boolean = channelByPid(pid) != null

    override fun hasChannel(distributor: String?): Boolean = channelByDistributor(distributor) != null
}
