/*
 * Search results screen with filter tabs. The query and search field come from saved state or from
 * an ACTION_SEARCH intent, and keyword searches are stored as suggestions. initOrder picks a
 * default sort. The pager is built only once an asynchronous feature-filter check answers. Sort
 * picks in the filter form stay in pendingOrderId until onFilterApplied copies them to orderId and
 * searches again. A new intent reuses the activity and searches with the current order.
 */
package com.melvero.mca.go.search.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.melvero.mca.go.analytics.types.AnalyticsContentType;
import com.melvero.mca.gvpclient.model.config.OrderDefinition;

import app.SessionFacade;

import app.analytics3.AnalyticsEvent2;
import app.analytics3.AnalyticsEventBuilder;

import analytics.AnalyticsTracker;
import analytics.ScreenTracker;

import app.analytics6.ContentAnalyticsListener;

import app.display.FilterCategories;

import app.filter2.FilterTabActivity;

import filterform.FilterForm;

import search.MatchType;

import app.filter.CheckBoxFilterAdapter;

import searchpager.SearchFilterPagerAdapter;

import app.filter.FilterItem;

import services.ServiceLocator;

import app.log2.PayTvLogger;

import ar.onvideo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity to show search results.
 */
public class SearchActivity extends FilterTabActivity implements FilterForm.Listener, ContentAnalyticsListener {

  /* VARIABLES */
  private CheckBoxFilterAdapter sortAdapter;

  /**
   * The query as received, unquoted. It can be null when the search intent lacks a "query" extra.
   */
  protected String query;
  protected String searchField;
  /**
   * orderId is the sort order used for searches and analytics. pendingOrderId is the pick not yet
   * applied. -1 means no order.
   */
  long orderId;
  long pendingOrderId;

  /* INIT METHODS */

  public SearchActivity () {
    super ();
    orderId = -1;
    pendingOrderId = -1;
  }

  /**
   * For example, abc becomes "abc" wrapped in double quotes. A query already containing a quote
   * anywhere is kept as is, and null gives an empty string.
   */
  private String quoteQuery (String item) {
    String quoted = "";
    if (item != null) {
      if (item.contains ("\""))
        quoted = item;
      else {
        quoted = "\"" + item + "\"";
      }
    }
    return quoted;
  }

  private int getPageFromIntent (Intent intent) {
    int page = 0;
    // Extras count only on ACTION_SEARCH intents. Others yield page 0, field "KeyWords" and an
    // empty query.
    if (intent != null && Intent.ACTION_SEARCH.equals (intent.getAction ())) {
      page = intent.getIntExtra ("page", 0);
    }
    return page;
  }
  private String getSearchFieldFromIntent (Intent intent) {
    String field = "KeyWords";
    if (intent != null && Intent.ACTION_SEARCH.equals (intent.getAction ())) {
      final String query = intent.getStringExtra ("searchField");
      if (query != null) {
        field = query;
      }
    }
    return field;
  }
  private String getQueryFromIntent (Intent intent) {
    String query = "";
    if (intent != null && Intent.ACTION_SEARCH.equals (intent.getAction ())) {
      query = intent.getStringExtra ("query");
    }
    return query;
  }
  private void initOrder () {
    long orderId = -1;
    SessionFacade sessionComponent = SessionFacade.INSTANCE;
    List<OrderDefinition> orderList = app.gvp.GvpConfigAccessor.INSTANCE.getDefaultOrdering();
    // Order 10 wins when search ordering is enabled and 10 is valid. Otherwise the first
    // configured order is used, and with no configured orders it stays -1.
    if (sessionComponent.isSearchOrderEnabled () && sessionComponent.isOrderValid(10)) {
      orderId = 10;
    } 
    else if (orderList != null && orderList.size () > 0) {
      orderId = orderList.get (0).getId ();
    }
    PayTvLogger.instance.debug ("[initOrderById]: " + this.orderId);

    this.orderId = orderId;
    this.pendingOrderId = orderId;
  }
  
  private void showFilterForm (String search, Boolean isFeatureFiltersAvailable) {
    SearchFilterPagerAdapter pagerAdapter = new SearchFilterPagerAdapter (getFragmentMgr (), this, query, searchField, orderId, this, SessionFacade.INSTANCE.getSearchFilterConfig (),
            isFeatureFiltersAvailable);
    // A single page hides the tab strip.
    final boolean hideTabs = (pagerAdapter.getPageCount () == 1);
    initPagerScreen (search, pagerAdapter, hideTabs, R.layout.widget_search_filter_form);
    setCurrentPage (getPageFromIntent (getIntent ()));
  }

  /**
   * isAvailable is ignored, so any pick, checked or unchecked, becomes pending and sets
   * filterPendingUpdate.
   */
  private void setPendingOrderId (long pendingOrderId, boolean isAvailable) {
    this.pendingOrderId = pendingOrderId;
    filterPendingUpdate = true;
  }

  private void saveSuggestion (String query) {
    PayTvLogger.instance.debug ("[saveInSuggestions]: Save query..." + query);
    ServiceLocator.getSuggestionUseCase ().saveSuggestion (query, getRequestTag ());
  }

  /* METHODS */

  private void refreshSortList () {
    // The cast relies on showFilterForm having installed a SearchFilterPagerAdapter, which happens
    // only after the feature check answers.
    final SearchFilterPagerAdapter pagerAdapter = (SearchFilterPagerAdapter) this.pagerAdapter;
    pagerAdapter.refreshSortOrders ();
  }

  @Override
  protected void onBackStackEmpty () {
    super.onBackStackEmpty ();

    refreshSortList ();
    ((SearchFilterPagerAdapter)pagerAdapter).refreshPages ();
  }

  /** Sends a filter analytics event with the following parameters:
   * <ul>
   *  <li>{@link AnalyticsContentType} {@code type}</li>
   *  <li>the filter result count</li>
   *  <li>the current order id</li>
   * </ul>
   * @param type represents type of content
   * @param size represents size of content items
   */
  @Override
  public void trackContent (AnalyticsContentType type, int size , Integer index , String source_) {
    PayTvLogger.instance.debug ("[sendFilterEvent]: size: " + size );
    // orderId is narrowed to int, with -1 staying -1. index and source_ are not sent.
    ServiceLocator.getAnalyticsDispatcher ().track (new AnalyticsEventBuilder ()
            .setEvent (AnalyticsEvent2.FILTER)
            .setContent (type, size, (int) orderId, null)
            .build ());
  }

  /* OVERRIDES */

  @Override
  public void onFiltersApplied () {
    hideFilterForm ();
    reloadResults ();
  }

  @Override
  protected String getFilterTitle () {
    String filterQuery = "";
    filterQuery = quoteQuery (query);

    return filterQuery;
  }

  @Override
  protected boolean isRootScreen () {
    return false;
  }

  @Override
  protected void onFilterApplied () {
    // pendingOrderId starts at the default order from initOrder and only the sort list changes it,
    // so applying before any sort pick keeps the default order.
    orderId = this.pendingOrderId;

    // Filter the search results once they are requested
    SearchFilterPagerAdapter searchFilterAdapter = (SearchFilterPagerAdapter)pagerAdapter;
    searchFilterAdapter.search (query, orderId, searchField, this.isFilterSwitchOn (), MatchType.EXACT);
  }

  @Override
  protected void onFilterSwitchToggled (boolean isFilterSwitchOn) {
    SearchFilterPagerAdapter searchFilterAdapter = (SearchFilterPagerAdapter)pagerAdapter;
    // Toggling searches with the applied orderId and ignores any pending sort pick.
    searchFilterAdapter.search (query, orderId, searchField, isFilterSwitchOn, MatchType.EXACT);

    logFilterState ("");
  }

  @Override
  protected void onPageSelected (int newIndex) {
    // The event carries the current page's content type, the raw query and the applied order.
    final AnalyticsContentType contentType = ((SearchFilterPagerAdapter) pagerAdapter).getPageFragment (getCurrentPageIndex ()).getAnalyticsContentType ();
    AnalyticsTracker.trackSearchByType (query, contentType, orderId);
  }

  @Override
  protected void onCreate (Bundle savedInstanceState) {

    // Runs before super.onCreate.
    ScreenTracker.onScreenVisible (this, "_load");

    super.onCreate (savedInstanceState);
    // Saved state takes precedence over the intent. searchField falls back to "KeyWords" when it
    // was not saved.
    if (savedInstanceState != null) {
      query = savedInstanceState.getString ("query");
      searchField = savedInstanceState.getString ("searchField", "KeyWords");
    }
    else {
      query = getQueryFromIntent (getIntent ());
      searchField = getSearchFieldFromIntent (getIntent ());
    }

    // Save query into suggestions only when searching by keywords
    if (searchField.equals ("KeyWords") ) {
      saveSuggestion(query);
    }

    // This runs on every create, including restores, so both the applied and the pending order
    // return to the default.
    initOrder ();
    String quotedQuery = quoteQuery (query);

    // The pager adapter does not exist until this callback runs, and showFilterForm receives the
    // quoted query as its title.
    SessionFacade.INSTANCE.checkFeatureFiltersAvailable (isFeatureFiltersAvailable -> showFilterForm (quotedQuery, isFeatureFiltersAvailable), getRequestTag ());
  }

  @Override
  @SuppressLint ("MissingSuperCall")
  protected void onNewIntent (Intent intent) {
    // Replacing the stored intent lets later calls such as getPageFromIntent read the new one.
    setIntent (intent);

    //query and fields
    query = getQueryFromIntent (intent);
    searchField = getSearchFieldFromIntent (intent);
    // Save query into suggestions
    if (searchField.equals ("KeyWords") ) {
      saveSuggestion (query);
    }
    // Filter the search results once they are requested
    SearchFilterPagerAdapter searchFilterAdapter = (SearchFilterPagerAdapter)pagerAdapter;
    // The search uses the new query with the current order and filter switch. Detail screens are
    // then popped, and the title and sort list are refreshed.
    searchFilterAdapter.search (query, orderId, searchField, this.isFilterSwitchOn (), MatchType.EXACT);
    popDetailScreens ();
    refreshTitle ();
    refreshSortList ();
  }

  @Override
  protected void onSaveInstanceState (Bundle outState) {
    PayTvLogger.instance.debug ("[onSaveInstanceState]: " + query);
    // The query and search field are saved. The order is rebuilt by initOrder on restore.
    outState.putString ("query", query);
    outState.putString ("searchField", searchField);
    super.onSaveInstanceState (outState);
  }

  @Override
  protected void onFilterFormOpening () {
    // Each opening re-checks the applied order in the form. The adapter is null until
    // initFilterContent has built it.
    if (sortAdapter != null)
      sortAdapter.select (orderId, true);
  }

  @Override
  protected void initFilterContent () {
    // initialization of sort filter
    RecyclerView sortTypeFilter = (RecyclerView)filterForm.findViewById (R.id.filter_sorttype);
    sortTypeFilter.setNestedScrollingEnabled (false);

    List<FilterItem> orderFilterItems = new ArrayList<> ();
    List<OrderDefinition> orderList = app.gvp.GvpConfigAccessor.INSTANCE.getDefaultOrdering();
    if (orderList != null) {
      String[] textMap = getDefaultOrderings ();
      for (OrderDefinition orderItem : orderList) {
        String tag = "";
        int id = orderItem.getId ();
        // Labels are indexed by order id, and ids outside the table get an empty label: id 10 with
        // five labels gets "".
        if (id >= 0 && id < textMap.length)
          tag = textMap[id];
        orderFilterItems.add (new FilterItem (tag, id));
      }
    }
    // The list starts checked at the applied orderId, and each pick goes to setPendingOrderId
    // rather than taking effect at once.
    sortAdapter = new CheckBoxFilterAdapter (orderFilterItems, orderId, (id, isChecked) -> setPendingOrderId (id, isChecked));

    FilterCategories.setupFilterList (sortTypeFilter, sortAdapter);
  }
}
