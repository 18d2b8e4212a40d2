/*
 * Forwards playback events to a PlaybackListener on the activity's UI thread. Each public notify
 * method wraps a private fire method in a Runnable and passes it to runOnUi, which calls
 * Activity.runOnUiThread. When it runs, the fire method reads the weak listener reference and
 * calls the matching callback. If the activity has been collected, the event is dropped before it
 * is queued. If the listener has been collected or cleared, the queued Runnable runs and does
 * nothing. notifyDrmReady and notifyAcquireRightsStart only log.
 */
package app.player;

import app.logging.AppLog;

import android.app.Activity;

import app.playback2.DataSource;

import java.lang.ref.WeakReference;

/**
 * Dispatch playback listener events on the UI thread.
 */
public class UiCallbackDispatcher
{
    /**
     * Maintain listener in a weak reference!
     */
    private WeakReference<Activity> activityRef;
    /**
     * Becomes null after clearListener, which is why every fire method checks the field as well as
     * the referent.
     */
    private WeakReference<PlaybackListener> listenerRef;


    /**
     * Constructor
     *
     * @param listener the associated listener
     */
    public UiCallbackDispatcher(Activity activity, PlaybackListener listener)
    {
        super();

        this.activityRef = new WeakReference<>(activity);
        this.listenerRef = new WeakReference<PlaybackListener>(listener);
    }


    /**
     * The listener is read when the Runnable runs, not when it is queued, so an event queued
     * before clearListener is dropped too.
     */
    private void firePauseAll()
    {
        if ((listenerRef != null) && (listenerRef.get() != null))
        {
            listenerRef.get().onPauseAll();
        }
    }


    private void firePlaybackSource(DataSource source, String url,
                    boolean encryptable, String profile, int stream)
    {
        if ((listenerRef != null) && (listenerRef.get() != null))
        {
            listenerRef.get().onPlaybackSource(source, url, encryptable, profile, stream);
        }
    }


    private void fireSubtitleChanged()
    {
        if ((listenerRef != null) && (listenerRef.get() != null))
        {
            listenerRef.get().onSubtitleChanged();
        }
    }


    private void fireClear()
    {
        if ((listenerRef != null) && (listenerRef.get() != null))
        {
            listenerRef.get().onClear();
        }

    }


    private void fireEnd()
    {
        if ((listenerRef != null) && (listenerRef.get() != null))
        {
            listenerRef.get().onEnded();
        }
    }


    private void fireStopped()
    {
        if ((listenerRef != null) && (listenerRef.get() != null))
        {
            listenerRef.get().onStopped();
        }
    }


    private void fireStart()
    {
        if ((listenerRef != null) && (listenerRef.get() != null))
        {
            listenerRef.get().onStarted();
        }
    }


    private void fireStalled()
    {
        if ((listenerRef != null) && (listenerRef.get() != null))
        {
            listenerRef.get().onStalled();
        }
    }


    private void fireError(int code, String msg, boolean fromStop)
    {
        if ((listenerRef != null) && (listenerRef.get() != null))
        {
            listenerRef.get().onError(code, msg, fromStop);
        }
    }


    private void fireProgress(int percentage)
    {
        if ((listenerRef != null) && (listenerRef.get() != null))
        {
            listenerRef.get().onProgress(percentage);
        }
    }


    private void fireFinish()
    {
        if ((listenerRef != null) && (listenerRef.get() != null))
        {
            listenerRef.get().onFinish();
        }
    }


    /**
     * runOnUiThread runs the Runnable at once when already on the UI thread and posts it
     * otherwise, so delivery may be synchronous.
     */
    private void runOnUi(Runnable runnable)
    {
        if ((activityRef != null) && (activityRef.get() != null))
        {
            activityRef.get().runOnUiThread(runnable);
        }
    }


    private void fireReady()
    {
        if ((listenerRef != null) && (listenerRef.get() != null))
        {
            listenerRef.get().onReady();
        }
    }


    private void fireResumed()
    {
        if ((listenerRef != null) && (listenerRef.get() != null))
        {
            listenerRef.get().onResumed();
        }
    }


    private void fireMuteChanged(boolean status)
    {
        if ((listenerRef != null) && (listenerRef.get() != null))
        {
            listenerRef.get().onMuteChanged(status);
        }
    }


    private void fireSourceChanged()
    {
        if ((listenerRef != null) && (listenerRef.get() != null))
        {
            listenerRef.get().onSourceChanged();
        }
    }


    private void fireSeekComplete()
    {
        if ((listenerRef != null) && (listenerRef.get() != null))
        {
            listenerRef.get().onSeekComplete();
        }
    }


    private void fireCompletion()
    {
        if ((listenerRef != null) && (listenerRef.get() != null))
        {
            listenerRef.get().onCompletion();
        }
    }


    private void fireBuffering()
    {
        if ((listenerRef != null) && (listenerRef.get() != null))
        {
            listenerRef.get().onBuffering();
        }
    }


    // ---------------------------------------------------------
    // Interface methods
    // ---------------------------------------------------------

    public void notifyLooping(final boolean status)
    {
        // Same pattern as the other notify methods, written inline. It reads the listener only
        // once.
        runOnUi(new Runnable()
        {
            @Override
            public void run()
            {
                PlaybackListener listener = ((listenerRef != null) ? listenerRef.get() : null);

                if (listener != null)
                {
                    listener.onLooping(status);
                }
            }
        });
    }


    /**
     * Every notify method below queues its event this way and returns without waiting for
     * delivery.
     */
    public void notifyReady()
    {
        runOnUi(() -> fireReady());
    }


    public void notifyResumed()
    {
        runOnUi(() -> fireResumed());
    }


    public void notifyMuteChanged(final boolean status)
    {
        runOnUi(() -> fireMuteChanged(status));
    }


    public void notifySourceChanged()
    {
        runOnUi(() -> fireSourceChanged());
    }


    public void notifySeekComplete()
    {
        runOnUi(() -> fireSeekComplete());
    }


    public void notifyCompletion()
    {
        runOnUi(() -> fireCompletion());
    }


    public void notifyBuffering()
    {
        runOnUi(() -> fireBuffering());
    }


    public void notifyPauseAll()
    {
        runOnUi(() -> firePauseAll());
    }


    /**
     * The lambda captures all five arguments; index reaches the listener as its stream parameter.
     */
    public void notifyPlaybackSource(DataSource source, String url, boolean encryptable, String profile, int index)
    {
        runOnUi(() -> firePlaybackSource(source, url, encryptable, profile, index));
    }


    public void notifySubtitleChanged()
    {
        runOnUi(() -> fireSubtitleChanged());
    }


    public void notifyClear()
    {
        runOnUi(() -> fireClear());
    }


    public void notifyEnd()
    {
        runOnUi(() -> fireEnd());
    }


    public void notifyStopped()
    {
        runOnUi(() -> fireStopped());
    }


    /**
     * Method called when the media player is started.
     */
    public void notifyStart()
    {
        runOnUi(() -> fireStart());
    }


    /**
     * Method called when the media player is stalled.
     */
    public void notifyStalled()
    {
        runOnUi(() -> fireStalled());
    }


    public void notifyError(int errorCode, String msg, boolean fromStop)
    {
        // errorCode, msg and fromStop are forwarded unchanged; no value is checked here.
        runOnUi(() -> fireError(errorCode, msg, fromStop));
    }


    /**
     * The DRM data of the selected URL is ready, and acquiring the rights has started: the listener
     * has no callback for either, so they are only logged.
     */
    public void notifyDrmReady()
    {
        AppLog.logger.debug("[notifyDrmReady]");
    }


    public void notifyAcquireRightsStart()
    {
        AppLog.logger.debug("[notifyAcquireRightsStart]");
    }


    /**
     * No range is enforced on percentage; the listener receives it as given.
     */
    public void notifyProgress(int percentage)
    {
        runOnUi(() -> fireProgress(percentage));
    }


    /**
     * Delivered through onFinish, which is a separate callback from onEnded, sent by notifyEnd.
     */
    public void notifyFinish()
    {
        runOnUi(() -> fireFinish());
    }


    /**
     * Clear the listener reference.
     */

    public void clearListener()
    {
        // The class has no setter, so once the listener is cleared this dispatcher stays silent
        // for good.
        listenerRef = null;
    }

} // end of class
