package app.player;

/**
 * Listener for media player events.
 */
public interface PlayerEventListener
{
    void onSeekCompleted();

    void onRenderingStart();

    /**
     * Receives playback progress as a percentage.
     */
    void onBitrateChanged(int bitrate);

    void onBufferingEnd();

    void onLiveSeekable();

    void onBufferingStart();

} // end of interface
