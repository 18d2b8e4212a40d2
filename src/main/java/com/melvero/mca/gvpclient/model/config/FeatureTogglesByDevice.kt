/*
 * Holds per-device on/off settings for many features, read from JSON by Jackson, with one map from
 * device key to flag per feature. Every accessor, whether a member method or a top-level function
 * taking the toggles object, reads one map through the same private lookup: the exact device key
 * first, then the "default" entry, then false. A toggle missing from the JSON stays null and reads
 * false for every device. The maps are public and mutable, so changing one changes what later
 * lookups return.
 */
package com.melvero.mca.gvpclient.model.config

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.melvero.mca.gvpclient.model.type.DeviceType

@JsonIgnoreProperties(ignoreUnknown = true)
class FeatureTogglesByDevice(@field:JsonProperty("BLACKOUTS_ENABLED")
                             var blackoutsEnabled: HashMap<String,Boolean>? = null,
                             @field:JsonProperty("FORBIDDEN_TECHNOLOGY_SCHEDULES_ENABLED")
                             var forbiddenTechnology: HashMap<String,Boolean>? = null,
                             @field:JsonProperty("CHANNEL_MAPS_FILTER_ENABLED")
                             var channelMapsFilterEnabled: HashMap<String,Boolean>? = null,
                             @field:JsonProperty("EVENTS_WITHOUT_AGERATING_ENABLED")
                             var eventsWithoutAgeRatingEnabled: HashMap<String,Boolean>? = null,
                             @field:JsonProperty("RESET_PIN_EMAIL")
                             var resetPinByEmailEnabled: HashMap<String,Boolean>? = null,
                             @field:JsonProperty("RESET_PIN_AUTH")
                             var isResetPinAuthEnabled: HashMap<String,Boolean>? = null,
                             @field:JsonProperty("VOUCHERS_ENABLED")
                             var isVoucherEnabled: HashMap<String,Boolean>? = null,
                             @field:JsonProperty("LIVE_SERIES_ENABLED")
                             var isLiveSeriesEnabled: HashMap<String,Boolean>? = null,
                             @field:JsonProperty("PLAYER_LIVE_RELATED_ENABLED")
                             var isPlayerLiveRelatedEnabled: HashMap<String,Boolean>? = null,
                             @field:JsonProperty("PLAYER_VOD_RELATED_ENABLED")
                             var isPlayerVoDRelatedEnabled: HashMap<String,Boolean>? = null,
                             @field:JsonProperty("THUMBNAILS_ENABLED")
                             var isThumbnailEnabled: HashMap<String,Boolean>? = null,
                             @field:JsonProperty("UNIQUE_PROFILE_ENABLED")
                             var isUniqueProfileEnabled: HashMap<String,Boolean>? = null,
                             @field:JsonProperty("MY_TV_ENABLED")
                             var isMyTVEnabled: HashMap<String,Boolean>? = null,
                             @field:JsonProperty("ONLY_LOGIN_BY_CHALLENGE_CODE_ENABLED")
                             var onlyChallengeCodeEnabled: HashMap<String,Boolean>? = null,
                             @field:JsonProperty("ZAPPING_ENABLED")
                             var isZappingEnabled: HashMap<String,Boolean>? = null,
                             @field:JsonProperty("PROFILES_ENABLED")
                             var isProfileEnabled: HashMap<String,Boolean>? = null,
                             @field:JsonProperty("PROFILES_DIRECT_ACCESS_ENABLED")
                             var isProfilesDirectAccessEnabled: HashMap<String,Boolean>? = null,
                             @field:JsonProperty("CONTENT_SHARING_TRACKING_ENABLED")
                             var isContentSharingTrackingEnabled: HashMap<String,Boolean>? = null,
                             @field:JsonProperty("CONTENT_SHARING_ADV_ENABLED")
                             var isContentSharingAdvancedEnabled: HashMap<String,Boolean>? = null,
                             @field:JsonProperty("HOME_AUTOPLAY_ENABLED")
                             var isHomeAutoPlayEnabled: HashMap<String,Boolean>? = null,
                             @field:JsonProperty("ORCHESTRATOR_TA_ENABLED")
                             var isOrchestratorTAEnabled: HashMap<String,Boolean>? = null,
                             @field:JsonProperty("FAVORITE_CHANNEL_ENABLED")
                             var isFavoriteChannelEnabled: HashMap<String,Boolean>? = null,
                             @field:JsonProperty("LINEUP_ORDERING_ENABLED")
                             var isLineUpOrderingEnabled: HashMap<String,Boolean>? = null,
                             @field:JsonProperty("HOME_BLOCKING_ENABLED")
                             var isHomeBlockingEnabled: HashMap<String,Boolean>? = null,
                             @field:JsonProperty("CONTENT_EXTENDED_METADATA_IN_PLAYER_ENABLED")
                             var isContentExtendedMetadataInPlayerEnabled: HashMap<String,Boolean>? = null,
                             @field:JsonProperty("AGE_RATING_REVIEW_ENABLED")
                             var isAgeRatingReviewEnabled: HashMap<String,Boolean>? = null,
                             @field:JsonProperty("AD_TOKEN_ENABLED")
                             var isAdTokenEnabled: HashMap<String,Boolean>? = null,
                             @field:JsonProperty("WELCOME_PAGE_ENABLED")
                             var welcomePageEnabled: HashMap<String, Boolean>? = null,
                             @field:JsonProperty("EDITORIAL_HIGHLIGHTS_ENABLED")
                             var isEditorialHighlightsEnabled: HashMap<String,Boolean> ? = null) {

    /** Each toggle maps a device key (the device type code as text, or "default") to its value; a missing key reads false. */
    fun isChannelMapsFilterEnabled(device: String): Boolean = channelMapsFilterEnabled.enabledFor(device)

    // Turns the device type into its string key before lookup, so the two overloads always agree
    // for the same device. For example, a type whose value is 3 reads the "3" entry.
    fun isChannelMapsFilterEnabled(device: DeviceType): Boolean = isChannelMapsFilterEnabled(device.key)

    // The bare isAdTokenEnabled here names the property, not this function, because it has no
    // argument list. Several methods below share a name with their property in the same way, so
    // renaming one of the two does not rename the other.
    fun isAdTokenEnabled(device: String): Boolean = isAdTokenEnabled.enabledFor(device)

    fun isHomeBlockingEnabled(device: String): Boolean = isHomeBlockingEnabled.enabledFor(device)

    fun isAgeRatingReviewEnabled(device: String): Boolean = isAgeRatingReviewEnabled.enabledFor(device)

    fun areEventsWithoutAgeRatingEnabled(device: String): Boolean = eventsWithoutAgeRatingEnabled.enabledFor(device)

    // Reset-by-auth and reset-by-email come from two separate maps, each with its own "default"
    // entry, so both can be on for the same device.
    fun isResetPinAuthEnabled(device: String): Boolean = isResetPinAuthEnabled.enabledFor(device)

    fun isResetPinByEmailEnabled(device: String): Boolean = resetPinByEmailEnabled.enabledFor(device)

    fun isContentSharingTrackingEnabled(device: String): Boolean = isContentSharingTrackingEnabled.enabledFor(device)

    fun isContentSharingAdvancedEnabled(device: String): Boolean = isContentSharingAdvancedEnabled.enabledFor(device)

    fun isProfileEnabled(device: String): Boolean = isProfileEnabled.enabledFor(device)

    fun isProfilesDirectAccessEnabled(device: String): Boolean = isProfilesDirectAccessEnabled.enabledFor(device)
}

/**
 * Builds the map key from the string form of the type's value property, the same string the JSON
 * keys must match.
 */
private val DeviceType.key: String
    get() = value.toString()

/**
 * A flag stored for the device wins even when it is false, because only a null result moves on to
 * the next step. For example, with {"3": false, "default": true}, device "3" reads false while
 * device "7" reads true through "default". A null map, or a map holding neither key, reads false.
 */
private fun Map<String, Boolean>?.enabledFor(device: String): Boolean = this?.get(device) ?: this?.get("default") ?: false

/** The toggles that the settings interfaces read with the toggles and the device key as arguments. */
fun isWelcomePageEnabled(toggles: FeatureTogglesByDevice, device: String): Boolean = toggles.welcomePageEnabled.enabledFor(device)

/**
 * These top-level functions take the toggles object as an argument, but they apply the same
 * device-then-default-then-false rule as the member methods.
 */
fun isVoucherEnabled(toggles: FeatureTogglesByDevice, device: String): Boolean = toggles.isVoucherEnabled.enabledFor(device)

fun isContentExtendedMetadataInPlayerEnabled(toggles: FeatureTogglesByDevice, device: String): Boolean =
    toggles.isContentExtendedMetadataInPlayerEnabled.enabledFor(device)

fun isFavoriteChannelEnabled(toggles: FeatureTogglesByDevice, device: String): Boolean = toggles.isFavoriteChannelEnabled.enabledFor(device)

fun isLineUpOrderingEnabled(toggles: FeatureTogglesByDevice, device: String): Boolean = toggles.isLineUpOrderingEnabled.enabledFor(device)

fun isLiveSeriesEnabled(toggles: FeatureTogglesByDevice, device: String): Boolean = toggles.isLiveSeriesEnabled.enabledFor(device)

fun isHomeAutoPlayEnabled(toggles: FeatureTogglesByDevice, device: String): Boolean = toggles.isHomeAutoPlayEnabled.enabledFor(device)

/**
 * The function name is plural, but it reads the singular isThumbnailEnabled property, which binds
 * to the THUMBNAILS_ENABLED key.
 */
fun isThumbnailsEnabled(toggles: FeatureTogglesByDevice, device: String): Boolean = toggles.isThumbnailEnabled.enabledFor(device)

