/*
 * Handles the services response, the first step of ServiceRelationsCache's chain. It stores each
 * service's pid and title, then starts the relations fetch with the configuration it was built
 * with.
 */
package com.melvero.mca.gvpclient.cache;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoItem;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoService;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.util.List;

final class ServicesListener extends GVPRequestListener<GVPPaginatedList<QuadezoService>> {

    /**
     * Kept so that the follow-up relations request uses the same configuration as the services
     * request.
     */
    final GVPConfiguration gvpContext;

    ServicesListener(GVPConfiguration context) {
        super();

        gvpContext = context;
    }

    @Override
    public void onGvpRequestSuccess(GVPPaginatedList<QuadezoService> list) {
        GvpLogger.debug(ServiceRelationsCache.TAG, "[getAllServicesFromQuadezo.onGvpPageSuccess] ");
        List<QuadezoService> serviceList = list.list;
        if(serviceList != null && serviceList.size() > 0) {

            for(QuadezoItem item : serviceList) {
                // A repeated pid overwrites the earlier title.
                ServiceRelationsCache.serviceNames.put(item.pid, item.title);
            }
        }

        // Runs even when the service list is null or empty. On failure this call is not reached,
        // so no relations request is sent.
        ServiceRelationsCache.fetchSubsAndServicesRelations(gvpContext);
    }

    @Override
    public void onGvpRequestFailure(GVPNetworkException error) {
        GvpLogger.debug(ServiceRelationsCache.TAG, "[getAllServicesFromQuadezo.onGvpPageFailure] ");
    }
}
