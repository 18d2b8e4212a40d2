/*
 * Defines a uniapi request whose reply is decoded as a GVPResponse wrapping a PurchaseResponse.
 */
package com.melvero.mca.gvpclient.request.uniapi.purchase;

import com.melvero.mca.gvpclient.model.PurchaseResponse;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Purchase command to create a purchase
 */
public class CreatePurchaseRequest extends UniapiRequest<PurchaseResponse> {

    @Override
    public Type getType() {
        // The anonymous subclass records GVPResponse<PurchaseResponse> at runtime, so the decoder
        // knows the payload class despite erasure.
        return (new TypeReference<GVPResponse<PurchaseResponse>>() {}).getType();
    }
}
