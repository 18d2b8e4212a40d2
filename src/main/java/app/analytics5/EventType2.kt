/*
 * Pairs each analytics event constant with its fixed string identifier.
 */
package app.analytics5

enum class EventType2(val value: String) {
    LOGIN_SCREEN_START("login.screen_start"),
    LOGIN_COMPLETE("login.complete"),
    LOGIN_REGISTER_LINK("login.register_link"),
    MAIN_SCREEN("main_screen")
}
