/*
 * Shows live schedule covers, with every content row using view type 2. bindItem takes the
 * schedule and channel from each LiveCoverItem, resets and sizes the holder's cover, and binds it.
 * It also records the cover in a SparseArray keyed by position, so updateTimeTicks can rebind the
 * visible rows later without a RecyclerView rebind. A schedule click reaches fillAnalytics through
 * scheduleListener, which builds a content event and passes it with the schedule to
 * ContentLoader.loadLiveDetail.
 */
package app.cover2;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ar.onvideo.R;

import app.breadcrumb.Breadcrumb;
import app.related.LiveCoverItem;
import app.loader.ContentLoader;
import app.analytics.listeners.LiveScheduleClickListener;
import app.log2.PayTvLogger;
import services.ServiceLocator;

import com.melvero.mca.go.analytics.types.AnalyticsContentType;
import com.melvero.mca.go.common.widgets.layouts.LiveLegacyCoverLayout;
import com.melvero.mca.gvpclient.model.app.LiveChannel;
import com.melvero.mca.gvpclient.model.app.LiveSchedule;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LiveAdapter extends BaseItemAdapter<LiveCoverItem> {

    private LiveScheduleClickListener scheduleListener;
    /**
     * Keyed by adapter position. Entries are added or replaced on each bind and are not removed
     * here.
     */
    private SparseArray<LiveLegacyCoverLayout> layouts =  new SparseArray<>();

    public LiveAdapter(Activity context, Breadcrumb localAnalytics) {
        super(context, localAnalytics);
        // Each cover gets this same listener, which forwards the schedule, its position and its
        // content type to fillAnalytics.
        this.scheduleListener = (item, position, source) -> {
            fillAnalytics(item, position, source);
        };
    }

    private void fillAnalytics(LiveSchedule item, int position, AnalyticsContentType source) {
        Breadcrumb itemAnalytics = newContentEvent(item.getTrackID(), position, source);

        if (itemAnalytics.isEpgFiltered()) {
            // endTime is multiplied by 1000 to turn it into the milliseconds that SimpleDateFormat
            // expects. The result is the day and month joined by a colon, in the device locale.
            SimpleDateFormat format = new SimpleDateFormat("dd:MM", Locale.getDefault());
            String endDate = format.format(item.endTime * 1000L);
            itemAnalytics.withName(endDate);
        }

        itemAnalytics.setTitle(item.name);
        // year is narrowed to int for the event.
        itemAnalytics.setYear((int) item.year);
        itemAnalytics.setAgeRating(ServiceLocator.getInstance().resolveAgeRating(item.ageRating));
        ContentLoader.loadLiveDetail(item, itemAnalytics);
    }

    @Override
    public BaseViewHolder createItemViewHolder(int viewType, LayoutInflater inflater, ViewGroup parent) {
        View layout = inflater.inflate(R.layout.item_cover_live, parent, false);
        return new LiveHolder(layout);
    }

    @Override
    protected int getContentViewType(int position) {
        return 2;
    }

    @Override
    public void bindItem(BaseViewHolder boundHolder, int position) {
        LiveSchedule item = itemAt(position).getModel();
        // Returns without binding when the cover item has no schedule model.
        if (item == null) {
            return;
        }

        LiveChannel cachedChannel = itemAt(position).getLogo();
        LiveHolder holder = (LiveHolder) boundHolder;
        // Resets the cover before sizing, so nothing from the holder's previous position remains.
        holder.setCoverSize(this.cardSize);

        holder.cover.bindLiveChannel(
                item,
                cachedChannel,
                this.placement,
                this.cardSize,
                this.scheduleListener,
                newAnalyticsEvent(),
                position,
                AnalyticsContentType.LIVE
        );

        // Stores the cover under this position so updateTimeTicks can find it.
        layouts.put(position, holder.cover);
    }

    /**
     *
     * @param fvi  first visible position that is at the moment visible in the recycler view
     * @param lvi last visible position that is at the moment visible in the recycler view
     */
    public void updateTimeTicks(int fvi, int lvi) {
        PayTvLogger.instance.debug("updateTimeTick: firstVisiblePosition["+ fvi +"]  lastVisiblePosition["+ lvi + "] COUNT[" + getItemCount() + "]");
        // RecyclerView uses -1 to mean no position, so nothing is visible and nothing is
        // refreshed.
        if (fvi == -1 || lvi == -1) return;

        // For example, with lvi 10 and a count of 8, lvi becomes 7.
        if (lvi >= getItemCount()){
            lvi = getItemCount() - 1;
        }

        for (int i = fvi; i <= lvi; i++) {
            LiveSchedule live = itemAt(i).getModel();
            LiveChannel channel = itemAt(i).getLogo();
            LiveLegacyCoverLayout layout = layouts.get(i);

            // Positions that were never bound have no stored cover, and rows without a schedule
            // are skipped.
            if (layout == null || live == null) continue;

            layout.bindLiveChannel(live,
                    channel,
                    this.placement,
                    cardSize, scheduleListener,
                    newAnalyticsEvent(),
                    i,
                    AnalyticsContentType.LIVE);
        }
    }
    
    public static class LiveHolder extends BaseViewHolder {

        public LiveLegacyCoverLayout cover;

        public LiveHolder(View itemView) {
            super(itemView);
            this.cover = itemView.findViewById(R.id.widget_cover_live);
        }

        /**
         * Called on every bind, before the cover is bound, so stale content is cleared and the
         * current cardSize is applied.
         */
        public void setCoverSize(int size) {
            this.cover.reset();
            this.cover.setSize(size);
        }
    }

}
