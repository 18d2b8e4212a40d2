/* Stand-in for the DRM agent SDK ("Custodian", not served by any registry): only the members the app calls. It grants no licence itself. */
package com.obmelia.drm.agent.downloadable.custodian.android;

public enum CustodianError {
    SUCCESS(0), INVALID_ARGUMENT(1), INVALID_STATE(2), NOT_IMPLEMENTED(3), IO_ERROR(4), NO_RIGHTS(5), GENERAL_DRM_ERROR(6);

    private final int errorCode;

    CustodianError(int errorCode) { this.errorCode = errorCode; }

    public int getErrorCode() { return errorCode; }
}
