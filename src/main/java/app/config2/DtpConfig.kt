package app.config2

import app.SessionFacade

/**
 * A value of -1 marks an unset bitrate or channel id. The 3G flag is read separately, so neither
 * getter checks isDtpEnabled.
 */
interface DtpConfig {

    /**
     * Restrict the maximum download bitrate desired.
     */
    val dtpDownloadBitrate: Int
        get() = SessionFacade.androidKeyValues?.dtp?.downloadBitrate ?: -1

    /**
     * Indicates channel id to perform de DTP download.
     */
    val dtpChannelId: Long
        get() = SessionFacade.androidKeyValues?.dtp?.getDtpChannelId() ?: -1L

    /**
     * If set true, enables DTP functionality.
     */
    val isDtpEnabled: Boolean
        get() = SessionFacade.instanceSettings?.enableDtp
                ?: false

    /**
     * If set true, enables DTP over 3G connections in addition to WiFi connections.
     */
    val isDtp3GEnabled: Boolean
        get() = SessionFacade.androidKeyValues?.dtp?.enableDtp3G ?: false
}
