/*
 * Keeps one shared DRM manager that prepares the DRM agent and records the outcome as a status
 * code. The code is -1 before any result or after a failed setup, 0 when ready, -1000 on a rooted
 * device and -1001 when the device integrity check fails. initDrmAsync runs the root check first,
 * then initCustodian, which copies the DRM asset folder once per process and calls DrmInitializer.
 * After that it runs checkIsSecure and finally reports the code to the DrmInitCallback.
 * getInstance returns null until getOrCreateInstance has run once.
 */
package app.drm;

import android.content.Context;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.DeviceIntegrityCheckAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.DeviceIntegrityCheckResult;

import java.lang.ref.WeakReference;

import app.player.util.FileUtils;
import app.logging.AppLog;

public class DrmManager implements DrmStatus
{
    /**
     * Static, and set only after the asset copy succeeds, so a failed copy is retried on the next
     * initCustodian call.
     */
    private static boolean drmSetupDone = false;
    private static DrmManager instance = null;
    private WeakReference<Context> contextRef;
    /**
     * Starts at -1, so before initialization finishes isReady is false and getStatus matches a
     * failed setup.
     */
    private int statusCode = -1;

    private DrmManager(Context context)
    {
        AppLog.logger.debug("[constructor] " + context);
        // With a null context, contextRef stays null; initCustodian then throws a
        // NullPointerException at contextRef.get(), which is caught and ends as status -1.
        if ((null != context) && (null == contextRef))
        {
            contextRef = new WeakReference<>(context.getApplicationContext());
        }
    }

    public static DrmStatus getInstance()
    {
        return instance;
    }

    public static DrmStatus getOrCreateInstance(final Context context)
    {
        // Only the first caller's context is kept; context arguments on later calls are ignored.
        if (null == instance) instance = new DrmManager(context);
        return instance;
    }

    private boolean initCustodian()
    {
        boolean result = false;

        try
        {
            AppLog.logger.debug("[initCustodian] initializing DRM stuff...");

            Context ctx = contextRef.get();
            AppLog.logger.info("[initCustodian] drmsetup = " + drmSetupDone);
            if (!drmSetupDone)
            {
                FileUtils.copyAssetFolder(ctx, "voDRM", ".vodrm/");
                drmSetupDone = true;
            }

            DrmInitializer.initializeDrmIfRequired(ctx);
            result = true;
        }
        catch (Exception e)
        {
            AppLog.logger.warn("error setting up DRM stuff!!", e);
        }

        return result;
    }

    private void notifyInitResult(boolean initOk, DrmInitCallback after)
    {
        statusCode = (initOk ? 0 : (int)-1);

        AppLog.logger.info("[initDRMAsync.result] " + initOk + " (code = " + statusCode + ")");

        if (after != null) after.onInitResult(statusCode);
    }

    /**
     * The integrity result decides first: an insecure device gives -1001 even when initOk is
     * false, and only a secure device falls through to notifyInitResult.
     */
    private void checkIsSecureAndNotifyResult(Context context, boolean initOk, DrmInitCallback after)
    {
        AppLog.logger.info("[checkIsSecureAndNotifyResult]");

        this.checkIsSecure(context, new SecureCheckCallback()
        {
            @Override
            public void onSecureResult(boolean secure)
            {
                if (!secure)
                {
                    AppLog.logger.info("[checkIsSecureAndNotifyResult] secure:false (code = -1001)");
                    statusCode = -1001;
                    if (after != null) after.onInitResult(-1001);
                }
                else
                {
                    AppLog.logger.info("[checkIsSecureAndNotifyResult] secure:true");
                    notifyInitResult(initOk, after);
                }
            }
        });
    }

    @Override
    public void initDrmAsync(Context context, DrmInitCallback after)
    {
        AppLog.logger.info("[initDRMAsync]");

        boolean rootd = isRooted();
        AppLog.logger.info("[initDRMAsync] root:" + rootd);
        // A rooted device stops here, so initCustodian and the integrity check never run.
        if (rootd)
        {
            statusCode = -1000;
            if (after != null) after.onInitResult(-1000);
            return;
        }

        boolean initOk = initCustodian();

        checkIsSecureAndNotifyResult(context, initOk, after);
    }

    @Override
    public boolean isReady() { return statusCode == 0; }
    @Override
    public int getStatus() { return statusCode; }

    public boolean isRooted()
    {
        AppLog.logger.debug("[isRoot]");
        if (FileUtils.isRootedDevice())
        {
            AppLog.logger.debug("[isRoot] device rooted! or untrusted...");
            return true;
        }
        else
        {
            AppLog.logger.debug("[isRoot] device not rooted");
            return false;
        }
    }

    public void checkIsSecure(Context context, final SecureCheckCallback callback)
    {
        AppLog.logger.debug("[isSecure]");
        try
        {
            // If initialization failed before DrmInitializer ran, this branch reports secure, and
            // initDrmAsync ends with status -1 from notifyInitResult.
            if (Custodian.isInitialized())
            {
                Custodian.performDeviceIntegrityCheckAsync(context,
                    new DeviceIntegrityCheckAsyncCallback()
                    {
                        @Override
                        public void deviceIntegrityCheckComplete(DeviceIntegrityCheckResult integrityCheckResult)
                        {
                            AppLog.logger.debug("[isSecure] Safety checking finished");
                            // statusCode keeps its earlier value until this callback runs.
                            if (callback != null) callback.onSecureResult(integrityCheckResult.isSecureDevice());
                        }
                    });
            }
            else
            {
                AppLog.logger.debug("[isSecure] Safety check not performed because Custodian is not init");
                // Reported as secure when the check cannot run
                if (callback != null) callback.onSecureResult(true);
            }

        } catch (Exception e) {
            AppLog.logger.error("[isSecure] Exception checking player safety");
            // An exception is also reported as secure, so the final code then comes from initOk.
            if (callback != null) callback.onSecureResult(true);
        }
    }
}
