/*
 * Contract for a media player whose lifecycle, DRM, subtitle and track operations are driven by
 * the classes in this package. PlayerOperationThread calls start, pause, suspend, stop, reset and
 * isDrmReady from its background thread. The interface also inherits SimpleCallback's message and
 * attach callbacks.
 */
package app.player;

import android.app.Activity;
import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.media.CustomDataSource;
import app.media.PlayerError2;
import app.media.Timestamps;
import app.media.Track;
import app.playback2.DeviceType2;
import app.playback2.PlaybackType;
import app.playback2.PlayerStreamType;
import playback4.ContentMetadata;

import java.io.IOException;
import java.util.List;

public interface VideoPlayer extends SimpleCallback
{
    long toRelativePosition(long currentPosition);

    long getCurrentPosition();

    long getDuration();

    long getMinPosition();

    void initialize();

    void reset();

    boolean open(Activity activity, PlaybackType playbackType,
                 CustomDataSource stateCallback, ContentMetadata metadata,
                 PlayerStreamType streamType, boolean liveStream);

    /**
     * Can throw IOException, so callers must handle loading failures.
     */
    void load(String url, PlaybackType type, Timestamps timestamps, int retryCount,
              DeviceType2 strategy, int startRange) throws IOException;

    void suspendPlayback();

    void suspend();

    void resume();

    void start();

    /**
     * Receives the callback given to PlayerExecutor.enqueueWithCallback for STOP; it is null when
     * enqueued through enqueue.
     */
    void stop(PlayerError2 callback);

    void pause();

    boolean isPlaying();

    boolean isPaused();

    boolean isBuffering();

    boolean isLoaded();

    /**
     * Read by PlayerOperationThread for DRM_PREPARE, and its result decides arg1 in the posted
     * message.
     */
    boolean isDrmReady();

    void setDrmToken(String drmToken);

    void setVolume(int volume);

    void mute();

    void unmute();

    void seekTo(long position);

    int getBufferPercent();

    void setSurfaceSize(SurfaceView surfaceView, int width, int height);

    void setStateCallback(CustomDataSource stateCallback);

    SurfaceView createSurfaceView(Context context);

    void attachSurface(SurfaceView surfaceView, SurfaceHolder holder);

    boolean isLiveStreaming();

    void setSubtitlePath(String subtitlePath);

    void deselectSubtitleTrack(int trackIndex);

    void sendCastPlayerRemoteEvent();

    void setSubtitleFontSizeScale(int percent);

    void clearSubtitles();

    void setSubtitleIndex(int trackIndex);

    /**
     * The listener receives the DrmEventListener callbacks, including onPlayerError, whose boolean
     * result goes back to the player.
     */
    void setListener(DrmEventListener listener);

    void setSource(String url);

    void setEventListener(PlayerEventListener listener);

    List<Track> getTrackList();

    List<Track> getSubtitleTracks();

} // end of interface
