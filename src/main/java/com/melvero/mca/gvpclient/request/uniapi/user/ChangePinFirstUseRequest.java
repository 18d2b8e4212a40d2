package com.melvero.mca.gvpclient.request.uniapi.user;

import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Request to set the pin number for a user on first use.
 * 
 */
public class ChangePinFirstUseRequest extends UniapiRequest<Boolean> {
    
    /**
     * The server answer is a bare Boolean inside GVPResponse. The TypeReference keeps that
     * wrapper's argument at runtime.
     */
    @Override
    public Type getType() {
        return new TypeReference<GVPResponse<Boolean>>() {
            // Do nothing
        }.getType();
    }
}
