/*
 * Shows a paged, filtered content list for one catalog channel and lets the user choose an
 * ordering and a subchannel through a filter form. onCreate reads the channel and subchannel ids
 * from the "extraTA" parcelable. If the catalog already has the channel, it is set up at once;
 * otherwise the activity registers with ChannelCatalog and waits for onReady. Setting up the
 * channel picks a default order and, once SessionFacade is ready, builds the ThematicFilterAdapter
 * pages. Choices made in the filter form are held in pending fields and copied into the applied
 * fields only in onFilterApplied, which then updates the adapter and sends analytics.
 */
package com.melvero.mca.go.thematic.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ar.onvideo.R;

import app.SessionFacade;
import app.analytics3.AnalyticsEvent2;
import app.analytics3.AnalyticsEventBuilder;
import app.analytics6.ContentAnalyticsListener;
import app.channel4.ChannelCatalog;
import app.display.FilterCategories;
import app.display.TypefaceCache;
import app.filter2.FilterTabActivity;
import app.ui.callbacks.ScreenCallbacks;

import analytics.AnalyticsTracker;
import analytics.ScreenTracker;

import com.melvero.mca.go.analytics.types.AnalyticsContentType;
import com.melvero.mca.gvpclient.model.config.OrderDefinition;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoItem;
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType;
import com.melvero.mca.gvpclient.model.type.ChannelType;

import fragments.BaseListFragment;

import app.filter.CheckBoxFilterAdapter;
import filters.ThematicFilterAdapter;

import app.filter.FilterItem;
import filtermodel.TaExtrasBuilder;

import thematic.ThematicFilterListener;
import thematic.ThematicInfo;

import services.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

import static app.log2.PayTvLogger.logger;

/**
 * Activity for displaying the thematic screen.</br>
 * It implements the {@link ThematicInfo} and the {@link ThematicFilterListener} interfaces which are
 * needed for the different thematic filtered lists.
 *
 */
public class ThematicActivity extends FilterTabActivity implements BaseListFragment.ListCallbacks,
                                                                  ThematicInfo,
                                                                  ThematicFilterListener,
                                                                  ScreenCallbacks,
                                                                  ContentAnalyticsListener {

    /**
     * -1 means "no value". The pending ids hold the choices made while the filter form is open,
     * until they are applied or overwritten.
     */
    long         selectedOrderId = -1, pendingOrderId = -1;
    /**
     * channelId and subChannelId come from the launch intent. When subChannelId is -1,
     * getSubChannelId derives a value instead.
     */
    long         channelId = -1, subChannelId = -1, pendingSubChannelId = -1;

    /**
     * Null until initChannel runs; several methods return early while it is null.
     */
    private QuadezoChannel                  channel              = null;
    private String                        channelTitle         = null;
    /**
     * Stays VOD until initChannel maps the channel's own type.
     */
    private ChannelType                   channelType          = ChannelType.VOD;

    /**
     * Set by initFilterContent when the subchannel block is hidden, so that onFilterApplied can
     * fall back to the channel's own id.
     */
    private boolean                       subchannelsHidden    = false;

    // Filter components
    private ThematicFilterAdapter         filterAdapter;
    private CheckBoxFilterAdapter         sortAdapter; 
    private CheckBoxFilterAdapter         subchannelAdapter;

    
    /**
     * Returns null when the catalog has no item with this id; its result is used as the subchannel
     * title in the filter analytics event.
     */
    private String getItemTitle( int itemId ) {
    	final QuadezoItem item = ChannelCatalog.getInstance2().getChannelById( itemId );
    	return (item != null) ? item.title : null;
    }
        

    
    private void hideSubchannelsTitle() {
        filterForm.findViewById( R.id.filter_subchannels_title ).setVisibility( View.GONE );
    }
    
    
    
    /**
     * Sets the fields before the deferred initFilterForm call, because that method dereferences
     * channel. The form is built only once the session reports ready, inside this activity's
     * lifecycle scope.
     */
    private  void initChannel( final QuadezoChannel channel ) {
    	logger.debug( "[initChannel]: " + channel );
    	this.channel = channel;
    	this.channelTitle = channel.title;
    	this.channelType = ChannelType.fromInt(channel.channelType);
    	// A channel type of NONE is treated as VOD_LIVE_L7D.
    	if( channelType == ChannelType.NONE ) channelType = ChannelType.VOD_LIVE_L7D;

   		// Runs after channelType is set, because the default order depends on whether the channel
   		// is LIVE.
   		loadDefaultOrder();

    	SessionFacade.INSTANCE.whenReady( this::initFilterForm, androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope( this ) );
    }


    /** Selects the default ordering of the current channel, or the first defined one if it is not supported */
	private void loadDefaultOrder() {

        if ( channel == null )
            return;

        // Load the default ordering for the current channel
        int orderId;
        // Example: a LIVE channel with liveDefaultOrder 3 starts at order 3; every other type uses
        // vodDefaultOrder.
        if ( channelType == ChannelType.LIVE ) orderId = channel.liveDefaultOrder;
        else                                   orderId = channel.vodDefaultOrder;

        // Check if ordering is not supported and take as default the first order found
        SessionFacade sessionFacade = SessionFacade.INSTANCE;
        final List<OrderDefinition> orderDefinitions = app.gvp.GvpConfigAccessor.INSTANCE.getDefaultOrdering();
        // The first configured definition replaces the id only when the session rejects it. A null
        // or empty list leaves the rejected id in place.
        if (!sessionFacade.isOrderValid(orderId)
            && orderDefinitions != null && orderDefinitions.size() > 0)
            orderId = orderDefinitions.get( 0 ).getId();

        selectedOrderId = orderId;
    }


    /**
     * Creates the filter adapter for the current channel and sets up the filter form.
     */
    private void initFilterForm( Boolean ready ) {
        // The subscribed filter is offered only when both the channel and the session enable it.
        // The ready flag received from whenReady is passed through unchanged.
        filterAdapter = new ThematicFilterAdapter( getFragmentMgr(), this, this, channelType,
                channel.showSubscribedFilter && SessionFacade.INSTANCE.isSubscribedFilterEnabled(), ready );
        initPagerScreen( channelTitle, filterAdapter, false, R.layout.widget_thematic_filter_form );
        // The tab strip is shown only when there is more than one page.
        setTabStripVisible( filterAdapter.getPageCount() > 1 );
        setCurrentPage( 0 );
        if( channel.showSubscribedFilter )
            showSubscriptionFilter();
    }
     
    

    @Override
    public void onReady() {
        // Catalog callback reached when onCreate did not find the channel. The lookup is repeated
        // and the listener is removed either way, so a channel that is still missing leaves the
        // screen uninitialised.
        logger.debug( "[onChannelsInfoReady]" );
        final QuadezoChannel channel = ChannelCatalog.getInstance2().getChannelById( channelId );
    	if( channel != null )
    		initChannel( channel );

        ChannelCatalog.getInstance2().unregisterListener( this );
    }



    @Override
    public void onRelease() {
        // On catalog failure the activity only stops listening; channel stays null.
        logger.debug( "[onChannelsError]" );
        ChannelCatalog.getInstance2().unregisterListener( this );
    }



    @Override
    protected void onCreate( Bundle savedInstanceState ) {

    	ScreenTracker.onScreenVisible(this, "_load");
        super.onCreate( savedInstanceState );

        ChannelCatalog catalog = ChannelCatalog.getInstance2();

        Intent intent = getIntent();
        if( intent != null ) {
        	Bundle extras = intent.getExtras();
        	if( extras != null ) {
        		final TaExtrasBuilder extraTA = extras.getParcelable( "extraTA" );

        		// Without the extra, both ids keep -1, and the channel setup below is skipped.
        		if( extraTA != null && catalog != null ) {
        			channelId    = extraTA.channelId;
        			subChannelId = extraTA.subChannelId;

        			logger.debug("[onCreate]: channelId[" + extraTA.channelId + "]  mSubChannelId[" + subChannelId + "]");
        		}
        	}
        }

        // An id of zero or less skips setup entirely. A channel the catalog does not have yet is
        // handled later in onReady.
        if( channelId > 0 ) {
        	final QuadezoChannel channel = ChannelCatalog.getInstance2().getChannelById( channelId );
        	if( channel == null )
        		ChannelCatalog.getInstance2().registerListener( this );
        	else
        		initChannel( channel );
        }

        // Sends nothing when channel is still unknown, for example while waiting for the catalog.
        sendChannelEvent();
    }


    @Override
    protected void onResume() {
        super.onResume();
        trackBrowseAccess();
    }


    @Override
    protected void onDestroy() {
        // Drops any registration left over from onCreate, so the catalog no longer holds this
        // activity as a listener.
        ChannelCatalog.getInstance2().unregisterListener( this );
        super.onDestroy();
    }


    private void trackBrowseAccess() {

        ChannelCatalog catalog = ChannelCatalog.getInstance2();

        // The subchannel is looked up by the applied id. The event type then depends on whether
        // the main channel is a catchup channel.
        QuadezoChannel subChannel = catalog.getChannelById(subChannelId);

        if( catalog.isCatchupChannel( channel ) )
            AnalyticsTracker.trackGenreBrowse( channel, subChannel, AnalyticsEventType.BROWSE_CATCHUPCHANNEL_ACCESS, -1 );
        else
            AnalyticsTracker.trackChannelPair( channel, subChannel, AnalyticsEventType.BROWSE_THEMATICAREA_ACCESS );
    }


    @Override
    protected void onBackStackEmpty() {
        // Re-applies the title, sends the channel event again and refreshes the lists when the
        // back stack empties.
        refreshContent();
    }



    @Override
    public void onRetry() {
        updateTabs();
    }




    /**
     * Updates the title with the current channel name and refreshes the displayed channel list.
     */
    private void refreshContent() {

        applyScreenTitle(channelTitle);
        sendChannelEvent();

        // filterAdapter is null until the session is ready and initFilterForm has run.
        if( filterAdapter != null )
        	filterAdapter.refresh();
    }

    

    private void sendChannelEvent() {

        if( channel == null )
            return;

        // The event records navigation to this channel with the "grid" label.
        ServiceLocator.getAnalyticsDispatcher().track( new AnalyticsEventBuilder()
                                                 .setEvent( AnalyticsEvent2.CHANNEL )
                                                 .setActivity( this )
                                                 .setNavigation( channel, "grid" )
                                                 .build() );
    }



    /**
     * Overrides the screen title retrieval method.
     */
    @Override
    protected String getFilterTitle() {
        return channelTitle;
    }



    @Override
    public QuadezoChannel getChannel() {
        return channel;
    }

    
    
    @Override
    public long getSubChannelId() {
    	
    	// Resolution order: the explicit subchannel, else the channel's first subcategory, else
    	// the channel itself, else -1. Example: with subChannelId -1 and channel 10 having
    	// subcategories [21, 22], it returns 21; with no subcategories it returns 10.
    	if( subChannelId != -1 )
    		return subChannelId;
    	else if( channel != null ) {
    		List<QuadezoChannel> subchannels = ChannelCatalog.getInstance2().getSubcategoryItems( channel.getId() );
    		return (subchannels != null && ! subchannels.isEmpty()) ?
    				subchannels.get( 0 ).getId() :
    				channel.getId();
    	}
    	else
    		return -1;

    }
    
    
    /**
     * Checks if the specified channel is the current one.
     */
    @Override
    protected boolean isRootScreen() {
        return isCurrentChannel( channel );
    }



    private void trackFilterChange( QuadezoChannel channel, long subChannelId, long orderId ) {
    	AnalyticsEventType event = AnalyticsEventType.BROWSE_THEMATICAREA_FILTER;

    	// Catchup channels and their children are reported with the catchup filter event instead
    	// of the thematic one.
    	if( ChannelCatalog.getInstance2().isCatchupChannel( channel ) || ChannelCatalog.getInstance2().isChildOfCatchup( channel ) )
    		event = AnalyticsEventType.BROWSE_CATCHUPCHANNEL_FILTER;

		// A subchannel object is passed only when the stored subChannelId differs from the
		// channel's id; otherwise null is passed. The analytics type is taken from the current
		// page's filter item.
		AnalyticsTracker.trackSortedBrowse( channel, (this.subChannelId != channel.getId() ) ? ChannelCatalog.getInstance2().getChannelById( subChannelId ) : null,
						orderId, event, filterAdapter.getFilterItem( getCurrentPageIndex() ).getAnalyticsType() );
    }   

    
    

	/*************************************
    /* Filter form
	 *************************************/

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        // Resets the form width to the floating portrait width on each configuration change.
        if (filterForm != null && filterForm.getLayoutParams() != null)
            filterForm.getLayoutParams().width = TypefaceCache.getFloatingPortraitWidth(this);
    }

    
    
    @Override
    protected void initFilterContent() {

    	// No filter content can be built before the channel is known.
    	if( channel == null )
            return;
        
        // Initialize the ordering views
        RecyclerView orders = (RecyclerView) filterForm.findViewById(R.id.filter_sorttype);
        orders.setNestedScrollingEnabled(false);
        ArrayList<FilterItem> orderItems = new ArrayList<>();

        // fetch the defined order types from the session paremeters
        List<OrderDefinition> orderDefinitions = app.gvp.GvpConfigAccessor.INSTANCE.getDefaultOrdering();

        if (orderDefinitions != null) {
            final String[] defaultOrderings = getDefaultOrderings();
            for(OrderDefinition orderDefinition : orderDefinitions) {
                final int orderId = orderDefinition.getId();
                // The order id doubles as an index into the default ordering labels. Example: id 5
                // with only 3 labels gets an empty title.
                final String title= (orderId >= 0 && orderId < defaultOrderings.length)
                        ? defaultOrderings[orderId]
                        : "";

                FilterItem item = new FilterItem(title, orderId);
                orderItems.add(item);
            }
        }

        // Create the adapter. The new selected order is published if an item is selected
        logger.debug( "[setFilterLayout]: mSort[" + selectedOrderId + "]" );
        // selectedOrderId starts checked; a selection only records a pending order, which is
        // applied later in onFilterApplied.
        sortAdapter = new CheckBoxFilterAdapter(orderItems, selectedOrderId,
                                                (orderId, isChecked) -> ThematicActivity.this.onSortSelected(orderId, isChecked));

        FilterCategories.setupFilterList(orders, sortAdapter);


        // Setup subcategories if exists or hide block otherwise
        if( ChannelCatalog.getInstance2().isChildOfCatchup( channel ) ) {
        	hideSubchannelsTitle();
            subchannelsHidden = true;
        }
        else {
            List<QuadezoChannel> channelItem;
            if ( channel != null )
                channelItem = ChannelCatalog.getInstance2().getSubcategoryItems( channel.getId() );
            else
                channelItem = null;

            if( channelItem == null || channelItem.isEmpty() ) {
        		hideSubchannelsTitle();
                subchannelsHidden = true;
            }
        	else {
        	    // Pins subChannelId to the derived value, for example the first subcategory, so
        	    // the adapter can check a concrete item.
        	    subChannelId = getSubChannelId();

        	    final ArrayList<FilterItem> channelItems = FilterCategories.toChannelFilterItems(channelItem);
        	    subchannelAdapter = new CheckBoxFilterAdapter(channelItems, subChannelId, (id, isChecked) -> onSubchannelSelected(id, isChecked));

        		RecyclerView channelOrders = (RecyclerView) filterForm.findViewById( R.id.filter_subchannels );
        		channelOrders.setNestedScrollingEnabled( false );
        		FilterCategories.setupFilterList( channelOrders, subchannelAdapter );
        	}
        }
    }

    
    @Override
    protected void onFilterFormOpening() {
        // Copies the applied values into the pending fields and re-checks them in the adapters.
        // Applying the form without making changes then keeps the current filter.
        pendingOrderId = selectedOrderId;
        pendingSubChannelId = subChannelId;
        if (sortAdapter != null)        sortAdapter.select(selectedOrderId, true);
        if (subchannelAdapter != null)  subchannelAdapter.select(subChannelId, true);
    }
    
    
    
    /**
     * Called when the sort order has been modified.
     */
    private void onSortSelected( final long orderId, boolean orderDirection ) {
    	// Records the choice only; nothing changes until onFilterApplied runs.
    	pendingOrderId = orderId;
    	super.filterPendingUpdate = true;
    }
    private void onSubchannelSelected( final long channelId, boolean isSelected ) {
    	// Unchecking yields -1, which onFilterApplied may replace with the channel id.
    	pendingSubChannelId = (isSelected) ? channelId : -1;
    	super.filterPendingUpdate = true;
    }



    @Override
    protected void onFilterApplied() {
        selectedOrderId = pendingOrderId;

        subChannelId = pendingSubChannelId;
        // Example: when the subchannel block is hidden and the pending value is -1 on channel 10,
        // subChannelId becomes 10.
        if (subChannelId == -1 && subchannelsHidden) {
            // special case: subchannel is hidden, take channelId as default
            final QuadezoItem current = getChannel();
            if (current != null) subChannelId = current.getId();
        }

        filterAdapter.updateFilter(subChannelId, true, isFilterSwitchOn() );
        // Called after subChannelId is updated, because the analytics call reads the field as well
        // as its arguments.
        trackFilterChange( channel, subChannelId, selectedOrderId );        
    }

    
    
    @Override
    protected void onFilterSwitchToggled(boolean isChecked) {
    	logger.debug( "[onSubscriptionFilterChanged]: " + isChecked );
        // The switch updates the adapter immediately with the applied subchannel and leaves the
        // pending choices untouched. The log gets the channel id, or an empty string when there is
        // none.
        filterAdapter.updateFilter(getSubChannelId(), false, isFilterSwitchOn());
        logFilterState((channelId != -1) ? String.valueOf(channelId) : "");
    }




    @Override
    public String getOrderBy() {
        // Maps the applied order id, cast to int, to the session's order value string.
        String orderBy = SessionFacade.INSTANCE.getOrderValue((int) selectedOrderId);

        logger.debug( "[getSelectedOrderBy]: orderBy = " + orderBy );
        return orderBy;
    }

    

    @Override
    public void trackContent(AnalyticsContentType eventType, int size, Integer itemPosition, String externalId) {

    	logger.debug("[sendFilterEvent]: size: " + size);

        // The event carries the applied order id and the subchannel's title, which is null when
        // the catalog does not know the id.
        ServiceLocator.getAnalyticsDispatcher().track(new AnalyticsEventBuilder()
                                                .setEvent(AnalyticsEvent2.FILTER)
                                                .setContent(eventType, size, (int) selectedOrderId, getItemTitle((int) subChannelId))
                                                .build() );
    }
}
