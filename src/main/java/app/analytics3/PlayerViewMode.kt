/*
 * Enumerates the player display modes, starting with UNDEFINED.
 */
package app.analytics3

enum class PlayerViewMode {
    UNDEFINED,
    LIVE,
    ONDEMAND,
    UXD,
    NOW_ON_TV,
    FULLSCREEN
}
