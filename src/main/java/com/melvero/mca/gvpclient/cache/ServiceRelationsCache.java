/*
 * Caches service names and subscription-to-service links in three process-wide maps, filled in two
 * steps. fetchServices requests all services, then ServicesListener calls
 * fetchSubsAndServicesRelations, whose listener fills the two subscription maps. A fetch starts
 * whenever any of the three maps is empty.
 */
package com.melvero.mca.gvpclient.cache;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoSubscription;
import com.melvero.mca.gvpclient.request.quadezo.QuadezoConstants;
import com.melvero.mca.gvpclient.request.quadezo.contents.all.QuadezoContentsAllServicesRequest;
import com.melvero.mca.gvpclient.request.quadezo.contents.all.QuadezoContentsAllSubscriptionAndServicesRelationsRequest;
import com.melvero.mca.gvpclient.util.GvpLogger;

import java.util.HashMap;

public class ServiceRelationsCache {

    public static final String TAG = "l";

    /**
     * Service pid to service title, filled by ServicesListener.
     */
    static HashMap<String, String> serviceNames = new HashMap<String, String>();

    /**
     * Subscription pid to the pid of that subscription's first product dependency.
     */
    static HashMap<String, String> subscriptionServices = new HashMap<String, String>();

    /**
     * Subscription pid to the subscription itself, filled with the same keys as
     * subscriptionServices.
     */
    static HashMap<String, QuadezoSubscription> subscriptions = new HashMap<String, QuadezoSubscription>();

    /**
     * Leaves subscriptions untouched. Emptying either of the other maps is still enough for
     * isPopulated to return false, which triggers the full two-step fetch again.
     */
    public static void clearCaches() {
        if(serviceNames != null) {
            serviceNames.clear();
        }

        if(subscriptionServices != null) {
            subscriptionServices.clear();
        }
    }

    private static boolean isPopulated() {
        return !serviceNames.isEmpty() && !subscriptionServices.isEmpty() && !subscriptions.isEmpty();
    }

    public static void fetchServices(GVPConfiguration context) {

        if(!isPopulated())
        {
            GvpLogger.debug(TAG, "[getAllServicesFromQuadezo] " + context);
            // Only the service names are cleared here. The two subscription maps are cleared when
            // the second request starts.
            serviceNames.clear();
            GVPClient.executePaginated(new QuadezoContentsAllServicesRequest(context, 0, QuadezoConstants.minItems), -1L, true,
                    new ServicesListener(context));
        }
    }

    /**
     * Called from ServicesListener after the services response has been stored, so relations are
     * always requested after the names are in place.
     */
    static void fetchSubsAndServicesRelations(GVPConfiguration context) {
        GvpLogger.debug(TAG, "[getSubsAndServicesRelations] " + context);
        subscriptionServices.clear();
        subscriptions.clear();
        GVPClient.executePaginated(new QuadezoContentsAllSubscriptionAndServicesRelationsRequest(context, 0, QuadezoConstants.minItems), -1L, true,
                new SubscriptionRelationsListener());
    }

}
