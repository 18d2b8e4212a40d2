/*
 * Releases a video player when the activity that hosts it is destroyed. It implements the
 * application-wide activity lifecycle callbacks, so events can arrive for any activity. Only
 * onActivityDestroyed acts; every other callback just writes a debug log line. The player and its
 * host activity are held through weak references, so the watcher keeps neither of them alive.
 */
package app.player;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.logging.AppLog;

import java.lang.ref.WeakReference;

/**
 * Used to attach the media player to the parent activity.
 *
 */
public class ActivityLifecycleWatcher implements Application.ActivityLifecycleCallbacks
{
    /**
     * Despite its name, this weakly holds the player to release, not an activity.
     */
    private WeakReference<VideoPlayer2> activityRef;

    /**
     * Compared by identity with the destroyed activity, so that other activities' destruction is
     * ignored.
     */
    private WeakReference<Activity> hostActivityRef;


    /**
     * Constructor
     *
     * @param player
     */
    public ActivityLifecycleWatcher(Activity activity, VideoPlayer2 player)
    {
        super();

        this.activityRef = new WeakReference<VideoPlayer2>(player);
        this.hostActivityRef = new WeakReference<>(activity);
    }


    // -----------------------------------------------------------------------------------
    // Interface methods
    // -----------------------------------------------------------------------------------

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
        AppLog.log.d("[ActivityLifeCycleCallbacks.onActivityCreated]");

    }


    /**
     * Method called when the container activity is destroyed.
     *
     * @param activity the calling activity.
     */
    @Override
    public void onActivityDestroyed(Activity activity)
    {
        AppLog.log.d("[ActivityLifeCycleCallbacks.onActivityDestroyed]");

        // If the player or its host has already been collected, get() returns null and nothing is
        // released. The local activityRef shadows the field of the same name inside this method.
        VideoPlayer2 player = activityRef.get();
        Activity activityRef = hostActivityRef.get();

        // release the player only when its own host activity is destroyed
        if ((player != null) && (activityRef != null) && (activityRef == activity))
        {
            player.releasePlayer();
        }
    }


    /**
     * The remaining callbacks only log and never touch the player.
     */
    @Override
    public void onActivityPaused(Activity activity)
    {
        AppLog.log.d("[ActivityLifeCycleCallbacks.onActivityPaused]");

    }


    @Override
    public void onActivityResumed(Activity activity)
    {
        AppLog.log.d("[ActivityLifeCycleCallbacks.onActivityResumed]");

    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
        AppLog.log.d("[ActivityLifeCycleCallbacks.onActivitySaveInstanceState]");

    }


    @Override
    public void onActivityStarted(Activity activity)
    {
        AppLog.log.d("[ActivityLifeCycleCallbacks.onActivityStarted]");

    }


    @Override
    public void onActivityStopped(Activity activity)
    {
        AppLog.log.d("[ActivityLifeCycleCallbacks.onActivityStopped]");
    }

} // end of class
