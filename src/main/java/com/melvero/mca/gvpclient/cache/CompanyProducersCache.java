/*
 * Holds a process-wide map of company producers keyed by numeric id. It starts a paginated fetch
 * only while that map is unset or empty, and CompanyProducersListener writes the map when a
 * response arrives.
 */
package com.melvero.mca.gvpclient.cache;

import android.util.LongSparseArray;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoCompanyProducer;
import com.melvero.mca.gvpclient.request.quadezo.QuadezoConstants;
import com.melvero.mca.gvpclient.request.quadezo.contents.all.QuadezoContentsAllCompanyProducerRequest;
import com.melvero.mca.gvpclient.util.GvpLogger;

public class CompanyProducersCache {
	public static final String TAG = "b";

	/**
	 * Null until CompanyProducersListener receives a non-empty list. Its keys are producer pids
	 * parsed by QueryStrings.parseLong.
	 */
	static LongSparseArray<QuadezoCompanyProducer> companyProducers;

	public static void fetchCompanyProducers(GVPConfiguration context) {
		if(companyProducers == null || companyProducers.size() == 0){
			GvpLogger.debug(TAG, "[getCompanyProducersFromQuadezo] " + context);
			GVPClient.executePaginated(new QuadezoContentsAllCompanyProducerRequest(context, 0, QuadezoConstants.maxItems), 3600000L, true,
					new CompanyProducersListener());
		}
	}
}
