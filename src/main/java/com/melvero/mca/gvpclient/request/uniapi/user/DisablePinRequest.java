package com.melvero.mca.gvpclient.request.uniapi.user;

import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Request to disable the pin for a user.
 * 
 */
public class DisablePinRequest extends UniapiRequest<Boolean> {
    
    /**
     * Decoded as GVPResponse of Boolean. Keep this in step with the class type argument.
     */
    @Override
    public Type getType() {
        return new TypeReference<GVPResponse<Boolean>>() {
            // Do nothing
        }.getType();
    }
}
