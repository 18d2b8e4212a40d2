/*
 * Concrete search screen that sends each request to the search, recommendation or ghost service
 * for one content category and shows the results in a catalog adapter. Each page goes through
 * showItems, the sort service, updateContentView and the filter service before showContentList
 * displays it, and each asynchronous step runs in callbackScope. User rights arrive through
 * onResult and are pushed into the adapter. While resumed, the fragment listens to the tracking
 * cache and to a time ticker that refreshes live rows. A search analytics event is sent once per
 * instance until resetAndSendAnalytics clears the flag.
 */
package app.content2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.cover2.CatalogAdapter;
import app.analytics3.AnalyticsEvent2;
import app.analytics3.AnalyticsEventBuilder;
import ar.onvideo.R;
import app.breadcrumb.Breadcrumb;
import app.res.PagedListCallback;
import app.res.ResultListener;
import app.related.GenericCoverItem;
import app.error.ApiException;
import app.localization.LocalizedText;
import app.log2.PayTvLogger;
import kotlin.Unit;
import io.reactivex.disposables.Disposable;
import app.config6.ContentSection;
import recording.RecordingCallback;
import app.util.ContentRepository;
import search.MatchType;
import services.ServiceLocator;
import home.zone.HomeZoneKt;

import com.melvero.mca.go.analytics.types.AnalyticsContentType;
import com.melvero.mca.gvpclient.model.app.HomeZone;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem;
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseSearchFragment<GenericCoverItem> implements RecordingCallback, ResultListener<List<UserRight>> {

    /**
     * Content category used for every request. It starts as ALL and is replaced in onCreate from
     * the arguments.
     */
    protected ContentCategory contentType = ContentCategory.ALL;
    /**
     * Once-only flag for the search analytics event.
     */
    private boolean searchEventSent;
    /**
     * Last page count passed to showItems, reported with the search event; onSearchRetry resets it
     * to 0.
     */
    private int pageIndex;
    /**
     * Ticker subscription created in onResume and handed back to the ticker in onPause.
     */
    private Disposable subscription;
    /**
     * Copy of the latest rights, or null before they arrive or when the provider returns null.
     */
    private List<UserRight> contentRights;

    private void unregisterTimeTickReceiver() {
        PayTvLogger.LOGGER.debug("[unregisterTimeTickReceiver]");

        ServiceLocator.getTicker().unsubscribe(subscription);
    }

    /**
     * The filter becomes the adapter's tracking title; plain searches clear it with null.
     */
    private void setHeaderFilter(String filter) {
        CatalogAdapter adapter = (CatalogAdapter)getAdapter();
        if(adapter != null) {
            adapter.setTrackingTitle(filter);
        }
    }

    @Override
    protected void requestItems(String query, int offset, int limit, String orderBy, boolean approx, final String subscriptionsFilter, final PagedListCallback<QuadezoGenericCatalogItem> callback) {
        setHeaderFilter(null);
        PayTvLogger.LOGGER.debug("[getItems] Making a call for " + contentType.name());
        // The paging offset comes from getOffset() at call time, and the search fields come from
        // the stored search field.
        ServiceLocator.getSearchService().invoke(contentType, query, getSearchFields(), orderBy, approx, subscriptionsFilter, getOffset(), limit, this.callbackScope, callback);
    }


    @Override
    protected void requestRecommendedItems(String id, int offset, int lazyLoadThreshold, String filter, boolean ghostIsAllowed, String ghostFilter, String dbId,final PagedListCallback<QuadezoGenericCatalogItem> callback) {
        setHeaderFilter(ghostFilter);
        PayTvLogger.LOGGER.debug("[getItemsFromRecom] Making a call for " + contentType.name());
        // The recommendation service takes the database id before the ghost filter, the reverse of
        // their order in this method's parameters.
        ServiceLocator.getRecommendationService().invoke(contentType, id, getSearchFields(), filter, ghostIsAllowed, dbId, ghostFilter, offset, lazyLoadThreshold,
                callbackScope, callback);
    }

    @Override
    protected void requestGhostItems(String query, int offset, int lazyLoadThreshold, String filter, String dbId, final PagedListCallback<QuadezoGenericCatalogItem> resultListener) {
        setHeaderFilter(filter);
        PayTvLogger.LOGGER.debug("[getItemsFromRecomGhost] Making a call for " + contentType.name());
        ServiceLocator.getGhostService().invoke(contentType, query, filter, dbId, offset, lazyLoadThreshold, callbackScope,
                resultListener);
    }

    @Override
    protected void onSearchRetry(int sortId) {
        // Called after the last fallback mode found nothing, so the search event, if not yet sent,
        // reports page index 0.
        pageIndex = 0;
        sendSearchAnalytics();
    }

    @Override
    public void onLoaded() {
    }

    @Override
    protected void showItems(int count, final List<?> items, boolean hasNextPage) {

        // Pages that arrive after the fragment has left its activity are dropped.
        if (getActivity() == null) {
            return;
        }
        pageIndex = count;

        PayTvLogger.LOGGER.debug("[updateContentView]: hasNextPage[" + hasNextPage + "]");
        // Copies the page into a mutable list; the unchecked cast assumes every item is a
        // GenericCoverItem.
        final List<GenericCoverItem> genericList = new ArrayList<>( (List<? extends GenericCoverItem>) items);

        PayTvLogger.LOGGER.debug("[updateContentView]: genericList[" + genericList.size() + "] isFirstPage[" + isFirstPage() + "] count[" + count + "]");

        // An empty first page means there are no results at all; later empty pages still go
        // through sorting.
        if (genericList.isEmpty() && isFirstPage()) {
            PayTvLogger.LOGGER.debug("[updateContentView]: showNoContents!");
            showNoContents(true);
        } else {
            PayTvLogger.LOGGER.debug("[updateContentView]: filter list with size: [" + genericList.size() + "]...!");
            // Sorting runs asynchronously and continues in updateContentView with the same
            // next-page flag.
            ServiceLocator.getSortService().sortList(genericList, -1L, sorted -> updateContentView(hasNextPage, sorted), callbackScope);
        }

    }

    private void updateContentView(boolean hasNextPage, List<GenericCoverItem> genericCoverItems) {
        // Items left after sorting are filtered and then shown by showFilteredList.
        if (genericCoverItems != null && !genericCoverItems.isEmpty()) {
            PayTvLogger.LOGGER.debug("[updateContentView]: showContents with header title =>" + getHeaderTitle());
            //Filter the list
            ServiceLocator.getFilterService()
                    .filterList(genericCoverItems, filtered -> this.showFilteredList(hasNextPage, filtered), callbackScope);
        } else {
            PayTvLogger.LOGGER.debug("[updateContentView]: liveProgramFilteredList is null or empty!");
            // When a whole page is removed, paging continues so later pages can still supply
            // items. Only when there is no next page does it choose between the no-content view
            // and an empty final page.
            if(hasNextPage) {
                PayTvLogger.LOGGER.debug("[updateContentView]: loadNextPage...");
                loadNextPage();
            } else if (getAdapter().getItemCount() == 0) {
                PayTvLogger.LOGGER.debug("[updateContentView]: showNoContents..." + getSearchStatus());
                showNoContents(true);
            } else {
                // Shows an empty final page when earlier items are already in the adapter.
                showContentList(new ArrayList<>(), getHeaderTitle(), false);
            }
        }
    }

    private void showFilteredList(boolean hasNextPage, List<GenericCoverItem> filtered) {
        showContentList(filtered, getHeaderTitle(), hasNextPage);
        // The search event is sent after the first shown list and carries the current page index.
        sendSearchAnalytics();
    }

    public void showNoContents(boolean retry) {
        // With retry false the mode switches to FUZZY before reloading; with true the current mode
        // is kept.
        if (!retry) {
            setSearchStatus(MatchType.FUZZY);
        }
        super.reloadContent();
    }

    @Override
    public void onResult(List<UserRight> rights) {
        // Keeps its own copy of the list; null clears the rights.
        if(rights != null){
            this.contentRights = new ArrayList<>(rights);
        } else {
            this.contentRights = null;
        }

        // Rights that arrive before the adapter exists are kept and passed in when onCreateView
        // builds it.
        if(getAdapter() != null) {
            ((CatalogAdapter) getAdapter()).setUserRights(this.contentRights);
        }
    }

    @Override
    public void onLoading() {
        PayTvLogger.LOGGER.debug("[onPVRChanged]");
        // Redraws every row, and does nothing before the adapter exists.
        CatalogAdapter adapter = (CatalogAdapter) getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public AnalyticsContentType getAnalyticsContentType() {
        // Categories without their own analytics type report ALL.
        switch (contentType) {
            case LIVE:
                return AnalyticsContentType.LIVE;
            case VOD:
                return AnalyticsContentType.VOD;
            case L7D:
                return AnalyticsContentType.L7D;
            default:
                return AnalyticsContentType.ALL;
        }
    }

    /**
     * No status is stored, so the first restore reads status code 0. The content type is stored by
     * enum name for onCreate.
     */
    public static SearchFragment newInstance(String query, String searchField, long orderById, boolean userOfferSelected, ContentCategory contentType) {
        SearchFragment fragment = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("query", query);
        bundle.putLong("orderById", orderById);
        bundle.putString("searchField", searchField);
        bundle.putBoolean("userOfferselected", userOfferSelected);
        bundle.putString("search_content_type", contentType.name());
        fragment.setArguments(bundle);
        return fragment;
    }

    private String getTitleForType() {
        String text;
        switch (contentType) {
            case VOD:
                text = LocalizedText.getString2(R.string.demand_title_vod);
                break;
            case LIVE:
                text = LocalizedText.getString2(R.string.demand_title_live);
                break;
            case L7D:
                text = LocalizedText.getString2(R.string.demand_title_l7d);
                break;
            case ALL:
            default:
                text = LocalizedText.getString2(R.string.demand_title_all);
                break;
        }
        return text;
    }

    @Override
    public String getTitleWithCount(boolean force) {
        if (getActivity() == null) {
            return "";
        }
        // Only a forced title appends the count suffix; the breadcrumb uses the plain title.
        if (force) {
            return getTitleForType() + getCountSuffix();
        } else {
            return getTitleForType();
        }

    }

    /**
     * Returns Unit so it can serve as the Kotlin callback for the zone service.
     */
    private Unit onZoneReceived(HomeZone result) {
        getAdapter().setPlacement(HomeZoneKt.toHomeZone(result.getResult()));
        return Unit.INSTANCE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentRepository.getUserProvider().requestUserRights(this);
        // valueOf throws if the stored name matches no category, and a missing key falls back to
        // ALL. This line expects the arguments to be set, as newInstance does.
        contentType = ContentCategory.valueOf(getArguments().getString("search_content_type", ContentCategory.ALL.name()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order field is only filled once a search starts in onStart, so the breadcrumb's
        // order filter is then taken from the arguments, with -1 when absent.
        Breadcrumb breadcrumb = buildSearchRequest();
        breadcrumb.setEventType(AnalyticsEventType.BROWSE_SEARCH_DETAIL);
        breadcrumb.setOriginAccess(ContentSection.SEARCH);
        if (getArguments() != null) {
            breadcrumb.withOrderFilter((int) getArguments().getLong("orderById", -1L));
        }
        // contentRights may still be null here; onResult updates the adapter later.
        final CatalogAdapter adapter = new CatalogAdapter(getActivity(), this.contentRights, breadcrumb);
        return createContentView(inflater, container, adapter, R.string.search_error_text, R.string.search_error_link);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the listener and the ticker subscription registered in onResume.
        ContentRepository.INSTANCE.trackingCache().removeListener(this);
        unregisterTimeTickReceiver();
    }

    @Override
    public void onResume() {
        PayTvLogger.LOGGER.debug("[onResume]");
        super.onResume();
        ContentRepository.INSTANCE.trackingCache().addListener(this);
        subscribeAndRefresh();
        ServiceLocator.getZoneService().collectHomeZone(this::onZoneReceived, callbackScope);
    }

    /**
     * Expects the adapter to exist. Live rows in the visible range are refreshed right away and
     * again on every tick.
     */
    private void subscribeAndRefresh() {
        final CatalogAdapter adapter = (CatalogAdapter) getAdapter();
        subscription = ServiceLocator.getTicker().getTimeTicks()
                .subscribe(unit -> updateAdapterData(adapter, unit));
        adapter.notifyLiveRange(getStartPosition(), getEndPosition());
    }

    /**
     * The tick value is ignored; the visible range is read again on each tick.
     */
    private void updateAdapterData(CatalogAdapter adapter, Unit unit) throws Exception {
        adapter.notifyLiveRange(getStartPosition(), getEndPosition());
    }

    @Override
    public void onError2(ApiException error) {
    }

    public void sendSearchAnalytics() {
        if (!searchEventSent) {
            // The query comes from the arguments, which saveAndSearch keeps current, or is an
            // empty string when there are no arguments.
            String query = getArguments() != null ?
                    getArguments().getString("query") : "";
            ServiceLocator.getAnalytics().track(new AnalyticsEventBuilder()
                    .setEvent(AnalyticsEvent2.SEARCH)
                    .setActivity(getActivity())
                    .setSearch(query, pageIndex)
                    .build());
            searchEventSent = true;
        }
    }

    public void resetAndSendAnalytics() {
        // Clearing the flag first lets the event be sent again.
        searchEventSent = false;
        sendSearchAnalytics();
    }

    public void repaintAfterClosingDetail() {
        PayTvLogger.LOGGER.debug("[repaintAfterClosingDetail]");
        // Requesting rights again refreshes the adapter through onResult.
        ContentRepository.getUserProvider().requestUserRights(this);
    }
}
