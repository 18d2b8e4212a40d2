/*
 * Receives company-producer pages and builds CompanyProducersCache's map from each non-empty page.
 * A failure is only logged, and any existing map stays in place.
 */
package com.melvero.mca.gvpclient.cache;

import android.util.LongSparseArray;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoCompanyProducer;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException;
import com.melvero.mca.gvpclient.util.GvpLogger;
import com.melvero.mca.gvpclient.util.QueryStrings;

import java.util.List;

final class CompanyProducersListener extends
		GVPRequestListener<GVPPaginatedList<QuadezoCompanyProducer>> {

	@Override
	public void onGvpPageFailure(GVPNetworkException error) {
		GvpLogger.debug(CompanyProducersCache.TAG,
				"[getCompanyProducersFromQuadezo.onGvpPageFailure] ");
	}

	@Override
	public void onGvpPageSuccess(
			GVPPaginatedList<QuadezoCompanyProducer> gvpPaginatedList) {
		GvpLogger.debug(CompanyProducersCache.TAG,
				"[getCompanyProducersFromQuadezo.onGvpPageSuccess] ");

		List<QuadezoCompanyProducer> list = gvpPaginatedList.list;

		// A null or empty list leaves the previous map untouched, so fetchCompanyProducers
		// requests again on its next call.
		if (list != null && list.size() > 0) {

			// Each call replaces the map instead of merging into it. Only the producers delivered
			// in the latest call remain.
			CompanyProducersCache.companyProducers = new LongSparseArray<QuadezoCompanyProducer>(gvpPaginatedList.list.size());

			for (QuadezoCompanyProducer companyProducer : gvpPaginatedList.list) {
				// Producers whose pids parse to the same long overwrite each other, so the last
				// one in the list wins.
				long companyProducerId= QueryStrings.parseLong(companyProducer.pid);
				CompanyProducersCache.companyProducers.put(companyProducerId, companyProducer);
			}
		}


	}
}
