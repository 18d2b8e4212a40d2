/*
 * Hooks a player implementer receives for control visibility, loading, pause and resume, end or
 * stop, seeking, messages and retries.
 */
package app.player.callbacks;

public interface PlayerCallbacks {
    void onControlsShown();
    void onControlsHidden();
    void onLoadStarted();
    void onPlaybackPaused();
    void onPlaybackResumed();
    void onPlaybackEnded();
    void onPlaybackStopped();
    void onSeekStarted();
    void onSeekEnded();
    void onMessage(String message);
    void onRetry();
}
