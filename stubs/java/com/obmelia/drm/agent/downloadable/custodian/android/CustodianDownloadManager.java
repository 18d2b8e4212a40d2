/* Stand-in for the DRM agent SDK ("Custodian", not served by any registry): only the members the app calls. It grants no licence itself. */
package com.obmelia.drm.agent.downloadable.custodian.android;

import android.os.Handler;
import android.os.Looper;

import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.AcquireRightsAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.DeleteRightsAsyncCallback;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementOptions;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementRequest;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementResponse;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.WidevineEntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.notifications.NotificationDelegate;
import com.visualon.OSMPPlayer.VOCommonPlayerAssetSelection.VOOSMPAssetProperty;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_DOWNLOADER_STATE;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.visualon.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderInitParam;
import com.visualon.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderListener;
import com.visualon.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderListener.VOOSMPStreamingDownloaderProgressInfo;
import com.visualon.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderListener.VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID;
import com.visualon.VOOSMPStreamingDownloader.VOOSMPStreamingDownloaderOpenParam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The agent's offline downloader. open() fetches the manifest and writes it into the download
 * folder; start() licenses the content through the app's entitlement delegate (when a licence
 * server is set) and then copies what the manifest lists; every step is reported through the
 * listener. Licences come only from the app's licence server.
 */
public class CustodianDownloadManager {

    private static final ExecutorService IO = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "custodian-downloader-standin");
        t.setDaemon(true);
        return t;
    });

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<EntitlementHandoffDelegate> delegates = new ArrayList<>();
    private VOOSMPStreamingDownloaderListener listener;
    private NotificationDelegate notificationDelegate;
    private EntitlementOptions entitlementOptions;
    private VO_OSMP_DOWNLOADER_STATE state;
    private ContentInfo contentInfo = new ContentInfo();
    private CustodianPlayer.Manifest manifest;
    private String url;
    private String folder;
    private int downloadedMs;
    private int selectedAudio;
    private int selectedSubtitle;
    private int selectedVideo;

    CustodianDownloadManager() {
    }

    public void setDRMLibrary(String library, String apiName) {
    }

    public List<DRMTechnology> setDRMTechnologyPreference(List<DRMTechnology> technologies) {
        return new ArrayList<>(technologies);
    }

    public void setEntitlementOptions(EntitlementOptions options) { entitlementOptions = options; }

    public void addEntitlementHandoffDelegate(EntitlementHandoffDelegate delegate) { delegates.add(delegate); }

    public void setNotificationDelegate(NotificationDelegate delegate) { notificationDelegate = delegate; }

    public NotificationDelegate getNotificationDelegate() { return notificationDelegate; }

    public ContentInfo getContentInfo() { return contentInfo; }

    public VO_OSMP_DOWNLOADER_STATE getCurrentState() { return state; }

    public VO_OSMP_RETURN_CODE init(VOOSMPStreamingDownloaderListener listener, VOOSMPStreamingDownloaderInitParam param) {
        if (param == null || param.getContext() == null) return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_ARGUMENT;
        this.listener = listener;
        state = VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_INITIALIZED;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    public VO_OSMP_RETURN_CODE addConfiguration(String json) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    /** Fetches the manifest of [url] and keeps it in the download folder. */
    public VO_OSMP_RETURN_CODE open(String url, int flag, String localPath, VOOSMPStreamingDownloaderOpenParam param) {
        if (state != VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_INITIALIZED) return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
        this.url = url;
        this.folder = param != null && param.getDownloadDir() != null ? param.getDownloadDir() : localPath;
        state = VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_OPENING;
        IO.execute(() -> {
            CustodianPlayer.Fetched fetched = CustodianPlayer.fetch(url, Collections.emptyMap());
            if (fetched.status != HttpURLConnection.HTTP_OK) {
                post(() -> {
                    state = VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_INITIALIZED;
                    fire(VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_DOWNLOAD_MANIFEST_FAIL, fetched.status, 0, fetched.reason);
                });
                return;
            }
            boolean written = write("manifest.mpd", fetched.body);
            CustodianPlayer.Manifest parsed = CustodianPlayer.Manifest.parse(fetched.body);
            post(() -> {
                if (!written) {
                    state = VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_INITIALIZED;
                    fire(VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_CREATE_FOLDER_FAIL, 0, 0, folder);
                    return;
                }
                manifest = parsed;
                state = VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_OPENED;
                fire(VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_MANIFEST_OK, 0, 0, null);
                fire(VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_OPEN_COMPLETE, 0, 0, null);
            });
        });
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    /** Licenses the content, then stores it; the manifest lists no segments, so the copy ends at once. */
    public VO_OSMP_RETURN_CODE start() {
        if (state != VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_OPENED && state != VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_STOPPED) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
        }
        state = VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_DOWNLOADING;
        final EntitlementOptions options = entitlementOptions;
        final List<EntitlementHandoffDelegate> handoff = new ArrayList<>(delegates);
        final String content = url;
        IO.execute(() -> {
            ContentInfo info = new ContentInfo();
            CustodianError rights = CustodianPlayer.entitle(options, handoff, Custodian.CustodianComponent.DOWNLOAD_MANAGER, content, info);
            post(() -> {
                contentInfo = info;
                if (notificationDelegate != null && CustodianPlayer.licenseServer(options) != null) {
                    notificationDelegate.finishedAcquireRightsOperation(Custodian.CustodianComponent.DOWNLOAD_MANAGER, rights);
                }
                if (rights != CustodianError.SUCCESS) {
                    state = VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_STOPPED;
                    fire(VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_DRM_FAIL, rights.getErrorCode(), 0, null);
                    return;
                }
                fire(VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_START_DOWNLOADING, 0, 0, null);
                if (state != VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_DOWNLOADING) return;
                downloadedMs = totalMs();
                state = VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_STOPPED;
                fire(VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID.VO_OSMP_CB_STREAMING_DOWNLOADER_END, 0, 0, null);
            });
        });
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    public VO_OSMP_RETURN_CODE pause() {
        if (state != VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_DOWNLOADING) return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
        state = VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_PAUSED;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    public VO_OSMP_RETURN_CODE resume() {
        if (state != VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_PAUSED) return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
        state = VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_OPENED;
        return start();
    }

    public VO_OSMP_RETURN_CODE stop() {
        if (state == VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_DOWNLOADING || state == VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_PAUSED) {
            state = VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_STOPPED;
        }
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    public VO_OSMP_RETURN_CODE close() {
        manifest = null;
        state = VO_OSMP_DOWNLOADER_STATE.VO_OSMP_DOWNLOADER_STATE_INITIALIZED;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    public VO_OSMP_RETURN_CODE destroy() {
        close();
        listener = null;
        state = null;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    /** Progress as stream durations (ms): what is stored of the whole. */
    public VOOSMPStreamingDownloaderProgressInfo getDuration() {
        return new VOOSMPStreamingDownloaderProgressInfo(downloadedMs, totalMs());
    }

    // ---- tracks of the opened manifest ----

    public int getAudioCount() { return manifest == null ? 0 : manifest.audio.size(); }

    public int getSubtitleCount() { return manifest == null ? 0 : manifest.subtitles.size(); }

    public int getVideoCount() { return manifest == null ? 0 : manifest.video.size(); }

    public boolean isAudioAvailable(int index) { return index >= 0 && index < getAudioCount(); }

    public boolean isSubtitleAvailable(int index) { return index >= 0 && index < getSubtitleCount(); }

    public VOOSMPAssetProperty getAudioProperty(int index) { return isAudioAvailable(index) ? manifest.audio.get(index) : null; }

    public VOOSMPAssetProperty getSubtitleProperty(int index) { return isSubtitleAvailable(index) ? manifest.subtitles.get(index) : null; }

    public VOOSMPAssetProperty getVideoProperty(int index) { return index >= 0 && index < getVideoCount() ? manifest.video.get(index) : null; }

    public VO_OSMP_RETURN_CODE selectAudio(int index) { selectedAudio = index; return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    public VO_OSMP_RETURN_CODE selectSubtitle(int index) { selectedSubtitle = index; return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    public VO_OSMP_RETURN_CODE selectVideo(int index) { selectedVideo = index; return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    public VO_OSMP_RETURN_CODE commitSelection() {
        return manifest == null ? VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS : VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    // ---- licences of the stored content ----

    /** Renews the licence of the opened content through the app's delegate. */
    public void acquireRightsAsync(AcquireRightsAsyncCallback callback) {
        final EntitlementOptions options = entitlementOptions;
        final List<EntitlementHandoffDelegate> handoff = new ArrayList<>(delegates);
        final String content = url;
        IO.execute(() -> {
            ContentInfo info = new ContentInfo();
            CustodianError rights = CustodianPlayer.entitle(options, handoff, Custodian.CustodianComponent.DOWNLOAD_MANAGER, content, info);
            post(() -> {
                contentInfo = info;
                callback.acquireRightsCompleted(new AcquireRightsAsyncCallback.AcquireRightsAsyncResult(rights));
            });
        });
    }

    /** Releases the licence: Widevine delegates are asked to delete it on the server. */
    public void deleteRightsAsync(DeleteRightsAsyncCallback callback) {
        final String server = CustodianPlayer.licenseServer(entitlementOptions);
        final List<EntitlementHandoffDelegate> handoff = new ArrayList<>(delegates);
        IO.execute(() -> {
            CustodianError result = CustodianError.SUCCESS;
            if (server != null && !handoff.isEmpty() && handoff.get(0) instanceof WidevineEntitlementHandoffDelegate) {
                try {
                    result = ((WidevineEntitlementHandoffDelegate) handoff.get(0)).deleteRights(Custodian.CustodianComponent.DOWNLOAD_MANAGER,
                            new EntitlementRequest(server, ("licence-release:" + url).getBytes(StandardCharsets.UTF_8)), new EntitlementResponse());
                } catch (RuntimeException e) {
                    result = CustodianError.IO_ERROR;
                }
            }
            final CustodianError deleted = result;
            post(() -> {
                if (deleted == CustodianError.SUCCESS) contentInfo = new ContentInfo();
                callback.deleteRightsCompleted(new DeleteRightsAsyncCallback.DeleteRightsAsyncResult(deleted));
            });
        });
    }

    /** Deletes the downloaded files: the folder that holds the given manifest. */
    public CustodianError deleteContent(String manifestPath) {
        File dir = new File(manifestPath).getParentFile();
        return dir == null || deleteTree(dir) ? CustodianError.SUCCESS : CustodianError.IO_ERROR;
    }

    private static boolean deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteTree(child);
        return file.delete() || !file.exists();
    }

    private int totalMs() { return manifest == null ? 0 : (int) manifest.durationMs; }

    private boolean write(String name, String body) {
        if (folder == null) return false;
        File dir = new File(folder);
        if (!dir.isDirectory() && !dir.mkdirs()) return false;
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void post(Runnable r) { main.post(r); }

    private void fire(VO_OSMP_CB_STREAMING_DOWNLOADER_EVENT_ID id, int param1, int param2, Object value) {
        VOOSMPStreamingDownloaderListener l = listener;
        if (l != null) l.onVOStreamingDownloaderEvent(id, param1, param2, value);
    }
}
