/*
 * Shows the list for the channel named by the "channelId" intent extra, resolving the channel from
 * ChannelCatalog only once, in onCreate. If the catalog has no such channel, the field stays null
 * and the title stays unset. The fragment is still created from the raw id. Channel-access
 * analytics are sent at creation and again each time the back stack empties.
 */
package com.melvero.mca.go.taltetra.activities;

import android.content.Intent;
import android.os.Bundle;

import analytics.AnalyticsTracker;

import ar.onvideo.R;

import app.filter2.BaseActivity;

import app.channel2.ChannelListFragment;

import app.channel4.ChannelCatalog;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel;
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType;

import app.log2.PayTvLogger;

import services.ServiceLocator;

import app.analytics3.AnalyticsEvent2;
import app.analytics3.AnalyticsEventBuilder;

public class TalteTraActivity extends BaseActivity
{
	/**
	 * Stays null when the id is missing or the catalog lookup fails; trackChannelAccess and
	 * isRootScreen then receive null.
	 */
	private QuadezoChannel channel = null;
	private String channelTitle = null;
	
	
	private void trackChannelAccess()
	{
		ServiceLocator.getAnalyticsDispatcher().track(
			new AnalyticsEventBuilder()
				.setEvent(AnalyticsEvent2.CHANNEL)
				.setActivity(this)
				.setNavigation(channel, "tiras")
				.build()
		);
		
		// Channels under the catchup root report a channel-detail event, and all others report a
		// thematic-area access.
		if (ChannelCatalog.getInstance().isChildOfCatchup(channel)) {
			AnalyticsTracker.trackChannelDetail(channel, AnalyticsEventType.BROWSE_CATCHUPCHANNEL_ACCESS);
		}
		else {
			AnalyticsTracker.trackChannelPair(channel, null, AnalyticsEventType.BROWSE_THEMATICAREA_ACCESS);
		}
	}

	
	@Override
	protected void onBackStackEmpty()
	{
		applyScreenTitle(channelTitle);
		// Tracked again each time the user returns to this screen's root.
		trackChannelAccess();
	}

	
    @Override
    protected boolean isRootScreen()
    {
    	return isCurrentChannel(channel);
    }
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		long channelId = -1;
		Intent intent = getIntent();
		
		if (intent != null)
		{
			Bundle intentExtras = getIntent().getExtras();
			if (intentExtras != null) {
			  channelId = intentExtras.getLong("channelId", -1);
			  // Only -1 skips the lookup; 0 and any other value are looked up.
			  if (channelId != -1) {
				  channel = ChannelCatalog.getInstance().getChannelById(channelId);
				  // Logs the channel object, or null, rather than the numeric id.
				  PayTvLogger.INSTANCE.debug("[onCreate]: channelId[" + channel + "]");
			  }
			}
		}
		
		if (channel != null) {
			channelTitle = channel.title;
		}
		applyScreenTitle(channelTitle);

		// Uses the raw id even when the channel was not found, so the fragment gets -1 if the
		// extra was missing.
		ChannelListFragment fragment = ChannelListFragment.newInstance(channelId);
		
		// Add the channel fragment to the content container, tagged with the channel title
		getFragmentMgr().beginTransaction()
			.replace(R.id.content_fragment, fragment, channelTitle)
			.commit();
		
		// Runs whenever the activity is created, including when Android recreates it.
		trackChannelAccess();
	}
	

}
