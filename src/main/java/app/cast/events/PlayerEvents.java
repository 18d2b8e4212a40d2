package app.cast.events;

import com.melvero.mca.gvpclient.model.app.LiveChannel;
import com.melvero.mca.gvpclient.model.app.PlayableItem;

import java.util.List;

import app.content.PopoverItem;

import playerevents.ChannelListEvent;
import app.events.ChannelSelectedEmbeddedEvent;
import playerevents.ChannelSelectedEvent;
import playerevents.ChannelsLoadedEvent;
import playerevents.CompletedEvent;
import playerevents.ErrorCodeEvent;
import playerevents.ItemStartedEvent;
import app.events.OnClickAudioSubtitlesActionItemEvent;
import app.events.OnClickQualityActionItemEvent;
import playerevents.PauseRequestedEvent;
import playerevents.PreparedEvent;
import playerevents.ReleasedEvent;
import playerevents.ResumeRequestedEvent;
import playerevents.RetryEvent;
import playerevents.SeekCompletedEvent;
import playerevents.SeekingEvent;
import playerevents.StoppedEvent;
import playerevents.SubtitlesLoadedEvent;
import playerevents.VolumeLevelEvent;
import app.events.ZappingChannelEvent;

import playbackevents.AdFinishedEvent;
import playbackevents.AdStartedEvent;
import playbackevents.HeartbeatKickoutEvent;
import playbackevents.PlayerLoadedEvent;

import org.greenrobot.eventbus.EventBus;

public final class PlayerEvents {

    public static void postLoading() {
        EventBus.getDefault().post(new HeartbeatKickoutEvent());
    }

    public static void postLoaded() {
        EventBus.getDefault().post(new PlayerLoadedEvent());
    }

    public static void postTrackChanged(PopoverItem popoverItem) {
        EventBus.getDefault().post(new OnClickAudioSubtitlesActionItemEvent(popoverItem));
    }

    public static void postPrepared() {
        EventBus.getDefault().post(new PreparedEvent());
    }

    public static void postSeeking() {
        EventBus.getDefault().post(new SeekingEvent());
    }

    public static void postSeekCompleted() {
        EventBus.getDefault().post(new SeekCompletedEvent());
    }

    public static void postStopped() {
        EventBus.getDefault().post(new StoppedEvent());
    }

    public static void postCompleted() {
        EventBus.getDefault().post(new CompletedEvent());
    }

    public static void postRetry() {
        EventBus.getDefault().post(new RetryEvent());
    }

    public static void postBufferedPosition(PopoverItem popoverItem) {
        if (popoverItem == null) {
            return;
        }

        EventBus.getDefault().post(new OnClickQualityActionItemEvent((int)popoverItem.getPopoverId(), popoverItem.getTitle()));
    }

    public static void postPauseRequested() {
        EventBus.getDefault().post(new PauseRequestedEvent());
    }

    public static void postResumeRequested() {
        EventBus.getDefault().post(new ResumeRequestedEvent());
    }

    public static void postReleased() {
        EventBus.getDefault().post(new ReleasedEvent());
    }

    public static void postErrorCode(int errorCode) {
        EventBus.getDefault().post(new ErrorCodeEvent(errorCode));
    }

    public static void postVolumeLevel(int percentage) {
        EventBus.getDefault().post(new VolumeLevelEvent(percentage));
    }

    public static void postChannelList(List<LiveChannel> channels) {
        EventBus.getDefault().post(new ChannelListEvent(channels));
    }

    public static void postChannelsLoaded() {
        EventBus.getDefault().post(new ChannelsLoadedEvent());
    }

    public static void postChannelSelected(int channelPosition) {
        EventBus.getDefault().post(new ChannelSelectedEvent(channelPosition));
    }

    public static void postItemStarted(PlayableItem item) {
        EventBus.getDefault().post(new ItemStartedEvent(item));
    }

    public static void postItemSource(PlayableItem item, String adapterType) {
        EventBus.getDefault().post(new ChannelSelectedEmbeddedEvent(item, adapterType));
    }

    public static void postSubtitlesLoaded() {
        EventBus.getDefault().post(new SubtitlesLoadedEvent());
    }

    public static void postAdStarted() {
        EventBus.getDefault().post(new AdStartedEvent());
    }

    public static void postAdFinished() {
        EventBus.getDefault().post(new AdFinishedEvent());
    }

    public static void postItemChanged(PlayableItem item, String action) {
        EventBus.getDefault().post(new ZappingChannelEvent(item, action));
    }
}
