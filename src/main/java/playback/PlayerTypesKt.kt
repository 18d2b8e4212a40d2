/*
 * Extension flags that group enum values: two screen modes count as embedded, and two stream types
 * count as live.
 */
package playback

val PlayerScreenMode.isEmbedded: Boolean
    get() = this == PlayerScreenMode.EMBEDDED_HOME_AUTOPLAY ||
            this == PlayerScreenMode.EMBEDDED_PLAYLIST

val StreamType2.isLive: Boolean
    get() = this == StreamType2.LIVE || this == StreamType2.LIVE_ADVANCED_TV
