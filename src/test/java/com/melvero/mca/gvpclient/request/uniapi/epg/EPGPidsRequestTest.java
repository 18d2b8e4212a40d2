package com.melvero.mca.gvpclient.request.uniapi.epg;

import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The available streams request keys its cache with the EPG version, so a new version is not answered from
 * the old version's entry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EPGPidsRequestTest {

	@Test
	public void aNewEpgVersionGivesANewCacheKey() {
		GetUserAvailableStreamsRequest request = new GetUserAvailableStreamsRequest();
		request.setEPGVersion(7);
		String seven = request.defaultCacheKey();
		request.setEPGVersion(8);
		assertNotEquals(seven, request.defaultCacheKey());
	}
}
