package app.playback2;

/**
 * The kind of track a Track describes: video, audio or subtitle.
 */
public enum MediaType2 {
    VIDEO,
    AUDIO,
    SUBTITLE
}
