package com.melvero.mca.go.epg.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsTracker;
import app.SessionFacade;
import app.analytics3.AnalyticsEvent2;
import app.analytics3.AnalyticsEventBuilder;
import app.analytics6.ContentAnalyticsListener;
import ar.onvideo.R;
import app.display.FilterCategories;
import app.display.ScreenUtils;
import epg.EpgFilterAdapter;
import app.filter2.FilterTabActivity;
import app.log2.PayTvLogger;
import com.melvero.mca.go.analytics.types.AnalyticsContentType;
import java.util.ArrayList;
import category.ContentCategory;
import app.filter.CheckBoxFilterAdapter;
import services.ServiceLocator;

/**
 * Actividad de filtrado de la guía
 * 
 */
public class EPGFilterActivity extends FilterTabActivity
		implements ContentAnalyticsListener {

	// ------------------------------------------------------------------------
	// ATTRIBUTES
	// ------------------------------------------------------------------------
	protected String title;

	/** Adapter of the genre list */
	private CheckBoxFilterAdapter genresAdapter;

	private EpgFilterAdapter epgFilterAdapter;

	/**
	 * Genre and date applied to the guide
	 */
	protected ContentCategory selectedGenre;
	protected long selectedTimestamp;
	
	/**
	 * Genre pending to be applied
	 */
	protected ContentCategory pendingGenre;

	// ------------------------------------------------------------------------
	// EVENT HANDLERS
	// ------------------------------------------------------------------------

	private void onDateSelected(long date, boolean isSelected) {
		// Any tap marks a pending change, even when it unchecks the item. onFilterApplied only
		// commits a genre when this field is non-null.
		pendingGenre = ContentCategory.fromId(date);
		filterPendingUpdate = true;
	}
	
	// ------------------------------------------------------------------------
	// GENERIC METHODS : Implementaciones
	// ------------------------------------------------------------------------
	@Override
	protected boolean isRootScreen() {
		return false;
	}
	
	/**
	 * Create the array of filter items
	 */
	@Override
	protected void initFilterContent() {

		// Create a vertical menu to filter the genre
		RecyclerView filterListFrag = (RecyclerView)filterForm.findViewById(R.id.filter_genres_epg);
		filterListFrag.setNestedScrollingEnabled(false);

		// Add the categories to the filter
		ArrayList genresList = FilterCategories.toFilterItems(FilterCategories.categories);

		// Setup the adapter
		genresAdapter = new CheckBoxFilterAdapter(genresList, selectedGenre.getIndex(), this::onDateSelected);
		FilterCategories.setupFilterList(filterListFrag, genresAdapter);

		// Marks the checkbox for selectedGenre as soon as the list is built, the same way a
		// reopened form does.
		onFilterFormOpening();
	}
	
	@Override
	protected void onFilterFormOpening() {
		// Select genre filter
		if (genresAdapter != null) {
			// selectedGenre is always set in onCreate from the intent, so it is not null-checked
			// here.
			genresAdapter.select(this.selectedGenre.getIndex(), true);
		}
	}
	
	@Override
	protected void onFilterSwitchToggled(boolean isChecked) {
		logFilterState("");
	}

	@Override
	protected void onFilterApplied() {

		// Genre hasn't changed
		if (pendingGenre == null) {
			// Null means nothing was picked since the last apply, so the genre, the timestamp and
			// the page stay as they are.
			return;
		}

		// Save the selected values
		this.selectedGenre = pendingGenre;
		// Cleared so that a second apply without a new pick returns early.
		pendingGenre = null;
		// Each pager page is one day of 86400 units past server time. Page 2 gives server time +
		// 172800.
		this.selectedTimestamp = SessionFacade.INSTANCE.getServerTime() + this.getCurrentPageIndex() * 86400L;

		// Log the event
		trackSelectedDay(this.selectedGenre, this.selectedTimestamp);
		
		// Assign the new value to the adapter
		this.epgFilterAdapter.setGenre(this.selectedGenre);

		// Update the current page
		updateSelectedDay();
	}

	/**
	 * Reports the offset in whole days, with integer division truncating toward zero; an offset of
	 * 172800 gives 2.
	 */
	private void trackSelectedDay(ContentCategory selectedGenre, long selectedTimestamp) {
		long serverTime = SessionFacade.INSTANCE.getServerTime();

		// Days between the selected timestamp and the server time
		AnalyticsTracker.trackEpgGenreFilter((int) ((selectedTimestamp - serverTime) / 86400L), ""+selectedGenre);
	}

	protected void updateSelectedDay() {
		// Zero is the getLongExtra default when the intent carried no timestamp, so the first page
		// is shown.
		if (this.selectedTimestamp == 0) {
			this.setCurrentPage(0);
		} else {
			// Rounding rather than truncating keeps a value slightly under a whole day on the
			// intended page. An offset of 1.98 days gives page 2.
			this.setCurrentPage((int) Math.round((this.selectedTimestamp - SessionFacade.INSTANCE.getServerTime()) / 86400.0));
		}
	}

	/*
	 * Cuando se inicia la actividad
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Get the current genre and day from the intent
		Intent callingIntent = getIntent();
		// Falls back to the FILMS index when the intent has no genre. The value indexes values()
		// directly, so it must be in range.
		int intGenre = callingIntent.getIntExtra("genreValue", ContentCategory.FILMS.getIndex());
		this.selectedGenre = ContentCategory.values()[intGenre];
		this.selectedTimestamp = callingIntent.getLongExtra("selected_timestamp", 0);

		// Create the adapter for the pager
		epgFilterAdapter = new EpgFilterAdapter(getFragmentMgr(), this.getApplicationContext(), ContentCategory.fromIndex(intGenre));

		// Path of the category
		this.title = this.getResources().getStringArray(R.array.menu_array_with_live_ott)[1];

		// Init the main screen
		int layout = R.layout.widget_epg_filter_form;
		boolean openForm = ScreenUtils.isTablet(this);
		// Tablets open the filter form at start.
		initPagerScreen(this.title, epgFilterAdapter, openForm, layout);
	}
	
	/**
	 * Cuando se recupera el foco de la actividad, se actualiza la pestaña a mostrar
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Re-syncs the pager to selectedTimestamp every time the activity comes back to the
		// foreground.
		updateSelectedDay();
	}
	
	// ------------------------------------------------------------------------
    // ContentAnalyticsListener interface
    // ------------------------------------------------------------------------
    @Override
	public String getFilterTitle() {
		return title;
	}
    
	@Override
	public void trackContent(AnalyticsContentType contentType, int position,
			Integer forCurrentItem, String leftContent) {
		// Track only for the right day
		PayTvLogger.instance.debug("[" + "sendFilterEvent" + "] " + "currentItem: " + this.getCurrentPageIndex());
		// Only events for the page on screen are sent. A null page number sends nothing.
		if ((forCurrentItem != null) && (this.getCurrentPageIndex() == forCurrentItem)) {

			ServiceLocator.getAnalyticsDispatcher().track(new AnalyticsEventBuilder()
					.setEvent(AnalyticsEvent2.FILTER)
					.setContent(contentType, position, null, leftContent)
					.build()
			);
		}
	}
}
