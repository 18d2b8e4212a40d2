/* Stand-in for the DRM agent SDK ("Custodian", not served by any registry): only the members the app calls. It grants no licence itself. */
package com.obmelia.drm.agent.downloadable.custodian.android;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementHandoffDelegate;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementOptions;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementRequest;
import com.obmelia.drm.agent.downloadable.custodian.android.entitlement.EntitlementResponse;
import com.obmelia.drm.agent.downloadable.custodian.android.notifications.NotificationDelegate;
import com.visualon.OSMPPlayer.VOCommonPlayer;
import com.visualon.OSMPPlayer.VOCommonPlayerListener;
import com.visualon.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID;
import com.visualon.OSMPPlayer.VOOSMPHTTPDownloadFailure;
import com.visualon.OSMPPlayer.VOOSMPInitParam;
import com.visualon.OSMPPlayer.VOOSMPOpenParam;
import com.visualon.OSMPPlayer.VOOSMPType;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.visualon.OSMPPlayer.VOOSMPType.VO_OSMP_STATE;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The agent's player. There is no decoder or renderer: open() fetches the DASH manifest of the URL
 * the app resolved (over HTTP, so a failing server is reported as it would be), asks the app's
 * entitlement delegate for a licence when a licence server is set, and reports the outcome through
 * the listener; the tracks are those the manifest declares and the position follows the clock.
 */
public class CustodianPlayer implements VOCommonPlayer {

    private static final ExecutorService IO = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "custodian-standin");
        t.setDaemon(true);
        return t;
    });

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<EntitlementHandoffDelegate> delegates = new ArrayList<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private VOCommonPlayerListener listener;
    private NotificationDelegate notificationDelegate;
    private EntitlementOptions entitlementOptions;
    private VO_OSMP_STATE state = VO_OSMP_STATE.VO_OSMP_STATE_INITIALIZED;
    private boolean initialized;
    private ContentInfo contentInfo = new ContentInfo();
    private Manifest manifest;
    private long basePositionMs;
    private long playingSinceMs = -1;
    private int selectedAudio = -1;
    private int selectedSubtitle = -1;
    private boolean muted;

    CustodianPlayer() {
    }

    // ---- DRM agent ----

    public void setDRMLibrary(String library, String apiName) {
    }

    /** Returns the technologies the agent will use, in the order asked. */
    public List<DRMTechnology> setDRMTechnologyPreference(List<DRMTechnology> technologies) {
        return new ArrayList<>(technologies);
    }

    public void setEntitlementOptions(EntitlementOptions options) { entitlementOptions = options; }

    public void addEntitlementHandoffDelegate(EntitlementHandoffDelegate delegate) { delegates.add(delegate); }

    public void setNotificationDelegate(NotificationDelegate delegate) { notificationDelegate = delegate; }

    public ContentInfo getContentInfo() { return contentInfo; }

    /**
     * Every module type gets the same fixed text in this stub, whereas the SDK reports the version
     * of the module that was asked for.
     */
    @Override
    public String getVersion(VOOSMPType.VO_OSMP_MODULE_TYPE module) { return "stand-in"; }

    // ---- life cycle ----

    @Override
    public VO_OSMP_RETURN_CODE init(VOOSMPType.VO_OSMP_PLAYER_ENGINE engine, VOOSMPInitParam param) {
        initialized = param != null && param.getContext() != null;
        state = VO_OSMP_STATE.VO_OSMP_STATE_INITIALIZED;
        return initialized ? VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE : VO_OSMP_RETURN_CODE.VO_OSMP_ERR_ARGUMENT;
    }

    @Override
    public VO_OSMP_RETURN_CODE open(String url, VOOSMPType.VO_OSMP_SRC_FLAG flag, VOOSMPType.VO_OSMP_SRC_FORMAT format, VOOSMPOpenParam param) {
        if (!initialized || url == null) return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
        state = VO_OSMP_STATE.VO_OSMP_STATE_OPENING;
        basePositionMs = 0;
        playingSinceMs = -1;
        final EntitlementOptions options = entitlementOptions;
        final List<EntitlementHandoffDelegate> handoff = new ArrayList<>(delegates);
        final Map<String, String> requestHeaders = new LinkedHashMap<>(headers);
        IO.execute(() -> {
            Fetched fetched = fetch(url, requestHeaders);
            if (fetched.status != HttpURLConnection.HTTP_OK) {
                post(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_IO_HTTP_DOWNLOAD_FAIL, 0, 0,
                        new VOOSMPHTTPDownloadFailure(url, VOOSMPHTTPDownloadFailure.VO_OSMP_HTTP_DOWNLOAD_FAILURE_REASON.of(fetched.status), fetched.body, fetched.status));
                return;
            }
            Manifest parsed = Manifest.parse(fetched.body);
            CustodianError rights = entitle(options, handoff, Custodian.CustodianComponent.PLAYER, url, contentInfo);
            main.post(() -> {
                if (notificationDelegate != null && licenseServer(options) != null) {
                    notificationDelegate.finishedAcquireRightsOperation(Custodian.CustodianComponent.PLAYER, rights);
                }
                if (rights != CustodianError.SUCCESS) {
                    state = VO_OSMP_STATE.VO_OSMP_STATE_INITIALIZED;
                    fire(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DRM_FAIL, rights.getErrorCode(), 0, null);
                    return;
                }
                manifest = parsed;
                state = VO_OSMP_STATE.VO_OSMP_STATE_OPENED;
                fire(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_OPEN_FINISHED, VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE.getValue(), 0, null);
            });
        });
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE start() {
        if (state != VO_OSMP_STATE.VO_OSMP_STATE_OPENED && state != VO_OSMP_STATE.VO_OSMP_STATE_PAUSED
                && state != VO_OSMP_STATE.VO_OSMP_STATE_STOPPED) {
            return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
        }
        boolean first = state == VO_OSMP_STATE.VO_OSMP_STATE_OPENED || state == VO_OSMP_STATE.VO_OSMP_STATE_STOPPED;
        state = VO_OSMP_STATE.VO_OSMP_STATE_PLAYING;
        playingSinceMs = SystemClock.elapsedRealtime();
        if (first) post(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_VIDEO_RENDER_START, 0, 0, null);
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE pause() {
        if (state != VO_OSMP_STATE.VO_OSMP_STATE_PLAYING) return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
        basePositionMs = getPosition();
        playingSinceMs = -1;
        state = VO_OSMP_STATE.VO_OSMP_STATE_PAUSED;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE stop() {
        basePositionMs = 0;
        playingSinceMs = -1;
        if (manifest != null) state = VO_OSMP_STATE.VO_OSMP_STATE_STOPPED;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE close() {
        stop();
        manifest = null;
        contentInfo = new ContentInfo();
        state = VO_OSMP_STATE.VO_OSMP_STATE_INITIALIZED;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE destroy() {
        close();
        listener = null;
        state = VO_OSMP_STATE.VO_OSMP_STATE_DESTROYED;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE suspend(boolean keepAudio) {
        if (state == VO_OSMP_STATE.VO_OSMP_STATE_PLAYING) pause();
        state = VO_OSMP_STATE.VO_OSMP_STATE_SUSPENDED;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE resume(View view) {
        if (state != VO_OSMP_STATE.VO_OSMP_STATE_SUSPENDED) return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS;
        state = VO_OSMP_STATE.VO_OSMP_STATE_PAUSED;
        return start();
    }

    @Override
    public VO_OSMP_STATE getPlayerState() { return state; }

    // ---- position ----

    @Override
    public long getPosition() {
        // Position here is only the stored base plus the wall-clock time since start(), with no
        // buffering or decoding behind it; a real player's position follows the media it has
        // actually played.
        long position = basePositionMs;
        if (playingSinceMs >= 0) position += SystemClock.elapsedRealtime() - playingSinceMs;
        long duration = getDuration();
        if (duration > 0 && position >= duration) {
            position = duration;
            if (state == VO_OSMP_STATE.VO_OSMP_STATE_PLAYING) {
                basePositionMs = duration;
                playingSinceMs = -1;
                state = VO_OSMP_STATE.VO_OSMP_STATE_STOPPED;
                post(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_PLAY_COMPLETE, 0, 0, null);
            }
        }
        return position;
    }

    @Override
    public long getDuration() { return manifest == null || manifest.live ? 0 : manifest.durationMs; }

    @Override
    public long getMinPosition() { return 0; }

    @Override
    public long setPosition(long positionMillis) {
        if (manifest == null) return -1;
        long duration = getDuration();
        long target = Math.max(0, duration > 0 ? Math.min(positionMillis, duration) : positionMillis);
        basePositionMs = target;
        if (playingSinceMs >= 0) playingSinceMs = SystemClock.elapsedRealtime();
        post(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_SEEK_COMPLETE, 0, 0, null);
        return target;
    }

    @Override
    public boolean isLiveStreaming() { return manifest != null && manifest.live; }

    @Override
    public boolean canBePaused() { return manifest != null; }

    // ---- tracks ----

    @Override
    public int getAudioCount() { return manifest == null ? 0 : manifest.audio.size(); }

    @Override
    public AssetProperty getAudioProperty(int index) { return manifest == null || index >= manifest.audio.size() ? null : manifest.audio.get(index); }

    @Override
    public int getSubtitleCount() { return manifest == null ? 0 : manifest.subtitles.size(); }

    @Override
    public AssetProperty getSubtitleProperty(int index) { return manifest == null || index >= manifest.subtitles.size() ? null : manifest.subtitles.get(index); }

    @Override
    public AssetProperty getVideoProperty(int index) { return manifest == null || index < 0 || index >= manifest.video.size() ? null : manifest.video.get(index); }

    /** The first video rendition plays (no adaptation); audio and subtitles as selected. */
    @Override
    public VOOSMPAssetIndex getPlayingAsset() {
        if (manifest == null) return null;
        final int audio = selectedAudio, subtitle = selectedSubtitle, video = manifest.video.isEmpty() ? -1 : 0;
        return new VOOSMPAssetIndex() {
            @Override public int getVideoIndex() { return video; }
            @Override public int getAudioIndex() { return audio; }
            @Override public int getSubtitleIndex() { return subtitle; }
        };
    }

    @Override
    public VO_OSMP_RETURN_CODE selectAudio(int index) {
        if (index < 0 || index >= getAudioCount()) return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_ARGUMENT;
        selectedAudio = index;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE selectSubtitle(int index) {
        if (index < 0 || index >= getSubtitleCount()) return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_ARGUMENT;
        selectedSubtitle = index;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE commitSelection() {
        return manifest == null ? VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS : VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE setDefaultAudioLanguage(String language) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE enableSubtitle(boolean enable) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE setSubtitlePath(String path) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE setSubtitleFontSizeScale(int percent) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE setSubtitleBoundingBox(int top, int left, int bottom, int right) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE setSubtitleGravity(VOOSMPType.VO_OSMP_HORIZONTAL horizontal, VOOSMPType.VO_OSMP_VERTICAL vertical) {
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    // ---- audio, view and settings ----

    @Override
    public VO_OSMP_RETURN_CODE mute() { muted = true; return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE unmute() { muted = false; return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    /**
     * The view is ignored and nothing is drawn in this stub, unlike a real player, which renders
     * video onto the view it is given.
     */
    @Override
    public VO_OSMP_RETURN_CODE setView(View view) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE setViewSize(int width, int height) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE setSurfaceChangeFinished() { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE setOnEventListener(VOCommonPlayerListener listener) {
        this.listener = listener;
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE setLicenseContent(byte[] content) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE setSmoothBAWhiteListFile(String path) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE setDeviceCapabilityByFile(String path) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE addConfiguration(String json) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE setPreference(VOOSMPType.VO_OSMP_PREFERENCE preference) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE enableHTTPGzipRequest(boolean enable) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE setHTTPHeader(String name, String value) {
        headers.put(name, value);
        return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VO_OSMP_RETURN_CODE setInitialBitrate(int bitrate) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE setPresentationDelay(int millis) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE setInitialBufferingTime(int millis) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE setMaxBufferingTime(int millis) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    @Override
    public VO_OSMP_RETURN_CODE setPlaybackBufferingTime(int millis) { return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE; }

    // ---- shared with the download manager ----

    private void post(VO_OSMP_CB_EVENT_ID id, int param1, int param2, Object value) {
        main.post(() -> fire(id, param1, param2, value));
    }

    private void fire(VO_OSMP_CB_EVENT_ID id, int param1, int param2, Object value) {
        VOCommonPlayerListener l = listener;
        if (l != null) l.onVOEvent(id, param1, param2, value);
    }

    static String licenseServer(EntitlementOptions options) {
        if (options == null) return null;
        return options.getWidevineServerURL() != null ? options.getWidevineServerURL() : options.getPlayReadyLicenseAcquisitionURL();
    }

    /**
     * Asks the app's delegate for a licence when a licence server is set; content without one is
     * clear and needs none. The request carries a challenge naming the content.
     */
    static CustodianError entitle(EntitlementOptions options, List<EntitlementHandoffDelegate> delegates,
                                  Custodian.CustodianComponent component, String contentUrl, ContentInfo info) {
        String server = licenseServer(options);
        info.mLicenseAcquisitionURL = server;
        if (server == null) {
            info.mRightsStatus = RightsStatus.VALID;
            return CustodianError.SUCCESS;
        }
        if (delegates.isEmpty()) return CustodianError.INVALID_STATE;
        // The challenge here is only a text naming the content URL, not a licence request produced
        // by a Widevine or PlayReady module as a real DRM agent sends.
        EntitlementRequest request = new EntitlementRequest(server, ("licence-challenge:" + contentUrl).getBytes(StandardCharsets.UTF_8));
        EntitlementResponse response = new EntitlementResponse();
        CustodianError error;
        try {
            error = delegates.get(0).acquireRights(component, request, response);
        } catch (RuntimeException e) {
            error = CustodianError.IO_ERROR;
        }
        // Any non-empty response counts as rights in this stub; nothing parses, checks or installs
        // a licence, whereas a real DRM agent must process the licence before content can be
        // decrypted.
        if (error == CustodianError.SUCCESS && (response.getEntitlementResponseData() == null || response.getEntitlementResponseData().length == 0)) {
            error = CustodianError.NO_RIGHTS;
        }
        info.mRightsStatus = error == CustodianError.SUCCESS ? RightsStatus.VALID : RightsStatus.NO_RIGHTS;
        return error;
    }

    static final class Fetched {
        int status;
        String reason;
        String body;
    }

    static Fetched fetch(String url, Map<String, String> headers) {
        Fetched f = new Fetched();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            for (Map.Entry<String, String> h : headers.entrySet()) connection.setRequestProperty(h.getKey(), h.getValue());
            f.status = connection.getResponseCode();
            f.reason = connection.getResponseMessage();
            InputStream in = f.status < 400 ? connection.getInputStream() : connection.getErrorStream();
            f.body = in == null ? "" : read(in);
        } catch (IOException | RuntimeException e) {
            f.status = -1;
            f.reason = String.valueOf(e.getMessage());
            f.body = "";
        } finally {
            if (connection != null) connection.disconnect();
        }
        return f;
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }

    /** One track's properties, as the SDK lists them. */
    static final class AssetProperty implements VOOSMPAssetProperty {
        private final List<String> keys;
        private final List<Object> values;

        AssetProperty(Map<String, Object> properties) {
            keys = new ArrayList<>(properties.keySet());
            values = new ArrayList<>(properties.values());
        }

        @Override
        public int getPropertyCount() { return keys.size(); }

        @Override
        public String getKey(int index) { return keys.get(index); }

        @Override
        public Object getValue(int index) { return values.get(index); }
    }

    /** What the player needs from a DASH manifest: live or not, its length and its tracks. */
    static final class Manifest {
        boolean live;
        long durationMs;
        final List<AssetProperty> audio = new ArrayList<>();
        final List<AssetProperty> video = new ArrayList<>();
        final List<AssetProperty> subtitles = new ArrayList<>();

        private static final Pattern ATTR = Pattern.compile("(\\w+)=\"([^\"]*)\"");
        private static final Pattern SET = Pattern.compile("<AdaptationSet\\b([^>]*)>");
        private static final Pattern DURATION = Pattern.compile("PT(?:(\\d+)H)?(?:(\\d+)M)?(?:([\\d.]+)S)?");

        static Manifest parse(String mpd) {
            Manifest m = new Manifest();
            Matcher root = Pattern.compile("<MPD\\b([^>]*)>").matcher(mpd);
            Map<String, String> mpdAttrs = root.find() ? attributes(root.group(1)) : new LinkedHashMap<>();
            m.live = "dynamic".equals(mpdAttrs.get("type"));
            Matcher d = DURATION.matcher(mpdAttrs.getOrDefault("mediaPresentationDuration", ""));
            if (d.matches()) {
                double seconds = (d.group(1) == null ? 0 : Long.parseLong(d.group(1)) * 3600)
                        + (d.group(2) == null ? 0 : Long.parseLong(d.group(2)) * 60)
                        + (d.group(3) == null ? 0 : Double.parseDouble(d.group(3)));
                m.durationMs = (long) (seconds * 1000);
            }
            Matcher set = SET.matcher(mpd);
            while (set.find()) {
                Map<String, String> a = attributes(set.group(1));
                String kind = a.getOrDefault("contentType", a.getOrDefault("mimeType", ""));
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("language", a.getOrDefault("lang", "und"));
                if (kind.startsWith("audio")) {
                    p.put("description", "Audio " + p.get("language"));
                    m.audio.add(new AssetProperty(p));
                } else if (kind.startsWith("text") || kind.startsWith("application")) {
                    p.put("description", "Subtitle " + p.get("language"));
                    m.subtitles.add(new AssetProperty(p));
                } else if (kind.startsWith("video")) {
                    p.put("description", "Video " + a.getOrDefault("height", ""));
                    p.put("bitrate", a.getOrDefault("bandwidth", "0"));
                    m.video.add(new AssetProperty(p));
                }
            }
            return m;
        }

        private static Map<String, String> attributes(String text) {
            Map<String, String> map = new LinkedHashMap<>();
            Matcher a = ATTR.matcher(text);
            while (a.find()) map.put(a.group(1), a.group(2));
            return map;
        }
    }
}
