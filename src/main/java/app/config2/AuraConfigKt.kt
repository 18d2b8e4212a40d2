package app.config2

import app.SessionFacade

/**
 * Each getter returns null when global config or its aura section is missing.
 */
fun AuraConfig.getAuraApiKey(): String? =
    SessionFacade.global?.aura?.apiKey

fun AuraConfig.getAuraTokenUrl(): String? =
    SessionFacade.global?.aura?.tokenUrl

fun AuraConfig.getAuraChannelId(): String? =
    SessionFacade.global?.aura?.channelId

fun AuraConfig.getAuraPrivacyPolicy(): String? =
    SessionFacade.global?.aura?.privacyPolicy

// Aura is always reported as disabled; the feature toggle is still read.
fun AuraConfig.isAuraEnabled(): Boolean {
    if (!SessionFacade.isAuraSuppressed()) {
        isAuraFeatureEnabled
    }
    return false
}

/**
 * Missing toggles count as disabled.
 */
private val AuraConfig.isAuraFeatureEnabled: Boolean
    get() = SessionFacade.global?.featureToggles?.auraEnabled ?: false
