package app.state;

/**
 * Connection and playback states.
 */
public enum ConnectionState {
    /**
     * UNKNOWN is declared first and so has ordinal 0.
     */
    UNKNOWN,

    CONNECTED,

    NOT_CONNECTED,

    CURRENTLY_PLAYING
}
