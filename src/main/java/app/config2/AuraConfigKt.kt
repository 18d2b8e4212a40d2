/*
 * Reads Aura values and its enable state from the global session config.
 */
package app.config2

import app.SessionFacade

/**
 * Each of these getters yields null when the global config or its Aura section is missing.
 */
fun AuraConfig.getAuraApiKey(): String? =
    SessionFacade.global?.aura?.apiKey

fun AuraConfig.getAuraTokenUrl(): String? =
    SessionFacade.global?.aura?.tokenUrl

fun AuraConfig.getAuraChannelId(): String? =
    SessionFacade.global?.aura?.channelId

fun AuraConfig.getAuraPrivacyPolicy(): String? =
    SessionFacade.global?.aura?.privacyPolicy

// Aura is enabled by its feature toggle unless the session suppresses it.
fun AuraConfig.isAuraEnabled(): Boolean {
    // Suppression is checked first, so the toggle is consulted only for unsuppressed sessions.
    if (!SessionFacade.isAuraSuppressed()) {
        return isAuraFeatureEnabled
    }
    return false
}

/**
 * A missing config or toggle reads as disabled.
 */
private val AuraConfig.isAuraFeatureEnabled: Boolean
    get() = SessionFacade.global?.featureToggles?.auraEnabled ?: false
