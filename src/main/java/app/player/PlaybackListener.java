/*
 * Playback-state callbacks for a player's UI. UiCallbackDispatcher calls each of them on the
 * activity's UI thread and holds the listener only weakly.
 */
package app.player;

import app.playback2.DataSource;

public interface PlaybackListener
{
    void onError(int code, String msg, boolean fromStop);

    void onStarted();

    void onStalled();

    void onReady();

    void onProgress(int percentage);

    void onCompletion();

    void onSeekComplete();

    void onBuffering();

    void onPauseAll();

    /**
     * stream receives the index argument of UiCallbackDispatcher.notifyPlaybackSource.
     */
    void onPlaybackSource(DataSource source, String url,
      boolean encryptable, String profile, int stream);

    void onSourceChanged();

    void onFinish();

    void onResumed();

    void onMuteChanged(boolean status);

    void onSubtitleChanged();

    void onClear();

    void onEnded();

    void onStopped();

    void onLooping(boolean status);

} // end of interface
