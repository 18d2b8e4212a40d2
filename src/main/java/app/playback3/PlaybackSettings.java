/*
 * Static shortcuts to the playback values held by SessionFacade.INSTANCE, so callers can read
 * bitrate limits, buffer sizes, DRM system, player mode, live offset, seek and skip steps, the
 * retry count and the playback quality without touching the session object. Most getters read the
 * session on every call, so they return whatever the session holds at that moment. Two getters
 * return static fields of this class instead.
 */
package app.playback3;

import app.SessionFacade;
import app.content2.ContentCategory;

/**
 * Static accessors for the playback settings held by {@link SessionFacade}
 */
public class PlaybackSettings {

    public static int getMaxBitrate() {
        return SessionFacade.INSTANCE.getMaxBitrate();
    }

    public static int getMinBitrate() {
        return SessionFacade.INSTANCE.getMinBitrate();
    }

    /**
     * The first and second buffer getters each read one field of the corresponding buffer object
     * from the session.
     */
    public static long getFirstBufferInitial() {
        return SessionFacade.INSTANCE.getFirstBuffer().getInitial();
    }

    public static long getFirstBufferMax() {
        return SessionFacade.INSTANCE.getFirstBuffer().getMax();
    }

    public static long getFirstBufferPlayback() {
        return SessionFacade.INSTANCE.getFirstBuffer().getPlayback();
    }

    public static long getSecondBufferInitial() {
        return SessionFacade.INSTANCE.getSecondBuffer().getInitial();
    }

    public static long getSecondBufferMax() {
        return SessionFacade.INSTANCE.getSecondBuffer().getMax();
    }

    public static long getSecondBufferPlayback() {
        return SessionFacade.INSTANCE.getSecondBuffer().getPlayback();
    }

    public static int getBufferSeconds() {
        return SessionFacade.INSTANCE.getBufferSeconds();
    }

    public static String getDrmSystem() {
        return SessionFacade.INSTANCE.getDrmSystem();
    }

    public static int getPlayerMode() {
        return SessionFacade.INSTANCE.getPlayerMode();
    }

    public static long getLiveOffset() {
        return SessionFacade.INSTANCE.getLiveOffset();
    }

    /**
     * Returns the static field rather than a session value.
     */
    public static String getCachedValue() {
        return cachedValue;
    }

    public static int getCachedIndex() {
        return cachedIndex;
    }

    public static int getSeekStep() {
        return SessionFacade.INSTANCE.getSeekStep();
    }

    public static int getSkipInterval() {
        return SessionFacade.INSTANCE.getSkipInterval();
    }

    public static int getRetryCount() {
        return SessionFacade.INSTANCE.getRetryCount();
    }

    /**
     * Converts the session's raw quality value into a ContentCategory through its factory.
     */
    public static ContentCategory getPlaybackQuality() {
        return ContentCategory.Factory.fromValue(SessionFacade.INSTANCE.getPlaybackQualityValue());
    }

    /**
     * Starts at -1; cachedValue starts as null.
     */
    private static int cachedIndex = -1;
    private static String cachedValue;


}
