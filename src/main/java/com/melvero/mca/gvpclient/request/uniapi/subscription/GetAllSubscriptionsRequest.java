/*
 * Declares the paginated uniapi request for subscriptions. Its only addition is the decoding type,
 * a GVPResponse wrapping a GVPPaginatedList of Subscription, which matches the element type given
 * to UniapiPaginatedRequest.
 */
package com.melvero.mca.gvpclient.request.uniapi.subscription;

import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiPaginatedRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Get all the subscriptions as a paginated list.
 */
public class GetAllSubscriptionsRequest extends UniapiPaginatedRequest<Subscription> {
    
    @Override
    public Type getType() {
        // Subscription here must stay in step with the class's type argument, or pages decode into
        // a different model.
        return new TypeReference<GVPResponse<GVPPaginatedList<Subscription>>>() {
            // Do nothing
        }.getType();
    }
}
