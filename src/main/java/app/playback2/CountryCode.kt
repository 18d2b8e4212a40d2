/*
 * Seven enum cases, each carrying its lowercase two-letter code string.
 */
package app.playback2

enum class CountryCode(val code: String) {
    AR("ar"),
    BR("br"),
    CL("cl"),
    CO("co"),
    EC("ec"),
    PE("pe"),
    UY("uy")
}
