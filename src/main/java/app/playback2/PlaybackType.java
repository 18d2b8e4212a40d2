package app.playback2;

/**
 * The kind of content a playback is opened for: a live channel or a movie (VoD); UNKNOWN until it is set.
 */
public enum PlaybackType {
    UNKNOWN,
    LIVE,
    MOVIE;

    public boolean isLive() {
        return this == LIVE;
    }
}
