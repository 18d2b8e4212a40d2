package com.melvero.mca.gvpclient.model.param

/**
 * A value is not always the constant name: CHANNELMAP is "ChannelMap", DIAL is "DIAL_DEVICES" and
 * DRMISSUERS is "DRM_ISSUERS_URL_BY_DEVICE". So name cannot stand in for value when building or
 * matching keys.
 */
enum class KeyValuesGroup (val value: String) {
    CHANNELMAP("ChannelMap"),  // Channel maps.
    ANALYTICS("ANALYTICS"),  // Analytics params.
    DEFAULTSETTINGS("DEFAULTSETTINGS"),  // Default params.
    PLAYER("PLAYER"),  // Player preferences params defaults.
    RESUME("RESUME"),  // Resume point defaults.
    LANGUAGE_ORDER("LANGUAGE_ORDER"),  // Language priority order for the app.
    GENERAL("GENERAL"),  // General parameters.
    SIA("SIA"),
    RECOMM("RECOMM"),  // Recommendations params.
    RECOMM_STATUS("RECOMM_STATUS"),  // Recommendations status params.
    PLAYBACK("PLAYBACK"),  // Playback params.
    NETFLIX("NETFLIX"),  // Netflix params.
    SSO("SSO"),  // SSO params.
    INAPP("INAPP"),  // InApp params.
    D2P("D2P"),  // D2P params.
    SUBSCRIPTIONS("SUBSCRIPTIONS"),  // Subscription params.
    COMMERCIAL_OFFER("COMMERCIAL_OFFER"),  // Commercial offer params.
    AMAZON("AMAZON"),  // Amazon params.
    UPDATE("UPDATE"),  // Update preferences params.
    FEATURE_TOGGLES("FEATURE_TOGGLES"),
    FEATURE_TOGGLES_BY_DEVICE("FEATURE_TOGGLES_BY_DEVICE"),
    BINGE_WATCHING("BINGE_WATCHING"),
    AUTH("AUTH"),
    AURA("AURA"),
    DIAL("DIAL_DEVICES"),
    BFF("BFF"),
    MAIL("MAIL"),
    EPG("EPG"),
    DRMISSUERS("DRM_ISSUERS_URL_BY_DEVICE"),
    UNIQUE_PROFILE_DEVICES("UNIQUE_PROFILE_DEVICES"),
    MY_TV("MY_TV"),
    GRAPHENE("GRAPHENE"),
    CURRENCY_FORMAT("CURRENCY_FORMAT"),
    THIRD_PARTY("THIRD_PARTY"),
    PROFILES("PROFILES"),
    HOME_BLOCKING("HOME_BLOCKING"),
    USER_SETTINGS("USER_SETTINGS"),
    PLAYLISTS("PLAYLISTS"),
    BRAND("BRAND");
}
