package app.video;

/**
 * A playback session of the video player; DrmSetup.attachListener takes its listener.
 */
public final class VideoSession {

    private VideoSession() {
    }

    /** Listens to a video player's session. */
    public interface VideoPlayerListener2 {
    }
}
