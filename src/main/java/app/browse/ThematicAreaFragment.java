/*
 * Lists the catalog contents of one thematic-area channel, narrowed by the ContentFilter read from
 * the arguments. A refresh from the base class calls fetchContents, which takes the sort order
 * from the host activity and goes through executeCatalogRequest to searchRecommendations, a
 * catalog search using the PxFilter mapped from that ContentFilter. Each loaded page reaches
 * showContents and then the session content filter; updateContentView then maps the surviving
 * items and appends them, or asks for the next page when a page was filtered down to nothing. User
 * rights are requested on create and after a detail screen closes, then handed to the
 * CatalogAdapter. While resumed, the fragment listens to the tracking cache, redraws visible live
 * rows on each time tick and applies the home-zone placement; item clicks send a detail analytics
 * event and then load the detail with a breadcrumb.
 */
package app.browse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.analytics.types.AnalyticsContentType;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.app.HomeZone;
import com.melvero.mca.gvpclient.model.app.LiveSchedule;
import com.melvero.mca.gvpclient.model.app.LiveSeries;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.interfaces.L7DItem;
import com.melvero.mca.gvpclient.model.interfaces.VoDItem;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem;
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType;

import analytics.AnalyticsTracker;
import app.SessionFacade;
import app.analytics.listeners.L7DItemClickListener;
import app.analytics.listeners.LiveScheduleClickListener;
import app.analytics.listeners.LiveSeriesClickListener;
import app.analytics.listeners.VodItemClickListener;
import app.breadcrumb.Breadcrumb;
import app.channel4.ChannelCatalog;
import app.related.GenericCoverItem;
import app.config6.ContentSection;
import app.cover2.CatalogAdapter;
import app.error.ApiException;
import app.host.ChannelHost;
import app.host.OrderByHost;
import app.loader.ContentLoader;
import app.localization.LocalizedText;
import services.ServiceLocator;
import app.log2.PayTvLogger;
import app.res.PagedListCallback;
import app.res.ResultListener;
import io.reactivex.disposables.Disposable;
import app.util.ContentRepository;
import ar.onvideo.R;
import catalog.search.CwResourceType;
import catalog.search.PxFilter;
import home.zone.HomeZoneKt;
import kotlin.Unit;
import recording.RecordingCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that lists the catalog contents of a thematic area
 *
 *
 */
public class ThematicAreaFragment extends BaseBrowseFragment<GenericCoverItem> implements VodItemClickListener,
        LiveScheduleClickListener, L7DItemClickListener, LiveSeriesClickListener, RecordingCallback, ResultListener<List<UserRight>> {

    /**
     * Packs the two arguments that BaseBrowseFragment.onCreate reads back; the filter is stored by
     * enum name because onCreate parses it with ContentFilter.valueOf.
     */
    public static ThematicAreaFragment newInstance(boolean isUserOffer, ContentFilter thematicType) {
        ThematicAreaFragment instance = new ThematicAreaFragment();
        Bundle args = new Bundle();
        args.putBoolean("user_offer", isUserOffer);
        args.putString("thematic_type", thematicType.name());
        instance.setArguments(args);
        return instance;
    }

    /**
     * Subscription made in registerTimeTickReceiver during onResume and given back to the ticker
     * in onPause.
     */
    private Disposable timeTickSubscription;
    /**
     * Copy of the last rights list passed to onResult; null until the first result arrives, or
     * when that result was null.
     */
    private List<UserRight> userRights;

    private void unregisterTimeTickReceiver() {
        PayTvLogger.instance.debug("[unregisterTimeTickReceiver]");
        ServiceLocator.getTicker().unsubscribe(timeTickSubscription);
    }

    /**
     * Maps the fragment's filter to the search PxFilter, for example LIVE to PX_FILTER_LIVE; ALL
     * gives PX_FILTER_NONE, and so does any constant not listed, through the initial value.
     */
    private PxFilter toFilterType(ContentFilter type) {
        PxFilter result = PxFilter.PX_FILTER_NONE;
        switch (type) {
            case ALL:
                result = PxFilter.PX_FILTER_NONE;
                break;
            case VOD:
                result = PxFilter.PX_FILTER_VOD;
                break;
            case LIVE:
                result = PxFilter.PX_FILTER_LIVE;
                break;
            case L7D:
                result = PxFilter.PX_FILTER_L7D;
                break;
        }
        return result;
    }


    /**
     * Localized title for the current filter; ALL, and any value not listed, uses the default
     * branch.
     */
    private String getThematicTitle() {
        switch (thematicType) {
            case VOD:
                return LocalizedText.getString2(R.string.demand_title_vod);
            case LIVE:
                return LocalizedText.getString2(R.string.demand_title_live);
            case L7D:
                return LocalizedText.getString2(R.string.demand_title_l7d);
            default:
                return LocalizedText.getString2(R.string.demand_title_all);
        }
    }

    @Override
    public void onLoaded() {
    }

    /**
     * Only sends the detail analytics event; the detail itself is loaded by onVodItemClick. For a
     * catchup channel or a child of one, the event is BROWSE_CATCHUPCHANNEL_DETAIL with the
     * breadcrumb's content type; otherwise it is BROWSE_THEMATICAREA_DETAIL with this fragment's
     * content type. The parent channel is looked up from the host's channel id, so the activity
     * must implement ChannelHost.
     */
    private void openVodDetail(final VoDItem item, final int position) {
        ChannelHost activity = (ChannelHost) getActivity();
        QuadezoChannel channel = activity.getChannel();

        QuadezoChannel channelParent = ChannelCatalog.getInstance2().getChannelById(activity.getChannelId());

        if(ChannelCatalog.getInstance2().isCatchupChannel(channel)
                || ChannelCatalog.getInstance2().isChildOfCatchup(channel)){
            AnalyticsTracker.trackVodBrowse(channel, channelParent, item,
                    AnalyticsEventType.BROWSE_CATCHUPCHANNEL_DETAIL, buildSearchParams().getContentType(), position);
        }else{
            AnalyticsTracker.trackVodDetail(channel, channelParent, item,
                    AnalyticsEventType.BROWSE_THEMATICAREA_DETAIL, getAnalyticsContentType(), position);
        }
    }

    /**
     * Same catchup-or-thematic choice as openVodDetail, using the series tracking calls.
     */
    private void openLiveSeriesDetail(final LiveSeries event, final int position) {
        ChannelHost activity = (ChannelHost) getActivity();
        QuadezoChannel channel = activity.getChannel();

        QuadezoChannel channelParent = ChannelCatalog.getInstance2().getChannelById(activity.getChannelId());

        if(ChannelCatalog.getInstance2().isCatchupChannel(channel)
                || ChannelCatalog.getInstance2().isChildOfCatchup(channel)){
            AnalyticsTracker.trackSeriesBrowse(channel, channelParent, event,
                    AnalyticsEventType.BROWSE_CATCHUPCHANNEL_DETAIL, buildSearchParams().getContentType(), position);
        }else{
            AnalyticsTracker.trackSeriesDetail(channel, channelParent, event,
                    AnalyticsEventType.BROWSE_THEMATICAREA_DETAIL, getAnalyticsContentType(), position);
        }
    }

    /**
     * A null schedule sends no event. In the non-catchup branch, -1 is passed as the last argument
     * to trackLiveScheduleBrowse.
     */
    private void openLiveScheduleDetail(LiveSchedule liveSchedule, final int position) {
        if (liveSchedule != null) {
            ChannelHost activity = (ChannelHost) getActivity();
            QuadezoChannel channel = activity.getChannel();
            QuadezoChannel channelParent = ChannelCatalog.getInstance2().getChannelById(activity.getChannelId());
            if(ChannelCatalog.getInstance2().isCatchupChannel(channel)
                    || ChannelCatalog.getInstance2().isChildOfCatchup(channel)){
                AnalyticsTracker.trackLiveProgramBrowse(channel, channelParent, liveSchedule,
                        AnalyticsEventType.BROWSE_CATCHUPCHANNEL_DETAIL, buildSearchParams().getContentType(), position);
            }else{
                AnalyticsTracker.trackLiveScheduleBrowse(channel, channelParent, liveSchedule,
                        AnalyticsEventType.BROWSE_THEMATICAREA_DETAIL, getAnalyticsContentType(), position, -1);
            }
        }
    }

    /**
     * Same catchup-or-thematic choice as openVodDetail, using the L7D tracking calls.
     */
    private void openL7DDetail(L7DItem l7dProgram, final int position) {
        ChannelHost activity = (ChannelHost) getActivity();
        QuadezoChannel channel = activity.getChannel();

        QuadezoChannel channelParent = ChannelCatalog.getInstance2().getChannelById(activity.getChannelId());

        if(ChannelCatalog.getInstance2().isCatchupChannel(channel)
                || ChannelCatalog.getInstance2().isChildOfCatchup(channel)){
            AnalyticsTracker.trackL7dBrowse(channel, channelParent, l7dProgram,
                    AnalyticsEventType.BROWSE_CATCHUPCHANNEL_DETAIL, buildSearchParams().getContentType(), position);
        }else{
            AnalyticsTracker.trackL7dDetail(channel, channelParent, l7dProgram,
                    AnalyticsEventType.BROWSE_THEMATICAREA_DETAIL, getAnalyticsContentType(), position);
        }
    }

    /**
     * Converts the loaded zone result into the adapter's placement; Unit.INSTANCE is returned to
     * satisfy the Kotlin function type of the collectHomeZone callback.
     */
    private Unit onHomeZoneLoaded(HomeZone homeApiZone) {
        getAdapter().setPlacement(HomeZoneKt.toHomeZone(homeApiZone.getResult()));
        return Unit.INSTANCE;
    }

    /**
     * With a null title the breadcrumb gets no genre filter, so the content-type flag in
     * buildSearchParams depends only on getOrderFilter() != -1.
     */
    @Override
    protected String getCurrentChannelTitle() {
        return null;
    }

    /**
     * Handler for each time tick: notifies only the rows now visible so that live items redraw;
     * the tick value itself is ignored.
     */
    private void refreshAdapter(CatalogAdapter mAdapter, Unit unit) throws Exception {
        mAdapter.notifyLiveRange(getFirstVisiblePosition(), getLastVisiblePosition());
    }

    /**
     * Receives the mapped cover items and appends them, keeping the page's hasMore flag.
     */
    private void showFilteredList(boolean hasMore, List list) {
        appendContents(list, hasMore);
    }

    /**
     * A filtered page that still has items is mapped asynchronously and appended. An empty page
     * with more to come loads the next page, so a page removed entirely by the filter does not
     * stop paging. An empty last page shows the no-contents view only when the adapter holds
     * nothing; for example, with 40 rows already shown it just hides the loading row.
     */
    private void updateContentView(boolean hasMore, List filteredList) {

        if (filteredList != null && !filteredList.isEmpty()) {
            PayTvLogger.instance.debug("[updateContentView]: showContents: "+thematicType);
            ServiceLocator.getCatalogMapper().mapCatalogItemsWithCallback(filteredList, result -> showFilteredList(hasMore, result), requestScope);

        } else {
            PayTvLogger.instance.debug("[updateContentView]: liveProgramFilteredList is null or empty!");
            if (hasMore) {
                PayTvLogger.instance.debug("[updateContentView]: loadNextPage...");
                loadNextPage();
            } else {
                if (getAdapter().getItemCount() == 0) {
                    PayTvLogger.instance.debug("[updateContentView]: showNoContents...");
                    showNoContents();
                } else {
                    getAdapter().hideLoading();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedIS) {
        // Runs after the base onCreate has read the arguments; the rights arrive through onResult.
        super.onCreate(savedIS);
        ContentRepository.getUserProvider().requestUserRights(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedIS) {
        // The fragment itself is passed as the adapter's click listeners, along with the rights
        // held at this point; later rights reach the adapter through onResult.
        CatalogAdapter mAdapter = new CatalogAdapter(getActivity(), userRights, this, this, this, this, buildSearchParams());
        return createContentView(inflater,container, mAdapter, R.string.library_error, R.string.library_error_link);
    }

    @Override
    public void onError2(ApiException exception) {
    }

    /**
     * Requests the rights again so that rows changed while the detail was open are redrawn through
     * onResult.
     */
    public void repaintAfterClosingDetail() {
        PayTvLogger.instance.debug("[repaintAfterClosingDetail]");
        ContentRepository.getUserProvider().requestUserRights(this);
    }

    @Override
    public void onPause() {
        // Undoes what onResume registers: the tracking-cache listener and the time-tick
        // subscription.
        PayTvLogger.instance.debug("[onPause]");
        super.onPause();
        ContentRepository.INSTANCE.trackingCache().removeListener(this);
        unregisterTimeTickReceiver();
    }

    @Override
    public void onResume() {
        PayTvLogger.instance.debug("[onResume]");
        super.onResume();
        // Registered here and removed in onPause, so the listener and tick updates are active only
        // while the fragment is resumed.
        ContentRepository.INSTANCE.trackingCache().addListener(this);
        registerTimeTickReceiver();
        // Load the home zone
        ServiceLocator.getZoneService().collectHomeZone(result -> onHomeZoneLoaded(result), requestScope);
    }

    private void registerTimeTickReceiver() {
        // Casts the adapter built in onCreateView to CatalogAdapter, then notifies the visible
        // range at once so live rows are current before the first tick.
        final CatalogAdapter mAdapter = (CatalogAdapter) getAdapter();
        timeTickSubscription = ServiceLocator.getTicker().getTimeTicks().subscribe(result -> refreshAdapter(mAdapter, result));
        mAdapter.notifyLiveRange(getFirstVisiblePosition(), getLastVisiblePosition());
    }

    /**
     * Stores a defensive copy and pushes it to the adapter if one exists; if none exists yet,
     * onCreateView passes the stored field when it builds the adapter.
     */
    @Override
    public void onResult(List<UserRight> userRightList) {
        if (userRightList != null) {
            userRights = new ArrayList<>(userRightList);
        } else {
            userRights = null;
        }
        if (getAdapter() != null) {
            ((CatalogAdapter) getAdapter()).setUserRights(userRights);
        }
    }

    /**
     * One-to-one mapping from the filter to the analytics type; the trailing return covers any
     * value the switch does not match.
     */
    @Override
    public AnalyticsContentType getAnalyticsContentType() {
        switch (thematicType) {
            case ALL:
                return AnalyticsContentType.ALL;
            case VOD:
                return AnalyticsContentType.VOD;
            case LIVE:
                return AnalyticsContentType.LIVE;
            case L7D:
                return AnalyticsContentType.L7D;
        }
        return AnalyticsContentType.ALL;
    }

    /**
     * Returns an empty string when detached. With titleWithThematic false, as buildSearchParams
     * calls it, only the thematic title is returned; with true, getTitleSuffix is appended.
     */
    @Override
    public String getFullTitle(boolean titleWithThematic) {
        if (getActivity() == null) {
            return "";
        }
        String complete;
        if (titleWithThematic) {
            complete = getThematicTitle() + getTitleSuffix();
        } else {
            complete = getThematicTitle();
        }
        return complete;
    }

    /**
     * Sends the analytics event first, then loads the detail with a breadcrumb built from the
     * search parameters plus track id, position and origin; only VoD clicks also set GRID_CONTENTS
     * as the origin access.
     */
    @Override
    public void onVodItemClick(final VoDItem vodItem, final int position, AnalyticsContentType origin) {
        openVodDetail(vodItem, position);

        Breadcrumb breadcrumb = buildSearchParams();
        breadcrumb.setTrackId(vodItem.getTrackID());
        breadcrumb.withPosition(position);
        breadcrumb.setContentType(origin);
        breadcrumb.setOriginAccess(ContentSection.GRID_CONTENTS);
        ContentLoader.loadVoDDetail(vodItem, breadcrumb);
    }

    /**
     * Same flow as onVodItemClick, without the origin access.
     */
    @Override
    public void onL7DItemClick(final L7DItem l7dProgram, final int position, AnalyticsContentType origin) {
        openL7DDetail(l7dProgram, position);

        Breadcrumb breadcrumb = buildSearchParams();
        breadcrumb.setTrackId(l7dProgram.getTrackID());
        breadcrumb.withPosition(position);
        breadcrumb.setContentType(origin);
        ContentLoader.loadL7DDetail(l7dProgram, breadcrumb);
    }

    /**
     * Redraws every row; the null check covers a call that arrives before the adapter has been
     * created.
     */
    @Override
    public void onLoading() {
        PayTvLogger.instance.debug("[onPVRChanged]");
        CatalogAdapter adapter = ((CatalogAdapter) getAdapter());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Skipped while detached, because openLiveScheduleDetail casts getActivity() to ChannelHost.
     */
    @Override
    public void onLiveScheduleClick(final LiveSchedule liveSchedule, final int position, AnalyticsContentType origin) {
        if (getActivity() != null) {
            openLiveScheduleDetail(liveSchedule, position);

            Breadcrumb breadcrumb = buildSearchParams();
            breadcrumb.setTrackId(liveSchedule.getTrackID());
            breadcrumb.withPosition(position);
            breadcrumb.setContentType(origin);
            ContentLoader.loadLiveDetail(liveSchedule, breadcrumb);
        }
    }

    /**
     * Same flow as onVodItemClick, for a live series, without the origin access.
     */
    @Override
    public void onLiveSeriesClick(final LiveSeries event, final int position, AnalyticsContentType origin) {
        openLiveSeriesDetail(event, position);

        Breadcrumb breadcrumb = buildSearchParams();
        breadcrumb.setTrackId(event.getTrackID());
        breadcrumb.withPosition(position);
        breadcrumb.setContentType(origin);
        ContentLoader.loadLiveSeriesDetail(event, breadcrumb);
    }

    @Override
    protected void searchRecommendations(long id, String taPage, String criteria, User user, boolean offer, PagedListCallback<QuadezoGenericCatalogItem> callback) {
        // Content search with the subscription filter, which is applied only in offer mode for
        // users allowed to filter; page size comes from getMaxRows.
        ServiceLocator.getCatalogSearch().invoke(thematicType, CwResourceType.REC_SEARCH, id,
                            getSubscriptionsFilter(user, offer), criteria,
                            getMaxRows(), 100, taPage, toFilterType(thematicType), requestScope, callback);

    }

    @Override
    protected void fetchUpsellRecommendations(long id, String criteria, User user, PagedListCallback<QuadezoGenericCatalogItem> callback) {
        // Total-count request for the base class: no subscription filter and 0 in both row
        // arguments; the base class uses only totalItems from the reply.
        String taPage = getTaPage(id);
        ServiceLocator.getCatalogSearch().invoke(thematicType, CwResourceType.REC_SEARCH, id,
                null, criteria,
                0, 0,
                taPage, toFilterType(thematicType), requestScope, callback);
    }

    @Override
    protected void fetchContents(long id, boolean isUserOffer) {
        // Does nothing while detached; otherwise the host activity supplies the current sort
        // order.
        OrderByHost activity = ((OrderByHost) getActivity());
        if (activity == null) {
            return;
        }

        String orderBy = activity.getOrderBy();
        executeCatalogRequest(id, orderBy, isUserOffer);
    }

    @Override
    protected void showContents(List<?> contentsList, boolean hasMore) {
        if (getActivity() == null) {
            return;
        }

        // Copied so that the filter works on a list of its own.
        final List items = new ArrayList<>(contentsList);

        // An empty first page shows no-contents at once; any other page goes through the session
        // content filter, so an empty later page reaches the empty branch of updateContentView.
        if (items.isEmpty() && isFirstPage()) {
            PayTvLogger.instance.debug("[updateContentView]: showNoContents!");
            showNoContents();
        } else {
            final boolean hasContentsToShow = SessionFacade.INSTANCE.isContentFilterEnabled();
            ServiceLocator.getContentFilter().filter(items, hasContentsToShow, result -> updateContentView(hasMore, result), requestScope);
        }
    }
}
