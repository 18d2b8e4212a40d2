/*
 * Reports two content-sharing toggles for the session's current locale from the per-device feature
 * toggles, giving false when the global config or its toggles are missing.
 */
package app.config2

import app.SessionFacade

interface FeatureFlags {

    val isContentSharingTrackingEnabled: Boolean
        get() = with(SessionFacade) {
            global?.featureTogglesByDevice?.isContentSharingTrackingEnabled(localeKey) ?: false
        }

    val isContentSharingAdvancedEnabled: Boolean
        get() = with(SessionFacade) {
            global?.featureTogglesByDevice?.isContentSharingAdvancedEnabled(localeKey) ?: false
        }
}
