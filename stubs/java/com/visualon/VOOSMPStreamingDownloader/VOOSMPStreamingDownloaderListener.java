/* Stand-in for the VisualOn OSMP+ player SDK (proprietary, not served by any registry): only the members the app calls. No decoder or renderer. */
package com.visualon.VOOSMPStreamingDownloader;

import com.visualon.OSMPPlayer.VOOSMPType;

/** Events of an offline download. */
public interface VOOSMPStreamingDownloaderListener {

    VOOSMPType.VO_OSMP_RETURN_CODE onVOStreamingDownloaderEvent(VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID id, int param1, int param2, Object value);

    enum VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID {
        VO_OSMP_CB_STREAMING_DOWNLOADER_OPEN_COMPLETE, VO_OSMP_CB_STREAMING_DOWNLOADER_MANIFEST_OK,
        VO_OSMP_CB_STREAMING_DOWNLOADER_START_DOWNLOADING, VO_OSMP_CB_STREAMING_DOWNLOADER_END,
        VO_OSMP_CB_STREAMING_DOWNLOADER_PROGRAM_INFO_CHANGE, VO_OSMP_CB_STREAMING_DOWNLOADER_DOWNLOAD_MANIFEST_FAIL,
        VO_OSMP_CB_STREAMING_DOWNLOADER_WRITE_MANIFEST_FAIL, VO_OSMP_CB_STREAMING_DOWNLOADER_DOWNLOAD_CHUNK_FAIL,
        VO_OSMP_CB_STREAMING_DOWNLOADER_WRITE_CHUNK_FAIL, VO_OSMP_CB_STREAMING_DOWNLOADER_DISK_FULL,
        VO_OSMP_CB_STREAMING_DOWNLOADER_LISENCE_CHECK_FAIL, VO_OSMP_CB_STREAMING_DOWNLOADER_DRM_FAIL,
        VO_OSMP_CB_STREAMING_DOWNLOADER_CREATE_FOLDER_FAIL, VO_OSMP_CB_STREAMING_DOWNLOADER_INIT_IO_FAIL,
        VO_OSMP_CB_STREAMING_DOWNLOADER_CHECK_STATUS_FAIL, VO_OSMP_CB_STREAMING_DOWNLOADER_SWITCH_STATUS_FAIL,
        VO_OSMP_CB_STREAMING_DOWNLOADER_LOCAL_PLAYLIST_INIT_FAIL
    }

    /** How much of the stream is on disk. */
    class VOOSMPStreamingDownloaderProgressInfo {
        private final int downloadedStreamDuration;
        private final int totalStreamDuration;

        public VOOSMPStreamingDownloaderProgressInfo(int downloadedStreamDuration, int totalStreamDuration) {
            this.downloadedStreamDuration = downloadedStreamDuration;
            this.totalStreamDuration = totalStreamDuration;
        }

        public int getDownloadedStreamDuration() { return downloadedStreamDuration; }
        public int getTotalStreamDuration() { return totalStreamDuration; }
    }
}
