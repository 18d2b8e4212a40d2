// Stand-in for com.google.android.exoplayer2.SimpleExoPlayer (ExoPlayer 2, not served by the registry): a player that
// decodes nothing. It keeps the state that the app reads (play/pause, position, speed, the prepared source) and reports
// state changes to its listeners; prepare() makes it ready at once.
package com.google.android.exoplayer2;

import android.os.SystemClock;
import com.google.android.exoplayer2.source.MediaSource;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements ExoPlayer {
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private MediaSource mediaSource;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private long positionMs;
    private long positionSetAt = SystemClock.elapsedRealtime();
    private float speed = 1f;

    public void addListener(EventListener listener) { listeners.add(listener); }

    public void removeListener(EventListener listener) { listeners.remove(listener); }

    /**
     * Reports buffering and then ready before it returns, whereas ExoPlayer prepares on its
     * playback thread and reports these states later.
     */
    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        setState(STATE_BUFFERING);
        setState(STATE_READY);
    }

    public int getPlaybackState() { return playbackState; }

    public boolean getPlayWhenReady() { return playWhenReady; }

    public void setPlayWhenReady(boolean playWhenReady) {
        positionMs = getCurrentPosition();
        positionSetAt = SystemClock.elapsedRealtime();
        this.playWhenReady = playWhenReady;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    public void setPlaybackParameters(PlaybackParameters parameters) {
        positionMs = getCurrentPosition();
        positionSetAt = SystemClock.elapsedRealtime();
        speed = parameters == null ? 1f : parameters.speed;
        for (EventListener listener : listeners) {
            listener.onPlaybackParametersChanged(parameters);
        }
    }

    public void seekTo(long positionMs) {
        this.positionMs = Math.max(0, positionMs);
        positionSetAt = SystemClock.elapsedRealtime();
        for (EventListener listener : listeners) {
            listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
            listener.onSeekProcessed();
        }
    }

    public void stop() {
        positionMs = getCurrentPosition();
        mediaSource = null;
        setState(STATE_IDLE);
    }

    public void release() {
        stop();
        listeners.clear();
    }

    public long getCurrentPosition() {
        if (!playWhenReady || playbackState != STATE_READY) {
            return positionMs;
        }
        return positionMs + (long) ((SystemClock.elapsedRealtime() - positionSetAt) * speed);
    }

    /**
     * Always unset here, whereas ExoPlayer gives the media's length once it is known.
     */
    public long getDuration() { return C.TIME_UNSET; }

    public long getTotalBufferedDuration() { return 0; }

    public int getCurrentWindowIndex() { return 0; }

    public boolean isCurrentWindowDynamic() { return false; }

    public boolean isPlayingAd() { return false; }

    public Format getVideoFormat() { return null; }

    private void setState(int state) {
        playbackState = state;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
