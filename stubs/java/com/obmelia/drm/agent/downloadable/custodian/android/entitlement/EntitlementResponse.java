/* Stand-in for the DRM agent SDK ("Custodian", not served by any registry): only the members the app calls. It grants no licence itself. */
package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

/** The server's answer, filled in by the app. */
public class EntitlementResponse {
    private byte[] data;

    public void setEntitlementResponseData(byte[] data) { this.data = data; }
    public byte[] getEntitlementResponseData() { return data; }
}
