/* Stand-in for the DRM agent SDK ("Custodian", not served by any registry): only the members the app calls. It grants no licence itself. */
package com.obmelia.drm.agent.downloadable.custodian.android;

public class DeviceIntegrityCheckResult {
    private final boolean secure;

    public DeviceIntegrityCheckResult(boolean secure) { this.secure = secure; }

    public boolean isSecureDevice() { return secure; }
}
