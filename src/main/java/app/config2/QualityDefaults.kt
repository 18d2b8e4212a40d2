package app.config2

import app.SessionFacade
import com.melvero.mca.gvpclient.model.type.QualityType
import com.melvero.mca.gvpclient.model.type.toQualityType

/**
 * Config sub-interface for default video quality and 3G network constraint settings.
 *
 * Covers the 3G bandwidth-limit enabled flag, maximum quality under 3G, and the network warning flag.
 */
interface QualityDefaults {

    /** Whether 3G network bandwidth limiting is enabled by default. */
    val isOn3GBandwidthLimitEnabled: Boolean
        get() = SessionFacade.getAndroidKeyValues()
            ?.defaultSettings
            ?.on3GNetworkBandwidthLimitEnabled
            ?: false

    /** The maximum video quality allowed on 3G networks. Defaults to [QualityType.LD]. */
    val on3GQualityLimit: QualityType
        get() = SessionFacade.getAndroidKeyValues()
            ?.defaultSettings
            ?.on3GNetworkBandwidthLimitQuality
            ?.toQualityType()
            ?: QualityType.LD

    /** Whether the 3G network warning is displayed to the user. */
    val isOn3GWarningEnabled: Boolean
        get() = SessionFacade.getAndroidKeyValues()
            ?.defaultSettings
            ?.on3GNetworkWarningEnabled
            ?: true

}
