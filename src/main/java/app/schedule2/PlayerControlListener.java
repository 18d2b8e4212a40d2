package app.schedule2;

/**
 * Receives playback control actions and fullscreen changes.
 */
public interface PlayerControlListener {
    void onFullscreenChanged(boolean fullscreen);

    void onNext();

    void onPause();

    void onPlay();

    void onPrevious();

    void onRetry();

    void onStop();
}
