package app.config2

import app.SessionFacade
import com.melvero.mca.gvpclient.model.config.isFavoriteChannelEnabled
import com.melvero.mca.gvpclient.model.config.isLineUpOrderingEnabled

/**
 * Config sub-interface for device-specific feature toggles.
 *
 * Covers the favorite-channel and lineup-ordering toggles from the per-device
 * feature toggles of the global config.
 */
interface DeviceFeatures {

    /**
     * Whether the favorite-channel toggle is enabled for the current device/service.
     *
     * Delegates to MCA's feature-toggle evaluation using [SessionFacade.getYouSmartService].
     */
    val isFavoriteChannelEnabled: Boolean
        get() {
            // The service is fetched before the config check, so it is read even when the result
            // ends up false.
            val yoSmartService = SessionFacade.getYouSmartService()
            val mcaConfig = SessionFacade.getGlobal()
            val featureTogglesByDevice = mcaConfig?.featureTogglesByDevice
            // Without per-device toggles in the global config, the flag is false and the toggle
            // evaluation is never consulted.
            return if (featureTogglesByDevice != null) {
                isFavoriteChannelEnabled(featureTogglesByDevice, yoSmartService)
            } else {
                false
            }
        }
    /**
     * Whether the lineup-ordering toggle is enabled for the current device/service.
     *
     * Delegates to MCA's feature-toggle evaluation using [SessionFacade.getYouSmartService].
     */
    val isLineUpOrderingEnabled: Boolean
        get() {
            val yoSmartService = SessionFacade.getYouSmartService()
            val mcaConfig = SessionFacade.getGlobal()
            val featureTogglesByDevice = mcaConfig?.featureTogglesByDevice
            // Same rule as the favorite-channel flag: missing per-device toggles mean false.
            return if (featureTogglesByDevice != null) {
                isLineUpOrderingEnabled(featureTogglesByDevice, yoSmartService)
            } else {
                false
            }
        }

}
