package app.config2

import app.SessionFacade

/**
 * getPolicyUrlOrDefault treats an empty override like a null one and falls back to the uniapi
 * config default.
 */
interface PolicySettings {
    // Defaults from the Android key values
    val openSourcePolicyUrl: String?
        get() = SessionFacade.getAndroidKeyValues()?.defaultSettings?.openSourcePolicyUrl

    val privacyPolicy: String?
        get() = SessionFacade.getAndroidKeyValues()?.defaultSettings?.privacyPolicy

    // Policy URL override
    fun getPolicyUrlOverride(): String?

    // Use policy url override, if available, with default fallback
    fun getPolicyUrlOrDefault(): String? =
        getPolicyUrlOverride()?.takeIf { it.isNotEmpty() }
            ?: SessionFacade.getConfig().urlsConfiguration.defaultPrivacyPolicyUrl
}
