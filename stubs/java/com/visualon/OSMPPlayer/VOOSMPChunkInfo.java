/* Stand-in for the VisualOn OSMP+ player SDK (proprietary, not served by any registry): only the members the app calls. No decoder or renderer. */
package com.visualon.OSMPPlayer;

/** A media chunk (type 0 audio, otherwise video) named in chunk events. */
public class VOOSMPChunkInfo {
    private final int type;
    private final String url;
    private final long startTime;
    private final long timeScale;
    private final int errorCode;

    public VOOSMPChunkInfo(int type, String url, long startTime, long timeScale, int errorCode) {
        this.type = type;
        this.url = url;
        this.startTime = startTime;
        this.timeScale = timeScale;
        this.errorCode = errorCode;
    }

    public int getType() { return type; }
    public String getURL() { return url; }
    public long getStartTime() { return startTime; }
    public long getTimeScale() { return timeScale; }
    public int getErrorCode() { return errorCode; }
}
