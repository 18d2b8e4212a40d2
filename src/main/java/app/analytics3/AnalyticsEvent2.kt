/*
 * Names the kinds of analytics event; AnalyticsEventBuilder stores one of them through setEvent
 * and hands it to AnalyticsGlobalEvent as eventType when build runs.
 */
package app.analytics3

/**
 * [AnalyticsEvent2] enum class represents different types of analytics events.
 */
enum class AnalyticsEvent2 {
    INIT,
    USER_PROPERTIES,
    /**
     * Entries ending in OK and KO, such as these two and the purchase and cancel results further
     * down, come in pairs that name the success and failure outcomes of the same step.
     */
    LOGIN_OK,
    LOGIN_KO,
    REGISTRATION,
    RESET_CREDENTIALS,
    PANIC,
    HOME,
    HOME_LOAD,
    CATCHUP,
    CHANNEL,
    PLAYLIST,
    SEARCH,
    DETAIL,
    EPG,
    EPG_NON_OTT,
    MY_TV,
    CONFIGURATION,
    DOWNLOADS,
    DOWNLOADS_FAILED,
    DOWNLOADS_OPTIONS,
    DOWNLOADS_RETRY,
    DOWNLOADS_REMOVE,
    SEASON_CHANGE,
    EPISODE,
    CONTENT_ACTIONS,
    MY_TV_OPTIONS,
    MY_TV_ACTION,
    MY_SUBSCRIPTIONS,
    DETAIL_SUBSCRIPTION,
    PURCHASE_TVOD_INIT,
    PURCHASE_TVOD_ADD_TO_CART,
    PURCHASE_TVOD_PAYMENT,
    PURCHASE_TVOD_RESULT_OK,
    PURCHASE_TVOD_RESULT_KO,
    PURCHASE_SVOD_INIT,
    PURCHASE_SVOD_ADD_TO_CART,
    PURCHASE_SVOD_PAYMENT,
    PURCHASE_SVOD_RESULT_OK,
    PURCHASE_SVOD_RESULT_KO,
    PURCHASE_SVOD_CANCEL,
    PURCHASE_SVOD_CANCEL_OK,
    PURCHASE_SVOD_CANCEL_KO,
    FILTER_OPEN,
    FILTER,
    PLAYER_PLAY,
    PLAYER_STOP,
    PLAYER_ERROR,
    PLAYER_ZAPPING,
    CLICK,
    PURCHASE_SVOD_CANCEL_EXTERNAL,
    PURCHASE_SVOD_EXTERNAL,
    PLAYER_EXTERNAL_PLAY,
    PROFILES_ADD_PROFILE,
    PROFILES_MODIFY_PROFILES,
    SHARE_EXTERNAL,
    SHARE_INTERNAL,
    SHARE_LINK,
    HOME_ZONE,
    HOME_ZONE_PLAYER,
    EPG_INTERACTION,
    EPG_ACTION,
    COWATCHING

}
