package com.melvero.mca.gvpclient.model.interfaces;

import com.melvero.mca.gvpclient.model.type.DrmType;
import com.melvero.mca.gvpclient.model.type.QualityType;
import com.melvero.mca.gvpclient.model.type.StreamingType;

/**
 * Combines the stream URL, streaming type, DRM, license server URL and local media file for one
 * playable source.
 */
public interface Video extends Item{

    String getUrl();
    /** Replaces the stream url (the unique-profile selection rewrites its TCDN parameter). */
    void setUrl(String url);
    boolean isDtp();
    String getToken();
    StreamingType getStreamingType();
    DrmType getDrm();
    QualityType getQuality();
    String getLicenseServerUrl();
    String getLocalMediaFile();
    default QualityType getQualityType() { return getQuality(); }
    default boolean isValidForDtp() { return isDtp(); }
    /** As LiveStream and BFFMedia rule: a Widevine (plain or DASH) DASHAVC source can be cast. */
    default boolean isValidForChromeCast() {
        return (getDrm() == DrmType.DASH_WIDEVINE || getDrm() == DrmType.WIDEVINE) && getStreamingType() == StreamingType.DASHAVC;
    }
}
