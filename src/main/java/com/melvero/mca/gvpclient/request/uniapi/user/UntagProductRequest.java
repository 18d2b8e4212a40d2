/*
 * Declares a uniapi request whose reply is decoded as a GVPResponse wrapping a Boolean.
 */
package com.melvero.mca.gvpclient.request.uniapi.user;

import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

public class UntagProductRequest extends UniapiRequest<Boolean> {
    
    @Override
    public Type getType() {
        // Boolean is boxed, so the result may be null as well as true or false.
        return new TypeReference<GVPResponse<Boolean>>() {
            // Do nothing
        }.getType();
    }
    
}
