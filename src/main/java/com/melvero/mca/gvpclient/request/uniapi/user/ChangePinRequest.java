package com.melvero.mca.gvpclient.request.uniapi.user;

import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Request to change the pin number for a user.
 * 
 */
public class ChangePinRequest extends UniapiRequest<Boolean> {
    
    /**
     * Decoded as GVPResponse of Boolean. The anonymous subclass is what preserves the Boolean
     * argument.
     */
    @Override
    public Type getType() {
        return new TypeReference<GVPResponse<Boolean>>() {
            // Do nothing
        }.getType();
    }
}
