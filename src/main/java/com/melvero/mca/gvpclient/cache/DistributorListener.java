/*
 * Turns live-channel pages into DistributorEntity records keyed by lower-cased call letters. Each
 * page is merged into DistributorCache's existing map rather than replacing it, and failures are
 * only logged.
 */
package com.melvero.mca.gvpclient.cache;

import android.util.ArrayMap;

import com.melvero.mca.gvpclient.model.entities.DistributorEntity;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoLiveChannel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.util.List;

final class DistributorListener extends
		GVPRequestListener<GVPPaginatedList<QuadezoLiveChannel>> {

	@Override
	public void onGvpPageFailure(GVPNetworkException error) {
		GvpLogger.debug(DistributorCache.TAG,
				"[getDistributorFromQuadezo.onGvpPageFailure] ");
	}

	@Override
	public void onGvpPageSuccess(
			GVPPaginatedList<QuadezoLiveChannel> gvpPaginatedList) {
		GvpLogger.debug(DistributorCache.TAG,
				"[getDistributorFromQuadezo.onGvpPageSuccess] ");

		List<QuadezoLiveChannel> list = gvpPaginatedList.list;

		if (list != null && !list.isEmpty()) {
			String distributorCallSign = null;
			
			// The map is created on the first call; later pages are merged into it.
			if (DistributorCache.distributors == null) {
				DistributorCache.distributors = new ArrayMap<String, DistributorEntity>(gvpPaginatedList.list.size());
			}
			for (QuadezoLiveChannel distributor : gvpPaginatedList.list) {
				// Lower-casing makes the key ignore case, so "ABC" and "abc" both become the key
				// "abc".
				distributorCallSign = distributor.getCallLetter() != null ? distributor.getCallLetter().toLowerCase() : null;
				
				// Channels without call letters are skipped because they would have no key.
				if(distributorCallSign != null){
					DistributorEntity dist = new DistributorEntity(distributor.id, distributor.getTitle(),
							distributorCallSign, distributor.getChannelImageUrl());
					
					// A later channel with the same key replaces the earlier entity, so each key
					// keeps the last one seen.
					DistributorCache.distributors.put(distributorCallSign, dist);
				}
			}
		}

	}
}
