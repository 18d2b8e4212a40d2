/*
 * Holds a list of items in which header and no-content rows are stored as placeholder QuadezoItems
 * with negative ids, plus a loading row counted after the list while hasMore is true.
 * getItemViewType maps each position to 0 for loading, 8 for the sentinel, 1 for the header, or
 * else to the subclass's own type. onCreateViewHolder and onBindViewHolder switch on the same
 * codes and hand content rows to the subclass's createItemViewHolder and bindItem. The header's
 * title and image live in the shared header view and are copied into any extra header views.
 * appendItems, clearItems, showHeader and the sentinel methods change the list and notify the
 * RecyclerView.
 */
package app.cover2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ar.onvideo.R;

import app.breadcrumb.Breadcrumb;
import home.zone.HomeZone2;
import app.log2.PayTvLogger;

import com.melvero.mca.go.analytics.types.AnalyticsContentType;
import com.melvero.mca.gvpclient.model.interfaces.Item;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Base logic for an adapter that shows items and supports the following features:
 * - a loading holder, shown as the last row while more items can be appended
 *
 * - a header holder, inserted as a placeholder item with a title and an optional image
 *
 * - a no-content holder, inserted as a sentinel placeholder item
 *
 * - different layouts per item, where getContentViewType defines the view type for
 *   each child's position
 */
public abstract class BaseItemAdapter<T extends Item> extends RecyclerView.Adapter<BaseItemAdapter.BaseViewHolder> {

    /**
     * Passed to subclass bindings. setCardSize only stores it, while updateCardSize also rebinds
     * every row.
     */
    protected int cardSize;
    /**
     * While true, getItemCount adds one position after the list for the loading footer.
     */
    protected boolean hasMore;
    /**
     * idAt returns this for positions past the list and for null entries. It equals sentinelId, so
     * getVisibleItemIds drops both with its >= 0 test.
     */
    protected Long unsetId = -1L;
    /**
     * Both ids are negative, so isPlaceholder treats these rows as placeholders and itemAt returns
     * null for them.
     */
    protected long sentinelId = -1L;
    protected long headerId = -2L;

    /**
     * A header image resource must be greater than this to be shown. setHeaderTitle passes this
     * value itself, so its header has no image.
     */
    private int headerImageMin = 0;

    /**
     * Each of these views is inflated once per adapter. The first holder of its view type wraps this
     * instance and later holders get their own copy, and showHeader edits the header view directly.
     */
    private View loadingView;
    private View headerView;
    private View emptyView;
    /**
     * Records which shared views have already been given to a holder. viewFor hands each one out
     * only once.
     */
    private final Set<View> wrappedViews = new HashSet<>();
    protected ArrayList<T> items = new ArrayList<>();
    protected HomeZone2 placement = HomeZone2.AT_HOME;
    private Breadcrumb analytics;

    /**
     * loadingLayoutId and headerLayoutId are called from this constructor, before subclass fields
     * are set, so overrides must not depend on subclass state.
     */
    public BaseItemAdapter(Context context, Breadcrumb localAnalytics) {
        LayoutInflater inflater = LayoutInflater.from(context);
        this.analytics = localAnalytics;
        this.loadingView = inflater.inflate(loadingLayoutId(), null);
        this.headerView = inflater.inflate(headerLayoutId(), null);
        this.emptyView = inflater.inflate(R.layout.item_no_content_subscribed_footer, null);
    }

    // SENTINELS OPERATIONS

    private boolean matchesIdAt(int position, long id) {
        // The size check makes the loading position, which equals items.size(), return false
        // instead of throwing.
        return position < items.size() && items.get(position).getId() == id;
    }

    private boolean isPlaceholder(T element) {
        return element == null || element.getId() < 0L;
    }

    /**
     * The loop keeps the last match, so only one row is removed per call even when the id appears
     * several times. A null or empty list does nothing.
     */
    private void removeById(long id) {
        if (items != null && !items.isEmpty()) {
            int index = -1;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getId() == id) {
                    index = i;
                }
            }

            if (index >= 0) {
                items.remove(index);
                notifyItemRemoved(index);
            }
        }
    }

    /**
     * atIndex must be between 0 and items.size(), or ArrayList.add throws.
     */
    private void insertPlaceholder(long placeholderId, int atIndex) {
        QuadezoItem placeholder = new QuadezoItem();
        placeholder.id = placeholderId;
        // placeholders are stored among the items whatever T is
        items.add(atIndex, (T) placeholder);
        // A single-row insert notice lets the RecyclerView animate only the new row.
        notifyItemInserted(atIndex);
    }

    /**
     * Returns unsetId for the loading row, for positions past the list and for null entries.
     * Placeholders return their own negative id.
     */
    private Long idAt(int position) {
        if (getItemCount() == 0 || position >= getItemCount()) {
            return unsetId;
        }

        if (items == null || position >= items.size()) {
            return unsetId;
        }

        T element = items.get(position);
        if (element != null) {
            return element.getId();
        }

        return unsetId;
    }


    // LOADING ITEM INTERFACE

    public void hideLoading() {
        // Only the shared view is hidden. hasMore and the item count stay the same, so the row
        // keeps its position. Views copied later take over the GONE state, but copies made earlier
        // keep their own visibility.
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.GONE);
        }
    }

    public boolean isLoadingPosition(int position) {
        // For example, with five items and hasMore true the count is 6, so position 5 is the
        // loading row.
        return hasMore && (position == getItemCount() - 1);
    }

    public boolean isSentinelPosition(int position) {
        return matchesIdAt(position, sentinelId);
    }

    // RECYCLERVIEW OVERRIDES

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // The codes match those from getItemViewType. Any other value is treated as a content row.
        if (viewType == 1) {
            bindHeaderHolder((HeaderHolder) holder, position);
        }
        else if (viewType == 0) {
            bindLoadingHolder((LoadingHolder) holder, position);
        }
        else if (viewType == 8) {
            bindNoContentHolder((NoContentHolder) holder, position);
        }
        else {
            bindItem(holder, position);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Content types from getContentViewType must differ from 0, 1 and 8, or a built-in holder
        // would be created for them.
        switch (viewType) {
            case 0:
                return new LoadingHolder(viewFor(this.loadingView, loadingLayoutId(), inflater, parent));
            case 8:
                return new NoContentHolder(viewFor(this.emptyView, R.layout.item_no_content_subscribed_footer, inflater, parent));
            case 1:
                View header = viewFor(this.headerView, headerLayoutId(), inflater, parent);
                // The first header holder wraps the shared view, which already shows the title.
                // Fresh copies get the title and image copied once, when they are created, so
                // later showHeader changes reach only the shared view.
                if (header != this.headerView) {
                    copyHeader(header);
                }
                return new HeaderHolder(header);
            default:
                return createItemViewHolder(viewType, inflater, parent);
        }
    }

    /**
     * Set.add returns true only the first time the shared view is seen. Later calls inflate a new
     * view within the parent and copy the shared visibility. For example, after hideLoading a
     * second loading holder starts hidden.
     */
    private View viewFor(View shared, int layoutId, LayoutInflater inflater, ViewGroup parent) {
        if (wrappedViews.add(shared)) {
            return shared;
        }
        View fresh = inflater.inflate(layoutId, parent, false);
        fresh.setVisibility(shared.getVisibility());
        return fresh;
    }

    private void copyHeader(View target) {
        ((TextView) target.findViewById(R.id.title_header)).setText(((TextView) this.headerView.findViewById(R.id.title_header)).getText());
        ImageView source = this.headerView.findViewById(R.id.image_header);
        ImageView icon = target.findViewById(R.id.image_header);
        // The same Drawable instance is set on both image views.
        icon.setImageDrawable(source.getDrawable());
        icon.setVisibility(source.getVisibility());
    }

    /**
     * Hooks that children may override to bind the built-in holders
     */
    protected void bindLoadingHolder(LoadingHolder holder, int position) {
    }

    protected void bindHeaderHolder(HeaderHolder holder, int position) {
    }

    protected void bindNoContentHolder(NoContentHolder holder, int position) {
    }

    // CONFIGURATION

    public void setTrackingTitle(String title) {
        analytics.setUxReference(title);
    }

    public void setCardSize(int size) {
        this.cardSize = size;
    }

    /**
     * Passes headerImageMin, so the header has no image and is inserted at index 0. A null or
     * empty title removes the header instead.
     */
    public void setHeaderTitle(String headerTitle) {
        showHeader(headerTitle, headerImageMin, 0);
    }

    /**
     * Each non-empty call inserts another header placeholder without removing an earlier one. All
     * header rows show the text of the one shared view.
     */
    public void showHeader(String headerTitle, int headerImage, int atIndex) {
        if (headerTitle == null || headerTitle.isEmpty()) {
            removeById(headerId);
            return;
        }

        ((TextView) this.headerView.findViewById(R.id.title_header)).setText(headerTitle);

        ImageView icon = this.headerView.findViewById(R.id.image_header);
        // For example, a resource id of 0 hides the icon, while any positive id shows it.
        if (headerImage > headerImageMin) {
            icon.setImageResource(headerImage);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }

        // always add header for this implementation
        insertPlaceholder(headerId, atIndex);
    }

    /**
     * Rebinds every row, because subclasses read placement while binding.
     */
    public void setPlacement(HomeZone2 placement) {
        this.placement = placement;
        notifyDataSetChanged();
    }

    // DATA MANAGEMENT

    public void appendItems(List<T> newBatch, boolean hasMore) {
        if (newBatch != null && newBatch.size() > 0) {
            List<T> removePlaceholdersBatch = new ArrayList<>(newBatch);
            this.hasMore = hasMore;
            this.items.addAll(removePlaceholdersBatch);
            notifyDataSetChanged();
        }
        else {
            this.hasMore = false;
            notifyDataSetChanged();
        }
    }

    public boolean isHeaderPosition(int position) {
        return matchesIdAt(position, headerId);
    }

    @Override
    public int getItemCount() {
        // For example, 4 items plus a sentinel with hasMore true give 6 positions.
        int sizePlusSpinner = this.hasMore ? 1 : 0;
        return this.items.size() + sizePlusSpinner;
    }

    // 0: loading footer, 8: no-content sentinel, 1: header
    @Override
    public int getItemViewType(int position) {
        // The loading position lies past the stored list, so it never clashes with a sentinel or
        // header checked after it.
        if (isLoadingPosition(position)) {
            return 0;
        }

        if (isSentinelPosition(position)) {
            return 8;
        }

        if (isHeaderPosition(position)) {
            return 1;
        }

        return getContentViewType(position);
    }

    public void appendSentinel() {
        // Inserted at the end of the stored list, which is before the loading row when hasMore is
        // true.
        insertPlaceholder(sentinelId, items.size());
    }

    public void prependSentinel() {
        insertPlaceholder(sentinelId, 0);
    }

    /**
     * Use this instead of setCardSize when rows are already bound, so they are redrawn at the new
     * size.
     */
    public void updateCardSize(int cardSize) {
        setCardSize(cardSize);
        notifyDataSetChanged();
    }

    /**
     * Placeholders are cleared too. hasMore is left as it was, so the loading row can remain as
     * the only row.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    // Analytics

    public Breadcrumb newAnalyticsEvent() {
        return analytics.empty();
    }

    /**
     * Builds a new event from newAnalyticsEvent and fills in the track id, content type and
     * position.
     */
    protected Breadcrumb newContentEvent(String trackId, int position, AnalyticsContentType type) {
        Breadcrumb contextAnalytics = newAnalyticsEvent();
        contextAnalytics.setTrackId(trackId);
        contextAnalytics.setContentType(type);
        contextAnalytics.withPosition(position);
        return contextAnalytics;
    }

    // Interface for children adapter classes

    protected int loadingLayoutId() {
        return R.layout.widget_loading_footer;
    }

    protected int headerLayoutId() {
        return R.layout.widget_header;
    }

    /**
     * Returns null for the loading row, for positions past the list, and for placeholder or null
     * entries, so callers must handle null.
     */
    protected T itemAt(int position) {
        if (getItemCount() == 0 || position >= getItemCount()) {
            return null;
        }

        if (items == null || position >= items.size()) {
            return null;
        }

        T item = items.get(position);
        if (isPlaceholder(item)) {
            return null;
        }

        return item;
    }

    /**
     * For example, first 3 and count 4 give last 6, which is clamped to getItemCount() - 1. Only
     * ids of 0 or more are collected, so placeholders and unset positions are skipped. The result is
     * null when either bound is negative, as when first 0 and count 0 give last -1.
     */
    public List<Long> getVisibleItemIds(int firstVisibleItem, int visibleItemCount) {
        int lastVisibleItem =  firstVisibleItem + visibleItemCount -1;

        if(firstVisibleItem >=0 && lastVisibleItem >=0) {
            if (lastVisibleItem >= getItemCount()){
                lastVisibleItem = getItemCount() - 1;
            }

            List<Long> visibleItemsIds= new ArrayList<>();

            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                // idAt is called twice for each kept position, once for the test and once to add
                // the id.
                if (idAt(i) >= 0) visibleItemsIds.add(idAt(i));
            }


            PayTvLogger.instance.verbose("[getVisibleItemsIds]: firstVisiblePosition[" + firstVisibleItem  +"]  lastVisiblePosition[" + lastVisibleItem + "] COUNT[" + getItemCount() + "] visibleItemsIds[" + visibleItemsIds + "]");
            return visibleItemsIds;
        }

        return null;

    }

    /**
     * The returned type must avoid the built-in codes 0, 1 and 8.
     */
    protected abstract int getContentViewType(int position);
    public abstract BaseViewHolder createItemViewHolder(int viewType, LayoutInflater inflater, ViewGroup parent);
    public abstract void bindItem(BaseViewHolder holder, int itemPosition);


    // View holder classes

    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /** Prepares the holder's cover (size, reset) before its item is bound; the base does nothing. */
        public void bind(int position) {
        }
    }

    public static class LoadingHolder extends BaseViewHolder {
        public LoadingHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderHolder extends BaseViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    public static class NoContentHolder extends BaseViewHolder {
        public NoContentHolder(View itemView) {
            super(itemView);
        }
    }

}
