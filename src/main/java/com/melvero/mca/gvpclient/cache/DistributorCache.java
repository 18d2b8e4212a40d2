/*
 * Holds a process-wide map from lower-cased call letters to DistributorEntity. While that map is
 * unset or empty, it starts a paginated fetch of live catch-up channels, and DistributorListener
 * turns them into entries.
 */
package com.melvero.mca.gvpclient.cache;

import android.util.ArrayMap;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.entities.DistributorEntity;
import com.melvero.mca.gvpclient.request.quadezo.QuadezoConstants;
import com.melvero.mca.gvpclient.request.quadezo.contents.all.QuadezoContentsAllLiveChannelsCatchupRequest;
import com.melvero.mca.gvpclient.util.GvpLogger;

public class DistributorCache  {

   public static final String TAG = "d";
	
	/**
	 * Created by DistributorListener on its first non-empty page. It stays empty if no channel has
	 * call letters, and then the next fetch call requests again.
	 */
	static ArrayMap<String, DistributorEntity> distributors;
	
	public static void fetchDistributors(GVPConfiguration context) {

		if (distributors == null || distributors.size() == 0) {
			GvpLogger.debug(TAG, "[getDistributorFromQuadezo] "
					+ context);
			GVPClient
					.executePaginated(
							new QuadezoContentsAllLiveChannelsCatchupRequest(
									context, 0, QuadezoConstants.maxItems),
							3600000L, true, new DistributorListener());
		}
	}

}
