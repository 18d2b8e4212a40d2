/*
 * Declares a deprecated uniapi request for the user's subscriptions that returns a whole
 * GVPPaginatedList of Subscription as one result, decoded inside a GVPResponse.
 */
package com.melvero.mca.gvpclient.request.uniapi.user;

import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Retrieves the current user subscriptions.
 * 
 */
@Deprecated
public class GetUserSubscriptionsRequest extends UniapiRequest<GVPPaginatedList<Subscription>> {
    
    /**
     * Extends UniapiRequest, not UniapiPaginatedRequest, so the paginated list is itself the
     * declared result type.
     */
    @Override
    public Type getType() {
        return new TypeReference<GVPResponse<GVPPaginatedList<Subscription>>>() {
            // Do nothing
        }.getType();
    }
}
