/*
 * Defines a uniapi request whose reply is decoded as a GVPResponse wrapping a CancelProduct.
 */
package com.melvero.mca.gvpclient.request.uniapi.purchase;

import com.melvero.mca.gvpclient.model.CancelProduct;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Purchase command to cancel a product
 */
public class CancelProductRequest extends UniapiRequest<CancelProduct> {

    @Override
    public Type getType() {
        // Builds a fresh anonymous TypeReference on each call, so the generic payload type
        // survives erasure for decoding.
        return (new TypeReference<GVPResponse<CancelProduct>>() {}).getType();
    }
}
