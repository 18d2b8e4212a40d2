/*
 * Supplies configuration values as default interface getters that read SessionFacade on every
 * access, so nothing is cached and each read reflects the current session state. Values from
 * instance settings stay nullable, while the others fall back to fixed values when any object
 * along their path is null.
 */
package app.config3

import app.SessionFacade

interface ConfigSource {
    val configVersion: String
        get() = SessionFacade.appConfiguration.instanceConfiguration.environment

    /**
     * These three return null when instanceSettings is absent, which leaves the fallback to the
     * caller.
     */
    val deviceRegistrationUrl: String?
        get() = SessionFacade.instanceSettings?.deviceRegistrationUrl
    val contactUsDisabled: Boolean?
        get() = SessionFacade.instanceSettings?.disableContactUs
    val galNonDelegateAuthenticationFlag: Boolean?
        get() = SessionFacade.instanceSettings?.isGalNonDelegateAuthenticationFlag

    val genreChildrenId: Int
        get() = SessionFacade.global?.general?.genreChildrenId ?: -1

    /**
     * Gives 10 when the Android key-values or their default settings are missing.
     */
    val detailRecommendationNumber: Int
        get() = SessionFacade.androidKeyValues?.defaultSettings?.detailRecomNumber ?: 10

    val isExternalLandingPageEnabled: Boolean
        get() = SessionFacade.androidKeyValues?.defaultSettings?.enableExternalLandingPage ?: false

    /**
     * Each flag reads false when the flags configuration is absent; they are its flags in order.
     */
    val isPrimaryFlagEnabled: Boolean
        get() = SessionFacade.appConfiguration.flagsConfiguration?.techEventsBlockedForceActive ?: false
    val isSecondaryFlagEnabled: Boolean
        get() = SessionFacade.appConfiguration.flagsConfiguration?.blackoutForceActive ?: false
    val isTertiaryFlagEnabled: Boolean
        get() = SessionFacade.appConfiguration.flagsConfiguration?.send2TVForceActive ?: false
    val isQuaternaryFlagEnabled: Boolean
        get() = SessionFacade.appConfiguration.flagsConfiguration?.auraForceActive ?: false
    val isQuinaryFlagEnabled: Boolean
        get() = SessionFacade.appConfiguration.flagsConfiguration?.profilerActive ?: false
    val isSenaryFlagEnabled: Boolean
        get() = SessionFacade.appConfiguration.flagsConfiguration?.stringsUpdateForceActive ?: false
    val isSeptenaryFlagEnabled: Boolean
        get() = SessionFacade.appConfiguration.flagsConfiguration?.homeAutoplayForceActive ?: false
    val isOctonaryFlagEnabled: Boolean
        get() = SessionFacade.appConfiguration.flagsConfiguration?.homeZoneForceActive ?: false

    /**
     * Reads the device type first and passes it to the per-device toggles. Returns false when the
     * global section or its toggles are missing.
     */
    val isChannelMapsFilterEnabled: Boolean
        get() {
            val deviceType = SessionFacade.deviceType
            return SessionFacade.global?.featureTogglesByDevice
                ?.isChannelMapsFilterEnabled(deviceType) ?: false
        }

    /**
     * Returns false when either the global section or its recommendation status is absent.
     */
    val isUcSearchGhostEnabled: Boolean
        get() = SessionFacade.global?.recommStatus?.ucSearchGhost ?: false
}
