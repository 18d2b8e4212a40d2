package app.playback2;

/**
 * Where a playback error comes from: the system, the media player, the DRM (PlayReady/Widevine)
 * licence, the app itself or the network. Its code prefixes the error code sent to analytics.
 */
public enum DataSource {
    ERRORSYSTEM(1),
    ERRORMEDIAPLAYER(2),
    ERRORPLAYREADY(3),
    ERRORAPPLICATION(4),
    NETWORK_ERROR(5);

    private final int code;

    DataSource(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
