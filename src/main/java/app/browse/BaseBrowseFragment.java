package app.browse;

import android.os.Bundle;
import android.view.View;

import com.melvero.mca.go.analytics.types.AnalyticsContentType;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.app.Link;
import com.melvero.mca.gvpclient.model.interfaces.Item;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem;
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType;

import analytics.AnalyticsTracker;
import app.analytics6.ContentAnalyticsListener;
import banner.WeakActivityBannerSelector;
import app.breadcrumb.Breadcrumb;
import app.catalog2.CatalogListener;
import app.channel4.ChannelCatalog;
import app.cover2.BannerAdapter;
import app.cover2.BaseItemAdapter;
import app.cover2.CatalogAdapter;
import app.display.ChannelExtKt;
import app.error.ApiException;
import app.host.ChannelHost;
import services.ServiceLocator;
import app.log2.PayTvLogger;
import app.res.PagedListCallback;
import app.util.ContentRepository;
import download2.ChannelDownloader;
import fragments.BaseListFragment;

import java.util.List;

/**
 * Fragment to load {@link QuadezoGenericCatalogItem}.
 *
 *
 */
public abstract class BaseBrowseFragment<T extends Item> extends BaseListFragment<T> {

    // Current channel to use
    private long channelId;
    /**
     * -1 means the total is unknown. shouldLoadNextPage stays false until a real count arrives,
     * because -1 > numItems is false for any non-negative count.
     */
    private int totalCount = -1;
    protected boolean userOffer = false, requestFromFilter;
    protected ContentFilter thematicType = ContentFilter.ALL;

    /**
     * Static and raw-typed so the anonymous callback below can set it on the outer fragment.
     */
    static void setTotalCount(BaseBrowseFragment fragment, int count) {
        fragment.totalCount = count;
    }

    /**
     * Request the recommendations that belongs to a channel. The abstract method
     * {@link #searchRecommendations(long, String, String, User, boolean, PagedListCallback)} performs the query.
     *
     * @param id Identifier of the channel to use
     * @param filter Filter to use to get the values
     * @param user The userLogged data
     * @param isUserOffer true when the request has been done from the user offer
     */
    private void loadWithTotalCount(final long id, final String filter, final User user, final boolean isUserOffer) {
        // The count is requested only in user-offer mode and only while it is still unknown.
        // updateContents resets it when the channel changes, so it is fetched once per channel
        // unless that fetch fails.
        if(totalCount < 0 && isUserOffer){
            // Total count still unknown: request it before the contents
            fetchUpsellRecommendations(id, filter, user, new PagedListCallback<QuadezoGenericCatalogItem>() {
                @Override
                public void onError(ApiException exception) {
                    PayTvLogger.instance.debug("[getTotalCount.onGvpRequestFailure]  exception[" + exception.getLocalizedMessage() + "]");
                    // A failed count does not block the load. The contents are still requested,
                    // the total stays -1 and pagination stays off until a later load gets a count.
                    BaseBrowseFragment.this.executeRequest(id, filter, user, isUserOffer);
                }

                @Override
                public void onPageLoaded(List<? extends QuadezoGenericCatalogItem> list, int totalItems, int nextPage, int pageSize) {
                    PayTvLogger.instance.debug("[getTotalCount.onGvpRequestSuccess] list[" + list + "]");

                    // A null list leaves the total unknown, but the content request below still
                    // runs.
                    if(list != null) {
                        setTotalCount(BaseBrowseFragment.this, totalItems);
                    }

                    BaseBrowseFragment.this.executeRequest(id, filter, user, isUserOffer);
                }
            });
        } else {
            executeRequest(id, filter, user, isUserOffer);
        }
    }

    /**
     * Performs the request of the data to load.
     *
     * @param id     the id of the channel
     * @param filter the filter to use
     * @param user   the user data
     * @param offer  true is user offer
     */
    protected void executeRequest(final long id, final String filter, final User user, final boolean offer) {
        // Recorded before the search, so getTaPageParam and buildSearchParams describe this
        // channel while the response is pending.
        channelId = id;

        PagedListCallback<QuadezoGenericCatalogItem> callback = new PagedListCallback<QuadezoGenericCatalogItem>() {

            // Response when the call is failed
            @Override
            public void onError(ApiException exception) {
                PayTvLogger.instance.debug("[executeRequest.onError]  exception[" + exception.getLocalizedMessage() + "]");
                BaseBrowseFragment.this.onRequestError(exception);
            }

            // Response when the call is success
            @Override
            public void onPageLoaded(List<? extends QuadezoGenericCatalogItem> list, int totalItems, int nextPage, int pageSize) {
                PayTvLogger.instance.debug("[executeRequest.onSucccess]  list[" + list + "]");
                // The callback delivers (totalItems, nextPage), but onPageLoaded takes (nextPage,
                // totalItems). Keep this swap if either signature changes.
                BaseBrowseFragment.this.onPageLoaded(list, nextPage, totalItems, pageSize);
            }
        };

        searchRecommendations(id, getTaPage(id), filter, user, offer, callback);
    }

    protected void executeCatalogRequest(final long id, final String filter, final boolean offer) {
        PayTvLogger.instance.debug("[executeCatalogRequest] channelId=" + id + ", orderBy=" + filter);
        // The user arrives asynchronously, and loading starts only in that callback. A null user
        // is allowed, and getSubscriptionsFilter then returns null.
        ContentRepository.getInstance().getUser(user -> loadForUser(id, filter, offer, user), requestScope);
    }

    private void loadForUser(long id, String filter, boolean offer, User user) {
        loadWithTotalCount(id, filter, user, offer);
    }

    /**
     * Return the {@link Breadcrumb} to analytics belongs to the search
     *
     * @return The {@link Breadcrumb}
     */
    protected Breadcrumb buildSearchParams() {
        // The content-type flag is set when an order filter is chosen (not -1) or the current
        // channel has a title.
        return new Breadcrumb.Builder()
                .withName(getFullTitle(false))
                .withOrderFilter(getOrderFilter())
                .withUxReference(getTaPageParam())
                .withGenreFilter(getCurrentChannelTitle())
                .withContentType(getAnalyticsContentType(), getOrderFilter() != -1 || getCurrentChannelTitle() != null)
                .build();
    }

    /**
     * Returns the analytics content type of the fragment
     *
     * @return The content type
     */
    public abstract AnalyticsContentType getAnalyticsContentType();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host activity must implement ContentAnalyticsListener, or this cast throws
        // ClassCastException.
        analyticsListener = (ContentAnalyticsListener) getActivity();
    }

    /**
     * Returns the title of the current channel.
     *
     * @return String with the title when the channel exists, null in other case.
     */
    protected String getCurrentChannelTitle() {
        return getChannelTitle((int) channelId);
    }

    /**
     * Returns the TA_PAGE search reference of the current channel.
     *
     * @return TA_PAGE reference of the current channel.
     */
    protected String getTaPageParam() {
        return getTaPage(channelId);
    }

    /**
     * Return the TA_PAGE search reference of a channel.
     *
     * @param id Identifier of the channel to use
     * @return TA_PAGE reference of the channel.
     */
    protected String getTaPage(long id) {
        return ChannelExtKt.getReferenceSearchOr(ChannelCatalog.getInstance2().getChannelById(id), "TA_PAGE");
    }

    /**
     * Return the channel title get from {@link ChannelCatalog}, depending on the id
     *
     * @param channelIdentifier Identifier of the channel to use
     *
     * @return The title of the channel received
     */
    private String getChannelTitle(int channelIdentifier) {
        String channelTitle = null;

        // Get the channel
        QuadezoChannel channel = ChannelCatalog.getInstance2().getChannelById(channelIdentifier);
        if(channel != null) {
            channelTitle = channel.title;
        }

        return channelTitle;
    }

    protected String getSubscriptionsFilter(User user, boolean offer) {
        if (user == null) {
            return null;
        }
        // The subscriptions filter applies only in user-offer mode when the user allows it.
        // Otherwise null means the search is unfiltered.
        return (offer && user.canFilterSubscribedContents) ? user.subscriptionsFilter : null;
    }

    protected abstract void searchRecommendations(long id, String taPage, String criteria, User user, boolean offer, PagedListCallback<QuadezoGenericCatalogItem> callback);

    protected abstract void fetchUpsellRecommendations(long id, String criteria, User user, PagedListCallback<QuadezoGenericCatalogItem> callback);

    @Override
    protected boolean shouldLoadNextPage(int numItems) {
        // Example: total 45 with 40 loaded gives true in user-offer mode. Total -1, or any count
        // outside user-offer mode, gives false.
        return totalCount > numItems && userOffer;
    }

    @Override
    protected void onPageLoaded(List<?> items, int nextPage, int totalItems, int pageSize) {
        super.onPageLoaded(items, nextPage, totalItems, pageSize);

        sendFilterAnalytics(totalItems);
    }

    private void sendFilterAnalytics(int totalItems) {
        PayTvLogger.instance.debug("[sendAnalyticsFilter]:  count: "+totalItems+" isFirstPage: "+isFirstPage()+" " +
                "mFilterEventSent: "+filterEventSent+" mRequestFromFilter: "+requestFromFilter);
        // Sends the filter-results event once per filtered update, on the first page only.
        // updateContents clears the flag when a filter starts a request.
        if (isFirstPage() && !filterEventSent  && requestFromFilter) {
            analyticsListener.trackContent(getAnalyticsContentType(), totalItems, null, null);
            filterEventSent = true;
        }
    }

    @Override
    protected void trackScroll(int pos, int time) {
        if(getActivity() != null && getAdapter() != null){

            // The host activity must implement ChannelHost. Children of the catch-up channel
            // report a different scroll event type.
            QuadezoChannel parentChannel = ((ChannelHost) getActivity()).getChannel();
            if(ChannelCatalog.getInstance2().isChildOfCatchup(parentChannel)){
                AnalyticsTracker.trackContentListScroll(
                        AnalyticsEventType.BROWSE_CATCHUPCHANNEL_SCROLL,
                        pos, getAdapter().getVisibleItemIds(pos,time),
                        getAnalyticsContentType() );
            }else{
                AnalyticsTracker.trackContentListScroll(
                        AnalyticsEventType.BROWSE_THEMATICAREA_SCROLL,
                        pos, getAdapter().getVisibleItemIds(pos,time),
                        getAnalyticsContentType() );
            }
        }
    }


    @Override
    protected void requestUpsellContents() {
        PayTvLogger.instance.debug("[requestUpsellContents]: "+channelId);

        // A negative id means there is no channel to download, so upsell is reported unavailable
        // without a request.
        if (channelId < 0) {
            onUpsellUnavailable();
        } else {
            ChannelDownloader.getInstance().downloadChannel(getActivity(), channelId, new CatalogListener() {
                @Override
                public void onCatalogError() {
                    PayTvLogger.instance.debug("[onUpsellFailure]");
                    onUpsellUnavailable();
                }

                @Override
                public void onCatalogLoaded(List<QuadezoGenericCatalogItem> catalogItems) {
                    PayTvLogger.instance.debug("[onUpsellGenericSuccess]");
                    if (catalogItems==null || catalogItems.isEmpty()) {
                        onUpsellUnavailable();
                    } else {
                        final CatalogAdapter adapter = new CatalogAdapter(getActivity(), null, buildSearchParams());
                        // Mapping is asynchronous, and the upsell adapter is set only when the
                        // mapped items arrive within requestScope.
                        ServiceLocator.getCatalogMapper().mapCatalogItemsWithCallback(catalogItems, result -> addItems(adapter, result), requestScope);
                    }
                }

                @Override
                public void onChannelLoaded(QuadezoChannel quadezoChannel, List<Link> linkList) {
                    PayTvLogger.instance.debug("[onUpsellLinkSuccess]");
                    if (linkList==null || linkList.isEmpty()) {
                        onUpsellUnavailable();
                    } else {
                        final BannerAdapter adapter = new BannerAdapter(getActivity(), new WeakActivityBannerSelector(getActivity()), null, quadezoChannel, buildSearchParams(), requestScope);
                        adapter.appendItems(linkList,false);
                        // The cast goes through the raw type because BannerAdapter is not a
                        // BaseItemAdapter<T>. It is unchecked.
                        setUpsellAdapter((BaseItemAdapter<T>) (BaseItemAdapter) adapter);
                    }
                }
            }, requestScope);
        }
    }

    private void addItems(final CatalogAdapter adapter, List result) {
        adapter.appendItems(result,false);
        setUpsellAdapter((BaseItemAdapter<T>) (BaseItemAdapter) adapter);
    }

    @Override
    protected void reloadContents() {
        fetchContents(channelId, userOffer);
    }

    protected abstract void fetchContents(long channelId, boolean isUserOffer);

    protected abstract void showContents(List<?> contentsList, boolean hasMore);

    @Override
    protected void onContentsLoaded(int pageNumber, List<?> list, boolean hasMore) {
        showContents(list, hasMore);
    }

    /**
     * Updates the contents of this fragment.
     *
     * @param id            the id of the channel requested
     * @param isId          true when the request has been done from a filter
     * @param isUserOffer   true when the request has been done from the user offer
     */
    public void updateContents(long id, boolean isId, boolean isUserOffer) {
        PayTvLogger.instance.debug("[updateContents] " + id);
        // These fields are set before fetchContents because the request path and the analytics
        // read them.
        if (id != this.channelId) {
            totalCount = -1;
        }
        this.channelId = id;
        this.requestFromFilter = isId;
        if (isId) {
            // Re-arms the one-shot filter analytics event for this filtered request.
            filterEventSent = false;
        }
        this.userOffer = isUserOffer;

        // Old items are cleared before the loading state is shown, so stale rows do not stay
        // visible under the spinner.
        clearContents();
        showLoading();
        fetchContents(id, isUserOffer);
    }

    @Override
    protected void reloadAfterRefresh() {
        // Reuses the last request flags. If the last request came from a filter, the filter
        // analytics event is sent again after the refresh.
        updateContents(channelId,requestFromFilter, userOffer);
    }

    @Override
    protected boolean isPaginationEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedIS) {
        super.onCreate(savedIS);
        // Arguments must be set, as newInstance does. A thematic_type that is not a ContentFilter
        // name makes valueOf throw IllegalArgumentException.
        this.userOffer = getArguments().getBoolean("user_offer", false);
        thematicType = ContentFilter.valueOf(getArguments().getString("thematic_type", ContentFilter.ALL.name()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start reloads from scratch with the filter flag false, so this load sends no
        // filter-results event.
        updateContents(((ChannelHost) getActivity()).getChannelId(), false, userOffer);
    }

    @Override
    protected boolean isUserOfferMode() {
        return userOffer;
    }

}
