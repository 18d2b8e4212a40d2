/* Stand-in for the DRM agent SDK ("Custodian", not served by any registry): only the members the app calls. It grants no licence itself. */
package com.obmelia.drm.agent.downloadable.custodian.android.exceptions;

import com.obmelia.drm.agent.downloadable.custodian.android.CustodianError;

public class CustodianException extends RuntimeException {
    private final CustodianError error;

    public CustodianException(String message, CustodianError error) {
        super(message);
        this.error = error;
    }

    public CustodianError getCustodianError() { return error; }
}
