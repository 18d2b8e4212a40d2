/*
 * Receives DRM agent notifications when a rights acquisition or a media decryption finishes, and
 * only writes each one, with its CustodianError value, to the debug log; neither method inspects
 * the error or changes any state.
 */
package app.drm;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;
import com.obmelia.drm.agent.downloadable.custodian.android.notifications.NotificationDelegate;

import app.logging.AppLog;

public class DrmNotificationLogger implements NotificationDelegate
{
    @Override
    public void finishedAcquireRightsOperation(Custodian.CustodianComponent component, CustodianError error)
    {
        String msg = "[finishedAcquireRightsOperation] Acquired rights operation finished event: " + error;
        AppLog.logger.debug(msg);
    }

    @Override
    public void finishedMediaDecryption(Custodian.CustodianComponent custodianComponent, CustodianError custodianError)
    {
        AppLog.logger.debug("Media decryption finished event: " + custodianError);
    }
}
