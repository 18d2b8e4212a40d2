/*
 * Runs one video playback session on Android: it holds the candidate stream URLs, picks one for
 * the current network, gets that source's DRM data ready and drives a wrapped VideoPlayer, with
 * most player work queued on a PlayerExecutor. Control usually runs initPlayback,
 * initPlaybackComponents, initializeDrm, onDrmInited, updatePlayback, prepareDrmData,
 * initPlaybackWithDrmPrepared, validateDrm and onDrmPrepared, which opens and loads the player;
 * onPlayerPrepared then applies the stored subtitle and audio choices. Player and DRM events come
 * in through two listeners built here and go out to a UiCallbackDispatcher. The started and
 * prepared flags, the selected URL and index, and the track fields are shared by all these steps
 * and decide which calls reach the player.
 */
package app.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.config.DeviceConfig;
import app.connectivity.ConnectionType;
import app.drm.DrmManager;
import app.drm.DrmStatus;
import app.logging.AppLog;
import app.media.CustomDataSource;
import app.media.PlayerError2;
import app.media.Timestamps;
import app.media.Track;
import app.player.util.DecoderSelectKt;
import app.player.util.KeyIdListener;
import app.player.util.ListUtils;
import app.player.util.ManifestUtil;
import app.player.util.NetworkUtils;
import app.player.util.StreamKeyMapKt;
import app.playback2.DataSource;
import app.playback2.DeviceType2;
import app.playback2.PlaybackType;
import app.playback2.PlayerStreamType;
import app.playback2.StreamProvider;
import app.playback2.VideoSource;
import playback4.ContentMetadata;
import playback4.ContentType;

public class VideoPlayer2 implements SimpleCallback {

    /**
     * Held weakly, so get() can return null once the activity is gone; several methods dereference
     * the result without checking.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Handed to the player only in setMediaPlayerAndListener, so a later change reaches only a
     * newly created player.
     */
    private String subtitleLanguageOrder;
    /**
     * Rebuilt on every setPlayerStatusListener call and pushed into an existing player; it
     * receives the DRM and prepare events handled below.
     */
    private DrmEventListener statusListener;
    /**
     * Non-null while registered, which stops registerActivityLifecycleCallbacks from registering a
     * second watcher.
     */
    private ActivityLifecycleWatcher lifecycleCallbacks;
    private VideoPlayer mediaPlayer;
    private String contentId;
    private PlayerEventListener mediaPlayerListener;
    private String selectedUrl;
    private ContentMetadata streamSource;
    /**
     * Token passed to setDrmToken when the player is created.
     */
    private String customData;
    private RelativeLayout videoLayout;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    /**
     * Defaults 5 and 90000; the setters keep these when given a negative value.
     */
    private int bufferingRowSize = 5;
    private long minNormalBufferingTime = 90000L;
    private WeakReference<PlaybackListener> playerContextRef;
    private UiCallbackDispatcher eventListener;
    private SurfaceHolder.Callback surfaceCallback;
    private PlayerExecutor actionHandler;
    /**
     * Passed into the player's constructor in createMediaPlayer, so it only affects a player built
     * afterwards.
     */
    private int liveStartupDelay = 7;
    /**
     * Track last applied to the player, -1 for none; selectSubtitleTrack skips a request equal to
     * it, and onPlayerPrepared resets it so the stored request is applied again.
     */
    private int lastSubtitleTrack = -1;
    /**
     * Requested subtitle track, stored even while unprepared so onPlayerPrepared can apply it.
     */
    private int subtitleTrack = -1;
    /**
     * Path of a downloaded subtitle file; when set, onPlayerPrepared re-adds this file instead of
     * selecting an embedded track.
     */
    private String localSubtitlePath = null;
    private int selectedAudioTrack = -1;
    /**
     * Requested audio track; as with subtitleTrack, it is replayed by onPlayerPrepared.
     */
    private int audioTrack = -1;
    /**
     * Index into videoUrlList of the current selection, -1 when none; updatePlayback sets it and
     * the user-quality methods compare against it.
     */
    private int selectedQualityIndex = -1;
    /**
     * When 0 or more, selectVideoForCurrentNetwork uses it instead of the network-based rules.
     */
    private int userSelectedQuality = -1;
    /**
     * The four network indexes below are -1 when unset; selectVideoForCurrentNetwork reads them
     * per connection type.
     */
    private int wifiIndex = -1;
    private int mobileStartIndex = -1;
    private int wifiStartIndex = -1;
    private int mobileSelectedIndex = -1;
    /**
     * True after a successful DRM init and false after onDrmRelease; pause, suspend, unsuspend and
     * track selection require it.
     */
    private boolean started = false;
    /**
     * True only between onPlayerPrepared and the next stop, close, validateDrm or change of
     * selected URL.
     */
    private boolean prepared = false;
    /**
     * Set by unsuspendPlayer and consumed once by initPlaybackWithDrmPrepared.
     */
    private boolean resumingFromBackground;
    private DrmStatus playerSettings;
    private PlaybackType drmType = PlaybackType.UNKNOWN;
    private boolean drmEnabled = false;
    /**
     * Replaced by the selected VideoSource's streamingType in prepareDrmData and passed to
     * mediaPlayer.open.
     */
    private PlayerStreamType drmState = PlayerStreamType.UNKNOWN;
    private ContentType contentType = ContentType.VOD_AND_LIVE;
    private int startTrackIndex = -1;
    /**
     * Keyed by stream URL; videoUrlList holds the same keys in the map's iteration order, so a
     * quality index maps to the URL at that position.
     */
    private LinkedHashMap<String, VideoSource> videoUrlMap;
    private List<String> videoUrlList;
    /**
     * DRM data of the selected source, replaced by prepareDrmData on every call that finds an
     * entry.
     */
    private CustomDataSource customDataSource = null;
    private Timestamps analyticsConfig;

    /**
     * Private, so every instance comes from a public constructor that sets activityRef, which many
     * methods dereference without a null check.
     */
    private VideoPlayer2() {
    }

    /**
     * Continues playback once the selected source's DRM data is in place. An unprepared player is
     * stopped and a DRM_PREPARE is queued through validateDrm, so onDrmPrepared later opens and
     * loads the URL; a prepared player is either re-attached after backgrounding, resumed if
     * paused, or just reported to the dispatcher.
     */
    private void initPlaybackWithDrmPrepared() {
        AppLog.logger.debug("[initPlaybackWithDRMDataPrepared] MediaURL[" + selectedUrl
                + "]  customData[" + customDataSource.getCustomData() + "]");
        // When isDrmReady() reports true the player is opened again and listeners, executor and
        // surface are set up again before going on.
        if (mediaPlayer.isDrmReady()) {
            AppLog.logger.debug("[initPlaybackWithDRMDataPrepared] gvpPlayer is released!!!");
            mediaPlayer.open(getActivity(), drmType, customDataSource, streamSource, drmState, drmEnabled);
            initPlaybackComponents();
        }
        // Set after the possible reopen so a reopened player also gets the current DRM data.
        mediaPlayer.setStateCallback(customDataSource);

        boolean isPrepared = isPrepared();
        AppLog.logger.debug("[initPlaybackWithDRMDataPrepared] is prepared? " + isPrepared);

        // Stopping first clears prepared and queues STOP, and validateDrm then queues DRM_PREPARE
        // for selectedUrl.
        if (!isPrepared) {
            AppLog.logger.debug("[initPlaybackWithDRMDataPrepared] playing=" + isPlaying() + " paused=" + isPaused());
            AppLog.logger.debug("[initPlaybackWithDRMDataPrepared] stopping for preparing DRM...");
            stopPlayer();
            validateDrm(activityRef.get(), contentId, selectedUrl);
        } else {
            // After unsuspendPlayer, a prepared session only gets its surface back and
            // suspendPlayback is called instead of a reload.
            if (resumingFromBackground) {
                AppLog.logger.debug("[initPlaybackWithDRMDataPrepared] coming from background!! we dont do anything...");
                // Cleared here so only the first call after unsuspendPlayer takes this branch.
                resumingFromBackground = false;
                mediaPlayer.attachSurface(surfaceView, surfaceHolder);
                mediaPlayer.suspendPlayback();
                if (eventListener != null) {
                    eventListener.notifyFinish();
                }
            } else {
                if (isPaused()) {
                    resumePlayer();
                } else if (eventListener != null) {
                    eventListener.notifyEnd();
                }
            }
        }
    }

    /**
     * Order matters: the surface step uses mediaPlayer.createSurfaceView and may call
     * initializeDrm, which needs the status listener and action handler built just before.
     */
    private void initPlaybackComponents() {
        registerActivityLifecycleCallbacks();
        initPlayerComponents();
        initializeSurfaceView();
    }

    /**
     * Without a layout the surface is detached and DRM init starts at once. With a layout and no
     * surface yet, a new secure SurfaceView is built and DRM init waits for surfaceCreated. With
     * an existing surfaceView nothing happens; onDrmRelease clears it so the next call builds a
     * fresh one.
     */
    private void initializeSurfaceView() {
        AppLog.logger.debug("[initializeSurfaceView] " + videoLayout);

        if (videoLayout == null) {
            if (mediaPlayer != null) {
                mediaPlayer.attachSurface(null, null);
            }
            initializeDrm();
            return;
        }

        if (surfaceView == null) {
            removeAllViewsFromVideoLayout();
            surfaceView = mediaPlayer.createSurfaceView(activityRef.get());
            // setSecure keeps the video out of screenshots and off non-secure displays.
            surfaceView.setSecure(true);
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.setFormat(PixelFormat.RGB_888);

            surfaceCallback = new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder surfaceHolder) {
                    AppLog.logger.debug("[SurfaceHolder.Callback.surfaceCreated]");
                    // Keeps the field pointing at the holder Android hands to the callback.
                    VideoPlayer2.this.surfaceHolder = surfaceHolder;

                    // A first surface starts DRM init; a surface recreated for an already prepared
                    // session goes through unsuspendPlayer instead.
                    if (!isPrepared()) {
                        AppLog.logger.debug("[SurfaceHolder.Callback.surfaceCreated] initialize");
                        if (mediaPlayer != null) {
                            mediaPlayer.attachSurface(surfaceView, VideoPlayer2.this.surfaceHolder);
                        }
                        initializeDrm();
                    } else {
                        AppLog.logger.debug("[SurfaceHolder.Callback.surfaceCreated] unsuspend");
                        unsuspendPlayer();
                    }
                }

                @Override
                public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                    AppLog.logger.debug("[SurfaceHolder.Callback.surfaceChanged] " + width + "x" + height);
                    notifySurfaceChanged(surfaceView, width, height);
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                    AppLog.logger.debug("[SurfaceHolder.Callback.surfaceDestroyed]");
                }
            };

            // The callback is registered before the view joins the layout, so the first
            // surfaceCreated after attachment reaches it.
            surfaceHolder.addCallback(surfaceCallback);
            addSurfaceViewToVideoLayout();
            // The cast relies on addView having given the view RelativeLayout parameters so it can
            // be centred.
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)surfaceView.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            surfaceView.setLayoutParams(params);

        }
    }

    /**
     * Forwards the new size of the surface to the player; ignored when no player exists.
     */
    private void notifySurfaceChanged(SurfaceView sv, int width, int height) {
        AppLog.logger.debug("[notifySurfaceChanged] " + width + "x" + height);
        if (mediaPlayer != null) {
            mediaPlayer.setSurfaceSize(sv, width, height);
        }
    }

    /**
     * Takes the selected entry's DRM data and streaming type, then continues through
     * initPlaybackWithDrmPrepared. Nothing happens when the map is missing or has no entry for
     * selectedUrl. When the new data carries key info, the key id is reused from the previous DRM
     * data if that had one; otherwise it is fetched from the manifest and playback continues only
     * from the callback.
     */
    private void prepareDrmData() {
        AppLog.logger.debug("[prepareDRMData]");
        if (videoUrlMap != null && videoUrlMap.get(selectedUrl) != null) {
            // Held before replacement so a key id already known for the old data can be copied
            // over.
            CustomDataSource customData = this.customDataSource;
            this.customDataSource = videoUrlMap.get(selectedUrl).drmData;
            drmState = videoUrlMap.get(selectedUrl).streamingType;

            if (this.customDataSource.getKeyInfo() != null) {   //HBO case
                AppLog.logger.debug("[prepareDRMData] HBO content --> prepare special DRM");
                // For example, if the previous data held key id K, K is written into the new key
                // info and playback continues synchronously without a manifest request.
                if (customData != null && customData.getKeyInfo() != null && customData.getKeyInfo().getKeyId() != null) {
                    final String keyID = customData.getKeyInfo().getKeyId();
                    AppLog.logger.debug("[prepareDRMData] HBO content --> keyID cached:" + keyID);
                    this.customDataSource.getKeyInfo().setKeyId(keyID);
                    initPlaybackWithDrmPrepared();
                    eventListener.notifyDrmReady();
                } else {
                    AppLog.logger.debug("[prepareDRMData] HBO content --> Get Manifest to extract keyID");
                    // Asynchronous: on success the key id is stored and playback continues; on
                    // failure the dispatcher gets a stopping ERRORSYSTEM error with the UNKNOWN
                    // code.
                    ManifestUtil.INSTANCE.getKeyId(selectedUrl, new KeyIdListener() {
                        @Override
                        public void onKeyId(String keyId) {
                            AppLog.logger.info("[prepareDRMData.onGetKeyIdSuccess]" + " keyId:" + keyId);
                            customDataSource.getKeyInfo().setKeyId(keyId);
                            initPlaybackWithDrmPrepared();
                            eventListener.notifyDrmReady();
                        }

                        @Override
                        public void onError() {
                            AppLog.logger.info("[prepareDRMData.onGetKeyIdError]");
                            eventListener.notifyPlaybackSource(DataSource.ERRORSYSTEM, String.valueOf(PlayerError2.UNKNOWN), true, "Error fetching keyId for HBO", -1);
                        }
                    });
                }
            } else {    //Rest of the cases
                initPlaybackWithDrmPrepared();
            }
        }
    }

    /**
     * Returns the keys in the map's iteration order, which for a LinkedHashMap is insertion order;
     * an empty map gives an empty list and a null map throws.
     */
    public static ArrayList<String> getUrlKeyList(LinkedHashMap<String, VideoSource> videoUrlHashMap) {
        ArrayList<String> result = new ArrayList<>();
        for (Map.Entry<String, VideoSource> map : videoUrlHashMap.entrySet()) {
            result.add(map.getKey());
        }
        return result;
    }

    /**
     * Registers only once per instance. unregisterActivityLifecycleCallbacks clears the field so
     * the callbacks can be registered again.
     */
    private void registerActivityLifecycleCallbacks() {
        AppLog.logger.debug("[registerActivityLifeCycleCallbacks]");
        final Activity activity = activityRef.get();
        // The watcher is registered on the Application, so it receives lifecycle events for every
        // activity of the app, not just this one.
        if (activity != null && lifecycleCallbacks == null) {
            lifecycleCallbacks = new ActivityLifecycleWatcher(activity, this);
            activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    /**
     * Clears the layout of all children; a null layout is ignored.
     */
    private void removeAllViewsFromVideoLayout() {
        AppLog.logger.debug("[removeAllViewsFromVideoFrameLayout] mVideoLayout[" + videoLayout + "]");
        if (videoLayout != null)
            videoLayout.removeAllViews();
    }


    /**
     * The listener ignores focus changes, so losing focus to another app does not pause playback
     * here; the request's result is not checked.
     */
    private void requestAudioFocus() {
        if (activityRef.get() != null) {
            final AudioManager audioManager = (AudioManager) activityRef.get().getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    // do nothing
                }
            }, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * Builds the player only when none exists and wires the DRM token, subtitle order and status
     * listener into it. The dispatcher is assigned only here and cleared in release, so it is not
     * rebuilt for an existing player. Any exception is reported as a stopping
     * ERROR_MEDIA_PLAYER_CREATION error and skips the event wiring after the try.
     */
    private void setMediaPlayerAndListener() {
        AppLog.logger.debug("[setMediaPlayerAndListener]");
        if (mediaPlayer == null) {
            mediaPlayerListener = createMediaPlayerListener();
            try {
                mediaPlayer = createMediaPlayer();
                mediaPlayer.setDrmToken(customData);
                mediaPlayer.setSubtitlePath(subtitleLanguageOrder);
                if (statusListener != null) {
                    mediaPlayer.setListener(statusListener);
                }

                // The dispatcher gets whatever playback listener the weak reference holds now,
                // possibly null.
                if (activityRef != null && playerContextRef != null) {
                    eventListener = createEventListener(activityRef.get(), playerContextRef.get());
                }
            } catch (Exception ex) {
                AppLog.logger.error("error creating the media player!", ex);
                if (statusListener != null) {
                    statusListener.onPlayerError(DataSource.ERRORSYSTEM, String.valueOf(PlayerError2.ERROR_MEDIA_PLAYER_CREATION), getSelectedUrl(), true, ex.getMessage(), -1);
                }
                return;
            }
            mediaPlayer.setEventListener(mediaPlayerListener);
            mediaPlayer.setListener(statusListener);
        }
    }

    /**
     * Lazily created once; later calls keep the first executor.
     */
    private void initActionHandler() {
        if (actionHandler == null) {
            actionHandler = createActionHandler();
        }
    }

    /**
     * A new listener on every call, replacing the one on an existing player.
     */
    private void setPlayerStatusListener() {
        AppLog.logger.debug("[setPlayerStatusListener]");
        statusListener = createPlayerStatusListener();
        if (mediaPlayer != null) {
            mediaPlayer.setListener(statusListener);
        }
    }

    /**
     * Adds the surface only when it has no parent and is not already a child, since addView throws
     * for a view that already has a parent; any other exception is logged and dropped.
     */
    private void addSurfaceViewToVideoLayout() {
        try {
            View sv = surfaceView;
            ViewGroup vl = videoLayout;
            if (sv != null &&
                    vl != null &&
                    sv.getParent() == null && vl.indexOfChild(sv) == -1) {
                vl.addView(sv);
                sv.requestFocus();
            }
        } catch (Exception ex) {
            AppLog.logger.error("[addSurfaceViewVideoFrameLayout] " + ex.getMessage());
        }
    }

    /**
     * Each player event is forwarded to one dispatcher method; every call is null-checked because
     * release sets eventListener to null.
     */
    private PlayerEventListener createMediaPlayerListener() {
        return new PlayerEventListener() {

            @Override
            public void onBitrateChanged(int position) {
                AppLog.logger.debug("[onStreamQualityChanged] " + position);
                if (eventListener != null) {
                    eventListener.notifyProgress(position);
                }
            }

            @Override
            public void onLiveSeekable() {
                AppLog.logger.debug("[onLiveSeekable]");
                if (eventListener != null) {
                    eventListener.notifySubtitleChanged();
                }
            }

            @Override
            public void onRenderingStart() {
                AppLog.logger.debug("[onVideoRendered]");
                if (eventListener != null) {
                    eventListener.notifyStart();
                }
            }

            @Override
            public void onBufferingEnd() {
                AppLog.logger.debug("[onBufferingEnd]");
                // Cleared when buffering ends; startPlayer sets it, and onBufferingStart passes
                // its current value on.
                buffering = false;
                if (eventListener != null) {
                    eventListener.notifyResumed();
                }
            }

            @Override
            public void onSeekCompleted() {
                AppLog.logger.debug("[onSeekComplete]");
                if (eventListener != null) {
                    eventListener.notifyStalled();
                }
            }

            @Override
            public void onBufferingStart() {
                AppLog.logger.debug("[onBufferingStart]");
                if (eventListener != null) {
                    eventListener.notifyMuteChanged(buffering);
                }
            }
        };
    }

    /**
     * True from startPlayer until the next onBufferingEnd.
     */
    private boolean buffering;

    /**
     * Handles DRM and player lifecycle events, keeping started, prepared, the subtitle state and
     * the player in step and forwarding each event to the dispatcher.
     */
    private DrmEventListener createPlayerStatusListener() {
        return new DrmEventListener() {

            @Override
            public void onPlaybackCompleted() {
                AppLog.logger.debug("[GVPPlayerStatusListener.onCompletion]");
                if (eventListener != null) {
                    eventListener.notifySourceChanged();
                }
            }

            // A successful init marks the player started before updatePlayback selects and
            // prepares a URL. A failure is reported as a stopping error and nothing more.
            @Override
            public void onDrmInited(boolean ready, String url) {
                AppLog.logger.debug("[onDRMInited]");

                if (ready) {
                    setStarted(true);
                    AppLog.logger.debug("[onDRMInited] ---> updatePlayback");
                    updatePlayback();
                    if (eventListener != null) {
                        eventListener.notifyBuffering();
                    }
                } else {
                    AppLog.logger.error("[GVPPlayerStatusListener.onDRMInited] unsuccessful init :(");
                    if (eventListener != null) {
                        eventListener.notifyPlaybackSource(DataSource.ERRORPLAYREADY, String.valueOf(PlayerError2.DRM_INIT_ERROR), true, "Player unsuccessful init", -1);
                    }
                }
            }

            // Forwards every error, then stops the player only when stopPlayer is set: a code that
            // PlayerError2.fromName recognises stops with that error, any other code stops
            // plainly. mediaUrl is only logged. Always returns false.
            @Override
            public boolean onPlayerError(DataSource errorType, String errorCode, String mediaUrl, boolean stopPlayer, String extra, int fallback) {
                String selectedUrl = getSelectedUrl();
                AppLog.logger.error("[GVPPlayerStatusListener.onError] mediaUrl= " + mediaUrl + " vs selectedUrl=" + selectedUrl);

                if (eventListener != null) {
                    AppLog.logger.error("[GVPPlayerStatusListener.onError] => sendOnErrorEvent!  errorType=" + errorType + ", errorCode=" + errorCode + ", stopPlayer= " + stopPlayer + ", extra= " + extra + ", statusCode= " + fallback);
                    eventListener.notifyPlaybackSource(errorType, errorCode, stopPlayer, extra, fallback);
                }

                if (stopPlayer) {
                    PlayerError2 error = PlayerError2.fromName(errorCode);
                    if (error != PlayerError2.UNKNOWN) {
                        stopPlayerWithError(error);
                    } else {
                        stopPlayer();
                    }
                }

                return false;
            }

            @Override
            public void onAcquireRightsEnd(boolean isMute) {
                AppLog.logger.debug("[GVPPlayerStatusListener.onAcquireRightsEnd]");
                if (eventListener != null) {
                    eventListener.notifyLooping(isMute);
                }
            }

            @Override
            public void onAcquireRightsStart() {
                AppLog.logger.debug("[GVPPlayerStatusListener.onAcquireRightsStart]");
                if (eventListener != null) {
                    eventListener.notifyAcquireRightsStart();
                }
            }

            @Override
            public void onPrepareStarted() {
                AppLog.logger.debug("[GVPPlayerStatusListener.onPrepareAsyncStart]");
                if (eventListener != null) {
                    eventListener.notifyClear();
                }
            }

            // An existing file becomes the player's subtitle source and is remembered for
            // re-adding after the next prepare. A missing file falls back to the embedded track,
            // applied through setVolume only when getBufferPercent() exceeds the requested index.
            @Override
            public void onSrtDownloaded(String path) {
                AppLog.logger.debug("[GVPPlayerStatusListener.onSRTDownloaded]");
                if (path != null && new File(path).exists()) {
                    mediaPlayer.setSource(path);
                    localSubtitlePath = path;
                } else {
                    AppLog.logger.info("[GVPPlayerStatusListener.onSRTDownloaded] error downloading the srt... trying embedded " + subtitleTrack);
                    if (mediaPlayer.getBufferPercent() > subtitleTrack) {
                        mediaPlayer.setVolume(subtitleTrack);
                    }
                }
            }

            // prepared is set before the selections because selectSubtitleTrack and
            // selectAudioTrack act only on a prepared, started player. Resetting the last-applied
            // trackers to -1 forces the stored requests through: with subtitleTrack 2 and
            // lastSubtitleTrack 2 from the previous source, the reset makes 2 differ from -1, so
            // track 2 is applied again.
            @Override
            public void onPlayerPrepared() {
                AppLog.logger.debug("[GVPPlayerStatusListener.onPrepared]");
                prepared = true;
                lastSubtitleTrack = -1;
                selectedAudioTrack = -1;

                if (localSubtitlePath == null) {
                    selectSubtitleTrack(subtitleTrack);
                } else {
                    addLocalSubtitleTrack(localSubtitlePath, subtitleTrack);
                }

                selectAudioTrack(audioTrack);

                if (eventListener != null) {
                    eventListener.notifyEnd();
                }
            }

            // Clearing surfaceView makes the next initializeSurfaceView build a new surface, and
            // started false blocks pause, suspend and track selection until the next DRM init.
            @Override
            public void onDrmRelease() {
                AppLog.logger.debug("[GVPPlayerStatusListener.onReleased]");
                surfaceView = null;
                setStarted(false);
                if (eventListener != null) {
                    eventListener.notifyStopped();
                }
            }

            // Acts only on success for the URL that is still selected, so a result for an earlier
            // selection is dropped, and only while isDrmReady() is false. It opens the player,
            // attaches the surface, picks a decoder type, loads the URL and clears subtitles. An
            // open that returns false is reported as ERROR_PLAYER_INIT and an IOException as
            // IO_ERROR_PLAYER_INIT, both as stopping errors.
            @Override
            public void onDrmPrepared(boolean ret, String url) {
                AppLog.logger.debug("[GVPPlayerStatusListener.onDRMPrepared]" + " success?" + ret + " " + url + " " + getSelectedUrl());
                if (ret && url.equals(getSelectedUrl())) {
                    AppLog.logger.debug("[GVPPlayerStatusListener.onDRMPrepared]" + " success! lets continue for " + url);
                    if (!mediaPlayer.isDrmReady()) {
                        try {
                            AppLog.logger.debug("[GVPPlayerStatusListener.onDRMPrepared] MediaURL[" + url +
                                    "]  customData[" + customDataSource.getCustomData() +
                                    "] licenseServerUrl[" + customDataSource.getLicenseServerUrl() + "]");
                            VideoSource item = videoUrlMap.get(url);
                            // -1 when the URL is no longer in the map.
                            int presentationDelay = item != null ? item.presentationDelay : -1;
                            final boolean playerInited = mediaPlayer.open(getActivity(), drmType, customDataSource, streamSource, drmState, drmEnabled);
                            AppLog.logger.debug("[GVPPlayerStatusListener.onDRMPrepared] playerinited=" + playerInited);

                            if (playerInited) {
                                mediaPlayer.attachSurface(surfaceView, surfaceHolder);
                                DeviceType2 playbackSource = createPlaybackSource(url);
                                mediaPlayer.load(url, drmType, analyticsConfig, startTrackIndex, playbackSource, presentationDelay);
                                mediaPlayer.clearSubtitles();
                                if (eventListener != null) {
                                    eventListener.notifyPauseAll();
                                }
                            } else {
                                AppLog.logger.debug("[GVPPlayerStatusListener.onDRMPrepared]" + " Error initialising player");
                                if (eventListener != null) {
                                    eventListener.notifyPlaybackSource(DataSource.ERRORSYSTEM, String.valueOf(PlayerError2.ERROR_PLAYER_INIT), true, " Error initialising player", -1);
                                }
                            }
                        } catch (IOException ex) {
                            AppLog.logger.error("[GVPPlayerStatusListener.onDRMPrepared] ioexception ", ex);
                            if (eventListener != null) {
                                eventListener.notifyPlaybackSource(DataSource.ERRORSYSTEM, String.valueOf(PlayerError2.IO_ERROR_PLAYER_INIT), true, ex.getMessage(), -1);
                            }
                        }
                    }
                } else {
                    AppLog.logger.info("[GVPPlayerStatusListener.onDRMPrepared] unsuccessful DRM preparation. " + url);
                }
            }
        };
    }

    /**
     * Unregisters only for the activity this player holds, so a call for another activity leaves
     * the watcher registered.
     */
    private void unregisterActivityLifecycleCallbacks(Activity activity) {
        AppLog.logger.debug("[unregisterActivityLifeCycleCallbacks]");
        if (activityRef.get() != null && activityRef.get() == activity) {
            activityRef.get().getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
    }

    /**
     * Notifies the dispatcher first. If DrmManager is not ready, DRM_INIT is queued on the
     * executor; otherwise onDrmInited(true) runs synchronously, which marks the player started and
     * calls updatePlayback on this thread.
     */
    private void executeDrmInit(Activity activity, VideoPlayer2 player, String contentTitle, String ignore) {
        if (eventListener != null) {
            eventListener.notifyCompletion();
        }
        if (!DrmManager.getInstance().isReady()) {
            AppLog.logger.info("[executeDRMInit] lastStatus is not success -> DRM INIT");
            actionHandler.enqueue(activity,
                    player,
                    PlayerOperationThread.Operation.DRM_INIT,
                    contentTitle,
                    ignore);
        } else {
            AppLog.logger.info("[executeDRMInit] lastStatus is success -> skip DRM INIT");
            statusListener.onDrmInited(true, ignore);
        }
    }

    /**
     * Decoder type comes from DecoderSelectKt using the URL, the whole source map and the DRM
     * type.
     */
    private DeviceType2 createPlaybackSource(String url) {
        return DecoderSelectKt.selectDecoderType(url, videoUrlMap, drmType);
    }

    /**
     * Returns mediaPlayer.toRelativePosition(offsetMillis), or -1 when there is no player or the
     * current position already equals the offset; for example, at position 5000 an offset of 5000
     * yields -1.
     */
    public long seekTo(long offsetMillis) {
        long result = mediaPlayer != null &&
                mediaPlayer.getCurrentPosition() != offsetMillis ?
                mediaPlayer.toRelativePosition(offsetMillis) : -1;
        AppLog.logger.debug("[seekTo] offsetMillis=" + offsetMillis + " duration=" + getDuration() + " result=" + result);
        return result;
    }

    public int getSelectedQualityIndex() {
        return selectedQualityIndex;
    }

    /**
     * Stores the activity weakly, the playback listener through setContextListener, and a fresh
     * Timestamps for the next load.
     */
    public VideoPlayer2(final Activity activity, PlaybackListener listener) {
        this.activityRef = new WeakReference<>(activity);
        setContextListener(listener);
        analyticsConfig = new Timestamps();
        AppLog.logger.debug("[bufferingRowSize=" + bufferingRowSize + " ," +
                "liveStartupDelay=" + liveStartupDelay + " " +
                ",minTimeOfNormalBufferings=" + minNormalBufferingTime);
    }

    /**
     * Tuning values pass through setters that ignore negatives, so a -1 argument keeps the field's
     * default.
     */
    public VideoPlayer2(Activity activity, PlaybackListener listener, int bufferingRows, int liveStartDelay, long minTimeOfNormalBufferingBetweenLiveBuffering, ContentType level) {
        this(activity, listener);
        setLiveStartupDelay(liveStartDelay);
        setBufferingRowSize(bufferingRows);
        setMinNormalBufferingTime(minTimeOfNormalBufferingBetweenLiveBuffering);
        setContentType(level);

        AppLog.logger.debug("[bufferingRowSize=" + bufferingRowSize + ", " +
                "liveStartupDelay=" + liveStartupDelay + ", " +
                "minTimeOfNormalBufferings=" + minNormalBufferingTime + ", " +
                "level=" + level);
    }

    /**
     * Ignored entirely unless the activity is alive and the map is non-empty; videoLayout may be
     * null. Clearing selectedUrl and selectedQualityIndex makes the next updatePlayback treat its
     * pick as a first selection. The key map is filled from streamSource before setup starts.
     */
    public void initPlayback(
            PlaybackType drmType,
            String uniqueId,
            boolean isRealtimeChannel,
            LinkedHashMap<String, VideoSource> videoUrlHashMap,
            RelativeLayout videoLayout,
            ContentMetadata streamSource,
            boolean drmEnabled) {

        AppLog.logger.debug("[initPlayback] videoUrlHashMap[" + videoUrlHashMap + "]");
        Activity activity = activityRef.get();

        // allow null videoLayout
        if (activity != null && videoUrlHashMap != null && !videoUrlHashMap.isEmpty()) {
            this.drmType = drmType;
            this.contentId = uniqueId;
            this.drmEnabled = drmEnabled;
            this.videoUrlMap = videoUrlHashMap;
            this.videoUrlList = getUrlKeyList(videoUrlMap);
            this.videoLayout = videoLayout;
            this.selectedUrl = null;
            this.selectedQualityIndex = -1;
            StreamKeyMapKt.fillKeyMap(streamSource, videoUrlMap);
            this.streamSource = streamSource;
            initPlaybackComponents();
        }
    }

    /**
     * Starts DRM init with no content title and no URL.
     */
    public void initializeDrm() {
        executeDrmInit(activityRef.get(), this, null, null);
    }

    /**
     * Returns 0 when there is no player or reading the position throws.
     */
    public long getPosition() {
        long position = 0L;
        if (mediaPlayer != null) {
            try {
                position = mediaPlayer.getCurrentPosition();
            } catch (Exception e) {
                position = 0L;
            }
        }
        return position;
    }

    /**
     * The status listener comes first so the player is wired to it and creation errors can be
     * reported; the executor comes last and is built with getStatusListener().
     */
    public void initPlayerComponents() {
        setPlayerStatusListener();
        setMediaPlayerAndListener();
        initActionHandler();
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void mutePlayer() {
        AppLog.logger.debug("[mutePlayer]");
        VideoPlayer gvpPlayer = mediaPlayer;
        if (gvpPlayer != null) {
            gvpPlayer.mute();
        }
    }

    /**
     * Queues PAUSE only when a player, executor and activity reference exist and the session has
     * started; otherwise the call does nothing.
     */
    public void pausePlayer() {
        AppLog.logger.debug("[pausePlayer]");

        if (mediaPlayer != null &&
                actionHandler != null &&
                activityRef != null &&
                isStarted()) {
            actionHandler.enqueueDrm(activityRef.get(),
                    this,
                    PlayerOperationThread.Operation.PAUSE,
                    null);
        }
    }

    /**
     * Lets the screen turn off, and when isDrmReady() is false detaches the surface and queues
     * DRM_RELEASE with the current content id and URL.
     */
    public void releasePlayer() {
        AppLog.logger.debug("[releasePlayer]");

        if (surfaceHolder != null) {
            surfaceHolder.setKeepScreenOn(false);
        }

        if (mediaPlayer != null && !mediaPlayer.isDrmReady()) {
            mediaPlayer.attachSurface(null, null);
            actionHandler.enqueue(activityRef.get(), this, PlayerOperationThread.Operation.DRM_RELEASE, contentId, selectedUrl);
        }
    }

    public void resumePlayer() {
        AppLog.logger.debug("[resumePlayer]");
        VideoPlayer gvpPlayer = mediaPlayer;
        if (gvpPlayer != null) {
            gvpPlayer.resume();
        }
    }

    /**
     * Always records the request, but applies it only to a started, prepared player and only when
     * it differs from the last applied track. A value above -1 applies the provider font scale and
     * calls setVolume with the index; -1 deselects the previous track and forgets the local
     * subtitle file. A value below -1 applies nothing yet still becomes lastSubtitleTrack.
     */
    public void selectSubtitleTrack(int index) {
        AppLog.logger.debug("[selectSubtitleTrack] track: " + index);
        subtitleTrack = index;

        if (mediaPlayer != null &&
                isStarted() &&
                isPrepared() &&
                subtitleTrack != lastSubtitleTrack) {
            if (subtitleTrack > -1) {
                applySubtitleFontScale();
                mediaPlayer.setVolume(subtitleTrack);
            } else if (subtitleTrack == -1) {
                mediaPlayer.deselectSubtitleTrack(lastSubtitleTrack);
                localSubtitlePath = null;
            }
            lastSubtitleTrack = subtitleTrack;
        }
    }

    /**
     * Doubles nothing by default; only sources whose transparentProvider equals one specific
     * StreamProvider value get a subtitle font scale of 200.
     */
    private void applySubtitleFontScale() {
        if (videoUrlMap != null) {
            VideoSource item = videoUrlMap.get(selectedUrl);
            if (item != null && item.transparentProvider == StreamProvider.FOX) {
                mediaPlayer.setSubtitleFontSizeScale(200);
            }
        }
    }

    /**
     * Returns -1 with no activity or an empty or null list. A user choice of 0 or more wins. On
     * mobile, mobileStartIndex searches from one below it, mobileSelectedIndex is used when in
     * range, and otherwise the first non-null entry. On Wi-Fi or no connection, the search starts
     * one below wifiIndex, else at wifiStartIndex clamped to the last index, else at the last
     * index. Any other connection type leaves -1.
     */
    public int selectVideoForCurrentNetwork(List<String> hlsQualityURLs) {
        AppLog.logger.debug("[selectVideoForCurrentNetwork]");
        int selectedVideoUrlIndex = -1;
        Activity activity = activityRef.get();
        if (activity != null && hlsQualityURLs != null && hlsQualityURLs.size() > 0) {
            if (userSelectedQuality >= 0) {
                selectedVideoUrlIndex = userSelectedQuality;
            } else {
                ConnectionType connectionType = NetworkUtils.getActiveNetworkType();
                AppLog.logger.debug("[selectVideoForCurrentNetwork] connectionType: " + connectionType);
                switch (connectionType) {
                    case MOBILE_CONNECTED_TYPE:
                        if (mobileStartIndex != -1) {
                            int workingIndex = mobileStartIndex > 0 ? mobileStartIndex - 1 : 0;
                            selectedVideoUrlIndex = ListUtils.findLastNonNullIndex(hlsQualityURLs, workingIndex);
                        } else if (mobileSelectedIndex != -1) {
                            selectedVideoUrlIndex = (mobileSelectedIndex <= hlsQualityURLs.size() - 1) ? mobileSelectedIndex : ListUtils.findFirstNonNullIndex(hlsQualityURLs);
                        } else {
                            selectedVideoUrlIndex = ListUtils.findFirstNonNullIndex(hlsQualityURLs);
                        }
                        break;
                    case WIFI_CONNECTED_TYPE:
                    case NO_CONNECTED_TYPE:
                        int workingIndex;
                        if (wifiIndex != -1) {
                            workingIndex = wifiIndex > 0 ? wifiIndex - 1 : 0;
                        } else if (wifiStartIndex != -1) {
                            // With 4 URLs and wifiStartIndex 6, the search starts at 3; with
                            // wifiIndex 2 it would start at 1.
                            workingIndex = (wifiStartIndex <= hlsQualityURLs.size() - 1) ? wifiStartIndex : hlsQualityURLs.size() - 1;
                        } else {
                            workingIndex = hlsQualityURLs.size() - 1;
                        }
                        selectedVideoUrlIndex = ListUtils.findLastNonNullIndex(hlsQualityURLs, workingIndex);
                        break;
                }
            }
        }

        // Caps the result at the last index, so a user choice of 7 with 4 URLs becomes 3; -1 stays
        // -1.
        if (hlsQualityURLs != null && hlsQualityURLs.size() > 0) {
            selectedVideoUrlIndex = Math.min(selectedVideoUrlIndex, hlsQualityURLs.size() - 1);
        }

        AppLog.logger.debug("[selectVideoForCurrentNetwork] selectedVideoUrlIndex: " + selectedVideoUrlIndex);
        return selectedVideoUrlIndex;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public void setBufferingRowSize(int bufferingRowSize) {
        if (bufferingRowSize >= 0) { // negative values are ignored
            this.bufferingRowSize = bufferingRowSize;
        }
    }

    public void setAnalyticsConfig(Timestamps analyticsConfig) {
        this.analyticsConfig = analyticsConfig;
    }

    public void setMobileSelectedIndex(int mobileSelectedIndex) {
        this.mobileSelectedIndex = mobileSelectedIndex;
    }

    public void setWifiStartIndex(int wifiStartIndex) {
        this.wifiStartIndex = wifiStartIndex;
    }

    /**
     * Passed to load on the next successful onDrmPrepared.
     */
    public void setStartTrackIndex(int startTrackIndex) {
        this.startTrackIndex = startTrackIndex;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }


    /**
     * Forwards the callback to the player when one exists.
     */
    @Override
    public void onAttached() {
        if (mediaPlayer != null) {
            mediaPlayer.onAttached();
        }
    }

    /**
     * Takes effect only for a player created after this call, since the value is passed to its
     * constructor.
     */
    public void setLiveStartupDelay(int liveStartupDelaySeconds) {
        if (liveStartupDelaySeconds >= 0) {
            liveStartupDelay = liveStartupDelaySeconds;
        }
    }

    /**
     * An empty list without a player; otherwise whatever getTrackList returns.
     */
    public List<Track> getAudioTracks() {
        AppLog.logger.debug("[getAudioTracks]");
        List<Track> audioTracks = new ArrayList<>();
        if (mediaPlayer != null) {
            audioTracks = mediaPlayer.getTrackList();
        }
        return audioTracks;
    }

    public void sendCastPlayerRemoteEvent() {
        AppLog.logger.debug("[sendCastPlayerRemoteEvent]");
        VideoPlayer player = mediaPlayer;
        if (player != null) {
            player.sendCastPlayerRemoteEvent();
        }
    }

    /**
     * Reports mediaPlayer.isBuffering(), and false when there is no player or the call throws.
     */
    public boolean isSuspended() {
        boolean ret = false;
        VideoPlayer gvpPlayer = mediaPlayer;
        if (gvpPlayer != null) {
            try {
                ret = gvpPlayer.isBuffering();
            } catch (Exception e) {
                AppLog.logger.error("Exception getting isSuspended value");
            }
        }
        return ret;
    }

    public void setMinNormalBufferingTime(final long minNormalBufferingTime) {
        if (minNormalBufferingTime >= 0) { // negative values are ignored
            this.minNormalBufferingTime = minNormalBufferingTime;
        }
    }

    /**
     * A null listener drops the reference; a dispatcher built later receives
     * playerContextRef.get() at that moment.
     */
    public void setContextListener(PlaybackListener playbackListener) {
        if (playbackListener != null) {
            this.playerContextRef = new WeakReference<>(playbackListener);
        } else {
            this.playerContextRef = null;
        }
    }

    @Override
    public void onMessage(String data) {
        if (mediaPlayer != null) {
            mediaPlayer.onMessage(data);
        }
    }

    /**
     * Requires an existing player, which is dereferenced directly. Setting both trackers to the
     * index makes a later selectSubtitleTrack with the same index a no-op.
     */
    public void addLocalSubtitleTrack(String path, int index) {
        AppLog.logger.debug("[addSubtitlesTrackFromLocalFile]");
        mediaPlayer.setSource(path);
        subtitleTrack = index;
        lastSubtitleTrack = index;
    }

    /**
     * urlList must be non-null, because getUrlKeyList iterates it. The previous map, unless it is
     * urlList itself, and list are cleared in place, so a different map passed earlier is emptied too.
     */
    public void updatePlaybackWithUrlList(LinkedHashMap<String, VideoSource> urlList, String contentId, ContentMetadata streamSource) {
        AppLog.logger.debug("[updatePlayback(urlList)]");

        if (contentId != null) {
            this.contentId = contentId;
        }
        // The identity check stops the map being installed from being emptied.
        if (this.videoUrlMap != null && this.videoUrlMap != urlList) {
            this.videoUrlMap.clear();
        }
        this.videoUrlMap = urlList;
        if (this.videoUrlList != null) {
            this.videoUrlList.clear();
        }
        this.videoUrlList = getUrlKeyList(this.videoUrlMap);
        // A null streamSource keeps the previous metadata and key map.
        if (streamSource != null) {
            StreamKeyMapKt.fillKeyMap(streamSource, videoUrlMap);
            this.streamSource = streamSource;
        }

        AppLog.logger.debug("[updatePlayback] ---> updatePlayback");
        updatePlayback();
    }

    /**
     * Seeks first, then reselects when the quality differs or nothing is playing. The stored
     * userSelectedQuality keeps overriding the network rules on later updatePlayback calls. Asking
     * for the current quality while playing, say index 2 when 2 is selected, only reports the
     * unchanged selection to the dispatcher.
     */
    public void updatePlaybackWithQualitySelectedByUser(int quality, long seekPosition) {
        AppLog.logger.debug("[updatePlaybackWithQualitySelectedByUser] quality: " + quality);
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(seekPosition);
        }
        if (quality != selectedQualityIndex || !isPlaying()) {
            AppLog.logger.debug("[updatePlaybackWithQualitySelectedByUser] different quality or not playing...");
            userSelectedQuality = quality;
            AppLog.logger.debug("[updatePlaybackWithQualitySelectedByUser] ---> updatePlayback");
            updatePlayback();
        } else {
            eventListener.notifyError(selectedQualityIndex, getSelectedUrl(), false);
        }
    }

    public void setContentType(ContentType level) {
        contentType = level;
    }

    /**
     * An empty list without a player; otherwise the player's subtitle tracks.
     */
    public List<Track> getTracks() {
        AppLog.logger.debug("[getTracks]");
        List<Track> subtitles = new ArrayList<Track>();
        if (mediaPlayer != null) {
            subtitles = mediaPlayer.getSubtitleTracks();
        }
        return subtitles;
    }

    /**
     * Falls back to the DrmManager instance for the application context, and to null when the
     * activity is gone.
     */
    public DrmStatus getPlayerSettings() {
        if (playerSettings != null)
            return playerSettings;
        else if (activityRef != null && activityRef.get() != null)
            return DrmManager.getOrCreateInstance(activityRef.get().getApplicationContext());
        else
            return null;
    }

    /**
     * Same rule as updatePlaybackWithQualitySelectedByUser, but the choice is only stored and
     * takes effect on the next updatePlayback.
     */
    public void updateQualitySelectedByUser(int quality) {
        AppLog.logger.debug("[updateQualitySelectedByUser] quality: " + quality);
        if (quality != selectedQualityIndex || !isPlaying()) {
            AppLog.logger.debug("[updateQualitySelectedByUser] different quality or not playing...");
            userSelectedQuality = quality;
        } else {
            eventListener.notifyError(selectedQualityIndex, getSelectedUrl(), false);
        }
    }

    /**
     * Live streams report getMinPosition() instead of a duration; -1 without a player.
     */
    public long getDuration() {
        long duration = -1;
        if (mediaPlayer != null) {
            if (mediaPlayer.isLiveStreaming()) {
                duration = mediaPlayer.getMinPosition();
            } else {
                duration = mediaPlayer.getDuration();
            }
        }
        AppLog.logger.debug("[getDuration] " + duration);
        return duration;
    }

    /**
     * Only fills contentId when none is stored and selectedUrl when url is non-null, but queues
     * DRM_PREPARE with the arguments as given. prepared is cleared before queueing, and
     * onDrmPrepared drops the result unless its URL is still selected.
     */
    public void validateDrm(Activity activity, final String contentId, final String url) {

        if (this.contentId == null) {
            this.contentId = contentId;
        }
        if (url != null) {
            this.selectedUrl = url;
        }

        this.prepared = false;
        AppLog.logger.debug("[validateDRM] executing blocking DRM preparation/validation......");

        actionHandler.enqueue(activity,
                this,
                PlayerOperationThread.Operation.DRM_PREPARE,
                contentId,
                url);
    }

    /**
     * lastSubtitleTrack is updated as soon as the download is queued, so asking again for the same
     * index does not queue a second download.
     */
    public void addNetworkSubtitleTrack(String url, int index) {
        AppLog.logger.debug("[addSubtitlesTrackFromNetwork]");
        subtitleTrack = index;
        if (activityRef.get() != null && lastSubtitleTrack != subtitleTrack) {
            actionHandler.enqueue(activityRef.get(),
                    this,
                    PlayerOperationThread.Operation.DOWNLOAD_SRT,
                    "addSubtitlesTrackFromNetwork",
                    url);
            lastSubtitleTrack = index;
        }
    }

    public VideoPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * Stores the request always; a started, prepared player gets setSubtitleIndex for an index
     * above -1 that differs from selectedAudioTrack, or initialize() for -1.
     */
    public void selectAudioTrack(int index) {
        AppLog.logger.debug("[selectAudioTrack] track: " + index);
        audioTrack = index;

        if (mediaPlayer != null &&
                isStarted() &&
                isPrepared()) {
            if (audioTrack > -1 && audioTrack != selectedAudioTrack) {
                mediaPlayer.setSubtitleIndex(audioTrack);
            } else if (audioTrack == -1) {
                mediaPlayer.initialize();
            }
        }
    }

    /**
     * Forwards to a static setup call, so the style is not tied to this instance.
     */
    public void setSubtitleStyle(String key, int value) {
        DrmSetup.applyParam(key, value);
    }

    public void setSubtitleLanguageOrder(String order) {
        AppLog.logger.debug("[setSubtitleLanguageOrder] order:" + order);
        subtitleLanguageOrder = order;
    }

    /**
     * Returns false when there is no player or the query throws.
     */
    public boolean isPaused() {
        boolean ret = false;
        VideoPlayer gvpPlayer = mediaPlayer;
        if (gvpPlayer != null) {
            try {
                ret = gvpPlayer.isPaused();
            } catch (Exception e) {
                AppLog.logger.error("Exception getting isPaused value");
            }
        }
        return ret;
    }

    /**
     * Returns false when there is no player or the query throws.
     */
    public boolean isPlaying() {
        boolean ret = false;
        VideoPlayer gvpPlayer = mediaPlayer;
        if (gvpPlayer != null) {
            try {
                ret = gvpPlayer.isPlaying();
            } catch (Exception e) {
                AppLog.logger.error("Exception getting isPlayer value");
            }
        }
        return ret;
    }

    public void closePlayer() {
        closePlayerWithError(null);
    }

    /**
     * Clears prepared and the last subtitle track so the next prepare reapplies the stored choice,
     * queues STOP before DRM_RELEASE, empties the layout and drops the lifecycle watcher.
     */
    public void closePlayerWithError(PlayerError2 error) {
        AppLog.logger.debug("[closePlayer]");
        this.prepared = false;
        this.lastSubtitleTrack = -1;
        stopPlayerWithError(error);
        releasePlayer();
        removeAllViewsFromVideoLayout();
        unregisterActivityLifecycleCallbacks(getActivity());
    }

    /**
     * A paused player is resumed. A prepared player that is not playing gets audio focus, the
     * buffering flag and a queued START. Any other state, such as before onPlayerPrepared, does
     * nothing.
     */
    public void startPlayer() {
        AppLog.logger.debug("[startPlayer]");
        if (mediaPlayer != null) {
            if (isPaused()) {
                resumePlayer();
            } else if (prepared && !mediaPlayer.isPlaying()) {
                requestAudioFocus();
                this.buffering = true;
                actionHandler.enqueueDrm(activityRef.get(), this, PlayerOperationThread.Operation.START, null);
            }
        }
    }

    /**
     * Closes the whole session with HEARTBEAT_FAILED rather than only stopping it.
     */
    public void onHeartbeatFailed() {
        closePlayerWithError(PlayerError2.HEARTBEAT_FAILED);
    }

    public void stopPlayer() {
        AppLog.logger.debug("[stopPlayer]");
        stopPlayerWithError(null);
    }

    /**
     * Removing the surface callback stops a later surfaceCreated from starting DRM init or
     * unsuspending a stopped session. STOP is queued with the error, and any exception is logged.
     * The layout is emptied and refilled with the existing surfaceView whether or not a player
     * exists.
     */
    public void stopPlayerWithError(PlayerError2 error) {
        AppLog.logger.debug("[stopPlayer] error[" + error + "]");

        if (mediaPlayer != null) {
            try {
                this.prepared = false;
                if (surfaceHolder != null && surfaceCallback != null) {
                    surfaceHolder.removeCallback(surfaceCallback);
                }
                actionHandler.enqueueDrm(activityRef.get(), this, PlayerOperationThread.Operation.STOP, error);
            } catch (Exception ex) {
                AppLog.logger.error("Exception stopping player" + " " + ex.getMessage());
            }
        }
        removeAllViewsFromVideoLayout();
        addSurfaceViewToVideoLayout();
    }

    /**
     * A started player that reports isLoaded() is fully stopped; otherwise SUSPEND is queued.
     */
    public void suspendPlayer() {
        AppLog.logger.debug("[suspendPlayer]");

        if (mediaPlayer != null &&
                actionHandler != null &&
                activityRef != null &&
                isStarted()) {
            if (mediaPlayer.isLoaded()) {
                AppLog.logger.debug("[suspendPlayer] stopping Player");
                stopPlayer();
            } else {
                AppLog.logger.debug("[suspendPlayer] suspending Player");
                actionHandler.enqueueDrm(activityRef.get(),
                        this,
                        PlayerOperationThread.Operation.SUSPEND,
                        null);
            }
        }
    }

    public void unmutePlayer() {
        AppLog.logger.debug("[unmutePlayer]");
        VideoPlayer gvpPlayer = mediaPlayer;
        if (gvpPlayer != null) {
            gvpPlayer.unmute();
        }
    }

    /**
     * Protected factory; the player gets the live startup delay, the device cache directory and
     * the content type.
     */
    protected VideoPlayer createMediaPlayer() {
        AppLog.logger
                .debug("[createMediaPlayer] creating player for " + Build.MODEL + " API " + Build.VERSION.SDK_INT + " platform " + Build.CPU_ABI);

        String cacheDir = DeviceConfig.INSTANCE.getCacheDir();
        VisualOnPlayer visualOnPlayer = new VisualOnPlayer(getActivity(), liveStartupDelay, cacheDir);
        visualOnPlayer.setAnalyticsConfig(contentType);
        return visualOnPlayer;
    }

    /**
     * Package-private factory; the playback listener argument may be null.
     */
    UiCallbackDispatcher createEventListener(Activity activity, PlaybackListener playerContextRef) {
        return new UiCallbackDispatcher(activity, playerContextRef);
    }

    /**
     * Dropping the dispatcher makes every null-checked notification in the listeners a no-op; the
     * manifest utility's listener is cleared as well.
     */
    public void release() {
        setContextListener(null);
        if (eventListener != null) {
            eventListener.clearListener();
        }
        eventListener = null;
        ManifestUtil.INSTANCE.clearListener();
    }

    /**
     * The executor keeps the status listener that exists when it is built.
     */
    PlayerExecutor createActionHandler() {
        return new PlayerExecutor(getStatusListener());
    }

    /**
     * Needs a started session and an existing surface. A player that reports isBuffering() gets
     * suspendPlayback directly; otherwise prepareDrmData runs, and initPlaybackWithDrmPrepared
     * consumes resumingFromBackground in its prepared branch.
     */
    public void unsuspendPlayer() {
        AppLog.logger.debug("[unsuspendPlayer]");
        if (mediaPlayer != null && isStarted() && surfaceView != null) {
            resumingFromBackground = true;
            if (mediaPlayer.isBuffering()) {
                AppLog.logger.debug("[unsuspendPlayer] unsuspend");
                mediaPlayer.suspendPlayback();
            } else {
                AppLog.logger.debug("[unsuspendPlayer] prepareDRMData");
                prepareDrmData();
            }
        }
    }

    /**
     * May return null once the activity has been collected.
     */
    Activity getActivity() {
        return activityRef.get();
    }

    DrmEventListener getStatusListener() {
        return statusListener;
    }

    String getSelectedUrl() {
        return selectedUrl;
    }

    /**
     * Picks the URL for the current network or user choice. A new URL is reported to the
     * dispatcher with a first-selection flag and clears prepared, so the DRM path stops and
     * re-prepares the player. An unchanged URL keeps prepared, so a prepared player can simply
     * resume. With no URL the player stops and a stopping MEDIA_URL_NOT_VALID error is sent.
     */
    public void updatePlayback() {
        AppLog.logger.debug("[updatePlayback] " + videoUrlList + " selected=" + selectedUrl);
        String old = selectedUrl;
        selectedQualityIndex = selectVideoForCurrentNetwork(videoUrlList);
        selectedUrl = selectedQualityIndex >= 0 ? videoUrlList.get(selectedQualityIndex) : null;
        // For example, with old null and the pick at index 0, the flag is true and prepared is
        // cleared.
        if (old == null || !old.equals(selectedUrl)) {
            boolean firstSelection = old == null;
            if (eventListener != null) {
                eventListener.notifyError(selectedQualityIndex, selectedUrl, firstSelection);
            }
            this.prepared = false;
        }

        if (selectedUrl != null) {
            AppLog.logger.debug("[updatePlayback] ==> prepareDRMData!!");
            prepareDrmData();
        } else {
            AppLog.logger.error("[updatePlayback] no content URL!!");
            stopPlayer();

            if (eventListener != null) {
                eventListener.notifyPlaybackSource(DataSource.ERRORSYSTEM, String.valueOf(PlayerError2.MEDIA_URL_NOT_VALID), true, "No valid content url", -1);
            }
        }
    }
}
