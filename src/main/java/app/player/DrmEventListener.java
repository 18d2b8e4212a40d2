package app.player;

import app.playback2.DataSource;

public interface DrmEventListener
{
    /**
     * Called on the main thread by the PlayerExecutor handler; status true means success.
     */
    void onDrmInited(boolean status, String filename);

    void onDrmPrepared(boolean status, String filename);

    void onDrmRelease();

    boolean onSourceRequested(DataSource source, String url,
                String userAgent, boolean multiBitrate,
                String profile, int startTime);

    /**
     * Receives the local subtitle path, or null when the download failed.
     */
    void onSrtDownloaded(String srtFile);

    void onLoadError();

    void onEnd();

    void onMuteChanged(boolean status);

    void onDrmStart();

    void onCancel();
} // end of interface
