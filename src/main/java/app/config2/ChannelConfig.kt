/*
 * Reads channel settings from the global config, choosing each one by the current device type.
 */
package app.config2

import app.SessionFacade

interface ChannelConfig {
    /**
     * A missing URL gives an empty string, while onlineChannelLink stays nullable.
     */
    val onlineChannelUrl get() = SessionFacade.getGlobalConfig()?.general
        ?.onlineChannelUrl?.get(SessionFacade.getDeviceType()) ?: ""

    val onlineChannelLink get() = SessionFacade.getGlobalConfig()?.general
        ?.onlineChannelLink?.get(SessionFacade.getDeviceType())

    /**
     * True whenever the device type is present as a key, whatever value it maps to.
     */
    val hasSubscriptionsArea: Boolean
        get() = SessionFacade.getGlobalConfig()?.subscriptions?.subscriptionsAreaEnabled
            ?.containsKey(SessionFacade.getDeviceType())
            ?: false
}
