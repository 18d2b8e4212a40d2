/* Stand-in for the DRM agent SDK ("Custodian", not served by any registry): only the members the app calls. It grants no licence itself. */
package com.obmelia.drm.agent.downloadable.custodian.android.entitlement;

/** Where and how licences are requested. */
public class EntitlementOptions {
    private String widevineServerURL;
    private boolean widevineUsePersistentSession;
    private String playReadyLicenseAcquisitionURL;
    private String playReadyCustomData;

    public void setWidevineServerURL(String url) { widevineServerURL = url; }
    public String getWidevineServerURL() { return widevineServerURL; }
    public void setWidevineUsePersistentSession(boolean persistent) { widevineUsePersistentSession = persistent; }
    public boolean getWidevineUsePersistentSession() { return widevineUsePersistentSession; }
    public void setPlayReadyLicenseAcquisitionURL(String url) { playReadyLicenseAcquisitionURL = url; }
    public String getPlayReadyLicenseAcquisitionURL() { return playReadyLicenseAcquisitionURL; }
    public void setPlayReadyCustomData(String customData) { playReadyCustomData = customData; }
    public String getPlayReadyCustomData() { return playReadyCustomData; }
}
