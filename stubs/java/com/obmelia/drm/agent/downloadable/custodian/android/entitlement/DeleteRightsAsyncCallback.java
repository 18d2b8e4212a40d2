/* Stand-in for the DRM agent SDK ("Custodian", not served by any registry): only the members the app calls. It grants no licence itself. */
package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;

public interface DeleteRightsAsyncCallback {
    void deleteRightsCompleted(DeleteRightsAsyncResult result);

    class DeleteRightsAsyncResult {
        public final CustodianError mCustodianError;

        public DeleteRightsAsyncResult(CustodianError error) { mCustodianError = error; }
    }
}
