/*
 * Declares a uniapi request whose reply is decoded as a GVPResponse wrapping an ArrayList of
 * InstanceService. It adds only that decoding type to its superclass.
 */
package com.melvero.mca.gvpclient.request.uniapi.subscription;

import com.melvero.mca.gvpclient.model.InstanceService;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.codehaus.jackson.type.TypeReference;

/**
 * Retrieves the list of InstanceService models.
 * 
 */
public class GetAllInstanceServicesRequest extends UniapiRequest<ArrayList<InstanceService>> {
    
    @Override
    public Type getType() {
        // The empty anonymous subclass keeps the generic arguments at runtime, which a plain class
        // literal would lose to erasure.
        return new TypeReference<GVPResponse<ArrayList<InstanceService>>>() {
            // Do nothing
        }.getType();
    }
}
