/*
 * Runs a paged catalog search for a list fragment and falls back through match modes when nothing
 * is found. A search starts from the fragment arguments, through restoreSearchFromArguments on
 * start and on resume, or from saveAndSearch, which writes its parameters back into the arguments
 * before calling startSearchRequest. startSearchRequest stores the parameters, resolves the order
 * value and fetches the user. executeSearch then picks a plain, recommendation or ghost request,
 * and when the offer flag is set and the total is unknown it first sends a count-only request.
 * Results go to onItemsReceived, and an empty result drives onNoResults through the EXACT, GHOST
 * and FUZZY modes, while subclasses supply the three request methods and showItems.
 */
package app.content2;

import android.os.Bundle;
import android.view.View;

import analytics.AnalyticsTracker;
import ar.onvideo.R;
import app.breadcrumb.Breadcrumb;
import app.res.PagedListCallback;
import app.error.ApiException;
import fragments.BaseListFragment;
import app.localization.LocalizedText;
import app.log2.PayTvLogger;
import app.util.ContentRepository;
import search.MatchType;
import app.SessionFacade;
import app.analytics6.ContentAnalyticsListener;

import com.melvero.mca.go.analytics.types.AnalyticsContentType;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.interfaces.Item;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem;
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType;

import java.util.List;

public abstract class BaseSearchFragment<T extends Item> extends BaseListFragment<T> {

    /**
     * Order id from the last search; -1 after construction or resetState. It is narrowed to int
     * for the order lookup and for getOrderId.
     */
    protected long orderById;
    /**
     * Last search term, compared in startSearchRequest to decide whether the cached total count
     * still applies.
     */
    private String query;
    /**
     * Current match mode. It chooses between ghost and recommended requests, sets the header title
     * and picks the next fallback step in onNoResults.
     */
    private MatchType searchStatus;
    private String searchField;
    /**
     * Kept per instance. startSearchRequest writes it,
     * and canLoadMore and isOfferSelected read it.
     */
    private boolean userOfferSelected;
    /**
     * Total result count from the count-only request. -1 means unknown, which forces a count
     * request when the offer flag is set and makes canLoadMore return false.
     */
    private int totalCount;
    private final int pageSize;
    /**
     * Query read from the arguments. It becomes null when the arguments hold no query, and
     * getQueryArgument then reads the arguments again.
     */
    private String queryArgument;

    public BaseSearchFragment() {
        pageSize = 0;
        orderById = -1;
        totalCount = -1;
        queryArgument = "";
    }

    /**
     * Null-safe check of the user flag, so a missing user just turns the subscriptions filter off.
     */
    private boolean canFilterSubscribed(User user) {
        return user != null && user.canFilterSubscribedContents;
    }

    private void executeSearch(final String query, final String orderBy, final boolean userOfferSelected, final MatchType status, final User user) {
        // Forwards each page to onItemsReceived, passing the service total as the second argument
        // and the page count as the third.
        final PagedListCallback<QuadezoGenericCatalogItem> itemsCallback = new PagedListCallback<QuadezoGenericCatalogItem>() {
            @Override
            public void onPageLoaded(List<? extends QuadezoGenericCatalogItem> list, int count, int totalCount, int nextOffset) {
                PayTvLogger.LOGGER.debug("[executeRequestFromTordeRixOrQuadezo.success] list[" + list.size() + "]");
                onItemsReceived(list, totalCount, count, nextOffset);
            }

            @Override
            public void onError(ApiException exception) {
                PayTvLogger.LOGGER.warn("[executeRequestFromTordeRixOrQuadezo.error] exception[" + exception.getLocalizedMessage() + "]");
                onLoadError(exception);
            }
        };
        // The count request is skipped when the total is already known for this query or when the
        // offer flag is off, since canLoadMore only uses the total when the flag is set.
        if (totalCount >= 0 || !userOfferSelected) {
            dispatchRequest(itemsCallback, query, orderBy, userOfferSelected, status, user);
        } else {
            // First request only asks for the total count, then the real page is loaded
            PagedListCallback<QuadezoGenericCatalogItem> countCallback = new PagedListCallback<QuadezoGenericCatalogItem>() {
                @Override
                public void onPageLoaded(List<? extends QuadezoGenericCatalogItem> list, int count, int totalCount, int nextOffset) {
                    PayTvLogger.LOGGER.debug("[getTotalCount.success] list[" + list.size() + "]");
                    // Stores this callback's count argument as the fragment total, then issues the
                    // real page request.
                    setTotalCount(BaseSearchFragment.this, count);
                    retryRequest(BaseSearchFragment.this, itemsCallback, query, orderBy, userOfferSelected, status, user);
                }

                @Override
                public void onError(ApiException exception) {
                    PayTvLogger.LOGGER.debug("[getTotalCount.error]  exception[" + exception.getLocalizedMessage() + "]");
                    // After a failed count the total stays -1, but the page request still runs, so
                    // results are shown and canLoadMore stays false.
                    retryRequest(BaseSearchFragment.this, itemsCallback, query, orderBy, userOfferSelected, status, user);
                }
            };
            SessionFacade session = SessionFacade.INSTANCE;
            // The count request asks for zero items, with no approximate matching and no
            // subscriptions filter. The recommendation path uses offset 0 and the plain path uses
            // the current offset.
            if (session.isRecommendationsEnabled()) {
                requestRecommendedItems(query, 0, 0, orderBy, false, session.getSearchFilter(), null, countCallback);
            } else {
                requestItems(query, getOffset(), 0, orderBy, false, null, countCallback);
            }
        }
    }

    private void requestRecommendations(PagedListCallback<QuadezoGenericCatalogItem> itemsCallback, String query, String orderBy, boolean userOfferSelected, MatchType status, User user) {
        // The subscriptions filter applies only when the offer flag is set and the user allows
        // filtering; for example, a null user gives a null filter.
        String ghostFilter = userOfferSelected && canFilterSubscribed(user) ? user.subscriptionsFilter : null;
        // Reads the stored searchStatus, not the status argument, which here only sets the
        // approximate-match flag.
        if (searchStatus == MatchType.GHOST) {
            requestGhostItems(query, getOffset(), 100, SessionFacade.INSTANCE.getGhostFilter(), ghostFilter, itemsCallback);
        } else {
            requestRecommendedItems(query, getOffset(), 100, orderBy, status == MatchType.FUZZY, SessionFacade.INSTANCE.getSearchFilter(), ghostFilter, itemsCallback);
        }
    }

    /**
     * Routes page requests by the session's recommendations setting; executeSearch and both count
     * callbacks go through here.
     */
    private void dispatchRequest(PagedListCallback<QuadezoGenericCatalogItem> itemsCallback, String query, String orderBy, boolean userOfferSelected, MatchType status, User user) {
        if (SessionFacade.INSTANCE.isRecommendationsEnabled()) {
            requestRecommendations(itemsCallback, query, orderBy, userOfferSelected, status, user);
        } else {
            requestQuadezo(itemsCallback, query, orderBy, userOfferSelected, status, user);
        }
    }

    private void requestQuadezo(PagedListCallback<QuadezoGenericCatalogItem> itemsCallback, String query, String orderBy, boolean userOfferSelected, MatchType status, User user) {
        String ghostFilter = userOfferSelected && canFilterSubscribed(user) ? user.subscriptionsFilter : null;
        requestItems(query, getOffset(), 100, orderBy, status == MatchType.FUZZY, ghostFilter, itemsCallback);
    }

    private String getQueryArgument() {
        // Falls back to the arguments' query when the field is null, and to an empty string when
        // there are no arguments.
        return queryArgument == null ? (getArguments() != null ? getArguments().getString("query") : "") : queryArgument;
    }

    /**
     * Static helpers that let the anonymous callbacks in executeSearch set the total and
     * re-dispatch on the given fragment.
     */
    static void setTotalCount(BaseSearchFragment<?> fragment, int totalCount) {
        fragment.totalCount = totalCount;
    }

    static void retryRequest(BaseSearchFragment<?> fragment, PagedListCallback<QuadezoGenericCatalogItem> callback, String query, String orderBy, boolean userOfferSelected, MatchType status, User user) {
        fragment.dispatchRequest(callback, query, orderBy, userOfferSelected, status, user);
    }

    protected abstract void requestItems(String query, int offset, int limit, String orderBy, boolean approx, String subscriptionsFilter, PagedListCallback<QuadezoGenericCatalogItem> callback);

    protected abstract void requestRecommendedItems(String query, int offset, int lazyLoadThreshold, String filter, boolean ghostIsAllowed, String ghostFilter, String dbId, PagedListCallback<QuadezoGenericCatalogItem> callback);

    protected abstract void requestGhostItems(String query, int offset, int lazyLoadThreshold, String ghostFilter, String subscriptionFilter, PagedListCallback<QuadezoGenericCatalogItem> callback);

    protected abstract void showItems(int count, List<?> items, boolean hasNextPage);

    private void startSearch(final String query, final String orderBy, final boolean userOfferSelected, final MatchType status, final User user) {
        executeSearch(query, orderBy, userOfferSelected, status, user);
    }

    private void runSearchRequest(final String query, long orderKind, final String searchField, final boolean userOfferSelected, final MatchType status) {
        startSearchRequest(query, orderKind, searchField, userOfferSelected, status);
    }

    @Override
    protected void onScrolled(int dx, int dy) {
        if (getActivity() != null && getAdapter() != null) {
            AnalyticsTracker.trackContentListScroll(AnalyticsEventType.BROWSE_SEARCH_SCROLL,
                    dx,
                    getAdapter().getVisibleItemIds(dx, dy),
                    getAnalyticsContentType());
        }
    }

    @Override
    protected void onItemsLoaded(int count, List<?> items, boolean hasNextPage) {
        showItems(count, items, hasNextPage);
    }

    protected void startSearchRequest(String query, long orderById, String searchStr, boolean userOfferSelected, MatchType status) {

        // Null-safe comparison. A new or changed term resets the total to -1, so the next search
        // with the offer flag set counts again, while repeating the same term keeps the total.
        if (this.query == null ? query != null : !this.query.equals(query)) {
            totalCount = -1;
        }
        // Parameters are stored before the order check, so onRetry can replay them even after the
        // missing-order error.
        this.query = query;
        this.orderById = orderById;
        this.searchStatus = status;
        this.searchField = searchStr;
        this.userOfferSelected = userOfferSelected;

        // For example, orderById 3 looks up order value 3 in the session. A null result reports an
        // error and sends no request.
        final String orderBy = SessionFacade.INSTANCE.getOrderValue((int) orderById);

        if (orderBy == null) {
            onLoadError(new ApiException("no_orderby_defined_exception"));
            return;
        }

        // status must be non-null here, because its name is logged.
        PayTvLogger.LOGGER.debug("[executeSearchRequest]: term[" + this.query + "] orderById[" + orderById + "] orderBy[" + orderBy + "] searchStatus[" + status.name() + "]");

        // The search waits for the user provider. The callback uses the captured parameters rather
        // than the fields, so a later search cannot change them.
        ContentRepository.getUserProvider().requestUser(user ->
                BaseSearchFragment.this.startSearch(query, orderBy, userOfferSelected, status, user));
    }

    /**
     * Uses EXACT when no status is set yet, and marks the content type when an order id other than
     * -1 is set.
     */
    protected Breadcrumb buildSearchRequest() {
        return new Breadcrumb.Builder()
                .withName(getTitleWithCount(false))
                .withOrderFilter(getOrderId())
                .withContentType(getAnalyticsContentType(), getOrderId() != -1)
                .withSearch(getQueryArgument(), getSearchStatus() != null ? getSearchStatus() : MatchType.EXACT)
                .build();
    }

    public MatchType getSearchStatus() {
        return searchStatus;
    }

    protected String getHeaderTitle() {
        if (searchStatus == MatchType.FUZZY) {
            return LocalizedText.getString2(R.string.search_suggestions_result);
        } else {
            return null;
        }
    }

    @Override
    protected void onRetry() {
        // Replays the last stored parameters, including the current fallback mode.
        startSearchRequest(query, orderById, searchField, userOfferSelected, searchStatus);
    }

    /**
     * Single-element array holding the stored search field, which is null before any search.
     */
    protected String[] getSearchFields() {
        String[] strings = new String[1];
        strings[0] = searchField;
        return strings;
    }

    /**
     * Hook called when the last fallback mode also returned nothing.
     */
    protected void onSearchRetry(int i) {
        //do nothing
    }

    protected void setSearchStatus(MatchType status) {
        this.searchStatus = status;
    }

    @Override
    protected int getOrderId() {
        return (int) orderById;
    }

    public void saveAndSearch(String query, long orderById, String searchStr, boolean userOfferSelected, MatchType status) {
        PayTvLogger.LOGGER.debug("[executeSearchRequest]: query[" + query + "] orderById[" + orderById + "] searchStatus[" + status.name() + "]");
        // Paging is reset first so the new search starts at the first page.
        resetPaging();
        Bundle bundle = getArguments();
        // Without arguments nothing is stored, loading is not started and no request is sent. The
        // saved values let restoreSearchFromArguments rerun the same search, including the mode
        // encoded by getCode. The key spelled with a lowercase s must match the read side.
        if (bundle != null) {
            bundle.putString("query", query);
            bundle.putLong("orderById", orderById);
            bundle.putInt("status", status.getCode());
            bundle.putString("searchField", searchStr);
            bundle.putBoolean("userOfferselected", userOfferSelected);
            startLoading();
            runSearchRequest(query, orderById, searchStr, userOfferSelected, status);
        }
    }

    @Override
    protected boolean canLoadMore(int position) {
        // Paging continues only when the offer flag is set and the known total is above the
        // position. For example, a total of 250 allows position 100 but not 250, and an unknown
        // total of -1 stops paging.
        return totalCount > position && userOfferSelected;
    }

    public abstract AnalyticsContentType getAnalyticsContentType();

    @Override
    public void onStart() {
        super.onStart();
        restoreSearchFromArguments();
    }

    private void sendFilterAnalytics(int count) {
        PayTvLogger.LOGGER.debug("[sendAnalyticsFilter]:  count: " + count + " isFirstPage: " + isFirstPage() + " mFilterEventSent: " + filterEventSent);
        // Sends the content count once, and only for the first page; the flag blocks later pages
        // and later calls.
        if (isFirstPage() && !filterEventSent) {
            analyticsListener.trackContent(getAnalyticsContentType(), count, null, null);
            filterEventSent = true;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hosting activity must implement ContentAnalyticsListener, or this cast throws.
        analyticsListener = (ContentAnalyticsListener) getActivity();
    }

    private void restoreSearchFromArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            queryArgument = bundle.getString("query");
            // Missing keys default to order id 0, status code 0, field "KeyWords" and offer flag
            // false.
            long orderById = bundle.getLong("orderById");
            int status = bundle.getInt("status", 0);
            String searchStr = bundle.getString("searchField", "KeyWords");
            boolean userOfferSelected = bundle.getBoolean("userOfferselected");
            // Only a non-empty query starts a search.
            if (queryArgument != null && !queryArgument.equals("")) {
                saveAndSearch(queryArgument, orderById, searchStr, userOfferSelected, MatchType.fromCode(status));
            }
        }
    }

    @Override
    protected boolean isOfferSelected() {
        return userOfferSelected;
    }

    @Override
    protected void onNoResults() {
        PayTvLogger.LOGGER.warn("[noResultsReceived] mStatus[" + searchStatus + "]");
        // Fallback chain: EXACT goes to GHOST when recommendations and ghost search are both on,
        // else to FUZZY; GHOST goes to FUZZY; FUZZY resets to EXACT and hands off to the base
        // no-results handling. Each retry goes through saveAndSearch, so the new mode is also
        // written to the arguments.
        switch (searchStatus) {
            case EXACT:
                SessionFacade session = SessionFacade.INSTANCE;
                if (session.isRecommendationsEnabled() && session.isGhostSearchEnabled()) {
                    searchStatus = MatchType.GHOST;
                } else {
                    searchStatus = MatchType.FUZZY;
                }
                saveAndSearch(query, orderById, searchField, userOfferSelected, searchStatus);
                break;
            case GHOST:
                searchStatus = MatchType.FUZZY;
                saveAndSearch(query, orderById, searchField, userOfferSelected, searchStatus);
                break;
            case FUZZY:
                // Resets only the field; the arguments still hold the FUZZY code written by the
                // previous retry.
                searchStatus = MatchType.EXACT;
                onSearchRetry(0);
                super.onNoResults();
                break;
        }
    }

    @Override
    protected void onItemsReceived(List<?> list, int extra, int count, int start) {
        // Base handling runs first, then the count is reported to analytics.
        super.onItemsReceived(list, extra, count, start);
        sendFilterAnalytics(count);
    }

    @Override
    protected void resetState() {
        // Clearing query makes the next startSearchRequest treat its term as new and reset the
        // total.
        query = null;
        orderById = -1;
        searchStatus = MatchType.EXACT;
    }

    @Override
    protected void onResumeState() {
        // Resuming reruns the search saved in the arguments.
        restoreSearchFromArguments();
    }
}
