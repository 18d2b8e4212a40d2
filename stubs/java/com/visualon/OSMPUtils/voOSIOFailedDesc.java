/* Stand-in for the VisualOn OSMP+ player SDK (proprietary, not served by any registry): only the members the app calls. No decoder or renderer. */
package com.visualon.OSMPUtils;

import com.visualon.OSMPPlayer.VOOSMPHTTPDownloadFailure.VO_OSMP_HTTP_DOWNLOAD_FAILURE_REASON;

public class voOSIOFailedDesc {
    private final String url;
    private final VO_OSMP_HTTP_DOWNLOAD_FAILURE_REASON reason;
    private final String response;

    public voOSIOFailedDesc(String url, VO_OSMP_HTTP_DOWNLOAD_FAILURE_REASON reason, String response) {
        this.url = url;
        this.reason = reason;
        this.response = response;
    }

    public String getURL() { return url; }
    public VO_OSMP_HTTP_DOWNLOAD_FAILURE_REASON getReason() { return reason; }
    public String getResponse() { return response; }
}
