/*
 * Defines a uniapi request whose reply is decoded as a GVPResponse holding a list of PricingModel
 * entries.
 */
package com.melvero.mca.gvpclient.request.uniapi.purchase;

import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import java.lang.reflect.Type;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * Purchase command to get the available pricing models
 */
public class GetAvailablePricingModelsRequest extends UniapiRequest<List<PricingModel>> {

    @Override
    public Type getType() {
        // The element type inside the list is known at runtime only because the anonymous subclass
        // records it.
        return (new TypeReference<GVPResponse<List<PricingModel>>>() {}).getType();
    }
}
