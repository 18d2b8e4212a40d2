/*
 * Names the actions that sendEvent and sendBundleEvent report to Firebase. Each constant's value
 * is the same text as its name, and that value is passed on as the Firebase event name.
 */
package com.lordalin.video.stv.analytics

enum class AnalyticsAction(val value: String) {
    DASHBOARD_SELECT_ITEM("DASHBOARD_SELECT_ITEM"),
    DASHBOARD_CLICK_ITEM("DASHBOARD_CLICK_ITEM"),
    VIDEOLIBRARY_OPEN("VIDEOLIBRARY_OPEN"),
    VIDEOLIBRARY_INIT("VIDEOLIBRARY_INIT"),
    DIPLOID_PAGE_LOADED("DIPLOID_PAGE_LOADED"),
    PLAYER_ERROR("PLAYER_ERROR"),
    HAPLOID_ACTION("HAPLOID_ACTION"),
    HAPLOID_ERROR("HAPLOID_ERROR"),
    GLOBAL_SEARCH("GLOBAL_SEARCH"),
    LAUNCHER_MENU("LAUNCHER_MENU"),
    LOGOUT("LOGOUT"),
    EPG_NOT_VALID("EPG_NOT_VALID"),
    LAUNCHER_MENU_SELECTED("LAUNCHER_MENU_SELECTED"),
    REQUEST_ERROR("REQUEST_ERROR"),
    REBOOT_ALARM("REBOOT_ALARM"),
    REBOOT("REBOOT"),
    ANR("ANR");
}
