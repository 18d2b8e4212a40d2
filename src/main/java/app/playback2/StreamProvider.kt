/*
 * Provider cases with UNKNOWN first; VideoSource uses UNKNOWN as its default.
 */
package app.playback2

enum class StreamProvider {
    UNKNOWN,
    HBO,
    FOX
}
