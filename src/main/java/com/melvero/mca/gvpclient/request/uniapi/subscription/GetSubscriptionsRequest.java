/*
 * Declares a uniapi request that takes pids through UniapiPidsRequest and decodes the reply as a
 * GVPResponse of Subscription objects.
 */
package com.melvero.mca.gvpclient.request.uniapi.subscription;

import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiPidsRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * Get the subscriptions providing their pids.
 */
public class GetSubscriptionsRequest extends UniapiPidsRequest<List<Subscription>> {
    
    @Override
    public Type getType() {
        // The result is declared as List but decoded as ArrayList, a concrete List, so callers
        // receive an ArrayList instance.
        return new TypeReference<GVPResponse<ArrayList<Subscription>>>() {
            // Do nothing
        }.getType();
    }
}
