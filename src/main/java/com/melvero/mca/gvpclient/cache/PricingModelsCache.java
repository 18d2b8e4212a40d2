/*
 * Keeps a process-wide map of pricing models keyed by numeric pid, fetched while it is unset or
 * empty. It resolves lists of string pids into the matching models.
 */
package com.melvero.mca.gvpclient.cache;

import android.util.LongSparseArray;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoPricingModel;
import com.melvero.mca.gvpclient.request.quadezo.QuadezoConstants;
import com.melvero.mca.gvpclient.request.quadezo.contents.all.QuadezoContentsAllPricingModelRequest;
import com.melvero.mca.gvpclient.util.GvpLogger;
import com.melvero.mca.gvpclient.util.QueryStrings;

import java.util.ArrayList;
import java.util.List;

public class PricingModelsCache {

	public static final String TAG = "i";

	/**
	 * Null until PricingModelsListener receives a non-empty result.
	 */
	static LongSparseArray<QuadezoPricingModel> pricingModels;


	public static void fetchPricingModels(GVPConfiguration context) {

		if(pricingModels == null || pricingModels.size() == 0){
			GvpLogger.debug(TAG, "[getAllPricingModelFromQuadezo] " + context);
			GVPClient
					.executePaginated(
							new QuadezoContentsAllPricingModelRequest(context, 0, QuadezoConstants.maxItems),
							3600000L, true, new PricingModelsListener());
		}
	}

	public static final List<QuadezoPricingModel> getPricingModels(List<String> pids) {
		// Returns null when no pids are given or the map has not been filled yet.
		if(pids != null && !pids.isEmpty() && pricingModels != null && pricingModels.size() != 0)
		{
			List<QuadezoPricingModel> modList = new ArrayList<QuadezoPricingModel>();

			for(String pid : pids)
			{
				// Null and empty pids are skipped, so the result can be shorter than the input.
				if(pid != null && !pid.equals("")){
					long pmid = QueryStrings.parseLong(pid);
					// A pid missing from the map adds a null entry. With only 5 cached, pids ["5",
					// "", "9"] give [model for 5, null].
					modList.add(pricingModels.get(pmid));
				}
			}
			return modList;
		}
		return null;
	}

}
