/*
 * Wraps a DRM-enabled CustodianPlayer from the VisualOn OSMP library behind the VideoPlayer
 * interface, turning the engine's states and native callbacks into listener calls and analytics
 * reports. A caller creates the object, registers listeners and a surface, then calls open to
 * build and initialize the engine and its DRM. It then calls load to pass the URL and buffering
 * limits, and clearSubtitles to open the media asynchronously. The VO_OSMP_SRC_CB_OPEN_FINISHED
 * event reports readiness, after which start can run. Native events enter through the inner
 * VoEventListener and the static onVoEvent, which update this object's buffering flags and
 * download-attempt counters and route failures through reportError, reportNetworkError and
 * notifyAnalyticsError. Playback controls check the engine state before acting, and reset destroys
 * the engine so the next open builds a new one.
 */
package app.player;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.obmelia.drm.agent.downloadable.custodian.android.ContentInfo;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianPlayer;
import com.obmelia.drm.agent.downloadable.custodian.android.exceptions.CustodianException;
import com.visualon.OSMPPlayer.VOCommonPlayerAssetSelection;
import com.visualon.OSMPPlayer.VOCommonPlayerListener;
import com.visualon.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID;
import com.visualon.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT;
import com.visualon.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT;
import com.visualon.OSMPPlayer.VOOSMPChunkInfo;
import com.visualon.OSMPPlayer.VOOSMPHTTPDownloadFailure;
import com.visualon.OSMPPlayer.VOOSMPInitParam;
import com.visualon.OSMPPlayer.VOOSMPOpenParam;
import com.visualon.OSMPPlayer.VOOSMPType;
import com.visualon.OSMPUtils.voOSIOFailedDesc;
import com.visualon.OSMPUtils.voSurfaceView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.connectivity.ConnectionType;
import app.drm.DrmNotificationLogger;
import app.logging.AppLog;
import app.media.CustomDataSource;
import app.media.PlayerError2;
import app.media.Timestamps;
import app.media.Track;
import app.playback2.DataSource;
import app.playback2.DeviceType2;
import app.playback2.MediaType2;
import app.playback2.PlaybackType;
import app.playback2.PlayerStreamType;
import app.player.util.DecoderTypeKt;
import app.player.util.FileUtils;
import app.player.util.NetworkUtils;
import app.player.util.SubtitleConfigurator;
import app.player.util.UserAgentKt;
import playback4.ContentType;
import playback4.ContentMetadata;
import playback4.PlaybackSession;

/**
 * VisualOn implementation of the video Player based on the Custodian API (DRM)
 */
public class VisualOnPlayer implements VideoPlayer {
    /**
     * The engine instance. It is null until open creates it, and open replaces it when it runs
     * after reset. Most methods check it for null and either do nothing or return a default value
     * when it is absent.
     */
    private CustodianPlayer player;

    /**
     * DRM settings last applied to the engine. open sets them when it creates an engine or when
     * the DRM type changes, and setStateCallback swaps them only for the same type. setupDrm and
     * initYoubora dereference this field, so open must have run before them.
     */
    private CustomDataSource drmData;
    private PlayerStreamType drmConfig;
    private boolean playerCreated = false;
    /**
     * drmInitialized tells open whether the one-time engine init still has to run. released is
     * true between reset and the next open that creates an engine.
     */
    private boolean drmInitialized = false;
    private boolean released = false;
    /**
     * Raw preferred-language strings, separated by commas or pipes. setDrmToken fills the audio
     * one and setSubtitlePath the subtitle one, and getPreferredLanguages splits them each time
     * they are needed.
     */
    private String audioLanguages;
    private String subtitleLanguages;
    /**
     * Held weakly so this object does not keep the view alive. attachSurface stores it even when
     * the view cannot be applied yet, and open applies it after engine init.
     */
    private WeakReference<SurfaceView> surfaceView;
    /**
     * Flags maintained only by onVoEvent: videoBuffering follows the video start/stop buffer
     * events and buffering follows the audio ones. The video events notify the listener only while
     * audio is not buffering, and the audio events never notify it.
     */
    private boolean videoBuffering;
    private boolean buffering;

    private int startPosition;

    /**
     * Held weakly: if the caller keeps no other reference, the listener can be collected and its
     * callbacks are silently skipped.
     */
    private WeakReference<PlayerEventListener> playbackListener;

    /**
     * Strong reference to the callback object registered on the engine, kept for as long as this
     * wrapper lives.
     */
    private VoEventListener voListener;
    /**
     * Receives preparation, completion and error callbacks. Each use calls get() and skips the
     * call when the result is null.
     */
    private WeakReference<DrmEventListener> eventListener;
    private String mediaUrl;
    private PlaybackType streamType;
    /**
     * Holds the application context rather than the activity. The public constructor sets it only
     * when it receives an activity; VoEventListener, start and setFullScreen read it.
     */
    private WeakReference<Context> contextRef;
    /**
     * Analytics session created in the public constructor; every use checks it for null.
     */
    private PlaybackSession analytics;
    /**
     * Content metadata passed to open. seekTo writes the start position into it, and initYoubora
     * fills in the URL and tag before starting the session.
     */
    private ContentMetadata youboraData;
    /**
     * Consecutive-failure counters that onVoEvent uses to turn repeated chunk warnings and live
     * HTTP failures into errors. They are reset when a chunk downloads successfully and when
     * buffering starts.
     */
    private int videoChunkDownloadAttempts = 0;
    private int audioChunkDownloadAttempts = 0;
    private int httpDownloadAttempts = 0;

    /**
     * When true, the buffering-start events skip the no-network check. The value is also passed to
     * both DRM setup calls.
     */
    private boolean ignoreNetworkError;

    private int videoWidth;
    private int videoHeight;

    /**
     * Holds the content description from the metadata and is passed by weak reference to both DRM
     * setup calls.
     */
    private TextHolder drmHelper;
    /**
     * Set once the engine reports an unsupported codec. From then on, clearSubtitles opens the
     * media with software video and audio decoders instead of the type mapped from decoderType.
     */
    private boolean softwareDecoder;

    private int mode;

    /**
     * Decoder preference from load. clearSubtitles maps it to an engine decoder type when it opens
     * the media.
     */
    private DeviceType2 decoderType;

    /**
     * Adapter registered on the engine in open. It reads this wrapper's current fields at each
     * callback, so a listener, URL or analytics change affects every later event.
     */
    public class VoEventListener implements VOCommonPlayerListener {
        @Override
        public VOOSMPType.VO_OSMP_RETURN_CODE onVOEvent(
                VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID nID, int nParam1, int nParam2,
                Object pValue) {
            // contextRef must be non-null here; the public constructor sets it only when it
            // receives an activity.
            return onVoEvent(nID, nParam1, nParam2, pValue, mediaUrl, eventListener != null ? eventListener.get() : null, analytics, contextRef.get(), VisualOnPlayer.this);
        }

        /**
         * Synchronous events are only logged and acknowledged with VO_OSMP_ERR_NONE.
         */
        @Override
        public VOOSMPType.VO_OSMP_RETURN_CODE onVOSyncEvent(
                VOCommonPlayerListener.VO_OSMP_CB_SYNC_EVENT_ID nID, int nParam1, int nParam2,
                Object pValue) {
            AppLog.logger.i("VO Sync Event : " + nID.name());
            return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
        }
    }

    /**
     * Constructor
     *
     * @param activity   the activity hosting the player
     * @param playerMode the player mode
     * @param tag        the analytics tag, may be null
     */
    public VisualOnPlayer(Activity activity, int playerMode, String tag) {
        // The private constructor runs first and sets mode to 2; the assignment at the end of this
        // constructor overwrites it with playerMode.
        this(tag);
        AppLog.logger.d("[constructor]");
        // contextRef is always null right after this(tag), so in practice this checks only that
        // the activity is non-null.
        if (activity != null && contextRef == null) {
            contextRef = new WeakReference<>(activity.getApplicationContext());
        }
        // The default tag is set on the PlaybackSession companion before the session below is
        // constructed.
        if (tag != null) {
            PlaybackSession.Companion.setDefaultTag(tag);
        }
        analytics = new PlaybackSession(activity.getApplicationContext());

        analytics.attachActivity(activity);

        mode = playerMode;
    }

    /**
     * Moves the engine to positionMillis and returns the engine's result, or -1 when there is no
     * engine. The analytics player state is reset after each seek. Unlike seekTo, this call
     * actually repositions playback.
     */
    @Override
    public long toRelativePosition(long positionMillis) {
        long result = -1;
        if (player != null) {
            result = player.setPosition(positionMillis);
            AppLog.logger.d("[seekTo] positionMillis=" + positionMillis + " result=" + result);
            if (analytics != null) {
                analytics.resetPlayer();
            }
        }
        return result;
    }

    /**
     * Sets the listener for seek, live-seekable, bitrate, render and buffering callbacks; only a
     * weak reference is kept.
     */
    @Override
    public void setEventListener(PlayerEventListener listener) {
        this.playbackListener = new WeakReference<>(listener);
    }

    /**
     * Initializes the player state.
     */
    private VisualOnPlayer(String tag) {
        // Defaults that the public constructor builds on. playerCreated is already true before any
        // engine exists.
        super();
        mode = 2;
        AppLog.logger.d("[constructor]" + tag);
        playerCreated = true;
        drmInitialized = false;
        released = false;
        drmHelper = new TextHolder();
        startPosition = -2;
    }

    /**
     * Forwards the size to the engine and does nothing when there is no engine. setFullScreen
     * calls this with the display size.
     */
    public void setViewSize(int width, int height) {
        AppLog.logger.d("[setViewSize]: Media Player (" + width + "," + height + ")");
        if (player != null) {
            player.setViewSize(width, height);
        }
    }

    /**
     * Counter setters are called only from onVoEvent, which keeps the chunk counters up to date.
     */
    private void setVideoChunkDownloadAttempts(int i) {
        AppLog.logger.d("[setVideoChunkDownloadsAttemp] " + i);
        videoChunkDownloadAttempts = i;
    }

    /**
     * Updates the DRM data after the player has been configured.
     * Only applied if the DRM type is unchanged and the custom data differs.
     *
     * @param drmData the new DRM data
     */
    @Override
    public void setStateCallback(CustomDataSource drmData) {
        AppLog.logger.i("[updateDRMData] drmType:" + drmData.getDrmType() + " customData:" + drmData.getCustomData());
        // The update applies only when earlier DRM data exists, the new custom data is non-null
        // and differs from the old, and the DRM type is the same. For example, a new token for the
        // same DRM type refreshes the entitlement on the current engine. A different DRM type is
        // ignored here; open handles that case.
        if (this.drmData != null && drmData.getCustomData() != null && !drmData.getCustomData().equals(this.drmData.getCustomData())) {
            if (this.drmData.getDrmType() == drmData.getDrmType()) {
                this.drmData = drmData;
                drm.DrmSetup.createFor(this.drmData).setupPlayerEntitlement(player, this.drmData, eventListener, new WeakReference<TextHolder>(drmHelper), ignoreNetworkError);
            }
        }
    }

    /**
     * Passes the content type to the analytics session; ignored when there is no session.
     */
    public void setAnalyticsConfig(ContentType config) {
        if (analytics != null) {
            analytics.setMode(config);
        }
    }

    /**
     * Sets the specified URL path as a source where read subtitles from
     *
     * @param url The URL.
     */
    @Override
    public void setSource(String url) {
        // Configures external subtitle rendering, turns subtitles on and points the engine at the
        // URL. Without an engine the call is ignored.
        if (player != null) {
            SubtitleConfigurator.configureExternalSubtitles(player);
            player.enableSubtitle(true);
            player.setSubtitlePath(url);
        }
    }

    /**
     * Set the position in milliseconds for playback from where the stream should resume
     *
     * @param msec
     */
    @Override
    public void seekTo(long msec) {

        // Does not move the engine. It only records msec as the start position in the content
        // metadata and the analytics session; toRelativePosition performs the actual seek.
        if (youboraData != null) {
            youboraData.position = msec;
        }
        if (analytics != null) {
            analytics.setPlaybackStart(msec);
        }
    }


    private void setupDrm() {
        AppLog.logger.d("[setupDRM] mediaUrl=" + mediaUrl + " drmType=" + drmData.getDrmType().toString() + " licenseServerUrl=" + drmData.getLicenseServerUrl() + " customData=" + drmData.getCustomData());
        // Runs during open with player and drmData already set. Null or blank custom data is
        // reported to the listener as a system error, but setup still continues with the same
        // data.
        if (drmData.getCustomData() == null || drmData.getCustomData().trim().isEmpty()) {
            notifyListenerError(DataSource.ERRORSYSTEM, String.valueOf(PlayerError2.CUSTOM_DATA_NOT_VALID), mediaUrl, false, "custom_data=" + drmData.getCustomData(), eventListener != null ? eventListener.get() : null, -1);
        }
        // createFor builds a setup object from the DRM data, which then configures the engine. The
        // call has the same shape as the one in setStateCallback, but uses setupPlayer instead of
        // setupPlayerEntitlement.
        drm.DrmSetup.createFor(drmData).setupPlayer(player, drmData, eventListener, new WeakReference<>(drmHelper), ignoreNetworkError);
    }

    /**
     * Sorts the tracks, placing first those whose language is in the preferred list
     *
     * @return The sorted list of tracks, in a {@link List}<{@link Track}>.
     */
    protected List<Track> sortByPreference(List<Track> tracks, Boolean audio) {

        // Sorts in place and returns the same list; a null or empty list is returned unchanged.
        if (tracks != null && tracks.size() > 0) {
            // First sorts by Track's natural ordering. Because Collections.sort is stable, that
            // order survives among tracks that tie in the preference sort below.
            Collections.sort(tracks);
            final ArrayList<String> preferred = getPreferredLanguages(audio);
            Collections.sort(tracks, new Comparator<Track>() {

                @Override
                public int compare(Track o1, Track o2) {
                    // The key is the language's index in the preferred list; an unlisted or null
                    // language gets the list size, so it sorts last. Example: preferred [es, en]
                    // gives es=0, en=1 and fr=2, so tracks come out es, en, fr. Unlisted languages
                    // keep their natural order among themselves.
                    return (preferred.indexOf(o1.language) == -1 ? preferred.size() : preferred.indexOf(o1.language)) -
                            (preferred.indexOf(o2.language) == -1 ? preferred.size() : preferred.indexOf(o2.language));
                }
            });
        }

        return tracks;
    }

    /**
     * Returns the current playback of the stream
     *
     * @return current playback location (in milliseconds)
     */
    @Override
    public long getCurrentPosition() {
        long result = -1;
        if (player != null) {
            result = player.getPosition();
        }
        AppLog.logger.d("[getCurrentPosition] position=" + result);
        return result;
    }

    /**
     * Reads the device's active network type. onVoEvent compares it with NO_CONNECTED_TYPE to
     * decide whether to report a failure as a network error.
     */
    public ConnectionType getConnectionType() {
        return NetworkUtils.getActiveNetworkType();
    }

    public int getAudioChunkDownloadAttempts() {
        return audioChunkDownloadAttempts;
    }

    /**
     * Returns the preferred languages configured for the App.
     *
     * @param isAudio true for audio languages, false for subtitle languages
     * @return A list with the languages, in lower case.
     */
    public ArrayList<String> getPreferredLanguages(boolean isAudio) {
        // Builds a new list on each call; an unset language string yields an empty list.
        ArrayList<String> allLanguages = new ArrayList<String>();
        if (isAudio && audioLanguages != null) {
            // Pipes become commas so both separators work, and each entry is trimmed and
            // lower-cased. Example: "ES| en ,fr" becomes [es, en, fr]. Two adjacent separators
            // leave an empty entry in the list.
            String[] langs = audioLanguages.replace("|", ",").split(",");
            for (int i = 0; i < langs.length; i++) {
                langs[i] = langs[i].trim().toLowerCase();
            }
            allLanguages.addAll(Arrays.asList(langs));
        }
        if (!isAudio && subtitleLanguages != null) {
            String[] langs = subtitleLanguages.replace("|", ",").split(",");
            for (int i = 0; i < langs.length; i++) {
                langs[i] = langs[i].trim().toLowerCase();
            }
            allLanguages.addAll(Arrays.asList(langs));
        }
        return allLanguages;
    }


    public int getVideoChunkDownloadAttempts() {
        return videoChunkDownloadAttempts;
    }

    private void setHttpDownloadAttempts(int i) {
        AppLog.logger.d("[setHttpDownloadsAttemps] " + i);
        httpDownloadAttempts = i;
    }

    private int getHttpDownloadAttempts() {
        return httpDownloadAttempts;
    }

    /**
     * Called once for each HTTP download failure in onVoEvent.
     */
    private void increaseHttpDownloadAttempts() {
        AppLog.logger.d("[increaseHttpDownloadsAttemps]");
        httpDownloadAttempts++;
    }

    private void setAudioChunkDownloadAttempts(int i) {
        AppLog.logger.d("[setAudioChunkDownloadsAttemp] " + i);
        audioChunkDownloadAttempts = i;
    }

    /**
     * Returns True if player is using software decoding
     */
    public boolean isSoftwareDecoder() {
        return softwareDecoder;
    }

    private void setSoftwareDecoder(boolean softwareDecoder) {
        this.softwareDecoder = softwareDecoder;
    }


    @Override
    public void reset() {
        AppLog.logger.d("[release]");
        // Destroys the engine at most once; the released flag makes repeated calls do nothing
        // until open creates a new engine. The player field keeps pointing at the destroyed
        // instance, so state queries still reach it.
        if (!released) {
            if (player != null) {
                AppLog.logger.d("[release] releasing..." + player);
                player.destroy();
            }
            // Clearing drmInitialized makes the next open run the full engine init again.
            playerCreated = drmInitialized = false;
            released = true;
        }
    }


    /**
     * Turns off error reporting in the analytics session, if one exists.
     */
    @Override
    public void onAttached() {
        if (analytics != null) {
            analytics.disableErrorReporting();
        }
    }

    /**
     * Returns the audio tracks compatible with the current player
     *
     * @return The list of tracks sorted by preference, or null if there are none.
     */
    @Override
    public List<Track> getTrackList() {
        // Returns null, not an empty list, when there is no engine or no audio track. Track ids
        // are the engine's audio indexes, so they stay valid for selectAudio after sorting.
        if (player != null) {
            int audioCount = player.getAudioCount();
            if (audioCount > 0) {
                List<Track> list = new ArrayList<>(audioCount);
                for (int i = 0; i < audioCount; i++) {
                    // parseAssetProperty returns null for a missing property set and for EAC3
                    // audio, and those tracks are left out.
                    Track track = VisualOnPlayer.parseAssetProperty(this.player.getAudioProperty(i), i, MediaType2.AUDIO);
                    if (track != null) {
                        list.add(track);
                    }
                }
                sortByPreference(list, true);
                return list;
            }
        }
        return null;
    }

    @Override
    public void sendCastPlayerRemoteEvent() {
        AppLog.logger.d("[sendCastPlayerRemoteEvent]");
        if (analytics != null) {
            analytics.sendCastRemoteEvent();
        }
    }

    @Override
    public void deselectSubtitleTrack(int id) {
        // Disables subtitles as a whole; the id is only logged. commitSelection applies the
        // change.
        AppLog.logger.d("[deselectSubtitleTrack] " + id);
        if (player != null) {
            player.enableSubtitle(false);
            player.commitSelection();
        }
    }

    @Override
    public void onMessage(String value) {
        // Stores the value as a custom analytics value; ignored when there is no session.
        if (analytics != null) {
            analytics.setCustomValue(value);
        }
    }


    /**
     * Builds a track from the given asset property
     *
     * @param asset    the asset property reported by the player
     * @param position the index of the asset
     * @param type     the type of the track
     * @return the {@link Track}, or null if the track must be skipped
     */
    public static Track parseAssetProperty(VOCommonPlayerAssetSelection.VOOSMPAssetProperty asset, int position, MediaType2 type) {
        // Walks the asset's key/value pairs and fills the title, language, codec (stored in
        // track.url) and bitrate. A null asset yields null.
        if (asset == null) return null;
        Track track = new Track();
        track.metadata = type;
        track.id = position;
        int i = 0;
        // order starts as the asset index. A numeric language suffix or the bitrate may replace
        // it.
        int order = position;
        int propertyCount = asset.getPropertyCount();
        for (i = 0; i < propertyCount; i++) {
            String strTempKey = asset.getKey(i);
            if (strTempKey.equals("description")) {
                track.title = (String) asset.getValue(i);
                // just for safety, we check if the video description does contain the string Video
                // that way we ensure we just add tracks with video in the list.
                if (track.metadata == MediaType2.VIDEO && !track.title.contains("Video")) {
                    return null;
                }
            } else if (strTempKey.equals("language")) {
                track.language = (String) asset.getValue(i);
                String[] values;
                // Only the part before the first dash is kept, lower-cased, and a numeric last
                // part becomes the order. Example: "EN-2" gives language "en" and order 2. "pt-BR"
                // gives "pt", logs the parse failure and leaves order unchanged.
                if (track.language != null) {
                    values = track.language.split("-");
                    track.language = values[0].toLowerCase();
                    if (values.length > 1) {
                        try {
                            order = Integer.valueOf(values[values.length - 1]);
                        } catch (NumberFormatException nfe) {
                            // just in case we cannot determine the order of the Track we log the error and use the provided index in position
                            AppLog.logger.i("[parseProperty] preserving the current index...");
                        }
                    }
                }
            } else if (strTempKey.equals("codec")) {
                track.url = (String) asset.getValue(i);
            } else if (strTempKey.equals("bitrate")) {
                // A value such as "128000 bps" loses its suffix and parses to 128000; anything
                // unparsable becomes 0. While order still equals position, a nonzero bitrate
                // becomes the order: with position 1 and no language suffix, order becomes 128000.
                // Keys are handled in the asset's order, so a language suffix read after the
                // bitrate replaces it.
                try {
                    String bitrate = String.valueOf(asset.getValue(i)).replace(" bps", "");
                    track.bitrate = Integer.valueOf(bitrate);
                } catch (NumberFormatException nfe) {
                    // again for safety we log the error and set 0 in the bitrate property
                    AppLog.logger.i("[parseProperty] preserving 0 as bitrate...");
                    track.bitrate = 0;
                }
                // the bitrate is used as order only if no order was parsed and the bitrate is not 0
                if (order == position && track.bitrate != 0) order = track.bitrate;
            }

        }
        if (track.metadata == MediaType2.AUDIO && track.url != null && track.url.equalsIgnoreCase("EAC3")) {
            return null; // to ensure we do not add eac3 audio tracks on the list
        }
        track.order = order;
        return track;
    }


    /**
     * Sends the error to the youbora analytics server (if initialized)
     *
     * @param reason
     * @param analytics
     */
    private static void sendApplicationError(PlayerError2 reason, PlaybackSession analytics) {
        // Does nothing for a null reason or when there is no session. The code is the application
        // source code and the reason code joined by "|". The description is the reason name,
        // prefixed with the DataSource's string form and a dash unless the reason is
        // HEARTBEAT_FAILED, and it is sent as both description and message.
        AppLog.logger.d("[mediaPlayerOnApplicationError] error:" + reason);
        if (reason != null && analytics != null) {
            String code = DataSource.ERRORAPPLICATION.getCode()
                    + "|" + reason.getCode();
            String description = reason.name();
            if (reason != PlayerError2.HEARTBEAT_FAILED) {
                description = DataSource.ERRORAPPLICATION + "-" + description;
            }
            analytics.reportError(code, description, description);
        }
    }


    private boolean isBufferingState() {
        return buffering;
    }

    private void setBuffering(boolean buffering) {
        this.buffering = buffering;
    }


    private static boolean isDrmErrorEvent(
            VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID nID, int nParam1) {
        // Decides whether reportError files an event under ERRORPLAYREADY or ERRORMEDIAPLAYER.
        // Geo-block, DRM failure, insecure DRM and license failure events always count as DRM
        // errors. Adaptive streaming errors count only for the two license error subtypes given in
        // nParam1.
        switch (nID) {
            case VO_OSMP_AD_CB_VIDEO_GEO_BLOCKED:
            case VO_OSMP_SRC_CB_DRM_FAIL:
            case VO_OSMP_SRC_CB_DRM_NOT_SECURE:
            case VO_OSMP_CB_LICENSE_FAIL:
                return true;
            case VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_ERROR:
                VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT streamError = VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT.valueOf(nParam1);
                switch (streamError) {
                    case VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT_STREAMING_VOLIBLICENSEERROR:
                    case VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT_STREAMING_DRMLICENSEERROR:
                        return true;
                    default:
                        return false;
                }
            default:
                return false;

        }
    }

    private boolean isVideoBuffering() {
        return videoBuffering;
    }

    private void setVideoBuffering(boolean videoBuffering) {
        this.videoBuffering = videoBuffering;
    }

    /**
     * Test wether the current player state allow to be muted or no
     *
     * @return <b>true</b> if muting the player was allowed in the current state, false otherwise
     */

    private boolean canMuteInCurrentState() {
        // True only in INITIALIZED, OPENING, OPENED, PLAYING or PAUSED. mute and unmute are
        // skipped in any other state, and also when there is no engine.
        AppLog.logger.d("[mediaPlayerCanBeMutedOrUnmutedInCurrentState]");
        boolean result = false;
        if (player != null) {
            VOOSMPType.VO_OSMP_STATE playerState = player.getPlayerState();
            result = playerState == VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_INITIALIZED ||
                    playerState == VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_OPENING ||
                    playerState == VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_OPENED ||
                    playerState == VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_PLAYING ||
                    playerState == VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_PAUSED;
        }
        return result;
    }

    /**
     * Returns true if the current player state allows to pause the player, and false if doesn't.
     *
     * @return <b>true</b> if pausing the VisualOn player is allowed in the current state, <b>false</b>
     * otherwise
     */
    private boolean canBePausedInCurrentState() {
        // Only PLAYING or PAUSED qualify; pause also requires the engine's own canBePaused.
        AppLog.logger.d("[mediaPlayerCanBeStartedInCurrentState]");
        boolean result = false;
        if (player != null) {
            VOOSMPType.VO_OSMP_STATE playerState = player.getPlayerState();
            result = playerState == VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_PLAYING ||
                    playerState == VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_PAUSED;
        }
        return result;
    }

    /**
     * Returns true if the current player state allows to start the player
     *
     * @return <b>true</b> if starting the VisualOn player is allowed in the current state, false
     * otherwise
     */
    private boolean canBeStartedInCurrentState() {
        // Only OPENED or PAUSED qualify. start and resume share this check, so both do nothing
        // while the media is opening or already playing.
        AppLog.logger.d("[mediaPlayerCanBeStartedInCurrentState]");
        boolean result = false;
        if (player != null) {
            VOOSMPType.VO_OSMP_STATE playerState = player.getPlayerState();
            result = playerState == VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_OPENED ||
                    playerState == VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_PAUSED;
        }
        return result;
    }

    private boolean canBeSuspendedInCurrentState() {
        AppLog.logger.d("[mediaPlayerCanBeSuspendedInCurrentState]");
        boolean result = false;
        if (player != null) {
            VOOSMPType.VO_OSMP_STATE playerState = player.getPlayerState();
            // Compares enum values, so every state whose value lies between INITIALIZED and PAUSED
            // inclusive qualifies, not just those two.
            result = playerState.getValue() >= VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_INITIALIZED.getValue() &&
                    playerState.getValue() <= VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_PAUSED.getValue();
        }
        return result;
    }

    private void onVideoDimensionsChanged(Context context, int width, int height) {
        // Records the size reported by the video size-changed event.
        AppLog.logger.d("[onVideoDimensionsChanged] " + width + "x" + height);
        videoWidth = width;
        videoHeight = height;
    }

    /**
     * Returns true if the player state allows to set the surface view
     */
    private boolean canSetViewInCurrentState() {
        // Any state whose enum value is below DESTROYED allows setView; without an engine the
        // answer is false.
        AppLog.logger.d("[mediaPlayerCanSetViewInCurrentState]");
        boolean result = false;

        if (player != null) {
            VOOSMPType.VO_OSMP_STATE playerState = player.getPlayerState();
            result = playerState.getValue() < VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_DESTROYED.getValue();
        }

        return result;
    }

    private void onChunkDownloadOk() {
        AppLog.logger.d("[mediaPlayerOnChunkDownloadOk]");
    }

    /**
     * The listener notifications below share one pattern: resolve the weak reference and skip the
     * call when the listener is gone.
     */
    private void onSeekComplete() {
        AppLog.logger.d("[mediaPlayerOnSeekComplete]");
        if (playbackListener != null) {
            PlayerEventListener listener = playbackListener.get();
            if (listener != null) {
                listener.onSeekCompleted();
            }
        }
    }

    private void onLiveSeekable() {
        AppLog.logger.d("[mediaPlayerOnLiveSeekable]");
        if (playbackListener != null) {
            PlayerEventListener listener = playbackListener.get();
            if (listener != null) {
                listener.onLiveSeekable();
            }
        }
    }

    private void onBitrateChange(int arg1) {
        AppLog.logger.d("[mediaPlayerOnBitrateChange] " + arg1);
        if (playbackListener != null) {
            PlayerEventListener listener = playbackListener.get();
            if (listener != null) {
                listener.onBitrateChanged(arg1);
            }
        }
    }

    private void initYoubora() {
        // Starts the analytics session for the opened media; skipped when no URL or no content
        // metadata is set. clearSubtitles calls it after every engine open, including a failed
        // one.
        if (mediaUrl != null && youboraData != null) {
            AppLog.logger.i("[prepareAsync] Youbora initialization: " + mediaUrl.hashCode());
            youboraData.contentUrl = mediaUrl;
            youboraData.tag = "";
            // The tag is looked up by mediaUrl.hashCode(). It stays empty only when there is no
            // map, and becomes null when the map has no entry for that hash.
            Map<Integer, String> tagsByHash = youboraData.tagsByHash;
            if (tagsByHash != null) {
                youboraData.tag = tagsByHash.get(mediaUrl.hashCode());
            }
            // Needs drmData from open. The live flag is true only for PlaybackType.LIVE.
            analytics.playWithData(player, PlaybackType.LIVE.equals(streamType), this.drmData.getCustomData(), youboraData);
        }
    }

    private void onCompletion() {
        AppLog.logger.d("[mediaPlayerOnCompletion]");
        // Completion goes to the DRM event listener, not to playbackListener.
        if (eventListener != null) {
            DrmEventListener listener = eventListener.get();
            if (listener != null) {
                listener.onPlaybackCompleted();
            }
        }
    }

    private void onRenderStart() {
        AppLog.logger.d("[mediaPlayerOnRenderStart]");
        if (playbackListener != null) {
            PlayerEventListener listener = playbackListener.get();
            if (listener != null) {
                listener.onRenderingStart();
            }
        }
    }

    private void onBufferStart() {
        AppLog.logger.d("[mediaPlayerOnBufferStart]");
        if (playbackListener != null) {
            PlayerEventListener listener = playbackListener.get();
            if (listener != null) {
                listener.onBufferingStart();
            }
        }
    }

    private void onBufferEnd() {
        AppLog.logger.d("[mediaPlayerOnBufferEnd]");
        if (playbackListener != null) {
            PlayerEventListener listener = playbackListener.get();
            if (listener != null) {
                listener.onBufferingEnd();
            }
        }
    }

    private void onPrepared() {
        AppLog.logger.d("[mediaPlayerOnPrepared] released?" + released);
        if (eventListener != null) {
            DrmEventListener listener = eventListener.get();
            if (listener != null) {
                // The prepared notification is suppressed while released is set, that is, between
                // reset and the next open that creates an engine.
                if (!released) {
                    listener.onPlayerPrepared();
                }
            }
        }
    }

    private void onPrepareAsyncStart() {
        AppLog.logger.d("[mediaPlayerOnPrepareAsyncStart]");
        // clearSubtitles sends this before it calls the engine's open.
        if (eventListener != null) {
            DrmEventListener listener = eventListener.get();
            if (listener != null) {
                listener.onPrepareStarted();
            }
        }
    }


    /**
     * Handles an event sent by the VisualOn player.
     */
    public static VOOSMPType.VO_OSMP_RETURN_CODE onVoEvent(
            VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID nID, int nParam1, int nParam2,
            Object pValue, String mediaUrl, DrmEventListener listener, PlaybackSession analytics, Context context, VisualOnPlayer player) {
        // Depending of the nID we check nParam1, nParam2 AND obj
        AppLog.logger.i("[onVoEvent] eventId=" + nID.name() + "[" + nParam1 + ", " + nParam2 + ", " + pValue + "]");
        // The returned code goes back to the engine. It stays VO_OSMP_ERR_NONE except for
        // completion and open-finished events, where it is the code carried in nParam1. player
        // must be non-null, because most branches call into it.
        VOOSMPType.VO_OSMP_RETURN_CODE retcode = VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
        if (analytics != null) {
            // Every event is forwarded to analytics before it is dispatched below.
            analytics.onPlayerEvent(nID);
        }
        switch (nID) {
            case VO_OSMP_CB_PLAY_COMPLETE:
            case VO_OSMP_AD_CB_CONTENT_END:
                VOOSMPType.VO_OSMP_RETURN_CODE previousCode = retcode;
                AppLog.logger.i("VO Event : " + nID.name());
                // nParam1 carries the engine's return code. Anything other than VO_OSMP_ERR_NONE
                // turns completion into a stream-failing error instead of a completion callback.
                retcode = VOOSMPType.VO_OSMP_RETURN_CODE.valueOf(nParam1);
                if (retcode != previousCode) {
                    String errorMsg = retcode.name() + " on " + nID.name();
                    reportError(nID, nParam1, nParam2, pValue, true, errorMsg, mediaUrl, listener, analytics);
                } else {
                    player.onCompletion();
                }
                break;
            // Each of these events is reported as fatal, with isStreamFail true and no extra text.
            case VO_OSMP_CB_ERROR:
            case VO_OSMP_CB_AUDIO_RENDER_FAIL:
            case VO_OSMP_CB_LICENSE_FAIL:
            case VO_OSMP_AD_CB_DATA_LOAD_ERROR:
            case VO_OSMP_AD_CB_AD_LOAD_ERROR:
            case VO_OSMP_AD_CB_VIDEO_NOT_AVAILABLE:
            case VO_OSMP_AD_CB_VIDEO_GEO_BLOCKED:
            case VO_OSMP_SRC_CB_CONNECTION_FAIL:
            case VO_OSMP_SRC_CB_DOWNLOAD_FAIL:
            case VO_OSMP_SRC_CB_NOT_APPLICABLE_MEDIA:
            case VO_OSMP_SRC_CB_PLAYLIST_PARSE_ERR:
            case VO_OSMP_SRC_CB_CONNECTION_REJECTED:
            case VO_OSMP_SRC_CB_CONNECTION_LOSS:
            case VO_OSMP_SRC_CB_CONNECTION_TIMEOUT:
            case VO_OSMP_SRC_CB_RTSP_ERROR:
            case VO_OSMP_SRC_CB_DRM_FAIL:
            case VO_OSMP_SRC_CB_DRM_NOT_SECURE:
            case VO_OSMP_SRC_CB_DRM_AV_OUT_FAIL:
                reportError(nID, nParam1, nParam2, pValue, true, "", mediaUrl, listener, analytics);
                break;
            case VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_ERROR:
                AppLog.logger.w("VO STREAMING ERROR Event : " + nID.name() + " | param1:" + nParam1 + " | param2:" + nParam2 + " | obj:" + pValue);
                VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT error = VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT.valueOf(nParam1);
                // With no active network the event goes out as a network error. Otherwise, a
                // DOWNLOADFAIL subtype resets both chunk counters and fails the stream, and any
                // other subtype is reported without failing the stream.
                if (player.getConnectionType() == ConnectionType.NO_CONNECTED_TYPE) {
                    reportNetworkError(PlayerError2.describeEvent(nID, nParam1, nParam2, pValue), true, nID.name(), mediaUrl, listener, analytics);
                } else if (error == VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT.VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT_STREAMING_DOWNLOADFAIL) {
                    player.setVideoChunkDownloadAttempts(0);
                    player.setAudioChunkDownloadAttempts(0);
                    reportError(nID, nParam1, nParam2, pValue, true, error.name(), mediaUrl, listener, analytics);
                } else {
                    reportError(nID, nParam1, nParam2, pValue, false, error.name(), mediaUrl, listener, analytics);
                }
                break;

            case VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_WARNING: {
                // Counts chunk and playlist download warnings per stream type, using the engine's
                // chunk info when it is present. Without chunk info, the warning counts as video.
                VO_OSMP_CB_EVENT_ID awNID = VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_WARNING;
                VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT str_as_warning_type = VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT.valueOf(nParam1);
                AppLog.logger.d("VO Event " + awNID + " param1=" + str_as_warning_type.name() + " " + nParam2);

                // chunk type 0 is audio, any other value is handled as video
                int chunk_type = 1;
                String chunk_url = null;
                if (pValue instanceof VOOSMPChunkInfo) {
                    VOOSMPChunkInfo vov = (VOOSMPChunkInfo) pValue;
                    AppLog.logger.d("Chunk info error code: " + vov.getErrorCode() + " | type: " + vov.getType());
                    chunk_type = vov.getType();
                    chunk_url = vov.getURL();
                }

                if (str_as_warning_type == VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT.VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT_CHUNK_DOWNLOADERROR ||
                        str_as_warning_type == VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT.VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT_PLAYLIST_DOWNLOADERROR) {
                    int audio_download_attempts = player.getAudioChunkDownloadAttempts();
                    int video_download_attemps = player.getVideoChunkDownloadAttempts();

                    AppLog.logger.i("Chunk's attempts to download increased to: video=" + video_download_attemps + " audio=" + audio_download_attempts);

                    // The counters are read before this increment, so the threshold below sees the
                    // earlier value. Starting from 0, video escalates on the 16th consecutive
                    // warning (read value 15) and audio on the 11th (read value 10). Either
                    // counter at its limit triggers the report, whatever the current chunk's type.
                    if (chunk_type == 0) {
                        player.setAudioChunkDownloadAttempts(audio_download_attempts + 1);
                    } else {
                        player.setVideoChunkDownloadAttempts(video_download_attemps + 1);
                    }

                    if (video_download_attemps >= 15 || audio_download_attempts >= 10) {
                        String message = awNID.name() + "." + str_as_warning_type.name()
                                + ": Too many warnings for chunk downloads: video_attemps= " + video_download_attemps
                                + ", audio_attemps= " + audio_download_attempts
                                + ", url=" + chunk_url;
                        // A missing network turns the escalation into a network error. Either way
                        // both counters restart at 0, so the next report needs a new run of
                        // warnings.
                        if (player.getConnectionType() == ConnectionType.NO_CONNECTED_TYPE) {
                            reportNetworkError(PlayerError2.describeEventId(nID), true, nID.name(), mediaUrl, listener, analytics);
                        } else {
                            reportError(nID, nParam1, nParam2, pValue, true, message, mediaUrl, listener, analytics);
                        }
                        player.setVideoChunkDownloadAttempts(0);
                        player.setAudioChunkDownloadAttempts(0);
                    }
                }
                break;
            }
            case VO_OSMP_CB_VIDEO_START_BUFFER:
                // Video buffering notifies the listener of a buffer start only when audio is not
                // already buffering. It clears the video counter and, unless ignoreNetworkError is
                // set, reports a missing network as a stream-failing network error.
                AppLog.logger.i("VO Event : " + nID.name());
                player.setVideoBuffering(true);
                if (!player.isBufferingState()) {
                    player.onBufferStart();
                    player.setVideoChunkDownloadAttempts(0);
                    if (!player.ignoreNetworkError
                            && player.getConnectionType() == ConnectionType.NO_CONNECTED_TYPE) {
                        reportNetworkError(PlayerError2.describeEventId(nID), true, nID.name(), mediaUrl, listener, analytics);
                    }
                }
                break;
            case VO_OSMP_CB_VIDEO_STOP_BUFFER:
                // The buffer end reaches the listener only while audio is not buffering.
                AppLog.logger.i("VO Event : " + nID.name());
                player.setVideoBuffering(false);
                if (!player.isBufferingState()) {
                    player.onBufferEnd();
                }
                break;
            case VO_OSMP_CB_AUDIO_START_BUFFER:
                // Audio buffering sets its flag and never notifies the listener. When video is not
                // buffering, it clears the audio counter and may report a missing network, this
                // time without failing the stream.
                AppLog.logger.i("VO Event : " + nID.name());
                player.setBuffering(true);
                if (!player.isVideoBuffering()) {
                    player.setAudioChunkDownloadAttempts(0);
                    if (!player.ignoreNetworkError && player.getConnectionType() == ConnectionType.NO_CONNECTED_TYPE) {
                        reportNetworkError(PlayerError2.describeEventId(nID), false, nID.name(), mediaUrl, listener, analytics);
                    }
                }
                break;
            case VO_OSMP_CB_AUDIO_STOP_BUFFER:
                AppLog.logger.i("VO Event : " + nID.name());
                player.setBuffering(false);
                break;

            case VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_INFO: {
                // The info subtype is matched by ordinal below: 0 is a bitrate change, 3 is only
                // logged, 5 is a downloaded chunk and 9 is live-seekable; other subtypes are
                // ignored.
                VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT info = VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT.valueOf(nParam1);
                // chunk type 0 is audio, any other value is handled as video
                int chunk_type = 1;
                boolean video = true;
                long chunk_seconds = 0;
                long chunk_timescale = 0;
                String chunk_url = "";
                if (pValue != null && pValue instanceof VOOSMPChunkInfo) {
                    chunk_type = ((VOOSMPChunkInfo) pValue).getType();
                    chunk_url = ((VOOSMPChunkInfo) pValue).getURL();
                    // The ratio is computed only when both start time and time scale are positive,
                    // which avoids dividing by zero. Example: start time 180000 with time scale
                    // 90000 gives 2.
                    if (((VOOSMPChunkInfo) pValue).getStartTime() > 0 && ((VOOSMPChunkInfo) pValue).getTimeScale() > 0) {
                        chunk_seconds = ((VOOSMPChunkInfo) pValue).getStartTime();
                        chunk_timescale = chunk_seconds / ((VOOSMPChunkInfo) pValue).getTimeScale();
                    }
                    video = (chunk_type != 0);

                }
                // the info events are matched by their ordinal
                switch (info.ordinal()) {
                    case 0:
                        // bitrate change
                        AppLog.logger.v("VO Event " + info.name() + " " + nParam2);
                        // For this subtype, nParam2 carries the new bitrate.
                        player.onBitrateChange(nParam2);
                        break;

                    case 3:
                        AppLog.logger.v("VO Event " + info.name() + "(" + chunk_timescale + ")-" + (video ? "video" : "audio"));
                        String message = "VO Event " + info.name() + " (" + chunk_url + ")";
                        // Caps the logged text at 200 characters. A shorter message loses one
                        // character, so a 60-character message logs its first 59.
                        int max = (message.length() > 200) ? 200 : (message.length() > 0 ? message.length() - 1 : 0);

                        AppLog.logger.v(message.substring(0, max));
                        break;
                    case 9:
                        AppLog.logger.i("VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_LIVESEEKABLE");
                        player.onLiveSeekable();
                        break;
                    case 5:
                        // chunk downloaded: the download attempts are reset
                        AppLog.logger.d("Chunk-StartTime seconds=" + chunk_seconds / 1000 + " (" + new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(chunk_seconds)) + ")");
                        AppLog.logger.d("VO Event " + info.name() + "(" + chunk_timescale + ")-" + (video ? "video" : "audio"));
                        // The URL excerpt is at most 50 characters and never includes the URL's
                        // last character; an empty URL gives an empty excerpt.
                        String dmessage = "VO Event " + info.name() + " (" + chunk_url.substring(0, Math.min(50, (chunk_url.length() > 0 ? chunk_url.length() - 1 : 0))) + ")";
                        AppLog.logger.d(dmessage);
                        player.onChunkDownloadOk();
                        // A successful download clears the counter for its own stream type and the
                        // HTTP failure counter, ending any run of consecutive failures.
                        if (chunk_type == 0) {
                            player.setAudioChunkDownloadAttempts(0);
                        } else {
                            player.setVideoChunkDownloadAttempts(0);
                        }
                        player.setHttpDownloadAttempts(0);
                        break;
                    default:
                        break;
                }
                break;
            }

            case VO_OSMP_SRC_CB_OPEN_FINISHED:
                VOOSMPType.VO_OSMP_RETURN_CODE ref = retcode;
                AppLog.logger.i("VO Event : " + nID.name());
                // nParam1 is the open result. A failure goes out as a network error when there is
                // no connection, and otherwise as a stream-failing error named after the code.
                // Success clears both buffering flags and then signals readiness through
                // onPrepared.
                retcode = VOOSMPType.VO_OSMP_RETURN_CODE.valueOf(nParam1);
                if (retcode != ref) {
                    if (player.getConnectionType() == ConnectionType.NO_CONNECTED_TYPE) {
                        reportNetworkError(PlayerError2.describeEventId(nID), true, nID.name(), mediaUrl, listener, analytics);
                    } else {
                        reportError(nID, nParam1, nParam2, pValue, true, retcode.name(), mediaUrl, listener, analytics);
                    }
                } else {
                    player.setBuffering(false);
                    player.setVideoBuffering(false);
                    player.onPrepared();
                }
                break;
            case VO_OSMP_SRC_CB_IO_HTTP_DOWNLOAD_FAIL:
                AppLog.logger.w("VO HTTP ERROR Event : " + nID.name() + " | param1:" + nParam1 + " | param2:" + nParam2 + " | obj:" + pValue);
                // The failure text comes from whichever failure type pValue holds; any other
                // payload keeps the default text. Example: status 404 gives "reason - 404:
                // url=...", while status -1 leaves the status out.
                String attempErrorDesc = "Download Failure info not available";
                boolean streamFail = false;
                if (pValue instanceof VOOSMPHTTPDownloadFailure) {
                    VOOSMPHTTPDownloadFailure failure = (VOOSMPHTTPDownloadFailure) pValue;
                    int responseCode = failure.getResponseStatusCode();
                    AppLog.logger.w("Failure: " + failure.getResponse() + " | " + failure.getReason() + " | " + failure.getURL() +
                            " downloadAttempts:" + player.getHttpDownloadAttempts());
                    attempErrorDesc = (responseCode != -1)
                            ? failure.getReason() + " - " + responseCode + ": url=" + failure.getURL()
                            : failure.getReason() + ": url=" + failure.getURL();

                    // The stream fails here only when the HTTP status equals the code of
                    // PlayerError2.HTTP_ERROR_CODE_PLAYBACK_ID.
                    streamFail = failure.getResponseStatusCode() == PlayerError2.HTTP_ERROR_CODE_PLAYBACK_ID.getCode();
                } else if (pValue instanceof voOSIOFailedDesc) {
                    voOSIOFailedDesc failure = (voOSIOFailedDesc) pValue;
                    AppLog.logger.w("Failure: " + failure.getResponse() + " | " + failure.getReason() + " | " + failure.getURL() +
                            " downloadAttempts:" + player.getHttpDownloadAttempts());
                    attempErrorDesc = failure.getReason() + ": url=" + failure.getURL();
                }


                player.increaseHttpDownloadAttempts();

                // A live stream escalates on its 10th HTTP failure with no successful chunk
                // download in between: the counter restarts at 0 and the failure becomes
                // stream-failing. For other stream types the counter keeps growing, and only the
                // status check above can fail the stream.
                if (player.streamType == PlaybackType.LIVE && player.getHttpDownloadAttempts() >= 10) {
                    AppLog.logger.d("VO HTTP ERROR Event : " + nID.name() + " =>  SEEK TO LIVE!!!");
                    player.setHttpDownloadAttempts(0);
                    streamFail = true;
                }

                if (player.getConnectionType() == ConnectionType.NO_CONNECTED_TYPE) {
                    reportNetworkError(PlayerError2.describeEvent(nID, nParam1, nParam2, pValue), streamFail, nID.name() + " - " + attempErrorDesc, mediaUrl, listener, analytics);
                } else {
                    reportError(nID, nParam1, nParam2, pValue, streamFail, attempErrorDesc, mediaUrl, listener, analytics);
                }
                break;
            case VO_OSMP_CB_CODEC_NOT_SUPPORT:
                AppLog.logger.w("VO ERROR Event : " + nID.name());

                // On the first unsupported-codec event, the player switches to software decoding
                // and reopens the media through clearSubtitles. A later one, with software
                // decoders already in use, is reported as fatal, labelled AUDIO when nParam1 is 0
                // and VIDEO otherwise. Nothing in this class clears the flag, so later opens also
                // use software decoders.
                if (!player.isSoftwareDecoder()) {
                    // retry opening the media with software decoders
                    player.setSoftwareDecoder(true);
                    player.clearSubtitles();
                } else {
                    reportError(nID, nParam1, nParam2, pValue, true, (nParam1 == 0) ? "AUDIO" : "VIDEO", mediaUrl, listener, analytics);
                }
                break;
            case VO_OSMP_SRC_CB_BA_HAPPENED:
                // Bitrate adaptation carries the new bitrate in nParam1, whereas info subtype 0
                // carries it in nParam2.
                AppLog.logger.i("VO Event : " + nID.name() + " param1[" + nParam1 + "]");
                player.onBitrateChange(nParam1);
                break;

            case VO_OSMP_CB_SEEK_COMPLETE:
                AppLog.logger.i("VO Event : " + nID.name());
                player.onSeekComplete();
                break;
            // These events are acknowledged without any action.
            case VO_OSMP_SRC_CB_PROGRAM_CHANGED:
            case VO_OSMP_CB_DEBLOCK:
            case VO_OSMP_SRC_CB_IO_HTTP_START_DOWNLOAD:
                break;
            case VO_OSMP_CB_VIDEO_SIZE_CHANGED:
                AppLog.logger.i("VO Event VO_OSMP_CB_VIDEO_SIZE_CHANGED " + nParam1 + "x" + nParam2);
                player.onVideoDimensionsChanged(context, nParam1, nParam2);
                break;
            case VO_OSMP_CB_VIDEO_RENDER_START:
                AppLog.logger.i("VO_OSMP_CB_VIDEO_RENDER_START");
                player.onRenderStart();
                break;

            default:
                AppLog.logger.i("VO unmanaged Event : " + nID.name() + "[" + nParam1 + "] [" + nParam2 + "]");
                break;
        }

        return retcode;
    }

    private static void notifyAnalyticsError(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID nID, String description, String errorCode, String errorMsg, PlaybackSession analytics) {
        // Only the listed error-like events reach the analytics session; for other events this
        // method does nothing. The caller notifies the listener separately.
        switch (nID) {
            case VO_OSMP_CB_ERROR:
            case VO_OSMP_CB_AUDIO_RENDER_FAIL:
            case VO_OSMP_CB_LICENSE_FAIL:
            case VO_OSMP_AD_CB_DATA_LOAD_ERROR:
            case VO_OSMP_AD_CB_AD_LOAD_ERROR:
            case VO_OSMP_AD_CB_VIDEO_NOT_AVAILABLE:
            case VO_OSMP_AD_CB_VIDEO_GEO_BLOCKED:
            case VO_OSMP_SRC_CB_CONNECTION_FAIL:
            case VO_OSMP_SRC_CB_DOWNLOAD_FAIL:
            case VO_OSMP_SRC_CB_NOT_APPLICABLE_MEDIA:
            case VO_OSMP_SRC_CB_PLAYLIST_PARSE_ERR:
            case VO_OSMP_SRC_CB_OPEN_FINISHED:
            case VO_OSMP_SRC_CB_CONNECTION_REJECTED:
            case VO_OSMP_SRC_CB_CONNECTION_LOSS:
            case VO_OSMP_SRC_CB_CONNECTION_TIMEOUT:
            case VO_OSMP_SRC_CB_RTSP_ERROR:
            case VO_OSMP_SRC_CB_DRM_FAIL:
            case VO_OSMP_SRC_CB_DRM_NOT_SECURE:
            case VO_OSMP_SRC_CB_DRM_AV_OUT_FAIL:
            case VO_OSMP_CB_CODEC_NOT_SUPPORT:
            case VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_ERROR:
            case VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_WARNING:
            case VO_OSMP_SRC_CB_IO_HTTP_DOWNLOAD_FAIL:
                if (analytics != null) {
                    analytics.reportError(errorCode, description, errorMsg);
                }
                break;
            default:
                break;
        }

    }

    public static void notifyListenerError(DataSource source, String errorType, String mediaUrl, boolean isStreamFail, String description, DrmEventListener listener, int responseStatusCode) {
        // Listener dispatch shared by every error path, skipped when the listener is null. A
        // status of -1 means no HTTP status is known.
        if (listener != null) {
            listener.onPlayerError(source, errorType, mediaUrl, isStreamFail, description, responseStatusCode);
        }
    }

    public static void reportNetworkError(String errorCode, boolean isStreamFail, String additionalMessage, String mediaUrl, DrmEventListener listener, PlaybackSession analytics) {
        // Reports lost connectivity under DataSource.NETWORK_ERROR. Analytics receives the code
        // "sourceCode|errorCode" and a message like source-NO_ACTIVE_NETWORK - additionalMessage;
        // the extra text is skipped when blank or already contained. The listener gets only
        // additionalMessage as its description, with status -1.
        DataSource source = DataSource.NETWORK_ERROR;
        if (analytics != null) {
            String errorMsg = source + "-" + PlayerError2.NO_ACTIVE_NETWORK.name();
            if (additionalMessage != null && !additionalMessage.trim().isEmpty() && !errorMsg.contains(additionalMessage)) {
                errorMsg = errorMsg + " - " + additionalMessage;
            }
            analytics.reportError(source.getCode() + "|" + errorCode, errorMsg, errorMsg);
        }

        notifyListenerError(source, errorCode, mediaUrl, isStreamFail, additionalMessage, listener, -1);
    }

    public static void reportError(
            VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID nID, int nParam1, int nParam2,
            Object pValue, boolean isStreamFail, String additionalMessage, String mediaUrl, DrmEventListener listener, PlaybackSession analytics) {
        // Builds the error code text from the event and its parameters and picks the DRM or
        // media-player source via isDrmErrorEvent. The HTTP status comes from a
        // VOOSMPHTTPDownloadFailure payload, and is -1 for any other payload.
        final String errorCode = PlayerError2.describeEvent(nID, nParam1, nParam2, pValue);
        AppLog.logger.e("[mediaPlayerOnError] eventId: " + nID + " errorCode: " + errorCode);
        final DataSource source = isDrmErrorEvent(nID, nParam1) ?
                DataSource.ERRORPLAYREADY : DataSource.ERRORMEDIAPLAYER;
        int httpStatusCode = -1;
        if (pValue instanceof VOOSMPHTTPDownloadFailure) {
            httpStatusCode = ((VOOSMPHTTPDownloadFailure) pValue).getResponseStatusCode();
        }
        reportErrorWithCode(nID, isStreamFail, additionalMessage, errorCode, source, mediaUrl, listener, analytics, httpStatusCode);
    }

    public static void reportErrorWithCode(VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID nID, boolean isStreamFail, String additionalMessage, String errorCode, DataSource source, String mediaUrl, DrmEventListener listener, PlaybackSession analytics, int responseStatusCode) {
        String errorMsg = source.getCode() + " - " + nID.name();
        // The message starts with the source code and the event name. Extra text is appended
        // unless it is blank or already part of the message, so passing nID.name() as extra text
        // does not repeat it.
        if (additionalMessage != null && !additionalMessage.trim().isEmpty() && !errorMsg.contains(additionalMessage)) {
            errorMsg += " - " + additionalMessage;
        }

        // The same message is used as the analytics description and the listener description.
        // Analytics sees it only for events that notifyAnalyticsError accepts.
        notifyAnalyticsError(nID, errorMsg, source.getCode() + "|" + errorCode, errorMsg, analytics);
        notifyListenerError(source, errorCode, mediaUrl, isStreamFail, errorMsg, listener, responseStatusCode);
    }

    @Override
    public boolean open(
            Activity activity,
            PlaybackType type,
            CustomDataSource drmData,
            ContentMetadata youboraData,
            PlayerStreamType drmConfig,
            boolean ignoreNetError) {

        // drmData must be non-null, since it is dereferenced before any check. Returns whether
        // engine init has completed; after a successful first call this stays true on later calls
        // until reset.
        AppLog.logger.d("[init] Custom data=" + drmData.getCustomData() + " type=" + type + " youboradata=" + youboraData);
        this.streamType = type;
        this.youboraData = youboraData;
        this.ignoreNetworkError = ignoreNetError;
        this.drmConfig = drmConfig;

        // The description text is refreshed on every call, including calls that do not rebuild the
        // engine.
        if (youboraData != null) {
            drmHelper.setText(youboraData.description);
        } else {
            drmHelper.setText(null);
        }

        AppLog.logger.d("[init]");

        // A new engine is built when none exists or reset has destroyed the previous one. The
        // event adapter and notification logger are registered before setupDrm runs.
        if ((player == null)
                || (released)) {

            this.drmData = drmData;

            AppLog.logger.d("[init] creating the VODXPlayer object...");
            player = DrmSetup.createCustodianPlayer();
            AppLog.logger.d("[init] created the VODXPlayer object..." + player);

            voListener = new VoEventListener();
            player.setOnEventListener(voListener);
            player.setNotificationDelegate(new DrmNotificationLogger());
            playerCreated = true;
            released = false;
            setupDrm();

        } else if(this.drmData != null && this.drmData.getDrmType() != drmData.getDrmType()) {

            // With a live engine, only a change of DRM type triggers a new DRM setup; new custom
            // data for the same type is left to setStateCallback.
            this.drmData = drmData;

            AppLog.logger.d("[init] setup DRM for DRM technology change");
            setupDrm();

        }

        // This block runs once per engine: only reset or a failure below clears drmInitialized.
        // Without an activity the block is skipped, and open returns false unless init already
        // succeeded.
        if (!drmInitialized && player != null && activity != null) {
            String localAppDir = activity.getFilesDir().getAbsolutePath();
            // apkPath is only logged; the engine receives the native library path from FileUtils
            // instead.
            String apkPath = activity.getFilesDir().getParent() + "/lib/";
            String voDrmPath = localAppDir + "/.vodrm/";
            String capFilePath = voDrmPath + "Android-cap.xml";
            String historyPath = voDrmPath + "device.xml";

            VOOSMPInitParam initparam = new VOOSMPInitParam();
            AppLog.logger.d("[init] Our apk path: " + apkPath);

            String userNativeLibPath = FileUtils.getUserNativeLibPath(activity);

            AppLog.logger.d("[init] computed apk path: " + userNativeLibPath);

            initparam.setLibraryPath(userNativeLibPath);
            initparam.setContext(activity);

            AppLog.logger.d("[init] pre init with apkPath " + userNativeLibPath + "(" + apkPath + ")");
            // Only VO_OSMP_ERR_NONE enables the configuration below; any other code leaves
            // drmInitialized false.
            VOOSMPType.VO_OSMP_RETURN_CODE returnCode = player.init(VOOSMPType.VO_OSMP_PLAYER_ENGINE.VO_OSMP_VOME2_PLAYER, initparam);
            AppLog.logger.d("[init] post init " + returnCode);

            if (returnCode == VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE && player != null) {
                player.setSmoothBAWhiteListFile(historyPath);
                // CAPABILITY FILE
                player.setDeviceCapabilityByFile(capFilePath);
                // These JSON configuration strings make the engine follow HTTP 302 redirects and
                // supply a DASH UTC timing source.
                player.addConfiguration("{\"http302redirect\":\"true\"}");
                player.addConfiguration("{\"schemeIdUri\":\"urn:mpeg:dash:utc:ntp:2014\",\"value\":\"time.google.com\"}");
                player.setPreference(VOOSMPType.VO_OSMP_PREFERENCE.VO_OSMP_PREF_CONNECTION_IPV4_PRIOR);
                player.enableHTTPGzipRequest(true);
                // The user agent is built from the metadata's seed, or from an empty seed when
                // there is no metadata.
                player.setHTTPHeader("User-Agent", UserAgentKt.buildUserAgent(this.youboraData != null ? this.youboraData.userAgentSeed : ""));
                DrmSetup.attachPlayer(player);
                // A missing or unreadable license asset is only logged, and init still counts as
                // successful.
                try {
                    String licenseFileLocation = "voDRM/voVidDec.dat";
                    AppLog.logger.d("[init] license file " + licenseFileLocation);
                    byte[] voDrmbuffer = FileUtils.readAsset(activity, licenseFileLocation);
                    player.setLicenseContent(voDrmbuffer);
                } catch (Exception e) {
                    AppLog.logger.e("[init]  Error loading license file content on " + "voDRM/voVidDec.dat" + " -> " + e.getMessage());
                }

                // Applies a surface given earlier through attachSurface. A CustodianException here
                // marks init as failed, so the next open retries the whole init block.
                try {
                    SurfaceView surfaceView = this.surfaceView != null ? this.surfaceView.get() : null;
                    if (surfaceView != null) {
                        player.setView(surfaceView);
                        player.setViewSize(-1, -1);
                    }
                    drmInitialized = true;
                } catch (CustodianException ce) {
                    drmInitialized = false;
                    AppLog.logger.e("[init] Error setting SurfaceView " + ce.getMessage());
                }

            } else {
                AppLog.logger.e("[init] error setting up the DRM config... " + returnCode);
                drmInitialized = false;
            }
        }
        return drmInitialized;
    }

    /**
     * Return the duration of the playable stream, in milliseconds
     *
     * @return Duration of the stream in milliseconds
     */
    @Override
    public long getDuration() {

        long result = player != null ? player.getDuration() : -1;
        AppLog.logger.d("[getDuration] " + result);
        return result;
    }

    /**
     * Return the minimum value for the "currentPosition" of an active playback. Most of the time it should be 0, but some streams may start playing
     * from other value, like live streams using HLS or Dash
     *
     * @return the minimum position of the stream in milliseconds
     */
    @Override
    public long getMinPosition() {
        long result = player != null ? player.getMinPosition() : 0;
        AppLog.logger.d("[getMinPosition] " + result);
        return result;
    }

    /**
     * Selects the first audio track by preferred language
     */
    @Override
    public void initialize() {
        // Takes the most preferred audio track. Its language becomes the engine's default audio
        // language, and its id (the engine audio index) is selected through setSubtitleIndex,
        // which selects audio. With no tracks nothing changes.
        List<Track> list = getTrackList();
        if (list != null && list.size() > 0) {
            player.setDefaultAudioLanguage(list.get(0).language);
            setSubtitleIndex(list.get(0).id);
        }
    }


    /**
     * Resumes the suspended player on the current surface view
     */
    @Override
    public void suspendPlayback() {
        // Resumes the engine on the stored surface. Does nothing when no surface was ever
        // attached, and passes null when the view has been collected.
        AppLog.logger.d("[unsuspend]");
        if (player != null) {
            if (this.surfaceView != null)
                player.resume(this.surfaceView.get());
        }
    }

    /**
     * Returns {@code true} if the current content is a Live Content
     *
     * @return
     */
    @Override
    public boolean isLiveStreaming() {
        return player != null ? player.isLiveStreaming() : false;
    }

    /**
     * Returns {@code true} if playback is on pause
     *
     * @return
     */
    @Override
    public boolean isPaused() {
        return player != null && player.getPlayerState() == VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_PAUSED;

    }

    /**
     * Returns {@code true} in case the playback has started
     *
     * @return
     */
    @Override
    public boolean isPlaying() {
        return player != null && player.getPlayerState() == VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_PLAYING;
    }

    /**
     * Sets the preferred subtitle languages, separated by ',' or '|'
     *
     * @param languages The languages.
     */
    @Override
    public void setSubtitlePath(String languages) {
        // Stores the preferred subtitle languages that getPreferredLanguages(false) reads; nothing
        // is sent to the engine here.
        subtitleLanguages = languages;
    }

    /**
     * Returns the number of subtitle tracks
     *
     * @return
     */
    @Override
    public int getBufferPercent() {
        // Returns the engine's subtitle track count, or 0 when there is no engine.
        return player != null ? player.getSubtitleCount() : 0;
    }

    @Override
    public boolean isDrmReady() {
        // Returns the released flag: true after reset until open creates a new engine.
        return released;
    }

    @Override
    public void setDrmToken(String audioLanguages) {
        // Stores the preferred audio languages used to sort audio tracks;
        // getPreferredLanguages(true) splits the value.
        this.audioLanguages = audioLanguages;
    }

    @Override
    public void mute() {
        // Skipped silently when the state check fails; canMuteInCurrentState also returns false
        // when there is no engine.
        if (canMuteInCurrentState()) {
            VOOSMPType.VO_OSMP_RETURN_CODE result = player.mute();
            AppLog.logger.d("[mute] " + result);
        }
    }


    @Override
    public void load(String mediaUrl,
                     PlaybackType streamType,
                     Timestamps timestamps,
                     int initialBitrate,
                     DeviceType2 decoderType,
                     int presentationDelayMillis) {

        // timestamps must be non-null. mediaUrl is stored even without an engine, but the settings
        // below are sent only to an existing engine, so open should run first.
        AppLog.logger.d("[setDataSource] datasource=" + mediaUrl + ", type=" + streamType + ", initial=" + timestamps.startTime +
                ", max=" + timestamps.endTime + ", playback=" + timestamps.currentTime + " initialBitrate=" + initialBitrate + " decoderType=" + decoderType);
        this.mediaUrl = mediaUrl;
        startPosition = -2;
        this.decoderType = decoderType;
        if (this.player != null) {
            if (timestamps.startTime > 0) {
                // The times are narrowed to int, and only positive values are sent; a time of 0 or
                // less leaves that engine setting untouched.
                player.setInitialBufferingTime((int) (long) timestamps.startTime);
            }
            if (timestamps.endTime > 0) {
                player.setMaxBufferingTime((int) (long) timestamps.endTime);
            }
            if (timestamps.currentTime > 0) {
                player.setPlaybackBufferingTime((int) (long) timestamps.currentTime);
            }
            // Presentation delay and initial bitrate are sent whatever their values.
            player.setPresentationDelay(presentationDelayMillis);
            player.setInitialBitrate(initialBitrate);
        }
    }

    /**
     * Returns a list of available subtitles track compatible with the current player
     *
     * @return The list of tracks, in a {@link List<Track>}.
     */
    @Override
    public List<Track> getSubtitleTracks() {
        // Works like getTrackList but for subtitles. It returns null when there are none; ids are
        // engine subtitle indexes, and tracks are sorted by the preferred subtitle languages.
        if (player != null) {
            int subcount = player.getSubtitleCount();
            if (subcount > 0) {
                List<Track> list = new ArrayList<>(subcount);
                for (int i = 0; i < subcount; i++) {
                    Track track = VisualOnPlayer.parseAssetProperty(this.player.getSubtitleProperty(i), i, MediaType2.SUBTITLE);
                    if (track != null) {
                        list.add(track);
                    }
                }
                sortByPreference(list, false);
                return list;
            }
        }
        return null;
    }


    @Override
    public void suspend() {
        AppLog.logger.d("[suspend]");
        // Suspends only in states between INITIALIZED and PAUSED by enum value, passing false to
        // the engine's suspend.
        if (canBeSuspendedInCurrentState() && player != null) {
            AppLog.logger.d("[suspend] suspend pause after checking state and player exists");
            player.suspend(false);
        }
    }

    @Override
    public void pause() {
        AppLog.logger.d("[pause]");
        // Pauses only when both the state check and the engine agree. The analytics session is
        // stopped only after an actual pause.
        if (canBePausedInCurrentState()
                && player != null
                && player.canBePaused()) {
            AppLog.logger.d("[pause] pause after checking state and player exists");

            player.pause();
            if (analytics != null) {
                analytics.stopPlayback();
            }
        } else {
            AppLog.logger.w("[pause] not paused since the player 'says' it cant be paused :|");
        }
    }

    @Override
    public void stop(PlayerError2 error) {
        // Reports the stop reason as an application error (skipped when error is null) and ends
        // the analytics session even when the engine is not stopped. The engine is stopped and
        // closed only in states from INITIALIZED to SUSPENDED by enum value. It is not destroyed;
        // reset does that.
        AppLog.logger.d("[stop] error[" + error + "]");
        if (player != null) {
            sendApplicationError(error, this.analytics);
            if (analytics != null) {
                analytics.finishSession();
            }
            VOOSMPType.VO_OSMP_STATE state = player.getPlayerState();
            if (state.getValue() >= VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_INITIALIZED.getValue()
                    && state.getValue() <= VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_SUSPENDED.getValue()) {
                AppLog.logger.d("[stop] stop and close after checking state");
                player.stop();
                player.close();
            }
        }
    }

    @Override
    public boolean isLoaded() {
        // True only while the media is opening or opened, and false when there is no engine.
        boolean result = false;
        if (player == null) {
            AppLog.logger.e("[isOpenedOrOpening] mMediaPlayer is null");
            return result;
        }

        if (player != null) {
            VOOSMPType.VO_OSMP_STATE playerState = player.getPlayerState();
            AppLog.logger.e("[isOpenedOrOpening] playerState: " + playerState);
            result = playerState == VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_OPENED ||
                    playerState == VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_OPENING;
        }
        return result;
    }

    @Override
    public void resume() {
        AppLog.logger.d("[resume]");
        // Uses the same state condition as start. Where start attaches the context to the DRM
        // setup, resume notifies analytics instead.
        if (canBeStartedInCurrentState()
                && player != null) {
            AppLog.logger.d("[resume] start after checking state and player exists");
            player.start();
            if (analytics != null) {
                analytics.restartIfBuffering();
            }
        }
    }

    @Override
    public SurfaceView createSurfaceView(Context context) {
        // Creates the library's own SurfaceView subclass for the engine to render into.
        return new voSurfaceView(context);
    }

    @Override
    public void setSubtitleFontSizeScale(int fontSizeScale) {
        AppLog.logger.d("[setSubtitleFontSizeScale] fontSizeScale:" + fontSizeScale);
        // The engine is passed as is, even when it is null.
        SubtitleConfigurator.setSubtitleFontSize(player, fontSizeScale);
    }

    @Override
    public void start() {
        AppLog.logger.d("[start]");
        // Starts only from OPENED or PAUSED. After starting, the DRM setup receives the
        // application context, or null when none was given.
        if (canBeStartedInCurrentState()
                && player != null) {

            AppLog.logger.d("[start] start after checking state and player exists");

            player.start();

            DrmSetup.attachContext(contextRef != null ? contextRef.get() : null);
        }
    }

    @Override
    public void setSurfaceSize(SurfaceView holder, int width, int height) {
        // Width and height are only logged; the engine is only told that the surface change has
        // finished.
        AppLog.logger.d("[surfaceChanged] " + width + "x" + height);
        if (player != null) {

            player.setSurfaceChangeFinished();
        }
    }

    @Override
    public void setVolume(int id) {
        // Enables subtitles and selects the subtitle track at the given engine index.
        AppLog.logger.d("[selectSubtitleTrack] " + id);
        if (player != null) {
            player.enableSubtitle(true);
            VOOSMPType.VO_OSMP_RETURN_CODE retcode = player.selectSubtitle(id);
            AppLog.logger.d("[selectSubtitleTrack] retcode1 = " + retcode);

            // commitSelection applies the choice. The second log line prints the selectSubtitle
            // result again, not the result of the commit.
            player.commitSelection();
            AppLog.logger.d("[selectSubtitleTrack] retcode2 = " + retcode);
        }
    }

    @Override
    public void unmute() {
        if (canMuteInCurrentState()) {
            VOOSMPType.VO_OSMP_RETURN_CODE result = player.unmute();
            AppLog.logger.d("[unmute] " + result);
        }
    }

    @Override
    public boolean isBuffering() {
        // Reports true only in the SUSPENDED state, and false when there is no engine.
        boolean result = false;
        if (player == null) {
            AppLog.logger.e("[isSuspended] mMediaPlayer is null");
            return result;
        }

        if (player != null) {
            VOOSMPType.VO_OSMP_STATE playerState = player.getPlayerState();
            AppLog.logger.e("[isSuspended] playerState: " + playerState);
            result = playerState == VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_SUSPENDED;
        }
        return result;
    }

    @Override
    public void attachSurface(SurfaceView view, SurfaceHolder surfaceHolder) {
        // Keeps the screen on through the holder whenever a holder is given.
        AppLog.logger.d("[setDisplay] " + view + " " + surfaceHolder);
        if (surfaceHolder != null) {
            surfaceHolder.setKeepScreenOn(true);
        }
        if (view != null) {
            // The view is stored before the state check so open can apply it later if it cannot be
            // set now.
            surfaceView = new WeakReference<>(view);
            // Setting the view needs an engine that is not destroyed and a context, because
            // setFullScreen reads contextRef. Any exception is logged and the stored view is kept.
            if (canSetViewInCurrentState() && player != null && contextRef != null) {
                try {
                    player.setView(view);
                    setFullScreen();
                } catch (Exception ce) {
                    AppLog.logger.e("[setDisplay] exception setting view to " + view, ce);
                }
            } else {
                AppLog.logger.d("[setDisplay] view no set because incorrect state");
            }
        }
    }

    @Override
    public void setListener(DrmEventListener eventListener) {
        // Receives prepare, completion and error notifications; only a weak reference is kept.
        this.eventListener = new WeakReference<DrmEventListener>(eventListener);
    }

    public void setFullScreen() {
        AppLog.logger.d("[setFullScreen]");
        // contextRef must be non-null, which attachSurface checks before calling. Sizes the engine
        // view to the full display metrics.
        Context context = contextRef.get();
        if (context != null) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(dm);
            setViewSize(dm.widthPixels, dm.heightPixels);
        }
    }


    /**
     * Selects the audio track at the given index
     *
     * @param id
     */
    @Override
    public void setSubtitleIndex(int id) {
        // Selects the engine audio track at index id and commits the choice; initialize passes the
        // id of the most preferred audio track.
        if (player != null) {
            player.selectAudio(id);
            player.commitSelection();
        }
    }

    /**
     * Opens the current media URL asynchronously
     */
    @Override
    public void clearSubtitles() {
        // Opens mediaUrl asynchronously on the current engine, so open and load must have run
        // first. Otherwise the resulting exception is reported as a PREPARE system error.
        // Readiness arrives later as VO_OSMP_SRC_CB_OPEN_FINISHED in onVoEvent.
        AppLog.logger.d("[prepareAsync] mPlayerReleased[" + released + "]");
        onPrepareAsyncStart();
        try {
            VOOSMPType.VO_OSMP_SRC_FORMAT format = VOOSMPType.VO_OSMP_SRC_FORMAT.VO_OSMP_SRC_AUTO_DETECT;
            VOOSMPType.VO_OSMP_SRC_FLAG flag = VOOSMPType.VO_OSMP_SRC_FLAG.VO_OSMP_FLAG_SRC_OPEN_ASYNC;
            VOOSMPOpenParam param = new VOOSMPOpenParam();
            VOOSMPType.VO_OSMP_DECODER_TYPE decoderType = DecoderTypeKt.toDecoderType(this.decoderType);
            // Normal opens use the decoder type mapped from load's DeviceType2. After an
            // unsupported-codec event, the video and audio software decoder flags are combined
            // with a bitwise OR.
            if (!softwareDecoder) {
                param.setDecoderType(decoderType.getValue());
                AppLog.logger.d("Player set decoderType:" + decoderType);
            } else {
                VOOSMPType.VO_OSMP_DECODER_TYPE videoDecoder = VOOSMPType.VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_VIDEO_SW;
                VOOSMPType.VO_OSMP_DECODER_TYPE audioDecoder = VOOSMPType.VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_AUDIO_SW;
                param.setDecoderType(videoDecoder.getValue() | audioDecoder.getValue());
                AppLog.logger.d("Player set videoDecoderType: " + videoDecoder + ", set audioDecoderType: " + audioDecoder);
            }

            AppLog.logger.i("[prepareAsync] open " + mediaUrl + " decoderType=" + param.getDecoderType());
            VOOSMPType.VO_OSMP_RETURN_CODE retcode = player.open(mediaUrl, flag, format, param);
            AppLog.logger.i("[prepareAsync] opened with code " + retcode);

            // Analytics starts before the result is checked, so a failed open is still tracked in
            // a session.
            initYoubora();

            // A synchronous open failure is reported as VO_OSMP_CB_ERROR with the return code as
            // nParam1, and it marks the stream as failed.
            if (retcode != VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE) {
                VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID eventType = VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_ERROR;
                notifyError(eventType, retcode.getValue(), -1, null, true, "Error opening player: " + eventType.name());
            } else {
                AppLog.logger.d("[prepareAsync] getContentInfo for " + mediaUrl);
                // The content info is read only to log its license and rights fields.
                ContentInfo content = player.getContentInfo();
                AppLog.logger.d("[prepareAsync] licenseServerUrl=" + content.mLicenseAcquisitionURL + " ,expiration=" +
                        content.mRightsEndTime + " ,expireAfterFirstUse=" + content.mRightsExpireAfterFirstUse + " ,status=" + content.mRightsStatus);
            }
        } catch (Exception e) {
            // Any exception during open, including one caused by a null engine or URL, is reported
            // to the listener as a stream-failing PREPARE error.
            AppLog.logger.e("[prepareAsync] exception preparing the playback", e);
            notifyListenerError(DataSource.ERRORSYSTEM, String.valueOf(PlayerError2.PREPARE), mediaUrl,
                    true, e.getMessage(), eventListener != null ? eventListener.get() : null, -1);
        }
    }

    private void notifyError(VO_OSMP_CB_EVENT_ID eventId, int param1, int param2, Object pValue, boolean isStreamFail, String additionalMessage) {
        // Instance shortcut for reportError that supplies the current URL, listener and analytics
        // session.
        reportError(eventId, param1, param2, pValue, isStreamFail, additionalMessage, mediaUrl,
                eventListener != null ? eventListener.get() : null, analytics);
    }
}
