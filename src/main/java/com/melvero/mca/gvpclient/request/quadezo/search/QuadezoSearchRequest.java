/*
 * Base search request that turns content types, term, search fields, ordering, offer and
 * subscription filters into the parameters of the "search" method, then computes its cache key and
 * sets priority 0. Subclasses choose the item type and the offline processing.
 */
package com.melvero.mca.gvpclient.request.quadezo.search;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.quadezo.QuadezoContentType;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.quadezo.QuadezoPaginatedRequest;
import com.melvero.mca.gvpclient.util.QueryStrings;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class QuadezoSearchRequest<T> extends QuadezoPaginatedRequest<T> {
    /**
     * Because this is null, the factory methods that pass it send no ca_subscriptions parameter.
     */
    protected static final String defaultSubscriptions = null;

    public QuadezoSearchRequest() {
    }

    /**
     * config must not be null, since its device types are read unconditionally. orderBy and
     * commercialOffer are dropped when null or empty, subscriptions only when null, and
     * contentTypes only when the array is null.
     */
    public QuadezoSearchRequest(GVPConfiguration config, QuadezoContentType[] contentTypes, String term, String orderBy, String[] searchFields, boolean enableSuggestions, String commercialOffer, String subscriptions, int pagingSkip, int pagingTake) {
        super(config, pagingSkip, pagingTake);
        this.method = "search";
        
        // Each content type contributes its value() string, e.g. MOVIE and SERIE give a two-item
        // list that is passed to joinValues.
        if(contentTypes != null) {
            final List<String> values = new ArrayList<String>();
            for(QuadezoContentType type : contentTypes) {
                values.add(type.value());
            }
            parameters.put("contentTypes", QueryStrings.joinValues(values, true));
        }
        parameters.put("CA_RequiresPin", "False");
        parameters.put("enableSuggestions", String.valueOf(enableSuggestions));
        parameters.put("filterAvailability", "True");
        if(orderBy != null && !orderBy.isEmpty()) {
            parameters.put("orderBy", orderBy);
        }
        parameters.put("searchfields", QueryStrings.joinSortedIgnoreCase(searchFields));
        parameters.put("term", term);
        parameters.put("cachetime", getCacheTimeParam());

        parameters.put("ca_devicetypes", config.getCaDeviceTypes());

        if(commercialOffer != null && !commercialOffer.isEmpty()) {
            parameters.put("ca_commercialoffer", commercialOffer);
        }
        if(subscriptions != null) {
            parameters.put("ca_subscriptions", subscriptions);
        }

        cacheKey = defaultCacheKey();
        
        // setPriority can be overridden, so any subclass override runs here, before the subclass
        // constructor body.
        this.setPriority(0);
    }

    /**
     * Uses the raw GVPPaginatedList; the subclasses override this with their item type.
     */
    @Override
    public Type getType() {
        return new TypeReference<GVPResponse<GVPPaginatedList>>(){}.getType();
    }
}
