/*
 * Four stream kinds; isLive is true only for the two LIVE values.
 */
package playback

enum class StreamType2 {
    LIVE,
    LIVE_ADVANCED_TV,
    VOD,
    VOD_DTP,
}
