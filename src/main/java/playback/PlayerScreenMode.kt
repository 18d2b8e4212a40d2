/*
 * Three ways the player can be shown; isEmbedded is true for the two EMBEDDED values.
 */
package playback

enum class PlayerScreenMode {
    EMBEDDED_HOME_AUTOPLAY,
    FULL_SCREEN,
    EMBEDDED_PLAYLIST
}
