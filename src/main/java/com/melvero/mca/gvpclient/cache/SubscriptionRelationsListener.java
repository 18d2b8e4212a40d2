/*
 * Fills ServiceRelationsCache's two subscription maps from the relations response. For each
 * subscription it records the pid of the first service it depends on.
 */
package com.melvero.mca.gvpclient.cache;

import com.melvero.mca.gvpclient.model.quadezo.QuadezoSubscription;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPRequestListener;
import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.util.List;

final class SubscriptionRelationsListener extends GVPRequestListener<GVPPaginatedList<QuadezoSubscription>> {

    @Override
    public void onGvpRequestSuccess(GVPPaginatedList<QuadezoSubscription> list) {
        GvpLogger.debug(ServiceRelationsCache.TAG, "[getSubsAndServicesRelations.onGvpPageSuccess] ");
        List<QuadezoSubscription> subscriptionList = list.list;
        if(subscriptionList != null && subscriptionList.size() > 0) {

            for(QuadezoSubscription subscription : subscriptionList) {
                // Subscriptions with no relations, or with no dependency pids, are left out of
                // both maps.
                if(subscription.relations != null && subscription.relations.productDependenciesPids != null &&
                        !subscription.relations.productDependenciesPids.isEmpty()) {
                    // Only the first dependency pid is kept, so dependencies ["s1", "s2"] map the
                    // subscription to "s1".
                    ServiceRelationsCache.subscriptionServices.put(subscription.pid, subscription.relations.productDependenciesPids.get(0));
                    ServiceRelationsCache.subscriptions.put(subscription.pid, subscription);
                }
            }
        }
    }

    @Override
    public void onGvpRequestFailure(GVPNetworkException error) {
        // The maps were cleared before this request and stay empty. The next fetchServices call
        // therefore restarts the whole chain.
        GvpLogger.warn(ServiceRelationsCache.TAG, "[getSubsAndServicesRelations.onGvpPageFailure] ");
    }
}
