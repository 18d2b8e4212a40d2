/*
 * Fills PricingModelsCache's map from a successful pricing-model request. A failure is logged
 * without touching the existing map.
 */
package com.melvero.mca.gvpclient.cache;

import android.util.LongSparseArray;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoPricingModel;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException;
import com.melvero.mca.gvpclient.util.GvpLogger;
import com.melvero.mca.gvpclient.util.QueryStrings;

import java.util.List;

final class PricingModelsListener extends GVPRequestListener<GVPPaginatedList<QuadezoPricingModel>> {

	@Override
	public void onGvpRequestSuccess(GVPPaginatedList<QuadezoPricingModel> list) {
		GvpLogger.debug(PricingModelsCache.TAG, "[getAllPricingModelFromQuadezo.onGvpPageSuccess] ");
		
		List<QuadezoPricingModel> plist = list.list;
		if(plist != null && plist.size() > 0){
			// A non-empty result replaces the map wholesale. A null or empty list leaves the old
			// map, so fetchPricingModels requests again while the map stays empty.
			PricingModelsCache.pricingModels = new LongSparseArray<QuadezoPricingModel>(list.list.size());
			for(QuadezoPricingModel pricingModel : list.list)
			{
				// Models whose pids parse to the same long overwrite one another, and the last one
				// in the list is kept.
				long pmid = QueryStrings.parseLong(pricingModel.pid);
				PricingModelsCache.pricingModels.put(pmid, pricingModel);
			}
		}
	}

	@Override
	public void onGvpRequestFailure(GVPNetworkException error) {
		GvpLogger.debug(PricingModelsCache.TAG, "[getAllPricingModelFromQuadezo.onGvpPageFailure] ");
	}

}
