package app.config2

import app.SessionFacade

/**
 * Channel order defaults to 1 with no range check, and both toggles stay off unless configured.
 */
interface EpgConfig {

    /**
     * Default channels order
     */
    val defaultChannelOrder: Int
        get() = SessionFacade.androidKeyValues?.epg?.defaultChannelOrder
                ?: 1

    /**
     * If true enables the functionality of downloading contents by commercial offer
     */
    val isDownloadByCommercialOffer: Boolean
        get() = SessionFacade.global?.epg?.downloadByCommercialOffer
                ?: false

    /**
     * Whether to enable or disable the EPG grid keyValue.
     */
    val isEpgGridMode: Boolean
        get() = SessionFacade.androidKeyValues?.defaultSettings?.epgGridMode
                ?: false
}
