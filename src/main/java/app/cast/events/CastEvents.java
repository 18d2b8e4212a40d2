/*
 * Static helpers that report cast session changes to the rest of the app: each writes a debug line
 * through PayTvLogger, then posts one newly built event object on the default greenrobot EventBus,
 * so any registered subscriber for that event class receives it. No state is kept between calls.
 * The log line is always written before the post, so it appears even when no subscriber is
 * registered. Arguments are handed to the event constructors unchanged, with no checks for null or
 * range.
 */
package app.cast.events;

import com.melvero.mca.go.send2tv.models.CastErrorType;

import app.log2.PayTvLogger;

import cast.event.CastAudiosReceivedEvent;
import cast.event.CastBufferingEvent;
import cast.event.CastDisconnectEvent;
import cast.event.CastErrorEvent;
import cast.event.CastIdleEvent;
import cast.event.CastPausedEvent;
import cast.event.CastPinRequestEvent;
import cast.event.CastPinRequestExpiredEvent;
import cast.event.CastPlayingEvent;
import cast.event.CastProgressEvent;
import cast.event.CastReadyEvent;
import cast.event.CastStateChangeEvent;
import cast.event.CastStreamProgressEvent;
import cast.event.CastSubtitlesReceivedEvent;
import cast.event.CastUpdatingEvent;
import cast.event.CastVolumeChangedEvent;
import cast.event.CastWarningEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds only static methods, so callers never need an instance.
 */
public final class CastEvents {

    public static void postAudiosReceived() {
        PayTvLogger.instance.debug("[onCastAudiosReceived]");
        EventBus.getDefault().post(new CastAudiosReceivedEvent());
    }

    public static void postBuffering() {
        PayTvLogger.instance.debug("[onCastBuffering]");
        EventBus.getDefault().post(new CastBufferingEvent());
    }

    /**
     * The disconnect cause arrives as a plain int code, unlike postError, which takes a
     * CastErrorType value.
     */
    public static void postDisconnect(int castErrorType) {
        PayTvLogger.instance.debug("[onCastDisconnect]");
        EventBus.getDefault().post(new CastDisconnectEvent(castErrorType));
    }

    /**
     * errorTitle is a boxed Integer and message a String; either may be null, since both are
     * passed on without checks and a null message appears as "null" in the log.
     */
    public static void postError(CastErrorType castErrorType, Integer errorTitle, String message) {
        PayTvLogger.instance.debug("[onCastError] castErrorType: " + castErrorType + "message: " + message);
        EventBus.getDefault().post(new CastErrorEvent(castErrorType, errorTitle, message));
    }

    /**
     * idleReason is an int code that is logged as a number and forwarded unchanged.
     */
    public static void postIdle(int idleReason) {
        PayTvLogger.instance.debug("[onCastIdle] idleReason: " + idleReason);
        EventBus.getDefault().post(new CastIdleEvent(idleReason));
    }

    public static void postPaused() {
        PayTvLogger.instance.debug("[onCastPaused]");
        EventBus.getDefault().post(new CastPausedEvent());
    }

    public static void postPinRequest() {
        PayTvLogger.instance.debug("[onCastPinRequest]");
        EventBus.getDefault().post(new CastPinRequestEvent());
    }

    public static void postPinRequestExpired() {
        PayTvLogger.instance.debug("[onCastPinRequestExpired]");
        EventBus.getDefault().post(new CastPinRequestExpiredEvent());
    }

    public static void postPlaying() {
        PayTvLogger.instance.debug("[onCastPlaying]");
        EventBus.getDefault().post(new CastPlayingEvent());
    }

    /**
     * The log labels both values as milliseconds; nothing here checks that currentTime lies within
     * duration.
     */
    public static void postProgressUpdated(long currentTime, long duration) {
        PayTvLogger.instance.debug("[onCastProgressUpdated] progressMs: " + currentTime + " durationMs: " + duration);
        EventBus.getDefault().post(new CastProgressEvent(currentTime, duration));
    }

    public static void postReady() {
        PayTvLogger.instance.debug("[onCastReady]");
        EventBus.getDefault().post(new CastReadyEvent());
    }

    public static void postStateChanged(int state) {
        PayTvLogger.instance.debug("[onCastStateChanged] newState: " + state);
        EventBus.getDefault().post(new CastStateChangeEvent(state));
    }

    /**
     * Carries only a position, with no duration, unlike postProgressUpdated.
     */
    public static void postStreamProgress(long currentTime) {
        PayTvLogger.instance.debug("[onCastStreamProgress] currentTime: " + currentTime);
        EventBus.getDefault().post(new CastStreamProgressEvent(currentTime));
    }

    public static void postSubtitlesReceived() {
        PayTvLogger.instance.debug("[onCastSubtitlesReceived]");
        EventBus.getDefault().post(new CastSubtitlesReceivedEvent());
    }

    /**
     * expiration is a boxed Long, so a null value reaches the event as is; neither argument
     * appears in the log.
     */
    public static void postUpdating(String title, Long expiration) {
        PayTvLogger.instance.debug("[onCastUpdating]");
        EventBus.getDefault().post(new CastUpdatingEvent(title, expiration));
    }

    /**
     * Only the mute flag travels with the event; no volume level is sent.
     */
    public static void postVolumeChanged(boolean mute) {
        PayTvLogger.instance.debug("[onCastVolumeChanged]");
        EventBus.getDefault().post(new CastVolumeChangedEvent(mute));
    }

    public static void postWarning(String sentMessage) {
        PayTvLogger.instance.debug("[onCastWarning] message: " + sentMessage);
        EventBus.getDefault().post(new CastWarningEvent(sentMessage));
    }
}
