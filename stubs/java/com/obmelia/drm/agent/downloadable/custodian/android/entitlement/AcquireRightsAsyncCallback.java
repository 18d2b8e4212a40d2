/* Stand-in for the DRM agent SDK ("Custodian", not served by any registry): only the members the app calls. It grants no licence itself. */
package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;

public interface AcquireRightsAsyncCallback {
    void acquireRightsCompleted(AcquireRightsAsyncResult result);

    class AcquireRightsAsyncResult {
        public final CustodianError mCustodianError;

        public AcquireRightsAsyncResult(CustodianError error) { mCustodianError = error; }

        @Override
        public String toString() { return "AcquireRightsAsyncResult(" + mCustodianError + ")"; }
    }
}
