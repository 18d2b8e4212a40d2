/*
 * Shows the detail page for one live program and drives play, play-from-start, recording,
 * cancelling, sharing and send-to-TV status. The program and its channel are resolved through a
 * chain of asynchronous callbacks. loadSchedule completes the program data, setSchedule loads the
 * channel, and the channel path gathers streams, rights and home-zone status. updateView then
 * picks a DetailViewState, which applyViewState renders. liveSchedule, liveChannel, recStatus,
 * subscriptions and homeZoneResult are fields shared by every step, so each step reads what the
 * one before it stored. Event-bus, playback-status and session-refresh subscriptions live between
 * resumeContent and pauseContent.
 */
package app.detail2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ar.onvideo.R;
import app.cards.CardFactory;
import app.cards.SectionType2;
import app.connectivity2.RelatedItemsUseCase;
import app.content.PopoverItem;
import app.decor.EndSpacingDecoration;
import app.deeplink.AutoPlayMode;
import app.detail3.LiveDetailViewModel;
import org.koin.java.KoinJavaComponent;
import services.ServiceLocator;
import app.dialogs2.AlertHelper;
import app.error.ApiException;
import app.extensions.StringFormatter;
import app.home.MixedCoverAdapter;
import app.livechannel.CheckIfChannelIsHiddenUseCase;
import app.live.LivePlayableItem;
import app.live.LivePlayableItemBuilder;
import app.analytics3.AnalyticsEventBuilder;
import app.analytics3.AnalyticsEvent2;
import app.breadcrumb.Breadcrumb;
import app.display.ScreenUtils;
import app.loader.ContentLoader;
import app.localization.LocalizedText;
import app.log2.PayTvLogger;
import app.preferences4.LoadProfilePreferencesUseCase;
import app.recording.AddRecordingUseCase;
import app.recording.CancelRecordingUseCase;
import app.res.ResultCallback;
import app.res.ResultListener;
import io.reactivex.disposables.Disposable;
import app.schedule2.PlayerControlListener;
import app.schedule2.ScheduleListener;
import app.settings3.SessionPreferences;
import app.SessionFacade;
import app.state.ConnectionState;
import app.state.RecordingStatus;
import app.scroll.PageSwipeCallback;
import app.ui.popover.ActionPopover;
import app.util.ContentRepository;
import app.util.SubscriptionFactory;
import analytics.AnalyticsTracker;
import cast.event.CastDisconnectEvent;
import cast.event.CastPlayingEvent;
import cast.event.CastReadyEvent;
import home.zone.HomeZoneKt;
import home.zone.PlaySource;
import playback.access.ItemSender;
import purchase.SubscriptionListener;
import recording.RecordingCallback;
import ui.detail.DetailButtonsAdapter;
import ui.detail.SubscriptionAdapter;

import com.melvero.mca.go.analytics.types.AnalyticsContentType;
import com.melvero.mca.go.channelmanagement.activities.ChannelManagementActivity;
import com.melvero.mca.go.common.widgets.layouts.LabelLegacyLayout;
import com.melvero.mca.go.common.widgets.layouts.LiveDetailCoverLayout;
import com.melvero.mca.go.common.widgets.layouts.PlaybackInfoLayout;
import com.melvero.mca.go.common.widgets.recyclerViews.ButtonsRecyclerView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.go.send2tv.api.discover.Send2TVDevice;
import com.melvero.mca.go.send2tv.models.AnalyticsModelsKt;
import com.melvero.mca.go.send2tv.models.MediaType;
import com.melvero.mca.go.send2tv.utils.pair.Send2TVPair;
import com.melvero.mca.go.send2tv.utils.play.Send2TVPlay;
import com.melvero.mca.gvpclient.model.LiveChannelMode;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.app.HomeZone;
import com.melvero.mca.gvpclient.model.app.LiveChannel;
import com.melvero.mca.gvpclient.model.app.LiveChannelKt;
import com.melvero.mca.gvpclient.model.app.LiveSchedule;
import com.melvero.mca.gvpclient.model.app.LiveScheduleKt;
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.app.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.app.UserRightKt;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem;
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType;
import com.melvero.mca.gvpclient.model.type.EventType;
import com.melvero.mca.gvpclient.model.type.HomeZoneResult;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateTypeKt;
import com.melvero.mca.gvpclient.model.type.UserType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own callback in several roles: rights results through onSuccess and onError with
 * the user's rights, player and button actions, recording updates and schedule notifications. That
 * is why the buttons adapter and the rights source are handed this instance.
 */
public class LiveDetailFragment extends BaseDetailFragment implements ResultCallback<List<UserRight>>, PlayerControlListener, RecordingCallback, ScheduleListener {
    /**
     * Bundle keys written by newInstance and read back in onCreate, loadScheduleFromArguments and
     * sendBrowseAnalytics.
     */
    private static final String ARG_TRACK_ID = "trackID";
    private static final String ARG_UX_REFERENCE = "uxReference";
    private static final String ARG_PROGRAM = "program";
    private static final String ARG_ANALYTICS_EVENT = "event";
    private static final String ARG_ANALYTICS_POSITION = "position";
    private static final String ARG_ANALYTICS_CONTENT_TYPE = "contentType";
    private static final String ARG_ANALYTICS_NOTIFICATION_ID = "notificationId";
    private static final String ARG_AUTO_PLAY = "autoPlay";
    private static final String ARG_SOCIAL_SHARE = "socialShare";
    private String trackId;
    private String uxReference;
    /**
     * Read once from the arguments in onCreate; bindAdapter resets it to NONE after the first
     * bind, so later rebuilds of the buttons do not start playback again.
     */
    private AutoPlayMode autoPlayMode;
    /**
     * Boxed, so isTrue treats null as false; handleSocialShare sets it to false after sharing
     * once.
     */
    private Boolean socialShare;
    /**
     * Current recording action. REC offers to record, CANCEL offers to cancel, and PENDING_REC and
     * PENDING_CANCEL mark a request in flight. UNKNOWN holds until computeRecStatus first runs.
     */
    private RecordingStatus recStatus = RecordingStatus.UNKNOWN;
    private LiveSchedule liveSchedule;
    private LiveChannel liveChannel;
    /**
     * Set only by applyViewState; updatePVRInfo does its work only while this is LIVE.
     */
    private DetailViewState viewState = DetailViewState.UNKNOWN;
    /**
     * Null until updateWithHomeZone stores a result; bindAdapter and the related adapter read it.
     */
    private HomeZoneResult homeZoneResult;
    /**
     * Handle from subscribeToRefresh, disposed in unsubscribeRefresh when content pauses.
     */
    private Disposable scheduleDisposable;

    private LiveDetailViewModel detailViewModel;
    /**
     * Subscriptions offered for upselling, filled by fetchUpsellingSubscriptions; onSubscribe uses
     * its size to choose between opening one item and showing a choice dialog.
     */
    private List<Subscription> subscriptions;
    /**
     * Built in onCreate, before initViews uses it to create the related-content row.
     */
    @Nullable
    private CardFactory contentRowFactory;
    protected ActionPopover optionsDialog;
    /**
     * Last cast state derived in onScheduleChanged; onCastPlaying reads it to skip redundant
     * button rebuilds.
     */
    private ConnectionState send2TVStatus = ConnectionState.UNKNOWN;
    /**
     * Koin lazies: each dependency is resolved on the first getValue call, not when the fragment
     * is constructed.
     */
    private final Lazy<Send2TVPlay> send2TVPlayProvider = KoinJavaComponent.inject(Send2TVPlay.class);
    private final Lazy<Send2TVPair> send2TVPairProvider = KoinJavaComponent.inject(Send2TVPair.class);

    private final Lazy<ItemSender> playUseCase = KoinJavaComponent.inject(ItemSender.class);

    private final Lazy<AddRecordingUseCase> recordUseCase = KoinJavaComponent.inject(AddRecordingUseCase.class);
    private final Lazy<CancelRecordingUseCase> cancelRecordUseCase = KoinJavaComponent.inject(CancelRecordingUseCase.class);
    private final Lazy<LoadProfilePreferencesUseCase> startupUseCase = KoinJavaComponent.inject(LoadProfilePreferencesUseCase.class);

    private final Lazy<CheckIfChannelIsHiddenUseCase> channelHiddenUseCase = KoinJavaComponent.inject(CheckIfChannelIsHiddenUseCase.class);
    /** The fragment's lifecycle scope, which the loads below run in. */
    private final LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(this);

    /**
     * Made visible by disableButtons and hidden by enableButtons while a recording action runs.
     */
    private View shadowView;
    private LiveDetailCoverLayout coverLayout;
    private LabelLegacyLayout channelModeLabel;
    private LabelLegacyLayout upsellingLabel;
    private LabelLegacyLayout recordingLabel;
    private LabelLegacyLayout chromecastLabel;
    private LabelLegacyLayout warningLabel;
    private LabelLegacyLayout hiddenChannelLabel;
    private ButtonsRecyclerView buttonsList;
    private PlaybackInfoLayout playbackInfo;
    private LinearLayout subscriptionLayout;
    private RecyclerView subscriptionList;
    private FrameLayout relatedContainer;
    private MixedCoverAdapter relatedAdapter;
    private View errorView;
    /**
     * Registered with the rights source at most once by observeUserRights; it pushes later rights
     * updates into the related adapter.
     */
    private ResultListener<List<UserRight>> upsellingListener;

    /**
     * Public no-argument constructor, which the platform uses when it recreates the fragment; all
     * inputs travel in the arguments bundle.
     */
    public LiveDetailFragment() {
    }

    /**
     * Outcome of the rights check. LIVE means the channel is watchable, UPSELLING means matching
     * subscriptions can be listed, and UPSELLING_WITHOUT_INFO means none could be. UNKNOWN holds
     * before any check.
     */
    public enum DetailViewState {
        LIVE,
        UPSELLING,
        UPSELLING_WITHOUT_INFO,
        UNKNOWN,
    }

    /**
     * Packs every input into the arguments bundle so that it survives recreation. program is
     * dereferenced for logging and contentType for its value, so both must be non-null. event is
     * optional; when it is null, sendBrowseAnalytics falls back to UNKNOWN. autoPlay is stored as
     * an int and turned into an AutoPlayMode in onCreate.
     */
    public static LiveDetailFragment newInstance(LiveSchedule program, String trackId, String uxReference, AnalyticsEventType event, int position, AnalyticsContentType contentType, int notificationId, int autoPlay, boolean socialShare) {
        PayTvLogger.instance.debug("[newInstance]: liveProgram[" + program.name + "] trackId[" + trackId + "] uxReference[" + uxReference + "]");
        LiveDetailFragment fragment = new LiveDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_PROGRAM, program);
        arguments.putString(ARG_TRACK_ID, trackId);
        arguments.putString(ARG_UX_REFERENCE, uxReference);
        if (event != null)
            arguments.putString(ARG_ANALYTICS_EVENT, event.value());
        arguments.putInt(ARG_ANALYTICS_POSITION, position);
        arguments.putString(ARG_ANALYTICS_CONTENT_TYPE, contentType.value());
        arguments.putInt(ARG_ANALYTICS_NOTIFICATION_ID, notificationId);
        arguments.putInt(ARG_AUTO_PLAY, autoPlay);
        arguments.putBoolean(ARG_SOCIAL_SHARE, socialShare);
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Reflects the cast session in two labels and does nothing once the fragment is detached.
     * Playing shows the device name and clears the warning. Connected with ccIsPlayback false
     * hides the cast label and shows the not-available warning. Any other case hides both.
     * Example: isConnected true, isPlaying false, ccIsPlayback false takes the middle branch and
     * stores CONNECTED.
     */
    @Override
    public void onScheduleChanged(LiveSchedule schedule, boolean ccIsPlayback, boolean isConnected, boolean isPlaying) {
        if (getContext() != null) {
            PayTvLogger.instance.debug("[onChromeCastStatus]: liveProgram[" + (schedule != null ? schedule.name : "UNKNOWN") + "] ccIsPlayback[" + ccIsPlayback + "] isConnected[" + isConnected + "]isPlaying[" + isPlaying + "]");
            // isPlaying wins over isConnected here, so a session that is both connected and
            // playing is stored as CURRENTLY_PLAYING.
            send2TVStatus = computeSend2TVStatus(isConnected, isPlaying);
            if (isPlaying) {
                Send2TVPlay send2TVPlay = send2TVPlayProvider.getValue();
                String deviceName = send2TVPlay.getDeviceName();
                String info = LocalizedText.getString(R.string.chromecast_movie_or_live_is_playing);
                info = StringFormatter.format(info, deviceName);
                chromecastLabel.setSend2TVInfo(info);

                // The warning label is touched only when it is not showing a blackout or home-zone
                // message, so cast updates never overwrite those.
                if (warningLabel.isNotBlackoutOrHomeZone())
                    warningLabel.setVisibility(View.GONE);
            } else if (isConnected && !ccIsPlayback) {
                chromecastLabel.setVisibility(View.GONE);

                if (warningLabel.isNotBlackoutOrHomeZone())
                    warningLabel.showNotAvailableForCc();
            } else {
                chromecastLabel.setVisibility(View.GONE);

                if (warningLabel.isNotBlackoutOrHomeZone())
                    warningLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Acts on the current recStatus. REC starts an episode recording and CANCEL cancels the single
     * recording, each after disabling the buttons. Pending or UNKNOWN states fall through, so a
     * second tap while a request runs does nothing.
     */
    protected void recordEpisode() {
        PayTvLogger.instance.debug("[processEpisodeOption]: " + recStatus);
        switch (recStatus) {
            case REC:
                disableButtons();
                startRecording(false);
                break;
            case CANCEL:
                disableButtons();
                selectSubscription(false);
                break;
            default:
                break;
        }
    }

    /**
     * Recomputes the recording status from the repository and redraws the page through
     * onPVRInfoReady.
     */
    public void onPVRChanged() {
        PayTvLogger.instance.debug("[onPVRChanged]");
        onPVRInfoReady();
    }

    /**
     * Same dispatch as recordEpisode but for the whole series, except that CANCEL first asks for
     * confirmation through requestCancelSeason. The buttons are disabled before the switch, for
     * every status.
     */
    protected void recordSeries() {
        disableButtons();
        switch (recStatus) {
            case REC:
                startRecording(true);
                break;
            case CANCEL:
                requestCancelSeason();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the arguments and creates the CardFactory before any view exists, because initViews
     * needs the factory. setHasOptionsMenu lets the fragment take part in the options menu.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        contentRowFactory = new CardFactory(getActivity());
        if (getArguments() != null) {
            trackId = getArguments().getString(ARG_TRACK_ID, null);
            uxReference = getArguments().getString(ARG_UX_REFERENCE, null);
            autoPlayMode = AutoPlayMode.Companion.fromValue(getArguments().getInt(ARG_AUTO_PLAY));
            socialShare = getArguments().getBoolean(ARG_SOCIAL_SHARE, false);
        }
        PayTvLogger.instance.debug("[onCreate]: trackId[" + trackId + "] uxReference[" + uxReference + "]mAutoPlay" + autoPlayMode + "]");
    }

    /**
     * Only inflates the layout; view lookups happen in initViews, called from onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        PayTvLogger.instance.debug("[onCreateView]");
        return inflater.inflate(R.layout.fragment_detail_live, container, false);
    }

    /**
     * Order matters here. The view model must exist before loadSchedule reaches setSchedule and
     * before observeCastAndCrew. initViews must run first because the load callbacks write into
     * the views it looks up.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PayTvLogger.instance.debug("[onViewCreated]");
        detailViewModel = ServiceLocator.getLiveDetailViewModel();
        initViews(view);
        loadScheduleFromArguments();
        observeCastAndCrew();
    }

    /**
     * Reports a restart for the paired device, then replays the program from its start time.
     */
    @Override
    public void onRestart() {
        PayTvLogger.instance.debug("[onRestart]: let's check l7d agreement acceptance...");

        sendSend2TVRestart(liveChannel.pid);
        playFromStart();
    }

    public void onPlaybackError(ApiException error) {
    }

    /**
     * Starts live playback of the loaded channel and program, and does nothing until both
     * liveChannel and liveSchedule are set. The breadcrumb carries the track id, UX reference and
     * detail play source for analytics. The item is sent on the fragment's lifecycle scope.
     */
    @Override
    public void onPlay() {
        PayTvLogger.instance.debug("[onPlay]");
        if (liveChannel != null && liveSchedule != null) {
            Breadcrumb breadcrumb = new Breadcrumb.Builder()
                    .setTrackId(trackId)
                    .setUxReference(uxReference)
                    .setEventType(AnalyticsEventType.BROWSE_LIVE_DETAIL_PLAY)
                    .setPlaySource(PlaySource.DETAIL_PLAY)
                    .build();

            LivePlayableItem item = new LivePlayableItemBuilder()
                    .setChannelId(liveChannel.getId())
                    .setChannel(liveChannel)
                    .setSchedule(liveSchedule)
                    .setBreadcrumb(breadcrumb)
                    .build();

            playUseCase.getValue().sendItemAsync(item, lifecycleScope);
        }
    }

    /**
     * Routes the popover choice by the ids given in setupDialogs: 1 goes to the series path and 2
     * to the episode path. Any other id is ignored.
     */
    private void onActionItemClick(@NonNull ActionPopover popover, @NonNull PopoverItem item) {
        PayTvLogger.instance.debug("[setOnActionItemClickListener] Action item: " + item.getTitle() + " selected " + item.getPopoverId());
        long popoverId = item.getPopoverId();
        if (popoverId == 1)
            recordSeries();
        else if (popoverId == 2)
            recordEpisode();
    }

    /**
     * Reports which subscription cards are visible after each swipe; the adapter is captured so
     * that the ids match the list currently shown.
     */
    private PageSwipeCallback createUpsellingScrollListener(final SubscriptionAdapter adapter) {
        return new PageSwipeCallback() {
            @Override
            public void onPageSwiped(int firstVisible, int previous, int lastVisible) {
                AnalyticsTracker.trackSwipe(AnalyticsEventType.BROWSE_DETAIL_UPSELLING_SWIPE, firstVisible, previous, adapter.getVisibleIds());
            }
        };
    }

    /**
     * Cancels an existing recording. It marks the status PENDING_CANCEL, then uses the series
     * recording id when entireSeries is true and the episode recording id otherwise. Success
     * clears pvrSchedule and returns to REC; failure restores CANCEL and shows an error. Without a
     * pvrSchedule there is nothing to cancel, so it only re-enables the buttons.
     */
    private void selectSubscription(boolean entireSeries) {
        updatePVRStatus(RecordingStatus.PENDING_CANCEL);
        if (liveSchedule != null && liveSchedule.pvrSchedule != null) {
            PayTvLogger.instance.debug("[startCancelRecording] channelId[" + liveSchedule.channelId + "] seriesId[" + liveSchedule.epgSeriesId + "]");
            final String recordingPid;
            if (entireSeries) {
                recordingPid = LiveScheduleKt.getRecordingSeriesPid(liveSchedule);
                PayTvLogger.instance.debug("[startCancelRecording] recordingSeriesPid[" + recordingPid + "] ");
            } else {
                recordingPid = LiveScheduleKt.getRecordingPid(liveSchedule);
                PayTvLogger.instance.debug("[startCancelRecording] idString[" + recordingPid + "] ");
            }
            cancelRecordUseCase.getValue().cancelRecording(recordingPid, new ResultCallback<List<PVRRecordingSchedule>>() {
                @Override
                public void onSuccess(List<PVRRecordingSchedule> schedules) {
                    PayTvLogger.instance.debug("[startCancelRecording] success");
                    liveSchedule.pvrSchedule = null;
                    updatePVRStatus(RecordingStatus.REC);
                }

                @Override
                public void onError(ApiException error) {
                    PayTvLogger.instance.debug("[startCancelRecording] exception[" + error.getMessage() + "] ");
                    handleRecordingFailure(error, RecordingStatus.CANCEL);
                }
            }, lifecycleScope);

            // The cancel is tracked as soon as the request is issued, before its result is known.
            AnalyticsTracker.trackCancelRecording(liveSchedule, liveChannel, entireSeries, lifecycleScope);
        } else {
            PayTvLogger.instance.debug("startCancelRecording exit without request");

            enableButtons();
        }

    }

    /**
     * Sends a restart event only when a device is currently paired, the channel has a pid and the
     * fragment is attached; otherwise nothing is reported.
     */
    private void sendSend2TVRestart(String pid) {
        Send2TVPair send2TVPair = send2TVPairProvider.getValue();
        Send2TVDevice device = send2TVPair.getCurrentPairedDevice().orNull();
        if (device != null && pid != null)
            if (getContext() != null)
                AnalyticsTracker.trackSend2TvDevicePid(AnalyticsEventType.BROWSE_SEND2TV_RESTART, AnalyticsModelsKt.toAnaliticsSend2TVDevice(device), pid);
    }

    /**
     * Asks before cancelling a whole series, and is shown only while the fragment is visible and
     * attached. OK cancels the series recording. The cancel button and back both restore CANCEL
     * and re-enable the buttons, so the page leaves the pending state.
     */
    private void showCancelSeasonDialog() {
        if (isVisible() && getActivity() != null)
            new AlertDialog.Builder(getActivity())
                    .setIcon(ScreenUtils.getAlertIcon(getActivity()))
                    .setTitle(R.string.detail_cancel_season_question_title)
                    .setMessage(LocalizedText.getString(R.string.detail_cancel_season_question))
                    .setPositiveButton(LocalizedText.getString(R.string.dialog_button_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            selectSubscription(true);
                        }
                    })
                    .setNegativeButton(LocalizedText.getString(R.string.dialog_button_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            updatePVRStatus(RecordingStatus.CANCEL);

                            enableButtons();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            updatePVRStatus(RecordingStatus.CANCEL);

                            enableButtons();
                        }
                    })
                    .show();
    }

    /**
     * Builds the record popover with two items. Their ids, 1 for series and 2 for episode, are
     * what onActionItemClick matches. Closing the popover calls resetButtons.
     */
    private void setupDialogs() {
        optionsDialog = new ActionPopover(getActivity());
        optionsDialog.setForceDown(true);
        optionsDialog.setScrollOnSelect(false);
        optionsDialog.setItemHeight(getResources().getDimensionPixelSize(R.dimen.textsize_title_detail_dialog));
        optionsDialog.addActionItem(new PopoverItem(1, LocalizedText.getString(R.string.pvr_detail_rec_series_action)));
        optionsDialog.addActionItem(new PopoverItem(2, LocalizedText.getString(R.string.pvr_detail_rec_episode_action)));
        optionsDialog.setListener((popover, item) -> onActionItemClick(popover, item));
        optionsDialog.setDismissListener(() -> {
            resetButtons();
        });
    }

    /**
     * Anchors the popover to the record button; if the buttons adapter is not bound yet or has no
     * record button, nothing is shown.
     */
    private void showRecordingPopover() {
        if (buttonsList != null && buttonsList.getAdapter() != null) {

            View recButton = ((DetailButtonsAdapter) buttonsList.getAdapter()).getRecButton();
            if (recButton == null)
                return;
            optionsDialog.showAnchored(recButton);
        }
    }

    /**
     * Sets PENDING_CANCEL before the dialog appears, so the status reads as busy while the user
     * decides; each dialog answer moves it on.
     */
    private void requestCancelSeason() {
        updatePVRStatus(RecordingStatus.PENDING_CANCEL);
        showCancelSeasonDialog();
    }

    /**
     * Requests a recording for the program, or for its series, after marking PENDING_REC. On
     * success, the stored pvrSchedule and the status come from the returned list. On error,
     * pvrSchedule is cleared, REC is restored and an error dialog is shown. Analytics are sent
     * right after the request, whatever its outcome.
     */
    private void startRecording(final boolean entireSeries) {
        updatePVRStatus(RecordingStatus.PENDING_REC);
        recordUseCase.getValue().addRecording(liveSchedule, entireSeries, new ResultCallback<List<PVRRecordingSchedule>>() {
            @Override
            public void onSuccess(List<PVRRecordingSchedule> schedules) {
                PayTvLogger.instance.debug("[startRecording] Success: " + schedules.size());
                // An empty result list leaves the status and pvrSchedule as they were.
                if (liveSchedule != null && schedules.size() > 0) {
                    // Prefer the recording that matches this program's channel and start time
                    PVRRecordingSchedule matched = null;
                    for (PVRRecordingSchedule pendingPVR : schedules)
                        if (pendingPVR.channelId == liveSchedule.channelId
                                && pendingPVR.startTime == liveSchedule.startTime) {
                            matched = pendingPVR;
                            break;
                        }
                    // Example: with three returned schedules, none matching this program's channel
                    // and start time, the first one is stored.
                    if (matched == null)
                        matched = schedules.get(0);
                    liveSchedule.pvrSchedule = matched;
                    PVRRecordingStateType state;
                    if (matched != null)
                        state = matched.pvrStateType;
                    else
                        state = PVRRecordingStateType.NO_STATE;
                    // A recording that is ongoing, scheduled or notified can be cancelled, so the
                    // button switches to CANCEL; any other state leaves it at REC.
                    if (!PVRRecordingStateTypeKt.isOnGoing(state) && !PVRRecordingStateTypeKt.isScheduled(state)
                            && !PVRRecordingStateTypeKt.isNotified(state)) {
                        updatePVRStatus(RecordingStatus.REC);
                    } else
                        updatePVRStatus(RecordingStatus.CANCEL);
                    handleRecordingList(schedules);
                }
            }

            @Override
            public void onError(ApiException error) {
                PayTvLogger.instance.debug("[startRecording] error");

                if (liveSchedule != null)
                    liveSchedule.pvrSchedule = null;
                handleRecordingFailure(error, RecordingStatus.REC);
            }
        }, lifecycleScope);
        AnalyticsTracker.trackAddRecording(liveSchedule, liveChannel, entireSeries, lifecycleScope);
    }

    /**
     * Runs after a recording is added. If the playback status manager reports hasSubscription for
     * the list, a conflict dialog is shown. Otherwise, when social share is not supported, the STB
     * notice may follow. A null list does nothing.
     */
    protected void handleRecordingList(List<PVRRecordingSchedule> schedules) {
        if (schedules != null) {
            if (ContentRepository.getPlaybackStatusManager().hasSubscription(schedules)) {
                showConflictDialog();
            } else
                handleSocialShareSetting(SessionFacade.INSTANCE.isSocialShareSupported());
        }
    }

    private void handleSocialShareSetting(Boolean enabled) {
        if (!enabled) {
            showStbAlert();
        }
    }

    /**
     * Shown only while the fragment is visible and the STB preference is still true. Ticking the
     * checkbox stores false, so the notice stops appearing; unticking stores true again.
     */
    private void showStbAlert() {
        PayTvLogger.instance.debug("[showAlertContentsAvailableOnSTB]");

        if (isVisible() && getActivity() != null && SessionPreferences.isContentAvailableOnStb(getActivity())) {
            final View v = View.inflate(getActivity(), R.layout.widget_checkbox, null);
            CheckBox checkbox = (CheckBox) v.findViewById(R.id.checkbox);
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SessionPreferences.saveContentAvailableOnStb(getActivity(), !isChecked);
                }
            });
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(LocalizedText.getString(R.string.detail_stb_alert_title));

            builder.setView(v)

                    .setCancelable(true).setPositiveButton(LocalizedText.getString(R.string.dialog_button_ok), null).show();
        }
    }

    private void showConflictDialog() {
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.detail_error_dialog_title).setMessage(
                    LocalizedText.getString(R.string.detail_alert_conflicted))
                    .setPositiveButton(LocalizedText.getString(R.string.dialog_button_ok), null).show();
        }
    }

    /**
     * Restores the status held before the request and re-enables the buttons. It then shows a
     * generic error when error is null, or an error built from it otherwise.
     */
    private void handleRecordingFailure(ApiException error, RecordingStatus status) {
        updatePVRStatus(status);
        enableButtons();
        if (error == null) {
            AlertHelper.showErrorSimple(getActivity());
        } else
            showErrorDialog(error);
    }

    private void showErrorDialog(ApiException error) {
        if (getActivity() != null) {
            AlertHelper.showError(getActivity(), error);
        }
    }

    /**
     * Rights could not be loaded, so the page falls back to the playable LIVE state rather than
     * upselling.
     */
    @Override
    public void onError(ApiException error) {
        PayTvLogger.instance.verbose("[error]");
        applyViewState(DetailViewState.LIVE);
    }

    /**
     * Rights arrive from the refresh started in updateView. The channel mode is recomputed from
     * the user's subscriptions. A null list, or a channel covered by one of the subscription ids,
     * gives LIVE; otherwise the page looks for subscriptions to offer. Example: when
     * isChannelSubscribed finds none of ids [10, 20] matching, fetchUpsellingSubscriptions
     * receives [10, 20].
     */
    @Override
    public void onSuccess(List<UserRight> rights) {
        List<Subscription> userSubscriptions = UserRightKt.toSubscriptions(rights);

        PayTvLogger.instance.debug("[success]: " + userSubscriptions);
        LiveChannelKt.computeChannelMode(liveChannel, userSubscriptions);

        if (userSubscriptions == null)
            applyViewState(DetailViewState.LIVE);
        else {
            ArrayList<Long> subscriptionIds = new ArrayList<>();
            for (Subscription sub : userSubscriptions) {
                subscriptionIds.add(sub.getId());
            }

            if (SubscriptionFactory.isChannelSubscribed(liveChannel, subscriptionIds)) {
                PayTvLogger.instance.debug("[onUserRightsCompleted]: Live channel is subscribed...");
                applyViewState(DetailViewState.LIVE);
            } else {
                PayTvLogger.instance.debug("[onUserRightsCompleted]: get all subscriptions...");
                fetchUpsellingSubscriptions(subscriptionIds);
            }
        }
    }

    /**
     * Loads the full subscription catalog and keeps what matchSubscriptions returns for this
     * channel and the user's ids. A non-empty match gives UPSELLING with cards. A null or empty
     * match, or the refresh callback, gives UPSELLING_WITHOUT_INFO. Both callbacks stop if the
     * fragment has been detached in the meantime.
     */
    private void fetchUpsellingSubscriptions(final List<Long> subscriptionIds) {
        ServiceLocator.getSubscriptionService().loadSubscriptions(new SubscriptionListener() {
            @Override
            public void onSubscriptionsLoaded(List<Subscription> allSubscriptions, UserType userType) {
                if (getActivity() == null)
                    return;

                // matchSubscriptions is handed a new list rather than the loaded one.
                ArrayList<Subscription> subscriptionsCopy = new ArrayList<>(allSubscriptions);

                subscriptions = SubscriptionFactory.matchSubscriptions(liveChannel, subscriptionIds, subscriptionsCopy);

                if (subscriptions != null && subscriptions.size() != 0)
                    applyViewState(DetailViewState.UPSELLING);
                else
                    applyViewState(DetailViewState.UPSELLING_WITHOUT_INFO);
            }

            @Override
            public void onRefresh() {
                if (getActivity() == null)
                    return;

                applyViewState(DetailViewState.UPSELLING_WITHOUT_INFO);
            }
        }, lifecycleScope);

    }

    /**
     * A missing channel, or one marked NON_SUBSCRIBED or NONE with no subscriptions, is fetched
     * again by id through retrieveChannel. Any other channel is taken as it is: its streams are
     * loaded and continue in handleStreams, while a rights request is issued alongside.
     */
    private void handleChannel(long channelId, final LiveChannel channel) {
        if (channel == null || ((channel.mode == LiveChannelMode.NON_SUBSCRIBED || channel.mode == LiveChannelMode.NONE) && channel.subscriptions.isEmpty()))
            retrieveChannel(channelId);
        else {
            ContentRepository.getStreamRepository().loadStreams(channelId, streams -> handleStreams(channel, streams), lifecycleScope);
            requestUserRights(channel);
        }

    }

    /**
     * Asks the channel-rights service about this single channel; the response is not handled in
     * this method.
     */
    private void requestUserRights(LiveChannel channel) {
        ServiceLocator.getChannelRightsService().requestRights(Collections.singletonList(channel), lifecycleScope);
    }

    /**
     * Entry point for the record button. A program with epgSeriesId 0 goes straight to
     * recordEpisode. For a series program, a cancellable existing recording follows its own
     * isEntireSeries flag, so a series recording is cancelled as a series. Otherwise the popover
     * lets the user choose series or episode.
     */
    @Override
    public void onRec() {
        PayTvLogger.instance.debug("[onRec]");
        if (liveSchedule == null)
            return;

        PayTvLogger.instance.debug("[onRec]  mStatus[" + recStatus + "] seriesId[" + liveSchedule.epgSeriesId + "]"
                + " LiveSchedule[" + liveSchedule + "]");
        if (liveSchedule.epgSeriesId != 0) {
            PayTvLogger.instance.debug("[onRec]  is a lsr...");
            if (recStatus.equals(RecordingStatus.CANCEL) && liveSchedule.pvrSchedule != null) {
                PayTvLogger.instance.debug("[onRec]  cancel...");
                if (liveSchedule.pvrSchedule.isEntireSeries)
                    recordSeries();
                else
                    recordEpisode();
            } else {
                PayTvLogger.instance.debug("[onRec]  show rec popover...");
                showRecordingPopover();
            }
        } else {
            PayTvLogger.instance.debug("[onRec]  is a live schedule...");
            recordEpisode();
        }
    }

    /**
     * Shows the blackout warning or hides the label, and is ignored once the fragment is detached.
     */
    public void onBlackoutStatus(LiveSchedule schedule, boolean isBlackout) {
        PayTvLogger.instance.debug("[onBlackoutStatus]: liveProgram[" + (schedule != null ? schedule.name : "UNKNOWN") + "]");
        if (getActivity() != null) {
            if (isBlackout)
                warningLabel.showBlackout();
            else
                warningLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSubscribe() {
        PayTvLogger.instance.debug("[onSubscribe]");
        if (subscriptions != null && !subscriptions.isEmpty()) {
            if (subscriptions.size() == 1)
                loadItemById(subscriptions.get(0).getId());
            else
                showSubscriptionChoice();
        }
    }

    /**
     * create() is called before findViewById and getButton because an AlertDialog's views and
     * buttons do not exist until it is created. The positive button's listener is replaced, so
     * onChannelSelected handles the choice and the dismissal.
     */
    private void showSubscriptionChoice() {
        if (getActivity() == null)
            return;

        AlertDialog dialog = AlertHelper.createSubscriptionsDialog(getActivity(), subscriptions);
        dialog.create();
        final RadioGroup optionsGroup = (RadioGroup) dialog.findViewById(R.id.radiogroup_dialog_subscriptions_choice_options);

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener((view) -> {
            onChannelSelected(optionsGroup, dialog, view);
        });

        dialog.show();
    }

    /**
     * Handled as a recording change: the status is recomputed and the page redrawn through
     * onPVRChanged.
     */
    @Override
    public void onLoading() {
        onPVRChanged();
    }

    /** The buttons' home-zone status (ScheduleListener's name): true while the unlock button replaces play. */
    @Override
    public void onLoadingChanged(boolean showWarning) {
        onHomeZoneStatus(showWarning);
    }

    /** The buttons' blackout status (ScheduleListener's name). */
    @Override
    public void onScheduleLoaded(LiveSchedule schedule, boolean isBlackout) {
        onBlackoutStatus(schedule, isBlackout);
    }

    /**
     * Opens channel management with the extras that newArguments(true) builds.
     */
    @Override
    public void onManageChannels() {
        PayTvLogger.instance.debug("[onManageChannels]");

        Intent intent = new Intent(getActivity(), ChannelManagementActivity.class);
        intent.putExtras(ChannelManagementActivity.Companion.newArguments(true));
        startActivity(intent);
    }

    /**
     * Opens the home-zone unlock flow and reports the home-zone analytics event.
     */
    @Override
    public void onUnlockHomeZone() {
        PayTvLogger.instance.debug("[onUnlockHomeZone]");
        ContentLoader.openHomeZoneUnlock();
        sendHomeZoneAnalytics();
    }

    /**
     * Resends detail analytics each time the page becomes visible again; hiding sends nothing.
     */
    @Override
    public void onDetailVisibilityChanged(boolean hidden) {
        if (hidden)
            return;
        sendDetailAnalytics();
    }

    /**
     * Stores the new status and shows it in the recording label alongside the current pvrSchedule.
     * The record button is updated only if the rights check allows this channel and program. It
     * reads liveSchedule.pvrSchedule, so a schedule must be set before it is called.
     */
    private void updatePVRStatus(RecordingStatus status) {
        PayTvLogger.instance.debug("[updatePVRStatus]: " + status.name());
        recStatus = status;

        recordingLabel.setRecordingInfo(liveSchedule.pvrSchedule, status);
        ContentRepository.getPlaybackStatusManager().checkRights(liveChannel, liveSchedule, isAllowed -> onPVRStatusApplied(status, isAllowed), getViewScope());
    }

    /**
     * Shares the program only when the fragment is attached and a schedule is loaded; the share
     * flag is passed on unchanged.
     */
    @Override
    public void onShare(boolean share) {
        PayTvLogger.instance.debug("[onShare]");

        if (getActivity() != null && liveSchedule != null)
            ServiceLocator.getSocialShareManager(getActivity()).share(liveSchedule, liveChannel, share);
    }

    /**
     * Releases the session-state subscription held in scheduleDisposable.
     */
    private void unsubscribeRefresh() {
        ServiceLocator.getSessionState().dispose(scheduleDisposable);
    }

    /**
     * Restarts loading from the program in the arguments; used on first view creation and on
     * retry.
     */
    private void loadScheduleFromArguments() {
        loadSchedule((LiveSchedule) getArguments().getParcelable(ARG_PROGRAM));
    }

    private void loadItemById(long id) {
        ContentLoader.loadItemById(id);
    }

    /**
     * Re-applies the status only in LIVE and never while a request is pending; a pending status is
     * left for that request's own callback to resolve.
     */
    private void updatePVRInfo() {
        PayTvLogger.instance.debug("[updatePVRInfo] mStatus[" + recStatus + "]");
        if (viewState != DetailViewState.LIVE)
            return;
        if (recStatus != RecordingStatus.PENDING_CANCEL && recStatus != RecordingStatus.PENDING_REC)
            updatePVRStatus(recStatus);
    }

    /**
     * Start of the load chain; a null program or id -1 shows the error view. A program that lacks
     * a description, has epgNetworkDvrFlag false or has ageRating 0 is reloaded with fallback;
     * otherwise it is used directly. Example: a program with text and ageRating 12 but
     * epgNetworkDvrFlag false still takes the reload path.
     */
    private void loadSchedule(final LiveSchedule schedule) {
        if (schedule == null || schedule.getId() == -1) {
            showErrorView();
            return;
        }

        if (isDescriptionEmpty(schedule) || !schedule.epgNetworkDvrFlag || schedule.ageRating == 0)
            ContentRepository.getLiveScheduleRepository().loadScheduleWithFallback(schedule.getId(), (result) -> handleProgramFallback(schedule, result), lifecycleScope);
        else
            setSchedule(schedule);
    }

    /**
     * Looks up the stored recording for the program, saves it in liveSchedule.pvrSchedule and maps
     * its state. ON_GOING, SCHEDULED or NOTIFIED give CANCEL, no recording gives REC, and any
     * other state gives UNKNOWN.
     */
    private RecordingStatus computeRecStatus() {
        liveSchedule.pvrSchedule = ContentRepository.getPvrRepository().findPvrSchedule(liveSchedule);
        PayTvLogger.instance.debug("[getRecStatus] mLiveProgram.pvrSchedule[" + liveSchedule.pvrSchedule + "]");

        PVRRecordingStateType state = liveSchedule.pvrSchedule != null ? liveSchedule.pvrSchedule.pvrStateType : PVRRecordingStateType.NO_STATE;
        PayTvLogger.instance.debug("[getRecStatus] state[" + state + "]");
        switch (state) {
            case ON_GOING:
            case SCHEDULED:
            case NOTIFIED:
                return RecordingStatus.CANCEL;
            case NO_STATE:
                return RecordingStatus.REC;
            default:
                return RecordingStatus.UNKNOWN;
        }
    }

    /**
     * Stores the resolved program and starts three independent loads: the staff in the view model,
     * the user for related content, and the channel that continues the main chain.
     */
    private void setSchedule(LiveSchedule schedule) {
        liveSchedule = schedule;

        detailViewModel.loadStaff(schedule);
        ContentRepository.getUserRepository().loadUser(this::loadRelatedContent, lifecycleScope);

        loadChannelById(liveSchedule.channelId);
    }

    /**
     * Loads related items for the program using the session's UX reference and limit. Empty or
     * failed results hide the row. Otherwise the items are resolved and shown, and the rights
     * listener is attached so that later rights changes reach the related covers.
     */
    private void loadRelatedContent(User user) {
        RelatedItemsUseCase relatedItemsUseCase = ServiceLocator.getRelatedItemsUseCase();

        relatedItemsUseCase.loadLiveRelatedItemsAsync(liveSchedule, SessionFacade.INSTANCE.getUxReference(), SessionFacade.INSTANCE.getRelatedLimit(), user, new ResultCallback<List<QuadezoGenericCatalogItem>>() {
            @Override
            public void onSuccess(final List<QuadezoGenericCatalogItem> items) {
                PayTvLogger.instance.debug("[onRelatedContentItemsSuccess] : " + items);
                if (items == null || items.isEmpty())
                    relatedContainer.setVisibility(View.GONE);
                else {
                    ServiceLocator.getItemResolver().resolveItems(items, resolvedItems -> {
                        relatedContainer.setVisibility(View.VISIBLE);

                        relatedAdapter.setItems(resolvedItems);

                        observeUserRights();
                    }, lifecycleScope);
                }

            }

            @Override
            public void onError(ApiException error) {
                relatedContainer.setVisibility(View.GONE);
            }
        }, lifecycleScope);
    }

    /**
     * Sends the home-zone event with the current program and channel.
     */
    private void sendHomeZoneAnalytics() {
        ServiceLocator.getAnalyticsSender().send(new AnalyticsEventBuilder().setEvent(AnalyticsEvent2.HOME_ZONE).setLiveSchedule(liveSchedule, liveChannel).build());
    }

    /**
     * Rebuilds the buttons for a new cast state; it needs both channel and program, so it does
     * nothing early in loading.
     */
    private void updateChromeCastStatus() {
        PayTvLogger.instance.debug("[updateChromeCastStatus]");
        if (liveChannel != null && liveSchedule != null)
            updateButtons(liveSchedule, liveChannel, subscriptions);
    }

    /**
     * Receives the home-zone flag from the buttons; the warning label decides what to show for it.
     */
    public void onHomeZoneStatus(boolean showWarning) {
        PayTvLogger.instance.debug("[onHomeZoneStatus] showWarning:" + showWarning);

        warningLabel.setContentNotAvailableByHomeZone(showWarning);
    }

    /**
     * EventBus delivers this on the main thread. It skips the rebuild when the cast device is
     * already playing this channel and the stored state is CURRENTLY_PLAYING, or when the stored
     * state is CONNECTED. Any other case rebuilds the buttons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCastPlaying(CastPlayingEvent event) {
        PayTvLogger.instance.debug("[onCastPlaying]: " + event + " mSend2TVStatus[" + send2TVStatus + "]");

        if (liveSchedule != null && send2TVPlayProvider.getValue().isPlayingNow(liveSchedule.channelId, MediaType.UNKNOWN) && send2TVStatus == ConnectionState.CURRENTLY_PLAYING)
            return;

        if (send2TVStatus == ConnectionState.CONNECTED)
            return;

        updateChromeCastStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCastReadyEvent(CastReadyEvent event) {
        PayTvLogger.instance.debug("[onCastReadyEvent]: " + event);

        updateChromeCastStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCastDisconnect(CastDisconnectEvent event) {
        PayTvLogger.instance.debug("[onCastDisconnect]: " + event);

        updateChromeCastStatus();
    }

    /**
     * Called when the record popover closes; it re-enables the buttons.
     */
    private void resetButtons() {
        enableButtons();
    }

    /**
     * Hides the error view and reloads from the arguments.
     */
    private void onRetryClick(View view) {
        errorView.setVisibility(View.GONE);
        loadScheduleFromArguments();
    }

    private void showErrorView() {
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Observed with the view's lifecycle owner, so updates stop when the view is destroyed. The
     * staff list feeds updateActors and the cast list feeds updateDirectors.
     */
    private void observeCastAndCrew() {
        detailViewModel.getStaff().observe(getViewLifecycleOwner(), this::updateActors);

        detailViewModel.getCast().observe(getViewLifecycleOwner(), this::updateDirectors);
    }

    /**
     * Re-evaluates the page when the cover reports progress -1 and the program's airing state is
     * EXPIRED, so a program that has ended is picked up without a manual reload.
     */
    private void checkProgramExpired() {
        if (coverLayout != null && liveSchedule != null) {
            int progress = coverLayout.updateProgress(liveSchedule);

            if (progress == -1 && LiveScheduleKt.getAiringState(liveSchedule) == LiveSchedule.LiveProgramAiringState.EXPIRED)
                updateView();
        }
    }

    /**
     * Subscribes to session-state updates and also checks expiry at once, so a program that ended
     * while the page was paused is caught on resume.
     */
    private void subscribeToRefresh() {
        scheduleDisposable = ServiceLocator.getSessionState().observe().subscribe(unit -> onLiveSchedulesUpdate(unit));
        checkProgramExpired();
    }

    private void onLiveSchedulesUpdate(Unit unit) throws Exception {
        checkProgramExpired();
    }

    /**
     * Looks up the views and sizes them from the inherited cover dimensions. It hides every label,
     * the subscription area and the error view until data arrives. It also builds the
     * related-content row and the record popover, and wires retry.
     */
    private void initViews(View view) {
        shadowView = view.findViewById(R.id.shadow_live_detail);
        coverLayout = (LiveDetailCoverLayout) view.findViewById(R.id.widget_cover_live_detail);
        coverLayout.setCoverSize(coverWidth, coverHeight);
        coverLayout.setCoverAnimate(true);
        coverLayout.setEmptyCover();

        // The info column is forced to the cover width; when it has no layout params yet, new ones
        // are created with WRAP_CONTENT height.
        View infoContainer = view.findViewById(R.id.container_info_live_detail);
        ViewGroup.LayoutParams layoutParams = infoContainer.getLayoutParams();
        if (layoutParams != null)
            layoutParams.width = coverWidth;
        else
            infoContainer.setLayoutParams(new ViewGroup.LayoutParams(coverWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        channelModeLabel = (LabelLegacyLayout) view.findViewById(R.id.channel_mode_live_detail);
        channelModeLabel.setSize(coverWidth);
        channelModeLabel.setVisibility(View.GONE);

        hiddenChannelLabel = (LabelLegacyLayout) view.findViewById(R.id.hidden_channel_live_detail);
        hiddenChannelLabel.setSize(coverWidth);
        hiddenChannelLabel.setVisibility(View.GONE);

        upsellingLabel = (LabelLegacyLayout) view.findViewById(R.id.upselling_live_detail);
        upsellingLabel.setSize(coverWidth);
        upsellingLabel.setVisibility(View.GONE);

        recordingLabel = (LabelLegacyLayout) view.findViewById(R.id.recording_live_detail);
        recordingLabel.setSize(coverWidth);
        recordingLabel.setVisibility(View.GONE);

        chromecastLabel = (LabelLegacyLayout) view.findViewById(R.id.label_fragment_detail_live_chromecast);
        chromecastLabel.setSize(coverWidth);
        chromecastLabel.setVisibility(View.GONE);

        warningLabel = (LabelLegacyLayout) view.findViewById(R.id.warning_live_detail);
        warningLabel.setSize(coverWidth);
        warningLabel.setVisibility(View.GONE);

        playbackInfo = (PlaybackInfoLayout) view.findViewById(R.id.widget_playback_info_live_detail);

        subscriptionLayout = (LinearLayout) view.findViewById(R.id.subscriptionLinearLayout);
        subscriptionLayout.setVisibility(View.GONE);
        subscriptionList = (RecyclerView) view.findViewById(R.id.subscriptionRecyclerView);

        buttonsList = (ButtonsRecyclerView) view.findViewById(R.id.buttons_live_detail);

        relatedContainer = (FrameLayout) view.findViewById(R.id.relatedContentsFrameLayout);
        View relatedRow = contentRowFactory.create(SectionType2.RELATED_CONTENT, null, null);

        Breadcrumb breadcrumb = (new Breadcrumb.Builder()).setUxReference(SessionFacade.INSTANCE.getUxReference())
                .setTitle(LocalizedText.getString(R.string.related_content_title))
                .build();
        // homeZoneResult is still null on first creation; updateWithHomeZone sets the real status
        // later.
        relatedAdapter = new MixedCoverAdapter(contentRowFactory.getCoverHeight(), null, breadcrumb, null);
        relatedAdapter.setHomeZoneStatus(HomeZoneKt.toHomeZone(homeZoneResult));

        // Swipes on the related row are reported with the recommendation swipe event.
        contentRowFactory.bindAdapter(relatedRow, relatedAdapter, (new Breadcrumb.Builder())
                .setEventType(AnalyticsEventType.BROWSE_DETAIL_RECOMMENDATION_SWIPE)
                .build());
        relatedContainer.addView(relatedRow);

        setupDialogs();

        errorView = view.findViewById(R.id.errorView);
        errorView.setVisibility(View.GONE);
        ((DecoratorTextView) view.findViewById(R.id.error_page_desc_text_view))
                .setText(LocalizedText.getString(R.string.live_detail_error_description));
        DecoratorTextView retryText = (DecoratorTextView) view.findViewById(R.id.error_page_retry_text_view);
        retryText.setText(LocalizedText.getString(R.string.live_detail_error_retry));
        retryText.setOnClickListener(clicked -> onRetryClick(clicked));
    }

    /**
     * Shows the shadow view while a recording action runs; enableButtons hides it again.
     */
    private void disableButtons() {
        PayTvLogger.instance.debug("[disableButtons]");
        shadowView.setVisibility(View.VISIBLE);
    }

    // Empty when both the detailed and the short description are missing or blank
    private boolean isDescriptionEmpty(LiveSchedule schedule) {
        return (schedule.detailDescription == null || schedule.detailDescription.trim().equals(""))
                && (schedule.shortDescription == null || schedule.shortDescription.trim().equals(""));
    }

    /**
     * Stores the names on the program and passes them, with the program id, to the info block.
     */
    private void updateActors(List<String> actors) {
        liveSchedule.actors = actors;
        playbackInfo.setActors(actors, liveSchedule.getId());
    }

    /**
     * Creates a fresh buttons adapter and installs it at once, but binds it only when the rights
     * check answers on the view scope.
     */
    private void updateAdapterModel(Activity activity, LiveSchedule schedule, LiveChannel channel, List<Subscription> channelSubscriptions, boolean isHidden) {
        PayTvLogger.instance.debug("[updateAdapterModel]");

        DetailButtonsAdapter adapter = new DetailButtonsAdapter(activity, this, this);
        buttonsList.setAdapter(adapter);

        ContentRepository.getPlaybackStatusManager().checkRights(channel, schedule, isAllowed -> bindAdapter(adapter, schedule, channel, channelSubscriptions, isHidden, isAllowed), getViewScope());

        // bindAdapter reads autoPlayMode when the rights check answers and clears it after
        // use.
        handleSocialShare();
    }

    private void enableButtons() {
        PayTvLogger.instance.debug("[enableButtons]");
        shadowView.setVisibility(View.GONE);
    }

    /**
     * Uses the first schedule found in the requested range; a null or empty result falls back to
     * loading the program by id.
     */
    private void handleSchedulesResult(LiveSchedule schedule, List<LiveSchedule> schedules) {
        if (schedules != null && !schedules.isEmpty())
            setSchedule(schedules.get(0));
        else
            retrieveProgram(schedule.getId());
    }

    /**
     * Channel id -1 shows the error view. When the same channel is already loaded, only the view
     * state is recomputed. Otherwise the channel is loaded with refresh false and continues in
     * handleChannel.
     */
    private void loadChannelById(long channelId) {
        if (channelId == -1)
            showErrorView();
        else {
            if (liveChannel != null && liveChannel.getId() == channelId) {
                updateView();
            } else
                ContentRepository.getChannelRepository().loadChannelWithRefresh(channelId, false, (channel) -> handleChannel(channelId, channel), lifecycleScope);
        }
    }

    /**
     * Checks whether the channel is hidden, shows or hides the hidden label, then rebuilds the
     * buttons; a failed check is treated as not hidden. A detached fragment or missing data skips
     * the work.
     */
    private void updateButtons(final LiveSchedule schedule, final LiveChannel channel, final List<Subscription> channelSubscriptions) {
        PayTvLogger.instance.debug("[updateButtons]");
        final Activity activity = getActivity();
        if (activity == null || channel == null || schedule == null)
            return;

        channelHiddenUseCase.getValue().checkIfHidden(channel.pid, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isHidden) {
                PayTvLogger.instance.debug("[updateButtons] checkIfChannelIsHiddenUseCase success - isHidden: " + isHidden);
                if (isHidden)
                    hiddenChannelLabel.showChannelHidden();
                else
                    hiddenChannelLabel.setVisibility(View.GONE);

                updateAdapterModel(activity, schedule, channel, channelSubscriptions, isHidden);
            }

            @Override
            public void onError(ApiException error) {
                PayTvLogger.instance.debug("[updateButtons] checkIfChannelIsHiddenUseCase exception[" + error.getMessage() + "] ");

                updateAdapterModel(activity, schedule, channel, channelSubscriptions, false);
            }
        }, this.lifecycleScope);
    }

    /**
     * Renders a state. Cover, channel mode, buttons and playback info are refreshed for every
     * state. Then LIVE re-applies the recording status, UPSELLING_WITHOUT_INFO shows the upsell
     * label without details, UPSELLING shows the subscription cards, and UNKNOWN adds nothing.
     */
    private void applyViewState(DetailViewState state) {
        PayTvLogger.instance.debug("[updateView] " + state);
        viewState = state;

        coverLayout.bindProgram(liveSchedule, liveChannel);
        channelModeLabel.setChannelMode(liveChannel);
        // Each call starts two hidden-channel checks: the one inside updateButtons and a separate
        // one for the playback info.
        updateButtons(liveSchedule, liveChannel, subscriptions);
        retrieveIsChannelHiddenForUpdatePlaybackInfo();

        switch (state) {
            case LIVE:
                updatePVRInfo();

                break;
            case UPSELLING_WITHOUT_INFO:
                upsellingLabel.setUpsellingInfo(null);

                break;
            case UPSELLING:
                subscriptionLayout.setVisibility(View.VISIBLE);
                updateUpsellingView(subscriptions);

                break;
            default:
                break;
        }
    }

    /**
     * Needs both program and channel. NON_SUBSCRIBED or NONE channels go through a rights refresh
     * with this fragment as callback, so the state is chosen in onSuccess or onError. Other modes
     * are LIVE directly.
     */
    private void updateView() {
        if (liveSchedule == null || liveChannel == null) {
            return;
        }

        PayTvLogger.instance.debug("[updateView] Channel[" + liveChannel.getChannelTitle() + "] Program[" + liveSchedule + "]");

        if (liveChannel.mode == LiveChannelMode.NON_SUBSCRIBED || liveChannel.mode == LiveChannelMode.NONE) {
            ContentRepository.getRightsSource().refresh(this);
        } else {
            applyViewState(DetailViewState.LIVE);
        }
    }

    /**
     * Same as updateActors, for the directors list.
     */
    private void updateDirectors(List<String> directors) {
        liveSchedule.directors = directors;
        playbackInfo.setDirectors(directors, liveSchedule.getId());
    }

    /**
     * Rebuilds the horizontal subscription list on each call. The spacing decoration is added only
     * when none exists, and old scroll listeners are cleared first. Repeated calls therefore do
     * not stack decorations or analytics listeners.
     */
    private void updateUpsellingView(List<Subscription> upsellingSubscriptions) {
        PayTvLogger.instance.debug("[updateUpsellingView]: " + upsellingSubscriptions);

        // layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        subscriptionList.setLayoutManager(layoutManager);
        // decoration
        EndSpacingDecoration decoration = new EndSpacingDecoration(halfPadding);
        if (subscriptionList.getItemDecorationCount() == 0)
            subscriptionList.addItemDecoration(decoration);

        // adapter
        SubscriptionAdapter adapter = new SubscriptionAdapter(imageHeight, new Breadcrumb());
        subscriptionList.setAdapter(adapter);

        // swipe analytics
        subscriptionList.clearOnScrollListeners();
        subscriptionList.addOnScrollListener(createUpsellingScrollListener(adapter));

        // set items
        adapter.setSubscriptions(upsellingSubscriptions);
    }

    /**
     * Binds the channel, the hidden flag and the program into the playback info block.
     */
    private void updatePlaybackInfo(LiveChannel channel, boolean isHidden, LiveSchedule schedule) {
        playbackInfo.bindLiveSchedule(channel, isHidden, schedule, false, null);
    }

    /**
     * Attaches the rights listener once; later calls find it non-null and return.
     */
    private void observeUserRights() {
        if (upsellingListener == null) {
            upsellingListener = (rights) -> updateRelatedItems(rights);
            ContentRepository.getRightsSource().addListener(upsellingListener);
        }
    }

    /**
     * Copies the field into a local and checks it for null before pushing the rights.
     */
    private void updateRelatedItems(List<UserRight> rights) {
        MixedCoverAdapter adapter = relatedAdapter;
        if (adapter != null) {
            adapter.setUserRights(rights);
        }
    }

    /**
     * A null fallback result leads to a search by the program's channel and time range; a non-null
     * result replaces the passed program.
     */
    private void handleProgramFallback(LiveSchedule schedule, LiveSchedule result) {
        if (result == null)
            ContentRepository.getLiveScheduleRepository().loadSchedulesInRange(schedule.channelId, schedule.startTime, schedule.endTime, (schedules) -> handleSchedulesResult(schedule, schedules), lifecycleScope);
        else
            setSchedule(result);
    }

    /**
     * Plays the program from its beginning, using the same breadcrumb as onPlay plus the program's
     * start time. Analytics are sent with position -1 and the UNKNOWN content type.
     */
    private void playFromStart() {
        PayTvLogger.instance.debug("[playFromStart]");

        Breadcrumb breadcrumb = new Breadcrumb.Builder()
                .setTrackId(trackId)
                .setUxReference(uxReference)
                .setEventType(AnalyticsEventType.BROWSE_LIVE_DETAIL_PLAY)
                .setPlaySource(PlaySource.DETAIL_PLAY)
                .build();

        AnalyticsTracker.trackLiveDetail(liveChannel, liveSchedule, AnalyticsEventType.BROWSE_LIVE_DETAIL_PLAY_FROM_START, -1, AnalyticsContentType.UNKNOWN);

        LivePlayableItem item = new LivePlayableItemBuilder()
                .setChannelId(liveChannel.getId())
                .setChannel(liveChannel)
                .setSchedule(liveSchedule)
                .setBreadcrumb(breadcrumb)
                .setStartTime(liveSchedule.startTime)
                .build();

        playUseCase.getValue().sendItemAsync(item, lifecycleScope);
    }

    /**
     * Sends the browse event once channel data is ready. The analytics inputs come from the
     * arguments, with UNKNOWN and -1 as defaults. The detail event follows.
     */
    private void sendBrowseAnalytics() {
        EventType eventType = AnalyticsEventType.fromValue(getArguments() != null ? getArguments().getString(ARG_ANALYTICS_EVENT, AnalyticsEventType.UNKNOWN.value()) : AnalyticsEventType.UNKNOWN.value());

        int position = getArguments().getInt(ARG_ANALYTICS_POSITION, -1);
        AnalyticsContentType contentType = AnalyticsContentType.fromValue(getArguments().getString(ARG_ANALYTICS_CONTENT_TYPE, AnalyticsContentType.UNKNOWN.value()));
        int notificationId = getArguments().getInt(ARG_ANALYTICS_NOTIFICATION_ID, -1);
        PayTvLogger.instance.debug("[sendAnalyticsBrowseEvent] notificationId:" + notificationId);

        if (getContext() != null) {
            AnalyticsTracker.trackLiveEvent(liveChannel, liveSchedule, eventType, position, contentType, notificationId);
            AnalyticsTracker.trackLiveDetailView(liveSchedule);
        }
        sendDetailAnalytics();
    }

    /**
     * Sends the detail event only when a program is loaded.
     */
    private void sendDetailAnalytics() {
        if (liveSchedule != null) {
            ServiceLocator.getAnalyticsSender().send(new AnalyticsEventBuilder().setEvent(AnalyticsEvent2.DETAIL).setActivity(getActivity()).setLiveSchedule(liveSchedule, liveChannel).build());
        }
    }

    /**
     * Fetches the channel by id when the first copy was missing or had no subscriptions; id -1
     * does nothing. On success it sets the channel and status, sends browse analytics and then
     * checks the user's channel map. A null channel becomes an error that shows the error view.
     */
    private void retrieveChannel(long channelId) {
        if (channelId != -1) {
            PayTvLogger.instance.debug("[retrieveChannel] - channelId[" + channelId + "] program[" + liveSchedule.name + "]");

            ResultCallback<LiveChannel> callback = new ResultCallback<LiveChannel>() {
                @Override
                public void onSuccess(final LiveChannel channel) {
                    if (channel != null) {
                        setChannelAndStatus(channel);

                        sendBrowseAnalytics();

                        ContentRepository.getCurrentUserSource().getCurrentUser((user) -> checkUserChannelMap(user));
                    } else
                        onError(new ApiException("Channel not found"));
                }

                // When the channel map feature is on and the channel is not valid for the user's
                // map, the mode is forced to NONE; otherwise the mode is recomputed from loaded
                // subscriptions. updateAfterHomeZone runs straight away in both cases, not inside
                // the loadChannelMode callback.
                private void checkUserChannelMap(User user) {
                    if (SessionFacade.INSTANCE.isUserChannelMapEnabled() && user != null
                            && !liveChannel.isValidForUserChannelMap(user.getChannelMap(), user.getChannelMapFilter())) {
                        liveChannel.mode = LiveChannelMode.NONE;
                    } else
                        ContentRepository.getChannelRepository().loadChannelMode((channelSubscriptions) -> applyChannelMode(channelSubscriptions), lifecycleScope);

                    updateAfterHomeZone(liveChannel);
                }

                private void applyChannelMode(List<Subscription> channelSubscriptions) {
                    LiveChannelKt.computeChannelMode(liveChannel, channelSubscriptions);
                }

                @Override
                public void onError(ApiException error) {
                    showErrorView();
                }
            };

            ContentRepository.getChannelRepository().loadChannelById(channelId, callback, lifecycleScope);
        }
    }

    /**
     * Last fallback: loads the program by id. A null result becomes an error with a localized
     * message, and any error shows the error view.
     */
    private void retrieveProgram(long scheduleId) {
        PayTvLogger.instance.debug("[retrieveProgram] - liveScheduleId[" + scheduleId + "]");

        ResultCallback<LiveSchedule> callback = new ResultCallback<LiveSchedule>() {
            @Override
            public void onSuccess(final LiveSchedule schedule) {
                if (schedule != null) {
                    setSchedule(schedule);

                    PayTvLogger.instance.debug("[retrieveProgram] [" + schedule + "]");
                } else {
                    String msg = LocalizedText.getString(R.string.detail_data_not_available);
                    onError(new ApiException(msg));
                }
            }

            @Override
            public void onError(ApiException error) {
                showErrorView();
            }
        };

        ContentRepository.getLiveScheduleRepository().loadScheduleById(scheduleId, callback, lifecycleScope);
    }

    /**
     * Stores the streams on the channel, then follows the same steps as retrieveChannel's success:
     * channel and status, browse analytics, then home zone.
     */
    private void handleStreams(final LiveChannel channel, List streams) {
        channel.streams = streams;
        setChannelAndStatus(channel);

        sendBrowseAnalytics();

        updateAfterHomeZone(channel);
    }

    /**
     * Sets the channel and recomputes the recording status together, so recStatus is refreshed
     * whenever a channel is set.
     */
    private void setChannelAndStatus(LiveChannel channel) {
        liveChannel = channel;
        recStatus = computeRecStatus();
    }

    /**
     * A separate hidden check for the playback info block; a failed check binds it as not hidden.
     */
    private void retrieveIsChannelHiddenForUpdatePlaybackInfo() {
        channelHiddenUseCase.getValue().checkIfHidden(liveChannel.pid, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isHidden) {
                updatePlaybackInfo(liveChannel, isHidden, liveSchedule);
            }

            @Override
            public void onError(ApiException error) {
                updatePlaybackInfo(liveChannel, false, liveSchedule);
            }
        }, this.lifecycleScope);
    }

    /**
     * Only home-blocked channels wait for the home-zone service; other channels continue at once
     * as AT_HOME.
     */
    private void updateAfterHomeZone(LiveChannel channel) {
        PayTvLogger.instance.debug("[updateViewAfterGettingHomeZoneIfNeeded] isHomeBlocked:" + channel.isHomeBlocked());

        if (channel.isHomeBlocked())
            ServiceLocator.getHomeZoneRepository().fetchHomeZone((zone) -> onHomeZoneResult(zone), lifecycleScope);
        else
            updateWithHomeZone(HomeZoneResult.AT_HOME);
    }

    /**
     * Returns Unit because the repository takes a Kotlin function.
     */
    private Unit onHomeZoneResult(HomeZone zone) {
        updateWithHomeZone(zone.getResult());

        return Unit.INSTANCE;
    }

    /**
     * Registers for cast events, playback-status updates and session refresh, loads profile
     * preferences and refreshes the buttons. The isRegistered guard is needed because EventBus
     * rejects registering the same subscriber twice.
     */
    @Override
    protected void resumeContent() {
        PayTvLogger.instance.debug("[prepareForResume]");
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        ContentRepository.getPlaybackStatusManager().register(this);
        subscribeToRefresh();
        startupUseCase.getValue().loadProfilePreferences(lifecycleScope);

        updateChromeCastStatus();
    }

    /**
     * Undoes the registrations made in resumeContent, so these sources stop calling into the
     * paused page.
     */
    @Override
    protected void pauseContent() {
        PayTvLogger.instance.debug("[prepareForPause]");
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        ContentRepository.getPlaybackStatusManager().unregister(this);
        unsubscribeRefresh();
    }

    /**
     * homeZoneResult is stored before updateView, so buttons bound from it see the new value; the
     * related adapter receives it afterwards.
     */
    private void updateWithHomeZone(HomeZoneResult result) {
        PayTvLogger.instance.debug("[updateViewWithHomeZone] homeZoneResult:" + result);
        homeZoneResult = result;
        updateView();

        relatedAdapter.setHomeZoneStatus(HomeZoneKt.toHomeZone(homeZoneResult));
    }

    /**
     * Shares at most once: after one share the flag is cleared, so later button rebuilds do not
     * share again.
     */
    private void handleSocialShare() {
        if (isTrue(socialShare)) {
            onShare(socialShare);
            socialShare = false;
        }
    }

    /**
     * Null-tolerant check: both null and false give false.
     */
    private static boolean isTrue(Boolean value) {
        return Boolean.TRUE.equals(value);
    }

    /**
     * The button changes only when rights allow it for this content; the recording label was
     * already updated by updatePVRStatus.
     */
    private void onPVRStatusApplied(RecordingStatus status, Boolean isAllowed) {
        if (isAllowed) {
            updatePVRButton(status);
        }
    }

    private void updatePVRButton(RecordingStatus status) {
        PayTvLogger.instance.debug("[updatePVRButton] " + status);
        if (buttonsList != null) {
            DetailButtonsAdapter adapter = (DetailButtonsAdapter) buttonsList.getAdapter();

            if (adapter != null)
                adapter.updatePvrStatus(status);
        }
    }

    /**
     * Recomputes the status from the repository, re-renders through updateView and re-enables the
     * buttons that a recording action disabled. It does nothing before a program is loaded.
     */
    private void onPVRInfoReady() {
        PayTvLogger.instance.debug("[onPVRInfoReady]");
        if (liveSchedule == null)
            return;

        recStatus = computeRecStatus();
        updateView();

        enableButtons();
    }

    /**
     * The checked radio button id is used as the item id. RadioGroup returns -1 when nothing is
     * checked, and then nothing is loaded. The dialog is dismissed either way.
     */
    private void onChannelSelected(RadioGroup optionsGroup, AlertDialog dialog, View view) {
        long checkedId = optionsGroup.getCheckedRadioButtonId();
        if (-1 != checkedId) {
            loadItemById(checkedId);
        }
        dialog.dismiss();
    }

    /**
     * Example: connected true and playing false gives CONNECTED. Connected false and playing true
     * gives CURRENTLY_PLAYING, because playing is checked first. Both false gives NOT_CONNECTED.
     */
    private ConnectionState computeSend2TVStatus(boolean isConnected, boolean isPlaying) {
        ConnectionState status;
        if (isPlaying)
            status = ConnectionState.CURRENTLY_PLAYING;
        else if (isConnected)
            status = ConnectionState.CONNECTED;
        else
            status = ConnectionState.NOT_CONNECTED;
        PayTvLogger.instance.debug("[getSend2TVStatus]: " + status);
        return status;
    }

    /**
     * When rights deny it, the adapter receives UNKNOWN instead of recStatus; a CANCEL status, for
     * instance, is bound as UNKNOWN. The scroll callback passes the chosen index on to
     * onScrollIndex.
     */
    private void bindAdapter(DetailButtonsAdapter adapter, LiveSchedule schedule, LiveChannel channel, List<Subscription> channelSubscriptions, boolean isHidden, Boolean isAllowed) {
        RecordingStatus recordingStatus = (isAllowed) ? recStatus : RecordingStatus.UNKNOWN;
        adapter.setup(schedule, channel, channelSubscriptions, recordingStatus, homeZoneResult, (index) -> onScrollIndex(index), autoPlayMode, isHidden, getViewScope());
        autoPlayMode = AutoPlayMode.NONE;
    }

    /**
     * Applies the index to the button layout together with the inherited isPanicModeAllowed flag.
     */
    private void onScrollIndex(int index) {
        buttonsList.setupLayout(isPanicModeAllowed, index);
    }
}
