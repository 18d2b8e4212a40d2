package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.analytics6.ContentAnalyticsListener;
import app.cover2.BaseItemAdapter;
import app.error.ApiException;
import app.localization.LocalizedText;
import ar.onvideo.R;
import com.melvero.mca.go.common.widgets.recyclerViews.GridRecyclerView;
import com.melvero.mca.gvpclient.model.interfaces.Item;

/**
 * A paged grid of contents (the search results and the thematic area lists): a loading view, the
 * grid and an error page with a retry link. Subclasses request the pages; each page that arrives
 * goes through {@link #onPageLoaded}, which keeps the paging state (offset, page, total) and hands
 * the items to {@link #onItemsLoaded} / {@link #onContentsLoaded}. Scrolling near the end loads the
 * next page while {@link #canLoadMore} allows it. Several hooks have two names, one for each kind
 * of list: each first name calls the second by default.
 */
public abstract class BaseListFragment<T extends Item> extends BaseFragment {

    /** The host activity of a list, told when the user asks to load the list again. */
    public interface ListCallbacks {
        void onRetry();
    }

    /** Items from the end of the grid at which the next page is requested. */
    private static final int LOAD_MORE_THRESHOLD = 6;

    /** The host activity, as the analytics sink of the filter and list events. */
    protected ContentAnalyticsListener analyticsListener;
    /** The filter-results event is sent once a filter; subclasses clear this when a filter changes. */
    protected boolean filterEventSent;
    /** The scope of this fragment's requests (its lifecycle scope), under the names the lists use. */
    protected LifecycleCoroutineScope requestScope;
    protected LifecycleCoroutineScope callbackScope;

    private GridRecyclerView gridView;
    private View loadingView;
    private View errorView;
    private TextView errorText;
    private BaseItemAdapter<T> adapter;
    private int errorTextRes;

    private int page;
    private int offset;
    private int totalCount = -1;
    private boolean hasNextPage;
    private boolean loadingPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestScope = LifecycleOwnerKt.getLifecycleScope(this);
        callbackScope = requestScope;
    }

    /**
     * Inflates the list and sets the adapter; errorTextRes and retryTextRes are the error page's
     * message and link.
     */
    protected View createContentView(LayoutInflater inflater, ViewGroup container, BaseItemAdapter<T> adapter, int errorTextRes, int retryTextRes) {
        View root = inflater.inflate(R.layout.fragment_grid, container, false);
        this.adapter = adapter;
        this.errorTextRes = errorTextRes;
        gridView = root.findViewById(R.id.grid_recycler_view);
        loadingView = root.findViewById(R.id.loading_grid);
        errorView = root.findViewById(R.id.error_page_layout);
        errorText = errorView.findViewById(R.id.error_page_desc_text_view);
        TextView retryText = errorView.findViewById(R.id.error_page_retry_text_view);
        retryText.setText(LocalizedText.getString2(retryTextRes));
        retryText.setOnClickListener(v -> retry());
        gridView.setAdapter(adapter);
        gridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int first = getFirstVisiblePosition();
                int last = getLastVisiblePosition();
                BaseListFragment.this.onScrolled(first, last - first + 1);
                if (isPaginationEnabled() && hasNextPage && !loadingPage
                        && last >= getAdapter().getItemCount() - LOAD_MORE_THRESHOLD) {
                    loadNextPage();
                }
            }
        });
        showLoading();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        resetState();
    }

    public BaseItemAdapter<T> getAdapter() {
        return adapter;
    }

    /** Shows another adapter in the grid (the contents offered for sale when the user's offer has none). */
    protected void setUpsellAdapter(BaseItemAdapter<T> upsellAdapter) {
        adapter = upsellAdapter;
        if (gridView != null) {
            gridView.setAdapter(upsellAdapter);
            showList();
        }
    }

    // ---- paging state

    public int getOffset() {
        return offset;
    }

    /** The offset of the next page, as the thematic lists pass it. */
    protected int getMaxRows() {
        return offset;
    }

    public boolean isFirstPage() {
        return page == 0;
    }

    protected void resetPaging() {
        clearContents();
    }

    /** Requests the page after the last one shown. */
    protected void loadNextPage() {
        page++;
        loadingPage = true;
        onRetry();
    }

    /** A page arrived: offset is the page's offset, count the total of results, limit the page size. */
    protected void onItemsReceived(List<?> items, int offset, int count, int limit) {
        onPageLoaded(items, offset, count, limit);
    }

    protected void onPageLoaded(List<?> items, int offset, int count, int limit) {
        loadingPage = false;
        this.offset = offset + items.size();
        totalCount = count;
        hasNextPage = !items.isEmpty() && canLoadMore(this.offset);
        onItemsLoaded(page, items, hasNextPage);
    }

    protected void onItemsLoaded(int page, List<?> items, boolean hasNextPage) {
        onContentsLoaded(page, items, hasNextPage);
    }

    protected void onContentsLoaded(int page, List<?> items, boolean hasNextPage) {
    }

    protected boolean canLoadMore(int position) {
        return shouldLoadNextPage(position);
    }

    protected boolean shouldLoadNextPage(int itemCount) {
        return false;
    }

    protected boolean isPaginationEnabled() {
        return true;
    }

    protected boolean isOfferSelected() {
        return isUserOfferMode();
    }

    protected boolean isUserOfferMode() {
        return false;
    }

    // ---- showing the contents

    protected void startLoading() {
        showLoading();
    }

    protected void showLoading() {
        if (gridView == null) return;
        gridView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    private void showList() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
    }

    private void showMessage(String message) {
        if (gridView == null) return;
        gridView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorText.setText(message);
        errorView.setVisibility(View.VISIBLE);
    }

    /** Empties the list and starts the paging again from the first page. */
    protected void clearContents() {
        page = 0;
        offset = 0;
        hasNextPage = false;
        loadingPage = false;
        if (adapter != null) {
            adapter.clearItems();
        }
    }

    /** Appends a page of covers under the header title (none when null). */
    protected void showContentList(List<T> items, String headerTitle, boolean hasMore) {
        if (adapter == null) return;
        if (headerTitle != null && isFirstPage()) {
            adapter.setHeaderTitle(headerTitle);
        }
        appendContents(items, hasMore);
    }

    protected void appendContents(List<T> items, boolean hasMore) {
        if (adapter == null) return;
        adapter.appendItems(items, hasMore);
        showList();
    }

    /** Nothing to show: the list's no-results step ({@link #onNoResults}). */
    protected void showNoContents() {
        onNoResults();
    }

    protected void reloadContent() {
        onNoResults();
    }

    /** With the user's offer selected the contents for sale are offered; otherwise the empty message shows. */
    protected void onNoResults() {
        if (isOfferSelected()) {
            requestUpsellContents();
        } else {
            onUpsellUnavailable();
        }
    }

    protected void requestUpsellContents() {
        onUpsellUnavailable();
    }

    protected void onUpsellUnavailable() {
        showMessage(LocalizedText.getString2(R.string.no_content_text));
    }

    protected void onLoadError(ApiException exception) {
        onRequestError(exception);
    }

    protected void onRequestError(ApiException exception) {
        loadingPage = false;
        showMessage(LocalizedText.getString2(errorTextRes));
    }

    private void retry() {
        showLoading();
        if (getActivity() instanceof ListCallbacks) {
            ((ListCallbacks) getActivity()).onRetry();
        }
        onRetry();
    }

    /** Loads the list's current page again. */
    protected void onRetry() {
        reloadContents();
    }

    protected void reloadContents() {
    }

    /** The host refreshes its pages (back on the screen's top view). */
    public void refresh() {
        onResumeState();
    }

    protected void onResumeState() {
        reloadAfterRefresh();
    }

    protected void reloadAfterRefresh() {
        onRetry();
    }

    protected void resetState() {
    }

    // ---- titles and analytics

    /** The list's title, with the number of results when withCount is true. */
    public String getTitleWithCount(boolean withCount) {
        return getFullTitle(withCount);
    }

    public String getFullTitle(boolean withCount) {
        return "";
    }

    protected String getCountSuffix() {
        return totalCount >= 0 ? " (" + totalCount + ")" : "";
    }

    protected String getTitleSuffix() {
        return getCountSuffix();
    }

    protected int getOrderId() {
        return -1;
    }

    protected int getOrderFilter() {
        return getOrderId();
    }

    /** The visible rows changed: first visible position and number of visible rows. */
    protected void onScrolled(int firstVisible, int visibleCount) {
        trackScroll(firstVisible, visibleCount);
    }

    protected void trackScroll(int firstVisible, int visibleCount) {
    }

    public int getFirstVisiblePosition() {
        return gridView != null ? ((GridLayoutManager) gridView.getLayoutManager()).findFirstVisibleItemPosition() : -1;
    }

    public int getLastVisiblePosition() {
        return gridView != null ? ((GridLayoutManager) gridView.getLayoutManager()).findLastVisibleItemPosition() : -1;
    }

    protected int getStartPosition() {
        return getFirstVisiblePosition();
    }

    protected int getEndPosition() {
        return getLastVisiblePosition();
    }
}
