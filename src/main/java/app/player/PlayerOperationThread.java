/*
 * Carries one queued player operation, performs it when the executor runs it, and reports the
 * outcome to a handler. The activity, the VideoPlayer2 and the handler are all held weakly, so a
 * task that outlives them does nothing. run() gets the media player from the VideoPlayer2,
 * performs the operation, and fills the Message built in the constructor. In that Message, what is
 * the operation code, arg1 is 0 on success or 1 on failure, and obj is a URL or file path.
 * DRM_INIT instead replies with its own Message from the DRM callback.
 */
package app.player;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import app.drm.DrmInitCallback;
import app.log.TaggedLogger;
import app.media.PlayerError2;
import app.player.util.FileUtils;
import app.logging.AppLog;

import java.io.File;
import java.lang.ref.WeakReference;

public class PlayerOperationThread extends Thread
{
    /**
     * Each code equals the constant's ordinal, and fromCode depends on that; inserting or
     * reordering constants changes the mapping.
     */
    public enum Operation
    {
        UNKNOWN(0x00),
        DRM_INIT(0x01),
        DRM_PREPARE(0x02),
        DRM_RELEASE(0x03),
        DOWNLOAD_SRT(0x04),
        START(0x05),
        PAUSE(0x06),
        SUSPEND(0x07),
        STOP(0x08);

        private int code;

        private Operation(int code)
        {
            this.code = code;
        }

        /**
         * Indexes values() by code: code 4 gives DOWNLOAD_SRT, while 9 or -1 throws and is caught,
         * giving UNKNOWN.
         */
        public static Operation fromCode(int code)
        {
            try
            {
                return Operation.values()[code];
            }
            catch (Exception e)
            {
                // something is wrong!
                return Operation.values()[0];
            }
        }

        public int getCode()
        {
            return this.code;
        }
    } // end of operation enumeration

    private WeakReference<Activity> activityRef;
    private WeakReference<VideoPlayer2> listenerRef;
    private WeakReference<Handler> handlerRef;

    private String contentUrl;

    private String url;
    private PlayerError2 callback;
    private Operation operation; // define the operation to execute here

    /**
     * One Message per task, sent at most once, at the end of run().
     */
    private Message message;


    /**
     * Constructor
     *
     * @param operation the operation to perform
     */
    public PlayerOperationThread(Activity activity, VideoPlayer2 selector, Handler handler,
                                 Operation operation, String contentUrl,
                                 String url, PlayerError2 callback)
    {
        this.activityRef = new WeakReference<Activity>(activity);
        this.listenerRef = new WeakReference<VideoPlayer2>(selector);
        this.handlerRef = new WeakReference<Handler>(handler);
        this.operation = operation;

        this.contentUrl = contentUrl;
        this.url = url;
        this.callback = callback;

        message = new Message();
    }

    public Operation getOperation()
    {
        return operation;
    }

    public String getContentUrl()
    {
        return contentUrl;
    }

    public String getUrl()
    {
        return url;
    }

    @Override
    public void run()
    {
        VideoPlayer2 selector = listenerRef.get();
        Activity activity = activityRef.get();
        Handler handler = handlerRef.get();

        VideoPlayer player = null;

        if (selector != null)
        {
            player = selector.getMediaPlayer();
        }

        // When any referent has been collected or there is no media player, the method returns
        // without posting, so the listener hears nothing for this operation.
        if ((activity == null) || (selector == null) || (handler == null) || (player == null))
        {
            AppLog.log.w("not performing thread operation since the player is null!!");
            return;
        }

        // Set before the switch so that the default branch can override it.
        message.what = operation.getCode();

        // perform the selected operation
        switch (operation)
        {
            case DRM_INIT:
                AppLog.log.d("[PlayerOperationThread] setting up the DRM...");
                // The result arrives in onInitResult, so a fresh Message is built there; the
                // shared one is not sent for DRM_INIT.
                selector.getPlayerSettings().initDrmAsync(activity, new DrmInitCallback()
                {
                    @Override
                    public void onInitResult(int result)
                    {
                        // Result 0 means success and maps to arg1 0, which the handler reads as
                        // status true.
                        boolean status = (result == 0);

                        Message msg = new Message();
                        msg.arg1 = !status ? 1 : 0;
                        msg.obj = url;
                        msg.what = PlayerOperationThread.Operation.DRM_INIT.getCode();

                        handler.sendMessage(msg);
                    }
                });

                break;

            case DRM_PREPARE:
                AppLog.log.d("[PlayerOperationThread.DRM_PREPARE] prepare DRM for " + contentUrl + "...");
                boolean err = player.isDrmReady();
                message.arg1 = !err ? 0 : 1;
                message.obj = url;
                break;

            case DOWNLOAD_SRT:
                TaggedLogger logger = AppLog.log;

                logger.d("[PlayerOperationThread.DOWNLOAD_FILE] download " + url + "...");

                // A null URL reports failure with obj left null.
                if (url == null)
                {
                    message.arg1 = 1;
                    break;
                }
                else
                {
                    long now = System.currentTimeMillis();
                    final String downloadedFile = FileUtils.getDestinationPath(activity, ".srt", url);
                    // lastModified is 0 for a missing file, so the age equals the current time,
                    // far beyond a week, and a download follows. A future timestamp gives a
                    // negative age and also triggers a download.
                    long validDuration = now - new File(downloadedFile).lastModified();
                    // 7 × 86,400,000 = 604,800,000 ms, which still fits in an int. A file counts
                    // as fresh only when its age is strictly between 0 and this value.
                    long oneWeekDuration = 7 * 86400000;

                    if ((validDuration > 0) && (validDuration < oneWeekDuration))
                    {
                        logger.d("[PlayerOperationThread.DOWNLOAD_FILE] valid file exist!");

                        message.arg1 = 0;
                        message.obj = downloadedFile;
                        break;
                    }

                    // The destination path is reported even when the download fails; the handler
                    // turns it into null because arg1 is 1.
                    err = !FileUtils.downloadFile(url, downloadedFile);
                    message.arg1 = !err ? 0 : 1;
                    message.obj = downloadedFile;
                    break;
                }

            case DRM_RELEASE:
                AppLog.log.d("releasing DRM...");
                // Exceptions from the player calls below are logged and swallowed, and the message
                // is still posted with arg1 left at 0.
                try
                {
                    player.reset();
                }
                catch (Exception e)
                {
                    AppLog.log.e("Exception releasing player");
                }

                break;

            case START:
                AppLog.log.d("start....");

                try
                {
                    player.start();
                }
                catch (Exception e)
                {
                    AppLog.log.e("Exception start player");
                }

                break;

            case PAUSE:
                AppLog.log.d("pause....");

                try
                {
                    player.pause();
                }
                catch (Exception e)
                {
                    AppLog.log.e("Exception pausing player");
                }

                break;

            case SUSPEND:
                AppLog.log.d("suspend....");

                try
                {
                    player.suspend();
                }
                catch (Exception e)
                {
                    AppLog.log.e("Exception suspending player");
                }

                break;

            case STOP:
                AppLog.log.d("stopping....");

                try
                {
                    player.stop(callback);
                }
                catch (Exception e)
                {
                    AppLog.log.e("Exception stopping player");
                }

                break;

            // Also reached by UNKNOWN, since it has no case of its own.
            default:
                message.what = Operation.UNKNOWN.getCode();
                break;
        }

        // DRM_INIT is skipped because its callback posts its own result; UNKNOWN is never posted.
        if ((message.what != Operation.UNKNOWN.getCode()) && (message.what != Operation.DRM_INIT.getCode()))
        {
            handler.sendMessage(message);
        }

    } // end of run method

} // end of class
