/*
 * Runs player operations one at a time on a single background thread shared by every instance,
 * then returns their results to the main thread. Each enqueue variant wraps its arguments in a
 * PlayerOperationThread and submits it to the static executor. The task's run() performs the
 * operation and posts a Message to this instance's main-looper handler. In that Message, what is
 * the operation code, arg1 is 0 for success, and obj is a URL or file path. The handler decodes
 * the Message and calls the DrmEventListener. Only PlayerOperationThread instances may be
 * submitted, because both execute and the rejection handler cast to that type.
 */
package app.player;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.media.PlayerError2;
import app.logging.AppLog;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PlayerExecutor
{
    private DrmEventListener listener;

    /**
     * Capacity two: while one task runs and two are waiting, any further submission is rejected.
     */
    private static ArrayBlockingQueue<Runnable> taskQueue = new ArrayBlockingQueue<Runnable>(2);
    private static ThreadPoolExecutor executor = null;
    private static RejectedExecutionHandler rejectionHandler = null;

    private Handler handler;

    /**
     * Runs once when the class loads, so all players share one executor and their operations are
     * serialized together.
     */
    static
    {
        AppLog.log.d("initializing the player thread executor");

        // rejected tasks are only logged
        rejectionHandler = new ThreadPoolExecutor.DiscardOldestPolicy()
        {
            // Replaces DiscardOldestPolicy's behaviour entirely: nothing is evicted from the
            // queue, and the rejected task is logged and never run.
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor)
            {
                PlayerOperationThread thread = (PlayerOperationThread) r;

                AppLog.log.w("[RejectedExecutionHandler] thread initially rejected to be run when the pool is idle! " +
                        thread.getOperation() + " [" + thread.getContentUrl() + "] " + thread.getUrl());
            }
        };

        // One core thread and one maximum thread, so queued tasks run strictly in submission
        // order. The keep-alive is 1000 × 5 = 5000 ms.
        executor = new ThreadPoolExecutor(
                1, 1, 1000 * 5, TimeUnit.MILLISECONDS, taskQueue, rejectionHandler)
        {
            @Override
            public void execute(Runnable runnable)
            {
                PlayerOperationThread thread = (PlayerOperationThread) runnable;

                AppLog.log.d("[ThreadPoolExecutor.execute] " +
                        thread.getOperation() + " [" + thread.getContentUrl() + "] " + thread.getUrl());

                super.execute(runnable);
            }
        };

        // Lets the single thread exit after 5 s idle; the next submission creates a new one.
        executor.allowCoreThreadTimeOut(true);
    }


    /**
     * Constructor
     *
     * @param listener the listener
     */
    public PlayerExecutor(DrmEventListener listener)
    {
        super();

        this.listener = listener;

        initHandler();
    }

    private void initHandler()
    {
        if (handler == null)
        {
            // Bound to the main looper, so listener callbacks run on the UI thread whichever
            // thread posted the message.
            handler = new Handler(Looper.getMainLooper())
            {
                @Override
                public void handleMessage(Message msg)
                {
                    // The listener is set only in the constructor; if it was null, every result
                    // message is dropped.
                    if (listener != null)
                    {
                        boolean status = (msg.arg1 == 0);
                        String url = (String) msg.obj;

                        // Codes outside the enum's range map to UNKNOWN and reach the default
                        // branch.
                        PlayerOperationThread.Operation operation = PlayerOperationThread.Operation.fromCode(msg.what);

                        switch (operation)
                        {
                            case DRM_INIT:
                                AppLog.log.d("[handler] DRM inited! " + status);
                                listener.onDrmInited(status, url);
                                break;

                            case DRM_PREPARE:
                                AppLog.log.d("[handler] DRM prepared! " + status + " for " + url + "(" + listener + ")");
                                listener.onDrmPrepared(status, url);
                                break;

                            case DRM_RELEASE:
                                AppLog.log.d("[handler] released");
                                listener.onDrmRelease();
                                break;

                            case DOWNLOAD_SRT:
                                AppLog.log.d("[handler] SRT file downloaded! " + status);
                                // On failure the listener receives null instead of the path.
                                String srtFile = status ? url : null;
                                listener.onSrtDownloaded(srtFile);
                                break;

                            // START, PAUSE, SUSPEND and STOP are only logged; no listener method
                            // is called for them.
                            case START:
                                AppLog.log.d("[handler] Started");
                                break;

                            case PAUSE:
                                AppLog.log.d("[handler] Paused");
                                break;

                            case SUSPEND:
                                AppLog.log.d("[handler] Suspended");
                                break;

                            case STOP:
                                AppLog.log.d("[handler] Stopped");
                                break;

                            default:
                                AppLog.log.w("unexpected handler UNKNOWN message");
                        }
                    }
                }
            };
        }
    }


    public void enqueue(Activity activity, VideoPlayer2 selector,
            PlayerOperationThread.Operation operation, String contentUrl, String url)
    {
        // No callback is passed; PlayerOperationThread uses the callback only for STOP.
        enqueueWithCallback(activity, selector, operation, contentUrl, url, null);
    }


    public void enqueueWithCallback(Activity activity, VideoPlayer2 selector,
            PlayerOperationThread.Operation operation, String contentUrl,
            String url, PlayerError2 callback)
    {
        if (executor != null)
        {
            // The task keeps the handler weakly, so it can post its result back to this instance.
            PlayerOperationThread runnable = new PlayerOperationThread(activity, selector,
                    handler, operation, contentUrl, url, callback);
            executor.execute(runnable);
        }
    }


    /**
     * Enqueue an operation without urls.
     */

    public void enqueueDrm(Activity activity, VideoPlayer2 selector,
                           PlayerOperationThread.Operation operation, PlayerError2 callback)
    {
        // Both URLs are null, so DOWNLOAD_SRT sent through this method always reports failure.
        enqueueWithCallback(activity, selector, operation, null, null, callback);
    }

} // end of class
