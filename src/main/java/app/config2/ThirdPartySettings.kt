/*
 * Forwards each per-distributor lookup to the third-party section of the global configuration and
 * returns null when that section or the configuration is absent.
 */
package app.config2

import app.SessionFacade

interface ThirdPartySettings {
    fun getAppName(distributor: String): String? = SessionFacade.getGlobal()?.thirdParty?.getAppName(distributor)

    fun getDistributionPartner(distributor: String): String? = SessionFacade.getGlobal()?.thirdParty?.getDistributionPartner(distributor)

    fun getChannelPid(distributor: String): String? = SessionFacade.getGlobal()?.thirdParty?.getChannelPid(distributor)

    /**
     * The result stays a nullable Boolean; null is not turned into false.
     */
    fun isDirectLinkEnabled(distributor: String): Boolean? = SessionFacade.getGlobal()?.thirdParty?.isDirectLinkEnabled(distributor)
}
