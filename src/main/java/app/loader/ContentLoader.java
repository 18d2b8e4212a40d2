/*
 * Routes user selections of live programs, series, channels, VoD, L7D, banners, products and
 * catalog items to the screens that show them, by posting an event on the default EventBus. Most
 * detail loaders first reject a null item with a warning, then send a click analytics event only
 * when the breadcrumb's item list is empty, and then post the event. Loads by time or by recording
 * fetch schedules from ContentRepository, and their callback opens only the first result, and only
 * when it has not expired. Series schedules are redirected to the series detail by pid whenever
 * the live series feature is enabled, for live details and generic catalog items alike.
 */
package app.loader;

import com.melvero.mca.gvpclient.model.app.GenericCatalogItem;
import com.melvero.mca.gvpclient.model.app.GenericCatalogItemKtKt;
import com.melvero.mca.gvpclient.model.app.LiveChannel;
import com.melvero.mca.gvpclient.model.app.LiveSchedule;
import com.melvero.mca.gvpclient.model.app.LiveScheduleKt;
import com.melvero.mca.gvpclient.model.app.LiveSeries;
import com.melvero.mca.gvpclient.model.app.LiveSeriesKt;
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.interfaces.BannerItem;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel;
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.ItemType;
import com.melvero.mca.gvpclient.model.type.ItemTypeKt;
import com.melvero.mca.gvpclient.model.type.ProductType;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import analytics.AnalyticsTracker;
import analytics3.BannerEvent;
import analytics3.LiveAnalyticsData;
import analytics3.LoadChannelEvent;
import analytics3.LoadSubscriptionDetailEvent;
import analytics3.LoadPlaylistEvent;
import analytics3.LoadVodDetailEvent;
import analytics3.ProductAnalyticsData;
import analytics3.TimestampFlag;
import analytics3.HomeZoneEvent;
import app.analytics4.AnalyticsEventClickHelperKt;
import app.SessionFacade;
import app.breadcrumb.Breadcrumb;
import app.channel.ChannelVisibility;
import app.config6.ContentSection;
import app.amazon.AmazonBundleActivator;
import app.log2.PayTvLogger;
import app.netflix.NetflixLauncher;
import app.util.ContentRepository;
import org.greenrobot.eventbus.EventBus;

public final class ContentLoader extends EventDispatcher {

    // -- Live ---------------------------------------------------------------------------

    public static void loadLiveScheduleByTime(long now, long endTime, final Breadcrumb breadcrumb, CoroutineScope coroutineScope) {
        // Schedules between now and endTime are handed to the callback, which opens only the first
        // one.
        final ContentRepository controller = ContentRepository.getInstance();
        controller.loadLiveSchedules(
                now, endTime,
                result -> loadFirstLiveProgram(breadcrumb, result),
                coroutineScope
        );
    }

    private static void loadFirstLiveProgram(final Breadcrumb breadcrumb, List<LiveSchedule> result) {
        // An empty result opens nothing, and a first program whose airing state is EXPIRED is
        // skipped without looking at later ones.
        if (!result.isEmpty()) {
            final LiveSchedule loadedSchedule = result.get(0);
            if (LiveScheduleKt.getAiringState(loadedSchedule) != LiveSchedule.LiveProgramAiringState.EXPIRED) {
                loadLiveDetail(loadedSchedule, breadcrumb);
            }
        }
    }

    /**
     * Same rule as loadFirstLiveProgram, used as the callback of loadRecordingLiveDetail.
     */
    private static void loadFirstRecordingProgram(final Breadcrumb breadcrumb, List<LiveSchedule> result) {
        if (!result.isEmpty()) {
            final LiveSchedule loadedSchedule = result.get(0);
            if (LiveScheduleKt.getAiringState(loadedSchedule) != LiveSchedule.LiveProgramAiringState.EXPIRED) {
                loadLiveDetail(loadedSchedule, breadcrumb);
            }
        }
    }

    public static void loadLiveDetail(LiveSchedule program, Breadcrumb breadcrumb) {
        if (program == null) {
            PayTvLogger.INSTANCE.w("[loadLiveDetail] program is null");
            return;
        }

        // Series schedules go to the series detail by pid when the feature is on; that path sends
        // the series click event instead of the schedule one.
        if (LiveScheduleKt.isSeriesSchedule(program) && SessionFacade.INSTANCE.isLiveSeriesEnabled()) {
            loadLiveSeriesDetailByPid(LiveScheduleKt.getPid(program), breadcrumb);
        } else {
            // An empty item list in the breadcrumb is what triggers click analytics, here and in
            // the other detail loaders.
            if (breadcrumb.isItemListEmpty()) {
                AnalyticsEventClickHelperKt.sendLiveScheduleClickEvent(program, breadcrumb);
            }
            EventBus.getDefault().post(new LiveAnalyticsData(program, breadcrumb));
        }
    }

    public static void loadRecordingLiveDetail(PVRRecordingSchedule pvrRecordingSchedule, LiveChannel liveChannel, final Breadcrumb breadcrumb, final CoroutineScope coroutineScope) {
        if (pvrRecordingSchedule == null) {
            PayTvLogger.INSTANCE.w("[loadRecordingLiveDetail] param is null!");
            return;
        }

        // The recording's own channelId is used only when no live channel is given.
        final long channelId = liveChannel != null ? liveChannel.getId() : pvrRecordingSchedule.channelId;
        // Looks up schedules on that channel from the recording's start time and opens the first
        // one if it has not expired.
        ContentRepository.getInstance().getLiveSchedules(channelId, pvrRecordingSchedule.startTime, result -> ContentLoader.loadFirstRecordingProgram(breadcrumb, result), coroutineScope);
    }

    public static void loadLiveDetailById(long liveProgamId, Breadcrumb breadcrumb) {
        // -1 is rejected as an invalid id.
        if (liveProgamId == -1) {
            PayTvLogger.INSTANCE.w("[loadLiveDetail] liveProgramId is invalid!");
            return;
        }

        // Builds a LiveSchedule with only its id set and routes it through loadLiveDetail like a
        // full program.
        LiveSchedule program = new LiveSchedule();
        program.setId(liveProgamId);
        loadLiveDetail(program, breadcrumb);
    }

    public static void loadLiveSeriesDetailById(long programId, Breadcrumb breadcrumb) {
        loadLiveSeriesDetail(LiveSeriesKt.getLiveSeriesFromId(programId), breadcrumb);
    }

    public static void loadLiveSeriesDetailByPid(String programPid, Breadcrumb breadcrumb) {
        loadLiveSeriesDetail(LiveSeriesKt.getLiveSeriesFromPid(programPid), breadcrumb);
    }

    public static void loadLiveSeriesDetail(LiveSeries program, Breadcrumb breadcrumb) {
        // A null here also covers a series lookup by id or pid that yields null.
        if (program == null) {
            PayTvLogger.INSTANCE.w("[loadLiveSeriesDetail] param is null!");
            return;
        }

        if (breadcrumb.isItemListEmpty()) {
            AnalyticsEventClickHelperKt.sendSeriesClickEvent(program, breadcrumb);
        }
        EventBus.getDefault().post(new analytics3.LoadLiveSeriesDetailEvent(program, breadcrumb));
    }

    public static void loadChannel(QuadezoChannel channel, QuadezoChannel previousChannel, boolean landscapeRequested, Breadcrumb breadcrumb) {
        if (channel == null) {
            PayTvLogger.INSTANCE.w("[loadChannel] param is null!");
            return;
        }
        PayTvLogger.INSTANCE.d("[loadChannel] ID[" + channel.getId() + "] NAME[" + channel.title + "]");
        // Checks run in order: the Netflix channel check, then Amazon eligibility by pid, then
        // restriction; only a channel passing none of them posts LoadChannelEvent.
        if (NetflixLauncher.isNetflixChannel(channel)) {
            AnalyticsTracker.trackGenreBrowse(
                    channel,
                    null,
                    AnalyticsEventType.BROWSE_NETFLIX_REGISTRATION_CATCHUPCHANNEL_ACCESS,
                    -1
            );
            NetflixLauncher.openRegistration(null, CatalogItemType.VOD_CHANNEL);
        } else if (AmazonBundleActivator.INSTANCE.isPidEligible(channel.pid)) {
            // No activity here: the activation flow opens its url without one.
            AmazonBundleActivator.INSTANCE.startActivationFlow(null, channel.externalUrl, false);
        } else if (ChannelVisibility.isRestricted(channel)) {
            ContentSection openAccess;
            // Restricted channels reached from EDITORIALS reopen there; any other origin opens
            // CATCHUP.
            ContentSection originAccess = breadcrumb.getOriginAccess();
            ContentSection contentSection = ContentSection.EDITORIALS;
            if (originAccess.equals(contentSection)) {
                openAccess = contentSection;
            } else {
                openAccess = ContentSection.CATCHUP;
            }
            ChannelVisibility.handleRestricted(channel, openAccess);
        } else {
            EventBus.getDefault().post(new LoadChannelEvent(channel, previousChannel, landscapeRequested, breadcrumb));
        }
    }

    public static void loadChannelSimple(QuadezoChannel channel, boolean landscapeRequested,
                                         Breadcrumb breadcrumb) {
        // Same as loadChannel with no previous channel.
        loadChannel(channel, null, landscapeRequested, breadcrumb);
    }

    public static void loadLiveChannelById(long liveChannelId, boolean autoTune) {
        // Posts the id and auto-tune flag without checking the id.
        EventBus.getDefault().post(new TimestampFlag(liveChannelId, autoTune));
    }

    public static void loadItemById(long itemId) {
        EventBus.getDefault().post(new LoadSubscriptionDetailEvent(itemId));
    }

    // -- VoD ----------------------------------------------------------------------------

    public static void loadItemDetail(Breadcrumb breadcrumb, long itemId, String itemTitle, ItemType itemType,
                                      int position, String ratingLogoCustomerBase, String ratingPegi) {
        if (breadcrumb.isItemListEmpty()) {
            // The click event gets the item type converted to a movie type plus the list position;
            // the position is not passed on in the posted event.
            AnalyticsEventClickHelperKt.sendMovieClickEvent(breadcrumb, itemId, itemTitle, ItemTypeKt.toMovieType(itemType), position);
        }
        EventBus.getDefault().post(new LoadVodDetailEvent(itemId, itemTitle, itemType, ratingLogoCustomerBase, ratingPegi, breadcrumb));
    }

    public static void loadProductDetail(long itemId, String itemTitle, ProductType productType, Breadcrumb breadcrumb) {
        EventBus.getDefault().post(new ProductAnalyticsData(itemId, itemTitle, productType, breadcrumb));
    }

    public static void loadProductDetailById(long productId, Breadcrumb breadcrumb) {
        // Posts an empty title and takes the product type from the breadcrumb.
        ContentLoader.loadProductDetail(productId, "", breadcrumb.getProductType(), breadcrumb);
    }

    public static void loadDefaultContent() {
        EventBus.getDefault().post(new HomeZoneEvent());
    }

    /** Opens the home-zone screen where the user unlocks the home zone (the live detail asks for it). */
    public static void openHomeZoneUnlock() {
        // Posts the same HomeZoneEvent as loadDefaultContent.
        loadDefaultContent();
    }

    // -- Banner -------------------------------------------------------------------------

    public static void loadBannerDetail(BannerItem banner, Breadcrumb breadcrumb) {
        if (banner == null) {
            PayTvLogger.INSTANCE.w("[loadVoDDetail] param is null!");
            return;
        }

        if (breadcrumb.isItemListEmpty()) {
            AnalyticsEventClickHelperKt.sendBannerClickEvent(banner, breadcrumb);
        }
        EventBus.getDefault().post(new BannerEvent(banner, breadcrumb));
    }

    public static void loadVoDDetail(VoDItem item, Breadcrumb breadcrumb) {
        if (item == null) {
            PayTvLogger.INSTANCE.w("[loadVoDDetail] param is null!");
            return;
        }

        if (breadcrumb.isItemListEmpty()) {
            AnalyticsEventClickHelperKt.sendVodClickEvent(item, breadcrumb);
        }
        // Builds LoadVodDetailEvent from the item object, unlike loadItemDetail, which builds it
        // from id, title, type and ratings.
        EventBus.getDefault().post(new LoadVodDetailEvent(item, breadcrumb));
    }

    public static void loadPlaylist(String pid, boolean autoTune, Breadcrumb breadcrumb) {
        // Logs at warning level on each call; pid is posted without any check.
        PayTvLogger.INSTANCE.w("[loadPlaylist] channelPid[" + pid + "]");
        EventBus.getDefault().post(new LoadPlaylistEvent(pid, autoTune, breadcrumb));
    }

    // -- Catalog ------------------------------------------------------------------------

    public static void loadGenericDetail(GenericCatalogItem catalogItem, Breadcrumb breadcrumb) {
        if (catalogItem == null) {
            PayTvLogger.INSTANCE.w("[loadGenericDetail] param is null!");
            return;
        }
        // Order matters: live series first, then live schedules (series schedules go to the series
        // detail when enabled, others load by id). Everything else (network catch-up, VoD) opens
        // the item detail.
        if (catalogItem.isLiveSeriesType()) {
            loadLiveSeriesDetailByPid(catalogItem.getPid(), breadcrumb);
        } else if (catalogItem.isLiveScheduleType()) {
            if (LiveScheduleKt.isSeriesSchedule(GenericCatalogItemKtKt.toLiveSchedule(catalogItem)) && SessionFacade.INSTANCE.isLiveSeriesEnabled()) {
                loadLiveSeriesDetailByPid(catalogItem.getPid(), breadcrumb);
            } else {
                loadLiveDetailById(catalogItem.getId(), breadcrumb);
            }
        } else {
            // A generic item is neither a VoDItem nor an L7DItem: network catch-up and VoD both
            // open the item detail by id, with the item type its pid gives.
            loadItemDetail(breadcrumb, catalogItem.getId(), catalogItem.getTitle(), catalogItem.getItemType(), 0, catalogItem.getDistributor(), null);
        }
    }

    // -- L7D ----------------------------------------------------------------------------

    public static void loadL7DDetail(L7DItem item, Breadcrumb breadcrumb) {
        if (item == null) {
            PayTvLogger.INSTANCE.w("[loadL7DDetail] param is null!");
            return;
        }

        if (breadcrumb.isItemListEmpty()) {
            AnalyticsEventClickHelperKt.sendL7DClickEvent(item, breadcrumb);
        }
        // L7D items post the same LoadVodDetailEvent type as VoD; they differ only in sending an
        // L7D click event.
        EventBus.getDefault().post(new LoadVodDetailEvent(item, breadcrumb));
    }

}
