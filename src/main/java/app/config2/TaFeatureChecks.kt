package app.config2

import app.SessionFacade

/**
 * Config sub-interface for the orchestrator TA feature toggle check.
 */
interface TaFeatureChecks {

    /** Whether the orchestrator TA feature is enabled for the current device/service. */
    val isOrchestratorTaEnabled: Boolean
        get() {
            val config = SessionFacade.getGlobal() ?: return false
            val toggles = config.featureTogglesByDevice ?: return false
            val enabledMap = toggles.isOrchestratorTAEnabled ?: return false
            // Comparing with true treats a service absent from the map, or mapped to null, as
            // disabled.
            return enabledMap[SessionFacade.getYouSmartService()] == true
        }

}
