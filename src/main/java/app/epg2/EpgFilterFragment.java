/*
 * Shows a grid of live programs for one genre category on one day relative to today, loading them
 * from the EPG repository. The arguments carry the genre value and the day offset: onCreate
 * restores them, onCreateView builds the adapter and grid, and onActivityCreated or selectGenre
 * calls loadSchedules. Loaded schedules are mapped to cover items asynchronously and shown in the
 * grid. An empty result instead triggers a lookup of the latest program time, which chooses the
 * empty-state message. Between onResume and onPause the fragment listens to the tracking cache as
 * a RecordingCallback and to a tick stream that refreshes the visible items.
 */
package app.epg2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import ar.onvideo.R;

import app.SessionFacade;
import app.analytics6.ContentAnalyticsListener;
import app.breadcrumb.Breadcrumb;
import category.ContentCategory;
import app.cover2.LiveAdapter;
import app.error.ApiException;
import io.reactivex.disposables.Disposable;
import app.cache.ContentCache;
import com.melvero.mca.go.common.usecases.CatalogScheduleMappingUseCase;
import fragments.BaseFragment;
import app.localization.LocalizedText;
import app.log2.PayTvLogger;
import app.related.LiveCoverItem;
import app.res.ResultListener;
import services.ServiceLocator;
import app.util.ContentRepository;
import recording.RecordingCallback;

import com.melvero.mca.go.analytics.types.AnalyticsContentType;
import com.melvero.mca.go.common.widgets.recyclerViews.GridRecyclerView;
import com.melvero.mca.gvpclient.model.ProgramFilter;
import com.melvero.mca.gvpclient.model.type.ProgramType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class EpgFilterFragment extends BaseFragment implements RecordingCallback {

    /**
     * The genre is stored by its int value under "genreValue" and decoded again in onCreate with
     * ContentCategory.fromValue; position becomes the day offset.
     */
    public static EpgFilterFragment newInstance(ContentCategory genre, int position) {
        EpgFilterFragment tvFilter = new EpgFilterFragment();
        Bundle args = new Bundle();
        args.putInt("genreValue", genre.getValue());
        args.putInt("position", position);

        tvFilter.setArguments(args);
        return tvFilter;
    }

    /**
     * Days after today that the schedule covers; 0 means today, so loading starts at the current
     * time rather than midnight.
     */
    private int dayOffset;
    private ContentCategory genre;
    private View rootView;
    protected GridRecyclerView gridView;
    private LiveAdapter adapter;
    protected View loadingView;
    protected View errorView;
    private ContentAnalyticsListener callbacks;
    /**
     * Tick subscription created in subscribeTimeTick on resume and handed back to
     * ContentCache.unsubscribe on pause.
     */
    private Disposable subscription;

    /**
     * Returns -1 while the grid is absent or not visible, so tick updates happen before a result
     * is shown; the layout manager must be a GridLayoutManager for the cast to hold.
     */
    private int getFirstVisiblePosition() {
        return gridView != null && gridView.getVisibility() == View.VISIBLE ? ((GridLayoutManager) gridView.getLayoutManager()).findFirstVisibleItemPosition() : -1;
    }

    private int getLastVisiblePosition() {
        return gridView != null && gridView.getVisibility() == View.VISIBLE ? ((GridLayoutManager) gridView.getLayoutManager()).findLastVisibleItemPosition() : -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // selectGenre can later overwrite both fields without touching the arguments, so a
        // recreated fragment returns to the values given to newInstance.
        dayOffset = getArguments().getInt("position");
        genre = ContentCategory.fromValue(getArguments().getInt("genreValue"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_epg_filter, container, false);

        Breadcrumb breadcrumb = new Breadcrumb.Builder()
                .withGenreFilter(genre.name())
                .withEpgFiltered(true)
                .withContentType(AnalyticsContentType.LIVE, true)
                .build();
        adapter = new LiveAdapter(getActivity(), breadcrumb);

        // Get the RecyclerView objects already created in XML
        gridView = rootView.findViewById(R.id.recyclerview_grid);
        gridView.setBackgroundColor(getResources().getColor(R.color.background_action_bar));
        gridView.setAdapter(adapter);

        // Get the Error Linear Layout and the Loading component
        errorView = rootView.findViewById(R.id.error_page_linear_layout);
        loadingView = rootView.findViewById(R.id.loading_grid);

        return rootView;
    }

    /**
     * Keeps the local calendar day of an epoch-seconds value but moves its clock to hour:minute:00
     * local time, returning epoch seconds again.
     */
    protected static long timeOfDay(long seconds, int hour, int minute) {
        Calendar cal = new GregorianCalendar();
        cal.setTimeInMillis(seconds * 1000);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis() / 1000;
    }

    /**
     * Called on every cache tick to let the adapter refresh only the item range currently on
     * screen.
     */
    private void onTimeTickEvent(Long tick) throws Exception {
        adapter.updateTimeTicks(getFirstVisiblePosition(), getLastVisiblePosition());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host activity must implement ContentAnalyticsListener, otherwise this cast throws;
        // callbacks is needed later by onSchedulesLoaded, and onViewCreated runs before
        // onActivityCreated starts the load.
        this.callbacks = (ContentAnalyticsListener) getActivity();
    }

    /**
     * size is taken from the raw results before mapping, so analytics reports the schedule count
     * even though the grid fills later through the async mapping listener; a null or empty list
     * reports 0 and shows the empty state instead.
     */
    private void onSchedulesLoaded(long from, List results) {
        int size = 0;
        if (results != null && results.size() != 0) {
            size = results.size();
            ServiceLocator.get(CatalogScheduleMappingUseCase.class).mapLiveSchedules(results, new ResultListener<List<LiveCoverItem>>() {
                @Override
                public void onResult(List<LiveCoverItem> items) {
                    showPrograms(items);
                }
            }, getLifeCycleScope());
        } else {
            showErrorText(from, genre);
        }
        PayTvLogger.instance.debug("[onCompleted][" + dayOffset + "] ");
        callbacks.trackContent(AnalyticsContentType.LIVE, size, dayOffset, genre.name());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load is started here, after callbacks has been set in onViewCreated.
        loadSchedules();
    }

    /**
     * Reuses this fragment for another genre or day; the grid keeps its old items until the new
     * results replace them.
     */
    public void selectGenre(ContentCategory genre, int dayOffset) {
        this.dayOffset = dayOffset;
        this.genre = genre;
        loadSchedules();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (gridView != null) {
            gridView.refreshLayout();
        }
    }

    @Override
    public void onResume() {
        PayTvLogger.instance.debug("[onResume]");

        super.onResume();
        // The listener is registered only while resumed and removed in onPause, so onLoading calls
        // arrive only in that window.
        ContentRepository.INSTANCE.trackingCache().addListener(this);
        subscribeTimeTick();
    }

    private void subscribeTimeTick() {
        subscription = ServiceLocator.get(ContentCache.class).ticks().subscribe(tick ->
            {
                this.onTimeTickEvent(tick);
            }
        );
        // Refreshes the visible range once right away instead of waiting for the first tick.
        adapter.updateTimeTicks(getFirstVisiblePosition(), getLastVisiblePosition());
    }

    @Override
    public void onPause() {
        super.onPause();
        ContentRepository.INSTANCE.trackingCache().removeListener(this);
        unsubscribeTimeTick();
    }

    private void loadSchedules() {
        long dateFrom;
        long dateTo;
        long currentTime;
        // Calculate dateFrom and dateTo
        currentTime = SessionFacade.INSTANCE.currentTimeSeconds();
        // Example: with dayOffset 2, currentTime plus 172800 seconds falls on the day after
        // tomorrow, and dateFrom is that day's local 00:00 while dateTo is its 23:59:00; with
        // dayOffset 0, dateFrom is now and dateTo is tonight at 23:59:00.
        dateFrom = (dayOffset == 0) ? currentTime : timeOfDay(currentTime + dayOffset * 24 * 3600, 0, 0);
        dateTo = timeOfDay(currentTime + dayOffset * 24 * 3600, 23, 59);
        // Start loading

        PayTvLogger.instance.debug("[selectSchedules][" +dayOffset+"]: ("+ dateFrom +" - "+ dateTo +")");
        // dateFrom is passed on so that the empty-state logic can compare it with the latest
        // available program time.
        ContentRepository.getEpg().getSchedules(buildProgramFilters(genre), dateFrom, dateTo,
                results -> EpgFilterFragment.this.onSchedulesLoaded(dateFrom, results), getLifeCycleScope());
    }

    private void unsubscribeTimeTick() {
        PayTvLogger.instance.debug("[unregisterTimeTickReceiver]");
        ServiceLocator.get(ContentCache.class).unsubscribe(subscription);
    }

    @Override
    public void onError2(ApiException e) {
        // Empty
    }

    @Override
    public void onLoading() {
        // Called while a recording changes, so the cards redraw their recording state.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaded() {
        // Empty
    }

    /**
     * Builds the ProgramFilters for the selected category.
     *
     * @param category Selected tab.
     * @return List of ProgramFilters.
     */
    protected ArrayList<ProgramFilter> buildProgramFilters(ContentCategory category) {
        // An unmatched category leaves the list empty; the filters come from a single ProgramType
        // with no channel, except for KIDS.
        ArrayList<ProgramFilter> result = new ArrayList<>();
        switch (category) {
            case KIDS:
                result.add(new ProgramFilter(ProgramType.MSEPG_KIDS, null));
                // For KIDS, a selected channel id other than -1 adds movie and series filters
                // limited to that channel, next to the general kids filter.
                int channelId = (int) SessionFacade.INSTANCE.selectedChannelId();

                if (channelId != -1) {
                    result.add(new ProgramFilter(ProgramType.MSEPG_MOVIE.value(), channelId));
                    result.add(new ProgramFilter(ProgramType.MSEPG_SERIES.value(), channelId));
                }

                break;

            case FILMS:
                result.add(new ProgramFilter(ProgramType.MSEPG_MOVIE, null));
                break;

            case OTHERS:
                result.add(new ProgramFilter(ProgramType.MSEPG_SHORTFILM, null));
                result.add(new ProgramFilter(ProgramType.MSEPG_NEWS, null));
                result.add(new ProgramFilter(ProgramType.MSEPG_MINISERIES, null));

                break;

            case SERIES:
                result.add(new ProgramFilter(ProgramType.MSEPG_SERIES, null));
                break;

            case SPORTS:
                result.add(new ProgramFilter(ProgramType.MSEPG_SPORTS, null));
                break;

            case TVSHOWS:
                result.add(new ProgramFilter(ProgramType.MSEPG_SPECIAL, null));
                break;

            default:
        }
        PayTvLogger.instance.debug("[getProgramFilters]: "+ category.name()+" " + result.toString());
        return result;
    }

    /**
     * Shows the programs in the grid.
     *
     * @param schedules List of programs.
     */
    protected void showPrograms(List<LiveCoverItem> schedules) {
        // The old items are cleared first so results from an earlier genre or day are not mixed
        // in, and the list is scrolled back to its top.
        adapter.clearItems();
        adapter.appendItems(schedules, false);
        gridView.setVisibility(View.VISIBLE);
        gridView.scrollToPosition(0);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    /**
     * If the error view or its description text view is missing, nothing is fetched and the
     * visible views stay as they are.
     */
    protected void showErrorText(final long dateFrom, final ContentCategory category) {
        if (errorView != null) {
            TextView tv = errorView.findViewById(R.id.error_page_desc_text_view);
            if (tv != null) {
                // Calculate last available
                ContentRepository.getEpg().getMaxProgramTime(
                        maxTime -> showEmptyState(dateFrom, tv, category, maxTime), getLifeCycleScope());
            }
        }
    }

    private void showEmptyState(long dateFrom, TextView tv, ContentCategory category, Long selectedDate) {
        PayTvLogger.instance.debug("selectMaxProgramTime");
        // A dateFrom after the latest program time means the guide has no data for that day yet,
        // which differs from a day that has data but nothing in this category.
        if (dateFrom > selectedDate) {
            tv.setText(LocalizedText.getString2(R.string.epg_results_page_no_epg_text));
        } else {
            // An unmatched category leaves msg empty, so the text ends with ": ".
            String msg = "";
            switch (category) {
                case FILMS:
                    msg = LocalizedText.getString2(R.string.movies);
                    break;
                case SERIES:
                    msg = LocalizedText.getString2(R.string.series);
                    break;
                case SPORTS:
                    msg = LocalizedText.getString2(R.string.sport);
                    break;
                case TVSHOWS:
                    msg = LocalizedText.getString2(R.string.tvshow);
                    break;
                case KIDS:
                    msg = LocalizedText.getString2(R.string.children);
                    break;
                case OTHERS:
                    msg = LocalizedText.getString2(R.string.other);
                    break;
                default:
            }
            tv.setText(LocalizedText.getString2(R.string.epg_results_page_no_content_text) + ": " + msg);
        }
        // The error view replaces both the loading indicator and the grid.
        errorView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        gridView.setVisibility(View.GONE);
    }
}
