package com.melvero.mca.gvpclient.request.uniapi.user;

import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Operation to determine if the input pin is correct.
 * 
 */
public class CheckPinRequest extends UniapiRequest<Boolean> {
    
    /**
     * The true or false answer for the supplied pin arrives as GVPResponse of Boolean.
     */
    @Override
    public Type getType() {
        return new TypeReference<GVPResponse<Boolean>>() {
            // Do nothing
        }.getType();
    }
}
