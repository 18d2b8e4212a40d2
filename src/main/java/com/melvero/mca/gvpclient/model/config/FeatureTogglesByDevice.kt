package com.melvero.mca.gvpclient.model.config

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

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
                             var isEditorialHighlightsEnabled: HashMap<String,Boolean> ? = null)
