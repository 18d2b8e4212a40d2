/*
 * Quality levels: UNKNOWN first, then FULLHD, HD, SD and LD in that order.
 */
package app.playback2

enum class VideoQuality {
    UNKNOWN,
    FULLHD,
    HD,
    SD,
    LD
}
