package com.melvero.mca.gvpclient.request.uniapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import com.melvero.mca.gvpclient.request.uniapi.epg.GetPersonalLiveChannelsRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A count request takes its cache key from the request it wraps: for an EPG request, the key follows the EPG
 * version; a key set on the wrapped request is used as it is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UniapiPaginatedListCountRequestTest {

	@Test
	public void theCountIsKeyedByTheWrappedRequest() {
		GetPersonalLiveChannelsRequest channels = new GetPersonalLiveChannelsRequest();
		channels.setEPGVersion(7);
		String seven = new UniapiPaginatedListCountRequest(channels).getCacheKey();
		channels.setEPGVersion(8);
		assertNotEquals(seven, new UniapiPaginatedListCountRequest(channels).getCacheKey());
		channels.setCacheKey("channels");
		assertEquals("channels", new UniapiPaginatedListCountRequest(channels).getCacheKey());
	}
}
