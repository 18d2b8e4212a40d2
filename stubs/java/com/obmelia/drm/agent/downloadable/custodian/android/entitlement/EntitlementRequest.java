/* Stand-in for the DRM agent SDK ("Custodian", not served by any registry): only the members the app calls. It grants no licence itself. */
package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

/** A licence (or certificate) request the agent hands to the app to send. */
public class EntitlementRequest {
    private final String serverURL;
    private final byte[] data;

    public EntitlementRequest(String serverURL, byte[] data) {
        this.serverURL = serverURL;
        this.data = data;
    }

    public String getServerURL() { return serverURL; }
    public byte[] getEntitlementRequestData() { return data; }
}
