/* Stand-in for the DRM agent SDK ("Custodian", not served by any registry): only the members the app calls. It grants no licence itself. */
package com.obmelia.drm.agent.downloadable.custodian.android.notifications;

import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;

public interface NotificationDelegate {
    void finishedAcquireRightsOperation(Custodian.CustodianComponent component, CustodianError error);

    void finishedMediaDecryption(Custodian.CustodianComponent component, CustodianError error);
}
