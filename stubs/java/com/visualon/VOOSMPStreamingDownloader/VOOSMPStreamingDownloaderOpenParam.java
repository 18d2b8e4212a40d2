/* Stand-in for the VisualOn OSMP+ player SDK (proprietary, not served by any registry): only the members the app calls. No decoder or renderer. */
package com.visualon.VOOSMPStreamingDownloader;

public class VOOSMPStreamingDownloaderOpenParam {
    private String downloadDir;

    public void setDownloadDir(String downloadDir) { this.downloadDir = downloadDir; }
    public String getDownloadDir() { return downloadDir; }
}
