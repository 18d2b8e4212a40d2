/*
 * Defines a uniapi request whose reply is decoded as a GVPResponse wrapping a TrustedDevices
 * object.
 */
package com.melvero.mca.gvpclient.request.uniapi.registration;

import com.melvero.mca.gvpclient.model.TrustedDevices;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Command to get all the trusted devices for a user 
 */
public class GetAllTrustedDevicesRequest extends UniapiRequest<TrustedDevices> {

    @Override
    public Type getType() {
        // The anonymous subclass records GVPResponse<TrustedDevices> at runtime, so the reply
        // decodes into that model.
        return (new TypeReference<GVPResponse<TrustedDevices>>() {}).getType();
    }

}
