/*
 * Callbacks for DRM setup and release, subtitle download and player preparation. PlayerExecutor's
 * main-thread handler calls onDrmInited, onDrmPrepared, onDrmRelease and onSrtDownloaded, passing
 * status true on success.
 */
package app.player;

import app.playback2.DataSource;

public interface DrmEventListener
{
    void onDrmInited(boolean status, String filename);

    void onDrmPrepared(boolean status, String filename);

    void onDrmRelease();

    boolean onPlayerError(DataSource source, String url,
                String userAgent, boolean multiBitrate,
                String profile, int startTime);

    void onSrtDownloaded(String srtFile);

    void onPrepareStarted();

    void onPlayerPrepared();

    void onAcquireRightsEnd(boolean status);

    void onAcquireRightsStart();

    void onPlaybackCompleted();
} // end of interface
