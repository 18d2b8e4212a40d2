/*
 * Static helpers that each post one newly built event on the default greenrobot EventBus, without
 * logging and without keeping any state. Subscribers are matched by the posted event class, not by
 * the method name. For example, postLoading reaches subscribers of HeartbeatKickoutEvent,
 * postSeeking reaches those of OnClickInfoButtonEvent, and postVolumeLevel reaches those of
 * RewindEvent. Anyone changing a caller or a subscriber should therefore check which event class
 * each method actually builds.
 */
package app.cast.events;

import com.melvero.mca.gvpclient.model.app.LiveChannel;
import com.melvero.mca.gvpclient.model.app.PlayableItem;

import java.util.List;

import app.content.PopoverItem;

import app.events.ChannelSelectedEmbeddedEvent;
import app.events.ChannelSelectedEvent;
import app.events.ClickVolumeButtonEvent;
import app.events.ForwardEvent;
import app.events.LiveChannelsEvent;
import app.events.OnClickAudioSubtitlesActionItemEvent;
import app.events.OnClickQualityActionItemEvent;
import app.events.RewindEvent;
import app.events.SeekBarMoveToEndEvent;
import app.events.SeekBarNewPositionEvent;
import app.events.ZappingChannelEvent;
import app.heartbeat.HeartbeatKickoutEvent;
import app.player.bus.HidePlayerInterfaceEvent;
import app.ui.PlayerUserInterfaceEvent;
import events.OnClickCloseButtonEvent;
import events.OnClickInfoButtonEvent;
import events.OnClickPauseButtonEvent;
import events.OnClickPlayButtonEvent;
import events.OnClickPlayerAreaEvent;
import events.OnClickStopButtonEvent;
import playerevents.PauseRequestedEvent;
import playerevents.SeekCompletedEvent;
import playerevents.SubtitlesLoadedEvent;
import playbackevents.AdFinishedEvent;

import org.greenrobot.eventbus.EventBus;

public final class PlayerEvents {

    public static void postLoading() {
        EventBus.getDefault().post(new HeartbeatKickoutEvent());
    }

    public static void postLoaded() {
        EventBus.getDefault().post(new HidePlayerInterfaceEvent());
    }

    /**
     * The chosen PopoverItem is forwarded unchanged inside an
     * OnClickAudioSubtitlesActionItemEvent.
     */
    public static void postTrackChanged(PopoverItem popoverItem) {
        EventBus.getDefault().post(new OnClickAudioSubtitlesActionItemEvent(popoverItem));
    }

    public static void postPrepared() {
        EventBus.getDefault().post(new OnClickCloseButtonEvent());
    }

    public static void postSeeking() {
        EventBus.getDefault().post(new OnClickInfoButtonEvent());
    }

    public static void postSeekCompleted() {
        EventBus.getDefault().post(new SeekCompletedEvent());
    }

    public static void postStopped() {
        EventBus.getDefault().post(new OnClickPauseButtonEvent());
    }

    public static void postCompleted() {
        EventBus.getDefault().post(new OnClickPlayButtonEvent());
    }

    public static void postRetry() {
        EventBus.getDefault().post(new OnClickPlayerAreaEvent());
    }

    public static void postBufferedPosition(PopoverItem popoverItem) {
        // A null item is dropped silently: no event is posted, so subscribers get no notice.
        if (popoverItem == null) {
            return;
        }

        // The id is narrowed to int with a cast; if getPopoverId returns a long, values above
        // Integer.MAX_VALUE wrap, so 4294967297 becomes 1.
        EventBus.getDefault().post(new OnClickQualityActionItemEvent((int)popoverItem.getPopoverId(), popoverItem.getTitle()));
    }

    public static void postPauseRequested() {
        EventBus.getDefault().post(new PauseRequestedEvent());
    }

    public static void postResumeRequested() {
        EventBus.getDefault().post(new OnClickStopButtonEvent());
    }

    public static void postReleased() {
        EventBus.getDefault().post(new ClickVolumeButtonEvent());
    }

    /**
     * The error code is carried as the argument of a ForwardEvent.
     */
    public static void postErrorCode(int errorCode) {
        EventBus.getDefault().post(new ForwardEvent(errorCode));
    }

    /**
     * The percentage is passed unchanged in a RewindEvent; no 0 to 100 range is enforced here.
     */
    public static void postVolumeLevel(int percentage) {
        EventBus.getDefault().post(new RewindEvent(percentage));
    }

    /**
     * The list reference is passed to LiveChannelsEvent as given, and null is not checked.
     */
    public static void postChannelList(List<LiveChannel> channels) {
        EventBus.getDefault().post(new LiveChannelsEvent(channels));
    }

    public static void postChannelsLoaded() {
        EventBus.getDefault().post(new SeekBarMoveToEndEvent());
    }

    /**
     * channelPosition travels in a SeekBarNewPositionEvent with no bounds check.
     */
    public static void postChannelSelected(int channelPosition) {
        EventBus.getDefault().post(new SeekBarNewPositionEvent(channelPosition));
    }

    public static void postItemStarted(PlayableItem item) {
        EventBus.getDefault().post(new ChannelSelectedEvent(item));
    }

    /**
     * Like postItemStarted, but it also carries adapterType and posts ChannelSelectedEmbeddedEvent
     * instead of ChannelSelectedEvent.
     */
    public static void postItemSource(PlayableItem item, String adapterType) {
        EventBus.getDefault().post(new ChannelSelectedEmbeddedEvent(item, adapterType));
    }

    public static void postSubtitlesLoaded() {
        EventBus.getDefault().post(new SubtitlesLoadedEvent());
    }

    public static void postAdStarted() {
        EventBus.getDefault().post(new PlayerUserInterfaceEvent());
    }

    public static void postAdFinished() {
        EventBus.getDefault().post(new AdFinishedEvent());
    }

    /**
     * The action string is forwarded together with the item in a ZappingChannelEvent.
     */
    public static void postItemChanged(PlayableItem item, String action) {
        EventBus.getDefault().post(new ZappingChannelEvent(item, action));
    }
}
