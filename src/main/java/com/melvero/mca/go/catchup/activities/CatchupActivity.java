/*
 * Shows the catchup list for the channel whose id arrives in the launching intent's "channelId"
 * extra, and sends analytics events each time the screen resumes. onCreate only stores the id.
 * onResume looks the channel up in ChannelCatalog and either shows it at once or registers this
 * activity with the catalog, and onReady repeats the lookup when it is called. The registration is
 * removed in onReady, onRelease and onPause, so a pending wait does not outlive the visible
 * screen. channelTitle is kept so the title can be restored when the back stack empties.
 */
package com.melvero.mca.go.catchup.activities;

import android.os.Bundle;

import analytics.AnalyticsTracker;

import ar.onvideo.R;

import app.filter2.BaseActivity;

import app.ui.callbacks.ScreenCallbacks;

import app.channel2.ChannelListFragment;

import app.channel4.ChannelCatalog;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel;
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType;

import app.log2.PayTvLogger;

import services.ServiceLocator;

import app.analytics3.AnalyticsEvent2;
import app.analytics3.AnalyticsEventBuilder;

public class CatchupActivity extends BaseActivity implements ScreenCallbacks 
{
	/**
	 * -1 marks a missing id; onResume only looks up ids above zero.
	 */
	private long channelId = -1;
	private String channelTitle = null;
				
	private void showChannel(QuadezoChannel channel) 
	{
		channelTitle = channel.title;
		applyScreenTitle(channelTitle);
		
		// replace swaps out whatever fragment is already shown, so showChannel can safely run
		// again on every resume without stacking fragments.
		ChannelListFragment fragment = ChannelListFragment.newInstance(channel.getId());

		// Add the catchup fragment to the content container, tagged with the channel title
		getFragmentMgr().beginTransaction()
			.replace(R.id.content_fragment, fragment, channelTitle)
			.commit();
	}

	
	private void trackCatchupAccess()
	{
		ServiceLocator.getAnalyticsDispatcher().track(
			new AnalyticsEventBuilder()
				.setEvent(AnalyticsEvent2.CATCHUP)
				.setActivity(this)
				.build()
		);
		
		// This second event reports the catchup root channel, not the channel being shown.
		AnalyticsTracker.trackRootCatchup(ChannelCatalog.getInstance().getCatchupRootChannel(), AnalyticsEventType.BROWSE_CATCHUPCHANNEL_ACCESS);
	}
	
	
	@Override
	protected void onBackStackEmpty() 
	{
		// channelTitle is still null here if no channel has been shown yet.
		applyScreenTitle(channelTitle);
	}
	

	@Override
	public void onReady() 
	{
		PayTvLogger.INSTANCE.debug("[onChannelsInfoReady]");
		
		QuadezoChannel channel = ChannelCatalog.getInstance().getChannelById(channelId);
		if (channel != null) {
			showChannel(channel);
		}

		// Unregistered even when the lookup still fails, so onReady acts on at most one callback
		// per registration.
		ChannelCatalog.getInstance().unregisterListener(CatchupActivity.this);
	}
	
	
	@Override
	protected boolean isRootScreen() 
	{
		// The lookup gives null for an unknown id, and that null goes straight to
		// isCurrentChannel.
		QuadezoChannel channel = ChannelCatalog.getInstance().getChannelById(channelId);
		return isCurrentChannel(channel);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		if (getIntent() != null) {
			Bundle intentExtras = getIntent().getExtras();
			if (intentExtras != null) {
			  // A missing key also yields -1, the same value as the field default.
			  channelId = intentExtras.getLong("channelId", -1);
			  PayTvLogger.INSTANCE.debug("[onCreate]: channelId[" + channelId + "]");
			}
		}
	}


	@Override
	protected void onPause()
	{
		super.onPause();
		// Drops a pending registration; the next onResume registers again if the channel is still
		// missing.
		ChannelCatalog.getInstance().unregisterListener(CatchupActivity.this);
	}
	
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		// An id of 0 or -1 skips both the lookup and the registration, leaving the content area
		// empty.
		if (channelId > 0) {
			QuadezoChannel channel = ChannelCatalog.getInstance().getChannelById(channelId);
			
			if (channel == null) {
				ChannelCatalog.getInstance().registerListener(this);
			}
			else {
				showChannel(channel);
			}
		}
		
		// Runs on every resume, whether or not a channel was found.
		trackCatchupAccess();
	}

	
	@Override
	public void onRelease() {
		PayTvLogger.INSTANCE.debug("[onChannelsError]");
		ChannelCatalog.getInstance().unregisterListener(CatchupActivity.this);
	}

}
