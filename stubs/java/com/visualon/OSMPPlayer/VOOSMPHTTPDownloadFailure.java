/* Stand-in for the VisualOn OSMP+ player SDK (proprietary, not served by any registry): only the members the app calls. No decoder or renderer. */
package com.visualon.OSMPPlayer;

/** Sent with VO_OSMP_SRC_CB_IO_HTTP_DOWNLOAD_FAIL: what could not be fetched and why. */
public class VOOSMPHTTPDownloadFailure {

    /** Why the download failed. */
    public enum VO_OSMP_HTTP_DOWNLOAD_FAILURE_REASON {
        VO_OSMP_HTTP_CONNECT_FAILED(0), VO_OSMP_HTTP_INVALID_RESPONSE(1), VO_OSMP_HTTP_CLIENT_ERROR(2), VO_OSMP_HTTP_SERVER_ERROR(3);

        private final int value;

        VO_OSMP_HTTP_DOWNLOAD_FAILURE_REASON(int value) { this.value = value; }

        public int getValue() { return value; }

        /** The reason of an HTTP status (-1: no connection). */
        public static VO_OSMP_HTTP_DOWNLOAD_FAILURE_REASON of(int status) {
            if (status < 0) return VO_OSMP_HTTP_CONNECT_FAILED;
            if (status >= 500) return VO_OSMP_HTTP_SERVER_ERROR;
            if (status >= 400) return VO_OSMP_HTTP_CLIENT_ERROR;
            return VO_OSMP_HTTP_INVALID_RESPONSE;
        }
    }

    private final String url;
    private final VO_OSMP_HTTP_DOWNLOAD_FAILURE_REASON reason;
    private final String response;
    private final int responseStatusCode;

    public VOOSMPHTTPDownloadFailure(String url, VO_OSMP_HTTP_DOWNLOAD_FAILURE_REASON reason, String response, int responseStatusCode) {
        this.url = url;
        this.reason = reason;
        this.response = response;
        this.responseStatusCode = responseStatusCode;
    }

    public String getURL() { return url; }
    public VO_OSMP_HTTP_DOWNLOAD_FAILURE_REASON getReason() { return reason; }
    public String getResponse() { return response; }
    public int getResponseStatusCode() { return responseStatusCode; }
}
