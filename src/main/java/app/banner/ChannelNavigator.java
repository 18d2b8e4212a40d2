package app.banner;

import ar.onvideo.R;

import app.dialogs2.AlertHelper;
import app.breadcrumb.Breadcrumb;
import app.channel4.ChannelCatalog;
import app.error.ApiException;
import app.loader.ContentLoader;
import app.log2.PayTvLogger;
import app.netflix.NetflixLauncher;
import app.res.ResultCallback2;
import services.ServiceLocator;
import app.util.ContentRepository;
import app.SessionFacade;

import com.melvero.mca.go.analytics.types.AnalyticsContentType;
import com.melvero.mca.gvpclient.model.app.LiveSchedule;
import com.melvero.mca.gvpclient.model.interfaces.BannerItem;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;

import kotlinx.coroutines.CoroutineScope;

import java.util.List;

/**
 * Turns channel ids and schedules into ContentLoader calls. Throughout, -1 marks an absent channel
 * id.
 */
public final class ChannelNavigator {

	static void onScheduleLoaded(LiveSchedule schedule, Breadcrumb breadcrumb) {
		playLiveSchedule(schedule, breadcrumb);
	}

	static void onScheduleError() {
		showUnavailableMessage();
	}

	private static void handleLiveSchedule(Breadcrumb breadcrumb, long channelId, CoroutineScope scope, LiveSchedule s) {
		if (s != null) {
			playLiveSchedule(s, breadcrumb);
		} else {
			// With no schedule returned, the code fetches one at the session's current time.
			fetchLiveSchedule(channelId, SessionFacade.INSTANCE.getCurrentTime(), breadcrumb, scope);
		}
	}

	private static void handleScheduleList(Breadcrumb breadcrumb, long channelId, long eventStartDate,  CoroutineScope scope, List<LiveSchedule> schedules) {
		// Only the first schedule is played. A null or empty list falls back to one fetch at
		// eventStartDate.
		if(schedules!=null && schedules.size()>0){
			playLiveSchedule(schedules.get(0), breadcrumb);
		} else {
			fetchLiveSchedule(channelId, eventStartDate, breadcrumb, scope);
		}
	}

	/**
	 * Opens the VoD Channel with the provider channel Id or, if that one is -1, the one with the LXD channel Id.
	 * @param providerChannelId	The ProviderChannel's Id if available; -1 otherwise.
	 * @param lxdChannelId		The LXDChannel's Id if available; -1 otherwise.
	 * @return false if neither Id is available.
	 */
	public static boolean navigateToChannel(long providerChannelId, long lxdChannelId) {

		PayTvLogger.instance.debug("[navigateToChannel] providerChannelId[" + providerChannelId + "] lxdChannelId[" + lxdChannelId + "]");

		// The provider id wins when both ids are set. Either id opens through openVodChannel, so
		// no LXD channel reaches the loader.
		if (providerChannelId != -1L) {

			openVodChannel(providerChannelId);
			return true;

		} else if (lxdChannelId != -1L) {

			openVodChannel(lxdChannelId);
			return true;

		} else {

			return false;
		}
	}

	public static void processLiveChannel(long channelId, long eventStartDate, Breadcrumb breadcrumb, CoroutineScope scope) {

		PayTvLogger.instance.debug("[processLiveChannel]: " + channelId + " eventStartDate=" + eventStartDate);

		// A start date of 0 means the current schedule. Only this path checks channelId for -1;
		// dated lookups skip that check.
		if(eventStartDate == 0){
			if (channelId != -1L) {	// We can use the banner's assigned channel Id...
				ContentRepository.getInstance().getLiveSchedule(channelId, s -> {
					handleLiveSchedule(breadcrumb, channelId, scope, s);
				}, scope);
			} else {
				showUnavailableMessage();
			}
		} else{
			ContentRepository.getInstance().getLiveSchedules(channelId, eventStartDate, schedules->{
				handleScheduleList(breadcrumb, channelId, eventStartDate, scope, schedules);
			}, scope);
		}
	}

	public static void openVodChannel(long channelId) {
		processVodChannel(channelId, -1L);
	}

	/**
	 * Verifies the provided information and eventually look for the channel to open;
	 * then asks the {@link app.loader.ContentLoader ContentLoader} to execute a series of actions in order to open it.
	 * @param channelId 		The main Channel's Id if available; -1 otherwise.
	 * @param lxdChannelId		The LXDChannel's Id if available; -1 otherwise.
	 */
	public static void processVodChannel(long channelId, long lxdChannelId) {

		PayTvLogger.instance.debug("[processVoDChannel]: " + channelId);

		ChannelCatalog channelCatalog = ChannelCatalog.getInstance2();
		// The catchup root id opens through the live channel loader instead of a catalog lookup.
		if (channelId == channelCatalog.getRootCatchupId()) {	// Catchup VoD Channel...
			PayTvLogger.instance.verbose("[processVoDChannel]: Catchup Root channel...");
			ContentLoader.loadLiveChannelById(channelId, true);
		} else {                    // Normal Channel...
			PayTvLogger.instance.verbose("[processVoDChannel]:  Thematic Area channel...");
			// The LXD channel is looked up only when its id is not -1; otherwise null is passed. A
			// fresh Breadcrumb is used, so no caller context carries over.
			ContentLoader.loadChannel(channelCatalog.getChannelById(channelId),
					(lxdChannelId != -1L) ? channelCatalog.getChannelById(lxdChannelId) : null,
					true, new Breadcrumb());
		}
	}

	public static void processVodBanner(BannerItem banner) {
		long channelId = banner.getBannerId();

		if (NetflixLauncher.isNetflixUrl(banner.getUrl())) {	// Netflix VoD Channel URL...
			NetflixLauncher.open(banner.getUrl(), CatalogItemType.VOD_CHANNEL);
		} else {    // Normal VoD Channel...
			ChannelNavigator.openVodChannel(channelId);
		}
	}

	private static void fetchLiveSchedule(long channelId, long startDate, Breadcrumb breadcrumb, CoroutineScope scope) {
		// A result is played directly. An error shows the same unavailable dialog as a missing
		// channel.
		ResultCallback2<LiveSchedule> callback = new ResultCallback2<LiveSchedule>() {
			@Override
			public void onResult(LiveSchedule schedule) {
				onScheduleLoaded(schedule, breadcrumb);
			}

			@Override
			public void onError(ApiException t) {
				onScheduleError();
			}
		};
		ContentRepository.getInstance().getLiveScheduleAt(channelId, startDate, callback, scope);
	}

	private static void playLiveSchedule(LiveSchedule schedule, Breadcrumb breadcrumb) {

		// The track id and LIVE type are set on the breadcrumb before it is handed to
		// loadLiveDetail.
		breadcrumb.setTrackId(schedule.getTrackID());
		breadcrumb.setContentType(AnalyticsContentType.LIVE);
		ContentLoader.loadLiveDetail(schedule, breadcrumb);
	}

	private static void showUnavailableMessage() {
		// No activity at hand: AlertHelper shows the dialog on the current one.
		AlertHelper.showErrorDialog(null, R.string.unavailable_info_one_line);
	}
}
