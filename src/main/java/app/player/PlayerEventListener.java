package app.player;

/**
 * Listener for media player events.
 */
public interface PlayerEventListener
{
    void onReady();

    void onStarted();

    /**
     * Receives playback progress as a percentage.
     */
    void onProgress(int percentage);

    void onPaused();

    void onCompleted();

    void onStopped();

} // end of interface
